/*
 * Customer data that can only be written. Without annotations, Gson uses the field names name,
 * email and phone as the JSON keys.
 */
package es.welreria.farmaciareig_ecomm.API_WANNME.pojo;

public class WannmeObjectCustomer {

    private String name;
    private String email;
    private String phone;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
