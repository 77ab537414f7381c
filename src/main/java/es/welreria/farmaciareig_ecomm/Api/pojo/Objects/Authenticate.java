/*
 * Holds the credentials and device details that are written to JSON under the keys named in each
 * annotation. Only the constructor sets the fields and there are no getters, so an instance is
 * built once and then read by Gson through reflection.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Authenticate {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("card")
    @Expose
    private String card;
    @SerializedName("nif")
    @Expose
    private String nif;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("mobilePhone")
    @Expose
    private String mobilePhone;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("tokenFirebase")
    @Expose
    private String tokenFirebase;
    @SerializedName("device")
    @Expose
    private String device;

    /**
     * Any argument may be null; Gson with default settings leaves null fields out of the JSON it
     * writes.
     */
    public Authenticate(String email, String card, String nif, String code, String mobilePhone, String password, String tokenFirebase, String device) {
        this.email = email;
        this.card = card;
        this.nif = nif;
        this.code = code;
        this.mobilePhone = mobilePhone;
        this.password = password;
        this.tokenFirebase = tokenFirebase;
        this.device = device;
    }
}
