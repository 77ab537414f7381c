/*
 * Carries a related-to string, a window version string and a list of Item under the JSON key
 * itens. These are filled through the constructor or the setters.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.old;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.Item;

import java.util.List;

public class DataItens {

    @SerializedName("related to")
    @Expose
    private String relatedTo;
    @SerializedName("window_version")
    @Expose
    private String windowVersion;
    @SerializedName("itens")
    @Expose
    private List<Item> item;

    /**
     * Stores the given list reference as it is, so later changes to the caller's list appear here,
     * and null arguments are accepted unchanged.
     */
    public DataItens(String relatedTo, String windowVersion, List<Item> item) {
        super();
        this.relatedTo = relatedTo;
        this.windowVersion = windowVersion;
        this.item = item;
    }

    public String getRelatedTo() {
        return relatedTo;
    }

    public void setRelatedTo(String relatedTo) {
        this.relatedTo = relatedTo;
    }

    public String getWindowVersion() {
        return windowVersion;
    }

    public void setWindowVersion(String windowVersion) {
        this.windowVersion = windowVersion;
    }

    public List<Item> getItem() {
        return item;
    }

    public void setItem(List<Item> item) {
        this.item = item;
    }

}
