/*
 * Request body for the user update call, holding email, nif, name, locality, gender, birthdate and
 * mobile, all set once by the constructor.
 */
package es.welreria.farmaciareig_ecomm.Api_SHEE;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateShee {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("nif")
    @Expose
    private String nif;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("birthdate")
    @Expose
    private String birthdate;
    @SerializedName("mobile")
    @Expose
    private String mobile;

    /**
     * Arguments are stored unchanged with no validation; with default Gson settings, null ones are
     * left out of the JSON body entirely.
     */
    public UpdateShee(String email, String nif, String name, String locality, String gender, String birthdate, String mobile) {
        this.email = email;
        this.nif = nif;
        this.name = name;
        this.locality = locality;
        this.gender = gender;
        this.birthdate = birthdate;
        this.mobile = mobile;
    }
}
