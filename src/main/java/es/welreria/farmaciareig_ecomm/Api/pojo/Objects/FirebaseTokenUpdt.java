/*
 * Holds a Firebase token string together with a device string; the constructor fills both, and the
 * setters replace either one on its own, with no checks for null or empty values.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

public class FirebaseTokenUpdt {

    private String tokenFirebase;
    private String device;

    public FirebaseTokenUpdt ( String tokenFirebase, String device )
    {
        this.tokenFirebase = tokenFirebase;
        this.device = device;
    }

    public String getTokenFirebase() {
        return tokenFirebase;
    }

    public void setTokenFirebase(String tokenFirebase) {
        this.tokenFirebase = tokenFirebase;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
