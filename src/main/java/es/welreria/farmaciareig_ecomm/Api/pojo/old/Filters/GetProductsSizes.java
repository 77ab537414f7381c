/*
 * Holds a sizes list of GetProductsSizesItem and a window_version string, bound by Gson from the
 * sizes and window_version keys.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.old.Filters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProductsSizes {

    /**
     * Starts null, and a missing sizes key leaves it null, so guard before iterating.
     */
    @SerializedName("sizes")
    @Expose
    private List<GetProductsSizesItem> getProductsSizesItem = null;

    @SerializedName("window_version")
    @Expose
    private String window_version;

    public List<GetProductsSizesItem> getGetProductsSizesItem() {
        return getProductsSizesItem;
    }

    public void setGetProductsSizesItem(List<GetProductsSizesItem> getProductsSizesItem) {
        this.getProductsSizesItem = getProductsSizesItem;
    }

    public String getWindow_version() {
        return window_version;
    }

    /**
     * Replaces the value outright, with no validation or trimming.
     */
    public void setWindow_version(String window_version) {
        this.window_version = window_version;
    }

}
