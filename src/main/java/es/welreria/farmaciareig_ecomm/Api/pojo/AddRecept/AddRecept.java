/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.AddRecept;

public class AddRecept {
}
