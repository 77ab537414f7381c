/*
 * Describes one brand entry with its subfamily name, a product total and an open flag. The
 * no-argument constructor leaves every field at its default, and the one-argument form sets only
 * the name.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrandObject {

    public BrandObject() {

    }

    public BrandObject(String brandName) {
        this.brandName = brandName;
    }

    @SerializedName("brandname")
    @Expose
    private String brandName;

    @SerializedName("subfamilyName")
    private String subFamilyName;

    /**
     * Defaults to 0 when "total" is absent.
     */
    @SerializedName("total")
    private int totalProds;

    private boolean isBrandOpen;


    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSubFamilyName() {
        return subFamilyName;
    }

    public void setSubFamilyName(String subFamilyName) {
        this.subFamilyName = subFamilyName;
    }

    public int getTotalProds() {
        return totalProds;
    }

    public void setTotalProds(int totalProds) {
        this.totalProds = totalProds;
    }

    public boolean isBrandOpen() {
        return isBrandOpen;
    }

    public void setBrandOpen(boolean brandOpen) {
        isBrandOpen = brandOpen;
    }
}
