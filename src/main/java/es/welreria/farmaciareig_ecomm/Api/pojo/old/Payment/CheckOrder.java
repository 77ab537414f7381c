/*
 * Has no members at all; an instance carries nothing.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.old.Payment;

public class CheckOrder {
}
