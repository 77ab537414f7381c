/*
 * Appointment slot parsed from JSON, with one UI selection flag added. daysOfWeek, eventmarked and
 * limit are ints, and each reads as 0 when its key is missing. It is Serializable, so a chosen
 * slot, along with its flag, can be passed between screens.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Appointments implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("timeStart")
    @Expose
    private String timeStart;
    @SerializedName("timeEnd")
    @Expose
    private String timeEnd;
    @SerializedName("daysOfWeek")
    @Expose
    private int daysOfWeek;
    @SerializedName("appointment_data")
    @Expose
    private String appointment_data;
    @SerializedName("eventmarked")
    @Expose
    private int eventmarked;
    @SerializedName("limit")
    @Expose
    private int limit;
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public int getDaysOfWeek() {
        return daysOfWeek;
    }

    public String getAppointment_data() {
        return appointment_data;
    }

    /**
     * The only parsed field with a setter, so appointment_data can be changed before the slot is
     * sent or passed on.
     */
    public void setAppointment_data(String appointment_data) {
        this.appointment_data = appointment_data;
    }

    public int getEventmarked() {
        return eventmarked;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
