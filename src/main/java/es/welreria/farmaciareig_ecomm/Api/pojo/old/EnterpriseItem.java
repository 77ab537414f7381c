/*
 * Has no members, so an instance carries no information.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.old;

public class EnterpriseItem {
}
