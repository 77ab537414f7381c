/*
 * Holds one reading with an int value and an int jejum next to its id and an unparsed date string;
 * accessors store values as given, with no range checks.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSGlicemia.Object;

public class RPSGlicemiaObject {

    int id;
    int value;
    int jejum;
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

    public void setJejum(int jejum) {
        this.jejum = jejum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
