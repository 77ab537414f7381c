/*
 * Pairs a typeName with an attributeName, both read from JSON and exposed only through getters,
 * and null when their keys are absent.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductTypeAttributObj {

    @SerializedName("typeName")
    @Expose
    private String typeName;
    @SerializedName("attributeName")
    @Expose
    private String attributeName;

    public String getTypeName() {
        return typeName;
    }

    public String getAttributeName() {
        return attributeName;
    }
}
