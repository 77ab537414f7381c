/*
 * Wraps a list of EnterpriseItem under the JSON key enterprise, set by the one-argument
 * constructor or the setter.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.old;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetEnterprisesData {


    @SerializedName("enterprise")
    @Expose
    private List<EnterpriseItem> enterpriseItem;

    /**
     * Keeps the caller's list reference, not a copy, and accepts null without checks.
     */
    public GetEnterprisesData(List<EnterpriseItem> enterpriseItem) {
        super();
        this.enterpriseItem = enterpriseItem;
    }

    public List<EnterpriseItem> getEnterpriseItem() {
        return enterpriseItem;
    }

    public void setEnterpriseItem(List<EnterpriseItem> enterpriseItem) {
        this.enterpriseItem = enterpriseItem;
    }
}
