/*
 * Has no fields or methods; an instance carries no data.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.old.Filters;

public class GetProductsSizesItem {
}
