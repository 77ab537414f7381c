/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.UpdateUser;

public class UpdateUser {
}
