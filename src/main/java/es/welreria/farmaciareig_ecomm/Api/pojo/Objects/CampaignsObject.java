/*
 * Read-only campaign parsed from JSON, with an id, title, start and end dates, a maximum discount
 * and an image link, and no setters.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CampaignsObject {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Both dates stay as the raw JSON strings; any parsing or comparison is left to callers.
     */
    @SerializedName("release_date")
    @Expose
    private String release_date;
    @SerializedName("end_date")
    @Expose
    private String end_date;
    /**
     * A primitive double, so a missing key reads as 0.0.
     */
    @SerializedName("discount_max")
    @Expose
    private double discount_max;
    @SerializedName("image_link")
    @Expose
    private String image_link;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRelease_date() {
        return release_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public double getDiscount_max() {
        return discount_max;
    }

    public String getImage_link() {
        return image_link;
    }
}
