/*
 * Holds a families list of GetProductsFamiliesItem and a window_version string from one JSON
 * object, exposed through getters and setters.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.old.Filters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProductsFamilies {

    /**
     * The getter hands back the stored list itself, so edits made through it change this object's
     * state.
     */
    @SerializedName("families")
    @Expose
    private List<GetProductsFamiliesItem> getProductsFamiliesItem = null;

    /**
     * This field's accessors come first in the class, but member order has no effect on Gson
     * binding.
     */
    @SerializedName("window_version")
    @Expose
    private String window_version;

    public String getWindow_version() {
        return window_version;
    }

    public void setWindow_version(String window_version) {
        this.window_version = window_version;
    }

    public List<GetProductsFamiliesItem> getGetProductsFamiliesItem() {
        return getProductsFamiliesItem;
    }

    public void setGetProductsFamiliesItem(List<GetProductsFamiliesItem> getProductsFamiliesItem) {
        this.getProductsFamiliesItem = getProductsFamiliesItem;
    }

}
