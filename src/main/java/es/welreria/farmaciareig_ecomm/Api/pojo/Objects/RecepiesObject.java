/*
 * Gson model of one record holding an ID, a number, two code strings, a generic ID, status,
 * barcode, observations, an image reference, an update time, pending-user-data text and a final
 * message. Every field is exposed and mapped to a named JSON key, and the getters and setters only
 * read or replace values.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecepiesObject {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("final")
    @Expose
    private String finalMessage;
    @SerializedName("number")
    @Expose
    private String number;
    /**
     * The number and codes are strings, so leading zeros, as in "007", survive; an int field would
     * drop them.
     */
    @SerializedName("code_access")
    @Expose
    private String code_access;
    @SerializedName("code_right")
    @Expose
    private String code_right;
    /**
     * Primitive int, so a missing or null generic_id reads as 0.
     */
    @SerializedName("generic_id")
    @Expose
    private int generic_id;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("barcode")
    @Expose
    private String barcode;
    @SerializedName("obs")
    @Expose
    private String obs;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Kept as the raw timestamp text; no parsing or time-zone handling happens here.
     */
    @SerializedName("updated_at")
    @Expose
    private String updated_at;
    /**
     * Stored as plain text; any structure it carries is left for callers to interpret.
     */
    @SerializedName("pendingUserData")
    @Expose
    private String pendingUserData;

    public String getPendingUserData() {
        return pendingUserData;
    }

    public void setPendingUserData(String pendingUserData) {
        this.pendingUserData = pendingUserData;
    }

    public String getFinalMessage() {
        return finalMessage;
    }

    public void setFinalMessage(String finalMessage) {
        this.finalMessage = finalMessage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCode_access() {
        return code_access;
    }

    public void setCode_access(String code_access) {
        this.code_access = code_access;
    }

    public String getCode_right() {
        return code_right;
    }

    public void setCode_right(String code_right) {
        this.code_right = code_right;
    }

    public int getGeneric_id() {
        return generic_id;
    }

    public void setGeneric_id(int generic_id) {
        this.generic_id = generic_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
