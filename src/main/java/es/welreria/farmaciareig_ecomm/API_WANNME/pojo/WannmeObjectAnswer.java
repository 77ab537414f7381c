/*
 * Read-only reply holding an id, a URL and an expiration date, all kept as raw strings.
 */
package es.welreria.farmaciareig_ecomm.API_WANNME.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WannmeObjectAnswer {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("expirationDate")
    private String expirationDate;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getExpirationDate() {
        return expirationDate;
    }
}
