/*
 * Wraps a list of RecipeSelectedObject entries so that Gson writes them under the JSON key
 * "products". The getter and setter only read or replace that single list reference.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.RecipeSelected.JsonObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.RecipeSelected.Object.RecipeSelectedObject;

import java.util.List;

public class RequestUpdateObject {

    @SerializedName("products")
    @Expose
    private List<RecipeSelectedObject> objctSend;

    public List<RecipeSelectedObject> getObjctSend() {
        return objctSend;
    }

    public void setObjctSend(List<RecipeSelectedObject> objctSend) {
        this.objctSend = objctSend;
    }
}
