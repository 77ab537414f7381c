/*
 * Process-wide payment settings held in static fields with plain getters and setters, so each
 * value persists until overwritten and is shared by all threads and both TPVV flows without any
 * locking. Strings start as null and the two flags as false; nothing here checks or converts a
 * value. TPVV overwrites packageName itself on each flow, so a value the app sets there is
 * replaced.
 */
package com.lorlavan.tpvvinapplibrary;

/**
 * The payment's settings, filled by the app before it starts a payment through TPVV.
 * environment: "0" development, "1" integration, "2" production, "3" test. extraParams: a JSON object
 * of further DS_MERCHANT_* parameters. Colours are colour strings such as "#RRGGBB".
 */
public final class TPVVConfiguration {

    /**
     * Kept as given; no format or length is checked here.
     */
    private static String license;
    /**
     * fuc and terminal are plain strings, so a numeric-looking value keeps any leading zeros
     * because it is never converted.
     */
    private static String fuc;
    private static String terminal;
    /**
     * Held as text, so a value outside the codes documented above is stored without complaint.
     */
    private static String environment;
    /**
     * Stored as given; which values are valid is not checked here.
     */
    private static String operationType;
    private static String order;
    /**
     * Amount, currency and order are strings, so any number formatting is the caller's job;
     * nothing here parses them.
     */
    private static String amount;
    private static String currency;
    /**
     * The two result URLs are stored separately, and either may stay null.
     */
    private static String urlOK;
    private static String urlKO;
    /**
     * Stored as text and not parsed when set.
     */
    private static String extraParams;
    /**
     * Language through description read back as null until set.
     */
    private static String language;
    private static String merchantUrl;
    private static String merchantDescriptor;
    /**
     * Group and identifier are kept as strings and never checked against each other here.
     */
    private static String group;
    private static String identifier;
    private static String paymentMethods;
    private static String merchantName;
    private static String merchantData;
    private static String titular;
    private static String description;
    /**
     * TPVV.doWebViewPayment and doDirectPayment set this from Context.getPackageName before
     * starting.
     */
    private static String packageName;
    /**
     * These fields share names with RequestParameters' setters; here they are only stored as text.
     */
    private static String accountType;
    private static String module;
    private static String prepaidCard;
    private static String partialPayment;
    /**
     * Sum total, like amount, stays text, with no arithmetic and no check against amount here.
     */
    private static String sumTotal;
    private static String shippingAddressPyp;
    private static String taxReference;
    /**
     * Result alert texts for OK and KO and for their buttons; each stays null until set.
     */
    private static String resultAlertTextOk;
    private static String resultAlertTextKo;
    private static String resultAlertTextButtonOk;
    private static String resultAlertTextButtonKo;
    /**
     * Stored unparsed, so an invalid colour string is accepted here.
     */
    private static String resultAlertButtonColor;
    private static String progressBarColor;
    /**
     * Both flags default to false and read false until the app sets them.
     */
    private static boolean enableRedirection;
    private static boolean enableResultAlert;

    /**
     * Each getter returns the current static value, and each setter replaces it for every later
     * reader, including reads made while a payment is under way.
     */
    public static String getLicense() { return license; }
    public static void setLicense(String value) { license = value; }
    public static String getFuc() { return fuc; }
    public static void setFuc(String value) { fuc = value; }
    public static String getTerminal() { return terminal; }
    public static void setTerminal(String value) { terminal = value; }
    public static String getEnvironment() { return environment; }
    public static void setEnvironment(String value) { environment = value; }
    public static String getOperationType() { return operationType; }
    public static void setOperationType(String value) { operationType = value; }
    public static String getOrder() { return order; }
    public static void setOrder(String value) { order = value; }
    public static String getAmount() { return amount; }
    public static void setAmount(String value) { amount = value; }
    public static String getCurrency() { return currency; }
    public static void setCurrency(String value) { currency = value; }
    public static String getUrlOK() { return urlOK; }
    public static void setUrlOK(String value) { urlOK = value; }
    public static String getUrlKO() { return urlKO; }
    public static void setUrlKO(String value) { urlKO = value; }
    public static String getExtraParams() { return extraParams; }
    public static void setExtraParams(String value) { extraParams = value; }
    public static String getLanguage() { return language; }
    public static void setLanguage(String value) { language = value; }
    public static String getMerchantUrl() { return merchantUrl; }
    public static void setMerchantUrl(String value) { merchantUrl = value; }
    public static String getMerchantDescriptor() { return merchantDescriptor; }
    public static void setMerchantDescriptor(String value) { merchantDescriptor = value; }
    public static String getGroup() { return group; }
    public static void setGroup(String value) { group = value; }
    public static String getIdentifier() { return identifier; }
    public static void setIdentifier(String value) { identifier = value; }
    public static String getPaymentMethods() { return paymentMethods; }
    public static void setPaymentMethods(String value) { paymentMethods = value; }
    public static String getMerchantName() { return merchantName; }
    public static void setMerchantName(String value) { merchantName = value; }
    public static String getMerchantData() { return merchantData; }
    public static void setMerchantData(String value) { merchantData = value; }
    public static String getTitular() { return titular; }
    public static void setTitular(String value) { titular = value; }
    public static String getDescription() { return description; }
    public static void setDescription(String value) { description = value; }
    public static String getPackageName() { return packageName; }
    /**
     * Any value set here is overwritten when a TPVV flow starts.
     */
    public static void setPackageName(String value) { packageName = value; }
    public static String getAccountType() { return accountType; }
    public static void setAccountType(String value) { accountType = value; }
    public static String getModule() { return module; }
    public static void setModule(String value) { module = value; }
    public static String getPrepaidCard() { return prepaidCard; }
    public static void setPrepaidCard(String value) { prepaidCard = value; }
    public static String getPartialPayment() { return partialPayment; }
    public static void setPartialPayment(String value) { partialPayment = value; }
    public static String getSumTotal() { return sumTotal; }
    public static void setSumTotal(String value) { sumTotal = value; }
    public static String getShippingAddressPyp() { return shippingAddressPyp; }
    public static void setShippingAddressPyp(String value) { shippingAddressPyp = value; }
    public static String getTaxReference() { return taxReference; }
    public static void setTaxReference(String value) { taxReference = value; }
    public static String getResultAlertTextOk() { return resultAlertTextOk; }
    public static void setResultAlertTextOk(String value) { resultAlertTextOk = value; }
    public static String getResultAlertTextKo() { return resultAlertTextKo; }
    public static void setResultAlertTextKo(String value) { resultAlertTextKo = value; }
    public static String getResultAlertTextButtonOk() { return resultAlertTextButtonOk; }
    public static void setResultAlertTextButtonOk(String value) { resultAlertTextButtonOk = value; }
    public static String getResultAlertTextButtonKo() { return resultAlertTextButtonKo; }
    public static void setResultAlertTextButtonKo(String value) { resultAlertTextButtonKo = value; }
    public static String getResultAlertButtonColor() { return resultAlertButtonColor; }
    public static void setResultAlertButtonColor(String value) { resultAlertButtonColor = value; }
    public static String getProgressBarColor() { return progressBarColor; }
    public static void setProgressBarColor(String value) { progressBarColor = value; }
    public static boolean isEnableRedirection() { return enableRedirection; }
    public static void setEnableRedirection(boolean value) { enableRedirection = value; }
    public static boolean isEnableResultAlert() { return enableResultAlert; }
    public static void setEnableResultAlert(boolean value) { enableResultAlert = value; }
}
