/*
 * Empty class without fields or methods; an instance carries no data.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

public class OfferProductObject {
}
