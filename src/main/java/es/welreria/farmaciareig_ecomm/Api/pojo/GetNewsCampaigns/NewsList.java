/*
 * Wraps the news item array that the JSON sends under the key itens.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetNewsCampaigns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.NewsObject;

import java.util.List;

public class NewsList {

    /**
     * Null when itens is missing; the getter returns this same list, not a copy.
     */
    @SerializedName("itens")
    @Expose
    private List<NewsObject> newsObject = null;

    public List<NewsObject> getNewsObject() {
        return newsObject;
    }

    public void setNewsObject(List<NewsObject> newsObject) {
        this.newsObject = newsObject;
    }

}
