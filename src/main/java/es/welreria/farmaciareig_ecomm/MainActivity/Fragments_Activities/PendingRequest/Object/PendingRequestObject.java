/*
 * Mutable holder for one order in the pending-requests list: order identity and status, billing
 * details, the delivery address, totals and the data of its payment. Each field has a plain getter
 * and setter that store and return the value as given, with no checks and no links between fields.
 * No constructor sets anything, so an instance starts with null strings and zero numbers until its
 * setters are called.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.Object;

public class PendingRequestObject {

    /**
     * An unset instance reads 0 here, which a caller can't tell apart from a real order id of 0.
     */
    private int order_id;
    /**
     * Kept as a string apart from order_id; neither is derived from the other.
     */
    private String codRequest;
    private String date;
    /**
     * status and status_id are stored separately: setting one leaves the other as it was, so code
     * filling this object must set both to keep them matching.
     */
    private String status;
    private int status_id;
    private String address;
    private String nif;
    private String paymentName;
    private String phone;
    private String type;
    /**
     * An int whose meaning this class does not give; getCached returns whatever setCached last
     * stored, or 0.
     */
    private int cached;
    /**
     * The four amounts are doubles stored unrounded and independent; no total here is computed
     * from the others, so each must be set on its own.
     */
    private double discounted;
    private double total_purchase;
    private double total_shipping;
    private double discountFirst;
    /**
     * These six address fields share their names with the delivery strings in ShippingObject,
     * which also carries country; this class keeps no country.
     */
    private String door;
    private String locality;
    private String mobile;
    private String name;
    private String postal_code;
    private String street;
    /**
     * Payment details are kept as the strings received; data_end_pay and date are not parsed, so
     * any comparison or formatting of them falls to the caller.
     */
    private String payment_phone;
    private String entity;
    private String reference;
    private String data_end_pay;
    private String paymentDescription;
    private String url_pay;
    private String idMovBW;
    /**
     * payment_id, additionalPayment and id_store read 0 when never set.
     */
    private int payment_id;
    private int additionalPayment;
    private int id_store;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getCodRequest() {
        return codRequest;
    }

    public void setCodRequest(String codRequest) {
        this.codRequest = codRequest;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatus_id() {
        return status_id;
    }

    public void setStatus_id(int status_id) {
        this.status_id = status_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNif() {
        return nif;
    }

    public void setNif(String nif) {
        this.nif = nif;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCached() {
        return cached;
    }

    public void setCached(int cached) {
        this.cached = cached;
    }

    public double getDiscounted() {
        return discounted;
    }

    public void setDiscounted(double discounted) {
        this.discounted = discounted;
    }

    public double getTotal_purchase() {
        return total_purchase;
    }

    public void setTotal_purchase(double total_purchase) {
        this.total_purchase = total_purchase;
    }

    public double getTotal_shipping() {
        return total_shipping;
    }

    public void setTotal_shipping(double total_shipping) {
        this.total_shipping = total_shipping;
    }

    public double getDiscountFirst() {
        return discountFirst;
    }

    public void setDiscountFirst(double discountFirst) {
        this.discountFirst = discountFirst;
    }

    public String getDoor() {
        return door;
    }

    public void setDoor(String door) {
        this.door = door;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPayment_phone() {
        return payment_phone;
    }

    public void setPayment_phone(String payment_phone) {
        this.payment_phone = payment_phone;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getData_end_pay() {
        return data_end_pay;
    }

    public void setData_end_pay(String data_end_pay) {
        this.data_end_pay = data_end_pay;
    }

    public String getPaymentDescription() {
        return paymentDescription;
    }

    public void setPaymentDescription(String paymentDescription) {
        this.paymentDescription = paymentDescription;
    }

    public String getUrl_pay() {
        return url_pay;
    }

    public void setUrl_pay(String url_pay) {
        this.url_pay = url_pay;
    }

    public String getIdMovBW() {
        return idMovBW;
    }

    public void setIdMovBW(String idMovBW) {
        this.idMovBW = idMovBW;
    }

    public int getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
    }

    public int getAdditionalPayment() {
        return additionalPayment;
    }

    public void setAdditionalPayment(int additionalPayment) {
        this.additionalPayment = additionalPayment;
    }

    public int getId_store() {
        return id_store;
    }

    public void setId_store(int id_store) {
        this.id_store = id_store;
    }
}
