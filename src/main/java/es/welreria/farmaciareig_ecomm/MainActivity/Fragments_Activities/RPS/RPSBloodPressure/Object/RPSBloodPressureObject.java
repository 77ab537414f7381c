/*
 * Holds one reading with id, sistolica, diastolica and bpm as ints and its date as an unparsed
 * string. Accessors store and return values unchecked, so no range or order between sistolica and
 * diastolica is enforced here.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPSBloodPressure.Object;

public class RPSBloodPressureObject {

    int id;
    int sistolica;
    int diastolica;
    int bpm;
    String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSistolica() {
        return sistolica;
    }

    public void setSistolica(int sistolica) {
        this.sistolica = sistolica;
    }

    public int getDiastolica() {
        return diastolica;
    }

    public void setDiastolica(int diastolica) {
        this.diastolica = diastolica;
    }

    public int getBpm() {
        return bpm;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
