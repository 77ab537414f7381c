/*
 * Identifies the merchant side of a SIBS request: terminal id, channel and the merchant's own
 * transaction id. The constructor sets all three at once, and the setters allow later changes.
 */
package es.welreria.farmaciareig_ecomm.API_SIBS.Object;

import com.google.gson.annotations.SerializedName;

public class SIBSMerchant {

    @SerializedName("terminalId")
    private int terminalId;

    @SerializedName("channel")
    private String channel;

    @SerializedName("merchantTransactionId")
    private String merchantTransactionId;

    /**
     * Takes values in the same order as the JSON fields and does not validate them, so an empty
     * channel or id passes through unchanged.
     */
    public SIBSMerchant(int terminalId, String channel, String merchantTransactionId) {
        this.terminalId = terminalId;
        this.channel = channel;
        this.merchantTransactionId = merchantTransactionId;
    }

    @Override
    public String toString() {
        return "SIBSMerchant{" +
                "terminalId=" + terminalId +
                ", channel='" + channel + '\'' +
                ", merchantTransactionId='" + merchantTransactionId + '\'' +
                '}';
    }

    public int getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(int terminalId) {
        this.terminalId = terminalId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMerchantTransactionId() {
        return merchantTransactionId;
    }

    public void setMerchantTransactionId(String merchantTransactionId) {
        this.merchantTransactionId = merchantTransactionId;
    }
}
