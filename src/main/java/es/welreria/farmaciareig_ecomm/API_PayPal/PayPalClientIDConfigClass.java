/*
 * Holds the PayPal client identifier as a public compile-time constant, which the compiler inlines
 * into every class that reads it.
 */
package es.welreria.farmaciareig_ecomm.API_PayPal;

public class PayPalClientIDConfigClass {

    /**
     * Because this is a static final String literal, changing it takes effect only after
     * recompiling the classes that use it.
     */
    public static final String PAYPAL_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";

}
