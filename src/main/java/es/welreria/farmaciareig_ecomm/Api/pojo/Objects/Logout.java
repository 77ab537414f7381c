/*
 * Pairs a Firebase token string with a user ID kept as a String; both come from the constructor
 * and can be replaced by setters, with nothing validated or trimmed.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

public class Logout {

    private String tokenFirebase;
    private String idUser;


    public Logout ( String tokenFirebase, String idUser )
    {
        this.tokenFirebase = tokenFirebase;
        this.idUser = idUser;
    }

    public String getTokenFirebase() {
        return tokenFirebase;
    }

    public void setTokenFirebase(String tokenFirebase) {
        this.tokenFirebase = tokenFirebase;
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }
}
