/*
 * Gson model that is sent with phone and email set, and read back for exist and active. The email
 * field is an int. A flag missing from the reply reads as 0.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.CheckUserData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckUserData {

    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("email")
    @Expose
    private int email;
    @SerializedName("exist")
    @Expose
    private int exist;
    @SerializedName("active")
    @Expose
    private int active;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(int email) {
        this.email = email;
    }

    /**
     * Returns the int as parsed, with no mapping to a boolean. A reply without exist gives 0.
     */
    public int getExist() {
        return exist;
    }

    public int getActive() {
        return active;
    }
}
