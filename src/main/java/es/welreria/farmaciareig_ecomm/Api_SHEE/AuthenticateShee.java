/*
 * Login request body holding an email and password, set once by the constructor and written to
 * JSON by Gson.
 */
package es.welreria.farmaciareig_ecomm.Api_SHEE;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthenticateShee {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;

    public AuthenticateShee(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
