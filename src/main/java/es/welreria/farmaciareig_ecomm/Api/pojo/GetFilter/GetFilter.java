/*
 * Holds the three lists that Gson fills from a JSON object with the keys brands, families and
 * subfamilies; callers read them through the getters after parsing.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetFilter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.FamilyObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.SubFamilyObject;

import java.util.List;

public class GetFilter {

    /**
     * Each list starts as null and stays null when its key is absent or null in the JSON, so
     * callers must check before iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("brands")
    @Expose
    private List<BrandObject> brandObject = null;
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
