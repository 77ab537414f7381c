/*
 * Carries the brand and subfamily lists of a JSON response, which Gson reads from the keys
 * "brands" and "subfamilies". The two lists are independent: nothing here links a brand to a
 * subfamily or compares their sizes.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.FiltersByFamily;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.SubFamilyObject;

import java.util.List;

public class FiltersByFamily {

    /**
     * Each list is null, not empty, when its key is absent from the JSON, and an empty JSON array
     * yields an empty list.
     */
    @SerializedName("brands")
    @Expose
    private List<BrandObject> brandObject = null;
    @SerializedName("subfamilies")
    @Expose
    private List<SubFamilyObject> subFamilyObject = null;

    public List<BrandObject> getBrandObject() {
        return brandObject;
    }

    public void setBrandObject(List<BrandObject> brandObject) {
        this.brandObject = brandObject;
    }

    public List<SubFamilyObject> getSubFamilyObject() {
        return subFamilyObject;
    }

    public void setSubFamilyObject(List<SubFamilyObject> subFamilyObject) {
        this.subFamilyObject = subFamilyObject;
    }

}
