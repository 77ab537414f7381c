/*
 * Read-only blog entry with six string fields and a getter for each. Because it is Serializable, a
 * whole entry can be put in an Intent or Bundle. The created value stays an unparsed string.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Blog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BlogInfo implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * This is the only field whose Java name differs from its JSON key: description_url is read
     * into descriptionUrl.
     */
    @SerializedName("description_url")
    @Expose
    private String descriptionUrl;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getName() {
        return name;
    }

    public String getCreated() {
        return created;
    }

    public String getImage() {
        return image;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }
}
