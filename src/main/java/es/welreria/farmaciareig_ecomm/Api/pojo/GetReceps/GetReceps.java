/*
 * Holds the "recepies" array of a response as RecepiesObject entries, read and replaced as one
 * list.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetReceps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.RecepiesObject;

import java.util.List;

public class GetReceps {


    /**
     * The key is spelled "recepies". The list stays null if the key is absent or spelled
     * differently.
     */
    @SerializedName("recepies")
    @Expose
    private List<RecepiesObject> recepiesObject = null;

    public List<RecepiesObject> getRecepiesObject() {
        return recepiesObject;
    }

    public void setRecepiesObject(List<RecepiesObject> recepiesObject) {
        this.recepiesObject = recepiesObject;
    }
}
