/*
 * Carries related-to and window version strings plus a list of ServiceItem under the JSON key
 * service. The constructor or the setters set them.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.old;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.ServiceItem;

import java.util.List;

public class DataServicesItens {

    /**
     * The key "related to" includes a space, so dropping this annotation would stop the field from
     * binding.
     */
    @SerializedName("related to")
    @Expose
    private String relatedTo;
    @SerializedName("window_version")
    @Expose
    private String windowVersion;
    /**
     * The Java field name serviceItem differs from the wire key service, so this annotation
     * decides the JSON name.
     */
    @SerializedName("service")
    @Expose
    private List<ServiceItem> serviceItem;

    /**
     * Keeps the passed list reference rather than a copy, and does no null checks.
     */
    public DataServicesItens(String relatedTo, String windowVersion, List<ServiceItem> serviceItem) {
        super();
        this.relatedTo = relatedTo;
        this.windowVersion = windowVersion;
        this.serviceItem = serviceItem;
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

    public List<ServiceItem> getServiceItem() {
        return serviceItem;
    }

    public void setServiceItem(List<ServiceItem> serviceItem) {
        this.serviceItem = serviceItem;
    }

}
