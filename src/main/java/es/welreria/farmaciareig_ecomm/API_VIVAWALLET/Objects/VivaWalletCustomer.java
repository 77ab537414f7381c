/*
 * Customer data that can only be written. Without annotations, Gson uses the field names email,
 * fullName and phone as the JSON keys.
 */
package es.welreria.farmaciareig_ecomm.API_VIVAWALLET.Objects;

public class VivaWalletCustomer {

    private String email;
    private String fullName;
    private String phone;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
