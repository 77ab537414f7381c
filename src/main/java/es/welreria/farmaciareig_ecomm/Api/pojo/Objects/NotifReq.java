/*
 * Wraps a single tokenFirebase value for a JSON body; the constructor is the only way to set it.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotifReq {

    @SerializedName("tokenFirebase")
    @Expose
    private String tokenFirebase;

    public NotifReq(String tokenFirebase) {
        this.tokenFirebase = tokenFirebase;
    }
}
