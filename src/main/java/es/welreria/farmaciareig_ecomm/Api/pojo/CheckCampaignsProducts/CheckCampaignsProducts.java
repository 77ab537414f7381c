/*
 * Wraps the "products" array of a JSON response as a list of ProductCampaignObject, which Gson
 * fills and callers read through the getter.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.CheckCampaignsProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ProductCampaignObject;

import java.util.List;

public class CheckCampaignsProducts {

    /**
     * The field name is singular, but it holds the whole array. It stays null if the key is
     * absent, so callers need a null check before iterating.
     */
    @SerializedName("products")
    @Expose
    private List<ProductCampaignObject> productCampaignObject = null;

    public List<ProductCampaignObject> getProductCampaignObject() {
        return productCampaignObject;
    }

    public void setProductCampaignObject(List<ProductCampaignObject> productCampaignObject) {
        this.productCampaignObject = productCampaignObject;
    }

}
