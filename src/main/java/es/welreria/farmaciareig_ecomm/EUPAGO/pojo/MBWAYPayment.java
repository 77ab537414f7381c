/*
 * Holds the parsed reply of the mbway/create request. Each field is bound by @SerializedName to
 * the JSON key of the same spelling, and the getters and setters only read or replace that field.
 */
package es.welreria.farmaciareig_ecomm.EUPAGO.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MBWAYPayment {
    /**
     * sucesso is a primitive boolean, so it reads false when the key is missing, while estado, an
     * Integer, stays null.
     */
    @SerializedName("sucesso")
    @Expose
    private boolean sucesso;
    @SerializedName("estado")
    @Expose
    private Integer estado;
    @SerializedName("resposta")
    @Expose
    private String resposta;
    @SerializedName("valor")
    @Expose
    private String valor;
    /**
     * The key must match the server's spelling exactly; renaming the Java field or its accessors
     * is harmless.
     */
    @SerializedName("referecia")
    @Expose
    private String referecia;
    @SerializedName("alias")
    @Expose
    private String alias;


    public MBWAYPayment(boolean sucesso, Integer estado, String resposta, String valor, String referecia, String alias) {
        this.sucesso = sucesso;
        this.estado = estado;
        this.resposta = resposta;
        this.valor = valor;
        this.referecia = referecia;
        this.alias = alias;
    }

    public boolean isSucesso() {
        return sucesso;
    }

    public void setSucesso(boolean sucesso) {
        this.sucesso = sucesso;
    }

    public Integer getEstado() {
        return estado;
    }

    public void setEstado(Integer estado) {
        this.estado = estado;
    }

    public String getResposta() {
        return resposta;
    }

    public void setResposta(String resposta) {
        this.resposta = resposta;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getReferecia() {
        return referecia;
    }

    public void setReferecia(String referecia) {
        this.referecia = referecia;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
