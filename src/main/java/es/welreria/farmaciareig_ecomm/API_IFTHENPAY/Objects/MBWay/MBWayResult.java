/*
 * Gson model of an MB WAY result, where @SerializedName binds each field to its JSON key, so Java
 * field names can be renamed without breaking parsing. Every value, including amounts and
 * timestamps, stays a raw string.
 */
package es.welreria.farmaciareig_ecomm.API_IFTHENPAY.Objects.MBWay;

import com.google.gson.annotations.SerializedName;

public class MBWayResult{
    @SerializedName("IdPedido")
    private String carID;
    @SerializedName("Valor")
    private String value;
    @SerializedName("CodigoMoeda")
    private String coinCode;
    /**
     * Kept as the service's text; no date parsing happens here.
     */
    @SerializedName("DataHora")
    private String date;
    @SerializedName("MsgDescricao")
    private String msgDescription;
    /**
     * Raw status string, left for callers to interpret.
     */
    @SerializedName("Estado")
    private String status;

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCoinCode() {
        return coinCode;
    }

    public void setCoinCode(String coinCode) {
        this.coinCode = coinCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMsgDescription() {
        return msgDescription;
    }

    public void setMsgDescription(String msgDescription) {
        this.msgDescription = msgDescription;
    }
}
