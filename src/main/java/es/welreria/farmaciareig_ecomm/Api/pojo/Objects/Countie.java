/*
 * Wraps one countie string, reachable both as a public field and through its accessors.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

public class Countie {

    public String countie;

    public String getCountie() {
        return countie;
    }

    public void setCountie(String countie) {
        this.countie = countie;
    }
}
