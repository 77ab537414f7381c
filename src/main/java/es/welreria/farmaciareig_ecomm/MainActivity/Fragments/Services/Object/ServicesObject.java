/*
 * Holds one service entry: text, links, a numeric type, release and end dates kept as strings, an
 * appointment switch, and lists of enterprises, open appointment groups and closed appointments.
 * Each field has a plain setter, and all fields but imagesLink have a getter. Nothing is
 * validated, parsed or copied, so the object holds whatever the caller assigns.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.Object;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Appointments;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.AppointmentsRoot;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.EnterpriseObject;

import java.util.List;

public class ServicesObject {

    /**
     * Both this and type are primitives, so they read 0 until set.
     */
    int idItem;
    String title;
    String resume;
    String imagesLink;
    String allImagesLink;
    String hyperLink;
    String videoLink;
    int type;
    /**
     * The two dates stay as the caller's strings; no format is checked or parsed here.
     */
    String releaseDate;
    String endDate;
    /**
     * Boxed Integer, so it stays null when never set; unboxing getAcceptAppointment() into an int
     * would then throw a NullPointerException.
     */
    Integer acceptAppointment;
    /**
     * The lists are null until set. The setters store the given reference, so changes made through
     * a getter's result alter this object's list too.
     */
    List<EnterpriseObject> listEnterprises;
    List<AppointmentsRoot> listAppointments;
    /**
     * Unlike listAppointments, which holds AppointmentsRoot entries, this list holds plain
     * Appointments objects.
     */
    List<Appointments> listAppointmentsClosed;

    public int getIdItem() {
        return idItem;
    }

    public void setIdItem(int idItem) {
        this.idItem = idItem;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public void setImagesLink(String imagesLink) {
        this.imagesLink = imagesLink;
    }

    public String getAllImagesLink() {
        return allImagesLink;
    }

    public void setAllImagesLink(String allImagesLink) {
        this.allImagesLink = allImagesLink;
    }

    public String getHyperLink() {
        return hyperLink;
    }

    public void setHyperLink(String hyperLink) {
        this.hyperLink = hyperLink;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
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

    public Integer getAcceptAppointment() {
        return acceptAppointment;
    }

    public void setAcceptAppointment(Integer acceptAppointment) {
        this.acceptAppointment = acceptAppointment;
    }

    public List<EnterpriseObject> getListEnterprises() {
        return listEnterprises;
    }

    public void setListEnterprises(List<EnterpriseObject> listEnterprises) {
        this.listEnterprises = listEnterprises;
    }

    public List<AppointmentsRoot> getListAppointments() {
        return listAppointments;
    }

    public void setListAppointments(List<AppointmentsRoot> listAppointments) {
        this.listAppointments = listAppointments;
    }

    public List<Appointments> getListAppointmentsClosed() {
        return listAppointmentsClosed;
    }

    public void setListAppointmentsClosed(List<Appointments> listAppointmentsClosed) {
        this.listAppointmentsClosed = listAppointmentsClosed;
    }
}
