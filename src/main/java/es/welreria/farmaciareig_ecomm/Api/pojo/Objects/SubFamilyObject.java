/*
 * Gson model of a subfamily entry with its family name, product total and brand, plus a selection
 * flag that callers toggle locally.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubFamilyObject {

    @SerializedName("subfamilyName")
    @Expose
    private String subfamilyName;
    /**
     * Mapped from the lower-case key "familyname", and totalProds from "total". isSelected and
     * brandName have no annotation and use their own names as keys.
     */
    @SerializedName("familyname")
    private String familyName;
    @SerializedName("total")
    private int totalProds;
    private boolean isSelected;
    private String brandName;

    /**
     * Sets only the subfamily name: familyName and brandName stay null, totalProds stays 0 and
     * isSelected stays false. With no no-argument constructor, Gson builds instances without
     * running either constructor.
     */
    public SubFamilyObject(String subfamilyName) {
        this.subfamilyName = subfamilyName;
    }

    /**
     * Fills everything but the selection flag, which starts false; the parameters put brandName
     * before totalProds.
     */
    public SubFamilyObject(String subfamilyName, String familyName, String brandName, int totalProds) {
        this.subfamilyName = subfamilyName;
        this.familyName = familyName;
        this.brandName = brandName;
        this.totalProds = totalProds;
    }

    public String getSubfamilyName() {
        return subfamilyName;
    }

    public void setSubfamilyName(String subfamilyName) {
        this.subfamilyName = subfamilyName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public int getTotalProds() {
        return totalProds;
    }

    public void setTotalProds(int totalProds) {
        this.totalProds = totalProds;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
