/*
 * Gson body that pairs a product list under the key "products" with a single string under the key
 * "recipes".
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendProductsJson {
    @SerializedName("products")
    @Expose
    private List<DetailedShoppingListObject> objctSend;
    @SerializedName("recipes")
    @Expose
    private String recipes;

    public List<DetailedShoppingListObject> getObjctSend() {
        return objctSend;
    }

    public void setObjctSend(List<DetailedShoppingListObject> objctSend) {
        this.objctSend = objctSend;
    }

    /**
     * Recipes can only be set here; there is no getter.
     */
    public void setRecipes(String recipes) {
        this.recipes = recipes;
    }
}
