/*
 * Holds the "products" array of a response as ProductRecept entries, read and replaced as one
 * list.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetProductsRecept;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ProductRecept;

import java.util.List;

public class GetProductsRecept {


    /**
     * Null rather than empty when "products" is missing, so callers must check before iterating.
     */
    @SerializedName("products")
    @Expose
    private List<ProductRecept> productRecept = null;

    public List<ProductRecept> getProductRecept() {
        return productRecept;
    }

    public void setProductRecept(List<ProductRecept> productRecept) {
        this.productRecept = productRecept;
    }
}
