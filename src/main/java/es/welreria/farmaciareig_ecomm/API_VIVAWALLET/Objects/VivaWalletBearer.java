/*
 * Without an annotation, the field name access_token is the JSON key.
 */
package es.welreria.farmaciareig_ecomm.API_VIVAWALLET.Objects;

public class VivaWalletBearer {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
