/*
 * Wraps a single Appointments object in a Serializable holder. The appointment stays null until
 * setAppointment is called.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import java.io.Serializable;

public class AppointmentsRoot implements Serializable {

    private Appointments appointment;

    public Appointments getAppointment() {
        return appointment;
    }

    public void setAppointment(Appointments appointment) {
        this.appointment = appointment;
    }
}
