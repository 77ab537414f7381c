/*
 * Gson target that splits one JSON object into a service part and a news part, each with its own
 * getter and setter.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsServicesInfo {

    /**
     * Filled from the JSON key "infoService"; it stays null when that key is absent.
     */
    @SerializedName("infoService")
    @Expose
    private ServiceObject servicesInfo;

    /**
     * Filled from the key "info", not "newsInfo", so a rename on either side must keep this
     * mapping in step.
     */
    @SerializedName("info")
    @Expose
    private NewsObject newsInfo;

    public ServiceObject getServicesInfo() {
        return servicesInfo;
    }

    public void setServicesInfo(ServiceObject servicesInfo) {
        this.servicesInfo = servicesInfo;
    }

    public NewsObject getNewsInfo() {
        return newsInfo;
    }

    public void setNewsInfo(NewsObject newsInfo) {
        this.newsInfo = newsInfo;
    }
}
