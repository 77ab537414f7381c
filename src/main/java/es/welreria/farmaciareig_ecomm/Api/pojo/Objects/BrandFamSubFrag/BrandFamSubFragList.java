/*
 * Holds two lists of BrandFamSubFragObj, brandsTop and familiesTop, each read and replaced through
 * its own getter and setter with no copying.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandFamSubFrag;

import java.util.List;

public class BrandFamSubFragList {
    /**
     * Both lists start null, not empty, so callers must null-check before iterating when nothing
     * was set.
     */
    private List<BrandFamSubFragObj> brandsTop = null;
    private List<BrandFamSubFragObj> familiesTop = null;

    public List<BrandFamSubFragObj> getBrandsTop() {
        return brandsTop;
    }

    public void setBrandsTop(List<BrandFamSubFragObj> brandsTop) {
        this.brandsTop = brandsTop;
    }

    public List<BrandFamSubFragObj> getFamiliesTop() {
        return familiesTop;
    }

    public void setFamiliesTop(List<BrandFamSubFragObj> familiesTop) {
        this.familiesTop = familiesTop;
    }
}
