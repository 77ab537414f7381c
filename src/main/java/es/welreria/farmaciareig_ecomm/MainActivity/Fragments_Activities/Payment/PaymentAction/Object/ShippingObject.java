/*
 * Holds one delivery's recipient, address, phone and country as eight package-private strings
 * filled by the constructor; there are no getters or setters, so the values are read from the same
 * package or by reflection over the field names.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.Object;

/**
 * Delivery data sent under "shipping". type_shipping_id is "-1" for home delivery, otherwise the
 * store id.
 */
public class ShippingObject {
    String type_shipping_id;
    String name;
    String street;
    String door;
    String postal_code;
    String locality;
    String mobile;
    String country;

    public ShippingObject(String type_shipping_id, String name, String street, String door, String postal_code, String locality, String mobile, String country) {
        this.type_shipping_id = type_shipping_id;
        this.name = name;
        this.street = street;
        this.door = door;
        this.postal_code = postal_code;
        this.locality = locality;
        this.mobile = mobile;
        this.country = country;
    }
}
