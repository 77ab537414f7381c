/*
 * Reads a single name string from JSON and exposes it read-only.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShippingNameObject {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
