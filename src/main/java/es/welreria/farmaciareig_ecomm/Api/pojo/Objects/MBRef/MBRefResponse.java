/*
 * Reads entity, reference and value from a JSON response; all three are strings, so value keeps
 * the server's exact text, including any leading zeros or decimal formatting.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects.MBRef;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MBRefResponse {

    @SerializedName("entity")
    @Expose
    private String entity;
    @SerializedName("reference")
    @Expose
    private String reference;
    @SerializedName("value")
    @Expose
    private String value;

    public String getEntity() {
        return entity;
    }

    public String getReference() {
        return reference;
    }

    public String getValue() {
        return value;
    }
}
