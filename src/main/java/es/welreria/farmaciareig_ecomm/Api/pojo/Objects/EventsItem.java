/*
 * Holds one event item decoded from JSON: ids, appointment data, three Integer status values,
 * notes, links, a title and summary, a type code, release and end dates and a pharmacy name. Every
 * field is boxed or a String, so any key missing from the response leaves null. Dates stay as text
 * and are never parsed or compared here.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventsItem {


    /**
     * id and service_id are Integer, so unboxing either into an int while it is null throws
     * NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("service_id")
    @Expose
    private Integer service_id;


    /**
     * A raw string from the server. Any structure inside it is decoded elsewhere.
     */
    @SerializedName("appointment_data")
    @Expose
    private String appointment_data;

    /**
     * deal, marked and accomplished are Integers with no range check. Readers must handle null as
     * well as whatever numbers the server sends.
     */
    @SerializedName("deal")
    @Expose
    private Integer deal;

    @SerializedName("marked")
    @Expose
    private Integer marked;

    @SerializedName("accomplished")
    @Expose
    private Integer accomplished;

    @SerializedName("obs")
    @Expose
    private String obs;


    /**
     * The link fields are plain strings. Nothing here checks that they are well-formed or
     * non-empty.
     */
    @SerializedName("imagesLink")
    @Expose
    private String imagesLink;
    @SerializedName("hyperLink")
    @Expose
    private String hyperLink;
    @SerializedName("resume")
    @Expose
    private String resume;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("videoLink")
    @Expose
    private String videoLink;
    /**
     * An Integer code interpreted by callers. It is null when "type" is missing.
     */
    @SerializedName("type")
    @Expose
    private Integer type;
    /**
     * releaseDate and endDate keep the server's text. Ordering them requires parsing them with the
     * server's format, because string order need not match date order.
     */
    @SerializedName("releaseDate")
    @Expose
    private String releaseDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    /**
     * The JSON key is lower-case "pharmaname" while the field is camel case. The annotation, not
     * the field name, decides the mapping.
     */
    @SerializedName("pharmaname")
    @Expose
    private String pharmaName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getService_id() {
        return service_id;
    }

    public void setService_id(Integer service_id) {
        this.service_id = service_id;
    }

    public String getAppointment_data() {
        return appointment_data;
    }

    public void setAppointment_data(String appointment_data) {
        this.appointment_data = appointment_data;
    }

    public Integer getDeal() {
        return deal;
    }

    public void setDeal(Integer deal) {
        this.deal = deal;
    }

    public Integer getMarked() {
        return marked;
    }

    public void setMarked(Integer marked) {
        this.marked = marked;
    }

    public Integer getAccomplished() {
        return accomplished;
    }

    public void setAccomplished(Integer accomplished) {
        this.accomplished = accomplished;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getImagesLink() {
        return imagesLink;
    }

    public void setImagesLink(String imagesLink) {
        this.imagesLink = imagesLink;
    }

    public String getHyperLink() {
        return hyperLink;
    }

    public void setHyperLink(String hyperLink) {
        this.hyperLink = hyperLink;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPharmaName() {
        return pharmaName;
    }

    public void setPharmaName(String pharmaName) {
        this.pharmaName = pharmaName;
    }
}
