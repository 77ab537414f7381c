/*
 * Maps a JSON object with an activeCampaigns array and a nested news object, which Gson parses
 * into a NewsList that holds the news items.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetNewsCampaigns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.CampaignsObject;

import java.util.List;

public class GetNewsCampaigns {

    /**
     * Both fields stay null when their key is missing, so getNewsList() may return null before any
     * item list is reached.
     */
    @SerializedName("activeCampaigns")
    @Expose
    private List<CampaignsObject> campaignsObject = null;
    @SerializedName("news")
    @Expose
    private NewsList newsList = null;

    public List<CampaignsObject> getCampaignsObject() {
        return campaignsObject;
    }

    public void setCampaignsObject(List<CampaignsObject> campaignsObject) {
        this.campaignsObject = campaignsObject;
    }

    public NewsList getNewsList() {
        return newsList;
    }

    public void setNewsList(NewsList newsList) {
        this.newsList = newsList;
    }

}
