/*
 * Holds one reading: an int value, hdl and ldl as doubles, and an unparsed date string. Accessors
 * store values unchecked, and value is not derived from hdl and ldl, so each must be set on its
 * own.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSColesterol.Object;

public class RPSColesterolObject {

    int id;
    int value;
    double hdl;
    double ldl;
    String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public double getHdl() {
        return hdl;
    }

    public void setHdl(double hdl) {
        this.hdl = hdl;
    }

    public double getLdl() {
        return ldl;
    }

    public void setLdl(double ldl) {
        this.ldl = ldl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
