/*
 * Login reply holding the session token, the user, and the user's cars as a list. Both the user
 * and the list are null when their keys are missing.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Cars;

import java.util.List;

public class LoginEmail {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("user")
    @Expose
    private LoginUser user;
    @SerializedName("cars")
    @Expose
    private List<Cars> cars;

    public String getToken() {
        return token;
    }

    public LoginUser getUser() {
        return user;
    }

    public List<Cars> getCars() {
        return cars;
    }
}
