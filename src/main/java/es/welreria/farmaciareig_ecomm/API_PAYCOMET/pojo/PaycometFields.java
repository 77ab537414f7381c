/*
 * Gson model whose six request values are set through setters and whose challengeUrl is only read
 * back. Any String left null is omitted, because Gson drops null fields by default, but the int
 * terminal is always written.
 */
package es.welreria.farmaciareig_ecomm.API_PAYCOMET.pojo;

import com.google.gson.annotations.SerializedName;

public class PaycometFields {

    /**
     * As a primitive, terminal is sent as 0 when setTerminal is never called, so an unset terminal
     * can't be told apart from terminal 0.
     */
    @SerializedName("terminal")
    private int terminal;
    @SerializedName("order")
    private String order;
    @SerializedName("amount")
    private String amount;
    @SerializedName("currency")
    private String currency;
    @SerializedName("language")
    private String language;
    @SerializedName("methodId")
    private String methodId;
    /**
     * This is the only field with a getter and the only one without a setter. It gets its value
     * only when Gson parses JSON into this class.
     */
    @SerializedName("challengeUrl")
    private String challengeUrl;

    public void setTerminal(int terminal) {
        this.terminal = terminal;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMethodId(String methodId) {
        this.methodId = methodId;
    }

    public String getChallengeUrl() {
        return challengeUrl;
    }
}
