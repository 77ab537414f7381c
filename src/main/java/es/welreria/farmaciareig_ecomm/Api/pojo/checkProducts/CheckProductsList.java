/*
 * Gson binds the JSON data array to a list of ProductAllObject and the recipes array to an int
 * array, each with plain accessors.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.checkProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ProductAllObject;

import java.util.List;

public class CheckProductsList {

    @SerializedName("data")
    @Expose
    private List<ProductAllObject> productAllObject = null;
    @SerializedName("recipes")
    @Expose
    private int[] recipeIds = null;

    public List<ProductAllObject> getProductAllObject() {
        return productAllObject;
    }

    public void setProductAllObject(List<ProductAllObject> productAllObject) {
        this.productAllObject = productAllObject;
    }

    public int[] getRecipeIds() {
        return recipeIds;
    }

    public void setRecipeIds(int[] recipeIds) {
        this.recipeIds = recipeIds;
    }
}
