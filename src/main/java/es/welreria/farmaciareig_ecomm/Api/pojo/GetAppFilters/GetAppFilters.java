/*
 * Receives three filter lists from a JSON response: brands, families and subfamilies. Gson maps
 * each from its key, and each is returned by its getter. Apart from the added families list, its
 * shape matches FiltersByFamily, using the same JSON keys for brands and subfamilies.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetAppFilters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.FamilyObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.SubFamilyObject;

import java.util.List;

public class GetAppFilters {

    @SerializedName("brands")
    @Expose
    private List<BrandObject> brandObject = null;
    /**
     * Null when "families" is absent, while an empty array gives an empty list.
     */
    @SerializedName("families")
    @Expose
    private List<FamilyObject> familyObject = null;
    @SerializedName("subfamilies")
    @Expose
    private List<SubFamilyObject> subFamilyObject = null;

    public List<BrandObject> getBrandObject() {
        return brandObject;
    }

    public void setBrandObject(List<BrandObject> brandObject) {
        this.brandObject = brandObject;
    }

    public List<FamilyObject> getFamilyObject() {
        return familyObject;
    }

    public void setFamilyObject(List<FamilyObject> familyObject) {
        this.familyObject = familyObject;
    }

    public List<SubFamilyObject> getSubFamilyObject() {
        return subFamilyObject;
    }

    public void setSubFamilyObject(List<SubFamilyObject> subFamilyObject) {
        this.subFamilyObject = subFamilyObject;
    }

}
