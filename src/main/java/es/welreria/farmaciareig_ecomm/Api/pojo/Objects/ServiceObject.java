/*
 * Read-only item parsed from JSON with text, media links, a type code and a date range, plus an
 * appointment setting and nested lists of EnterpriseObject, AppointmentsRoot and Appointments
 * entries. No setters exist, so nothing changes after parsing.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceObject {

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
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("releaseDate")
    @Expose
    private String releaseDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    /**
     * Boxed Integer, so a missing key gives null rather than 0; comparing it to an int literal
     * auto-unboxes and throws NullPointerException in that case.
     */
    @SerializedName("acceptAppointment")
    @Expose
    private Integer acceptAppointment;
    /**
     * Each of the three lists is null when its key is missing, so callers need a null check before
     * iterating.
     */
    @SerializedName("listEnterprises")
    @Expose
    private List<EnterpriseObject> listEnterprises;
    /**
     * Holds AppointmentsRoot items, while listAppointmentsClosed holds Appointments items, so the
     * two lists need different handling.
     */
    @SerializedName("listAppointments")
    @Expose
    private List<AppointmentsRoot> listAppointments;
    @SerializedName("listAppointmentsClosed")
    @Expose
    private List<Appointments> listAppointmentsClosed;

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

    public int getType() {
        return type;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public Integer getAcceptAppointment() {
        return acceptAppointment;
    }

    public List<EnterpriseObject> getListEnterprises() {
        return listEnterprises;
    }

    public List<AppointmentsRoot> getListAppointments() {
        return listAppointments;
    }

    public List<Appointments> getListAppointmentsClosed() {
        return listAppointmentsClosed;
    }
}
