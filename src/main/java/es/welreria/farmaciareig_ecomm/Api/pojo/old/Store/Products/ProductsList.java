/*
 * Declares no fields or methods, so it stores nothing.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.old.Store.Products;

public class ProductsList {
}
