/*
 * Has no fields, so Gson maps any JSON object onto it and keeps nothing.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.EmailPasswordUpdated;

public class EmailPasswordUpdated {
}
