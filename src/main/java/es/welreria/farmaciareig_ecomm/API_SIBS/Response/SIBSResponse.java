/*
 * Read-only Gson model of a SIBS reply. It holds four top-level strings and two nested objects,
 * ReturnStatus and PaymentReference, each with its own getters. There are no setters, so every
 * value comes from parsing. A key that is missing leaves its field null, and that includes the
 * nested objects.
 */
package es.welreria.farmaciareig_ecomm.API_SIBS.Response;

import com.google.gson.annotations.SerializedName;

public class SIBSResponse {

    @SerializedName("transactionID")
    private String transactionID;

    @SerializedName("transactionSignature")
    private String transactionSignature;

    @SerializedName("formContext")
    private String formContext;

    @SerializedName("paymentStatus")
    private String paymentStatus;

    /**
     * Null when the JSON has no returnStatus object, so a caller must check it before calling
     * getStatusMsg.
     */
    @SerializedName("returnStatus")
    private ReturnStatus returnStatus;

    /**
     * Null unless the JSON carries a paymentReference object. When it does, entity, reference and
     * expireDate are each filled from their own keys.
     */
    @SerializedName("paymentReference")
    private PaymentReference paymentReference;

    public String getTransactionID() {
        return transactionID;
    }

    public String getTransactionSignature() {
        return transactionSignature;
    }

    public String getFormContext() {
        return formContext;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public ReturnStatus getReturnStatus() {
        return returnStatus;
    }

    public PaymentReference getPaymentReference() {
        return paymentReference;
    }

    public static class ReturnStatus {
        @SerializedName("statusMsg")
        private String statusMsg;

        public String getStatusMsg() {
            return statusMsg;
        }
    }

    public static class PaymentReference {
        @SerializedName("entity")
        private String entity;
        @SerializedName("reference")
        private String reference;
        /**
         * Stored as the raw string from the JSON; no date parsing happens here.
         */
        @SerializedName("expireDate")
        private String expireDate;

        public String getEntity() {
            return entity;
        }

        public String getReference() {
            return reference;
        }

        public String getExpireDate() {
            return expireDate;
        }
    }
}
