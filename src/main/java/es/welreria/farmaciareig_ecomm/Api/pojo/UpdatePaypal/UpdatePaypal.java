/*
 * Reads a single status string from a JSON response, null when the key is missing.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.UpdatePaypal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdatePaypal {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
