/*
 * Empty class whose instances carry no fields or values.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.old.Order;

public class ServiceItem {
}
