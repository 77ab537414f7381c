/*
 * Attribute parsed from JSON, with one extra field that the UI uses for selection. It is
 * Serializable, so the selection travels with the object when it is passed between screens.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetTypesAttributes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Attributes implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("attributeName")
    @Expose
    private String attributeName;
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
