/*
 * Reads a name, photo and subfamily name from JSON and adds a selection flag that only the app
 * sets; implementing Serializable lets an instance go through Java serialization.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandFamSubFrag;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrandFamSubFragObj implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("subfamilyName")
    @Expose
    private String subfamilyName;
    private boolean isSelected;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSubfamilyName() {
        return subfamilyName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
