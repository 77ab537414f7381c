/*
 * Named group of Attributes together with a flag the UI uses to open or collapse it.
 * listAttributes is null when the key is missing.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetTypesAttributes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TypesAttributes implements Serializable {

    @SerializedName("typeName")
    @Expose
    private String typeName;
    @SerializedName("listAttributes")
    @Expose
    private List<Attributes> listAttributes;
    private boolean isAttributeOpen;

    public String getTypeName() {
        return typeName;
    }

    public List<Attributes> getListAttributes() {
        return listAttributes;
    }

    public boolean isAttributeOpen() {
        return isAttributeOpen;
    }

    public void setAttributeOpen(boolean attributeOpen) {
        this.isAttributeOpen = attributeOpen;
    }
}
