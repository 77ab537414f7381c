/*
 * Gson target for the reply to creating a payment reference: the JSON keys sucesso, entidade and
 * referencia fill three fields that can only be read back. A reply without sucesso reads as false.
 */
package es.welreria.farmaciareig_ecomm.EUPAGO.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MultibancoCreate {
    @SerializedName("sucesso")
    @Expose
    private boolean sucesso;
    @SerializedName("entidade")
    @Expose
    private String entidade;
    @SerializedName("referencia")
    @Expose
    private String referencia;

    public boolean isSucesso() {
        return sucesso;
    }

    public String getEntidade() {
        return entidade;
    }

    public String getReferencia() {
        return referencia;
    }
}
