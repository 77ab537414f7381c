/*
 * Carries one filtered product listing decoded from JSON: the products, the tag attribute groups,
 * the subfamilies and the brands each come from their own key and are exposed as separate lists.
 * Callers read whichever lists the response filled, and nothing here links or checks them against
 * each other.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetProductsListFilter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.GetTypesAttributes.TypesAttributes;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandFamSubFrag.BrandFamSubFragObj;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ProductObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetProductsListFilter implements Serializable {


    /**
     * Null when the "products" key is absent.
     */
    @SerializedName("products")
    @Expose
    private List<ProductObject> productObject = null;


    @SerializedName("tags")
    private List<TypesAttributes> listTypesAttributes = new ArrayList<>();

    /**
     * The key is spelled "subfamalies" and must match the server exactly, or this list stays null.
     */
    @SerializedName("subfamalies")
    @Expose
    private List<BrandFamSubFragObj> listSubFam;

    @SerializedName("brands")
    @Expose
    private List<BrandFamSubFragObj> listBrands;

    public List<ProductObject> getProductObject() {
        return productObject;
    }

    public void setProductObject(List<ProductObject> productObject) {
        this.productObject = productObject;
    }

    public List<TypesAttributes> getListTypesAttributes() {
        return listTypesAttributes;
    }

    public void setListTypesAttributes(List<TypesAttributes> listTypesAttributes) {
        this.listTypesAttributes = listTypesAttributes;
    }

    public List<BrandFamSubFragObj> getListSubFam() {
        return listSubFam;
    }

    public void setListSubFam(List<BrandFamSubFragObj> listSubFam) {
        this.listSubFam = listSubFam;
    }

    public List<BrandFamSubFragObj> getListBrands() {
        return listBrands;
    }

    public void setListBrands(List<BrandFamSubFragObj> listBrands) {
        this.listBrands = listBrands;
    }
}
