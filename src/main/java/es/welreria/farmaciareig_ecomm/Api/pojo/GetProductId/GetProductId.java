/*
 * Holds the "products" array of a product-by-id response as ProductAllObject entries, read and
 * replaced as one list through its getter and setter.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetProductId;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ProductAllObject;

import java.util.List;

public class GetProductId {


    /**
     * Stays null, not empty, when the response has no "products" key, so callers must check for
     * null before iterating.
     */
    @SerializedName("products")
    @Expose
    private List<ProductAllObject> productAllObject = null;

    public List<ProductAllObject> getProductAllObject() {
        return productAllObject;
    }

    public void setProductAllObject(List<ProductAllObject> productAllObject) {
        this.productAllObject = productAllObject;
    }
}
