/*
 * Holds one record for the Recipe screens: id, codes, number, image reference, status, date and
 * two message strings. Fields are package-private with plain accessors that store values
 * unchecked, and a getter returns null for any string never set.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.Object;

public class RecipeObject {

    int id;
    String barcode;
    String code_access;
    String code_right;
    String number;
    String image;
    String obs;
    String status;
    /**
     * date stays the string passed to setDate; nothing here parses or validates it.
     */
    String date;
    /**
     * pendingUserData and finalMessage are free strings stored as given; neither is derived from
     * status.
     */
    String pendingUserData;
    String finalMessage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setObs(String obs) {
        this.obs = obs;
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
}
