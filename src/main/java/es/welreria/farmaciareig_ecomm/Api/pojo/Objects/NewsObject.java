/*
 * Read-only item parsed from JSON, holding text, media links, a date range, a products indicator,
 * a type code with extra data and a colors string, with no setters.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsObject {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("resume")
    @Expose
    private String resume;
    @SerializedName("imagesLink")
    @Expose
    private String imagesLink;
    @SerializedName("hyperLink")
    @Expose
    private String hyperLink;
    @SerializedName("videoLink")
    @Expose
    private String videoLink;
    /**
     * releaseDate and endDate stay raw strings; callers must parse them before comparing.
     */
    @SerializedName("releaseDate")
    @Expose
    private String releaseDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    /**
     * An int, not a boolean, so a missing key and an explicit 0 read the same, and a JSON true or
     * false fails to parse.
     */
    @SerializedName("hasProducts")
    @Expose
    private int hasProducts;
    /**
     * type and typeData are exposed unchanged; nothing in this class relates one to the other.
     */
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("typeData")
    @Expose
    private String typeData;
    /**
     * Arrives as one string; any split into separate values happens outside this class.
     */
    @SerializedName("colors")
    @Expose
    private String colors;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getResume() {
        return resume;
    }

    public String getImagesLink() {
        return imagesLink;
    }

    public String getHyperLink() {
        return hyperLink;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getHasProducts() {
        return hasProducts;
    }

    public int getType() {
        return type;
    }

    public String getTypeData() {
        return typeData;
    }

    public String getColors() {
        return colors;
    }
}
