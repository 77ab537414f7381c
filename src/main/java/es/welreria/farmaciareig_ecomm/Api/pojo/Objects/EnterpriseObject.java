/*
 * Describes one enterprise parsed from JSON: address, contact and social fields, delivery values,
 * discount settings, blocked zips and a list of Countie entries. Most fields are only read back
 * through getters, while country, postalCode, zips, most delivery values and nearCost also have
 * setters so callers can overwrite them after parsing. It implements Serializable, so an instance
 * goes through Java serialization only if every object it reaches, including each Countie in
 * counties, is serializable too. Primitive fields fall back to 0 or 0.0 when their key is absent,
 * and object fields stay null.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnterpriseObject implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("postalCode")
    @Expose
    private String postalCode;
    /**
     * Primitive doubles, so a response without coordinates yields 0.0 and 0.0, which cannot be
     * told apart from a real position with those values.
     */
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;
    /**
     * The phone values are strings, so a leading plus sign or zero survives exactly as sent.
     */
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("nib")
    @Expose
    private String nib;
    @SerializedName("phone_whatsapp")
    @Expose
    private String phone_whatsapp;
    @SerializedName("phone_mbway")
    @Expose
    private String phone_mbway;
    @SerializedName("facebook")
    @Expose
    private String facebook;
    @SerializedName("instagram")
    @Expose
    private String instagram;
    @SerializedName("twitter")
    @Expose
    private String twitter;
    @SerializedName("linkedin")
    @Expose
    private String linkedin;
    /**
     * schedule and images each arrive as one string; any splitting into parts happens outside this
     * class.
     */
    @SerializedName("schedule")
    @Expose
    private String schedule;
    @SerializedName("images")
    @Expose
    private String images;
    /**
     * Read as an int, so a missing key and an explicit 0 look the same to callers.
     */
    @SerializedName("delivery")
    @Expose
    private int delivery;
    @SerializedName("delivery_c")
    @Expose
    private double delivery_c;
    /**
     * A single string, unlike blockedZips, which arrives as a JSON array; setZips can replace it
     * after parsing.
     */
    @SerializedName("zips")
    @Expose
    private String zips;
    /**
     * The annotation value must match the JSON key exactly, spelling included; the Java field name
     * can change freely, but changing the string stops this field from being filled.
     */
    @SerializedName("deliveries_contries")
    @Expose
    private String deliveries_contries;
    /**
     * These delivery values are doubles that default to 0.0 when absent; all of them except
     * deliverie_cust_express have setters.
     */
    @SerializedName("delivery_cust_continente")
    @Expose
    private double delivery_cust_continente;
    @SerializedName("delivery_cust_islands")
    @Expose
    private double delivery_cust_islands;
    @SerializedName("deliverie_cust_internacional")
    @Expose
    private double deliverie_cust_internacional;
    @SerializedName("deliverie_cust_express")
    @Expose
    private double deliverie_cust_express;
    @SerializedName("delibery_free")
    @Expose
    private double delibery_free;
    @SerializedName("delibery_cust_conties")
    @Expose
    private double delibery_cust_conties;
    /**
     * Also settable after parsing; 0.0 when the key is missing.
     */
    @SerializedName("nearCost")
    @Expose
    private double nearCost;
    /**
     * Parsed as an int, so a fractional number in the JSON makes Gson throw instead of rounding.
     */
    @SerializedName("multipleToDiscount")
    @Expose
    private int multipleToDiscount;
    /**
     * An int rather than a boolean, so a JSON true or false here fails to parse, and a missing key
     * gives 0.
     */
    @SerializedName("ivaNotAllowed")
    @Expose
    private int ivaNotAllowed;
    /**
     * Kept as a string while the other amounts are doubles; Gson reads a numeric JSON value here
     * as its text, so any arithmetic needs an explicit parse.
     */
    @SerializedName("discountFirstValue")
    @Expose
    private String discountFirstValue;
    @SerializedName("discountFirstType")
    @Expose
    private String discountFirstType;
    @SerializedName("discountFirstException")
    @Expose
    private String discountFirstException;
    /**
     * Declared as ArrayList, so Gson builds an ArrayList; the getter returns this same list, so a
     * caller's changes show up here, and a missing key leaves null rather than an empty list.
     */
    @SerializedName("blockedZips")
    @Expose
    private ArrayList<String> blockedZips;
    /**
     * Null when the key is missing; every element must be Serializable for Java serialization of
     * this object to succeed.
     */
    @SerializedName("counties")
    @Expose
    private List<Countie> counties;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getNib() {
        return nib;
    }

    public String getPhone_whatsapp() {
        return phone_whatsapp;
    }

    public String getPhone_mbway() {
        return phone_mbway;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getImages() {
        return images;
    }

    public int getDelivery() {
        return delivery;
    }

    public double getDelivery_c() {
        return delivery_c;
    }

    public String getZips() {
        return zips;
    }

    public void setZips(String zips) {
        this.zips = zips;
    }

    public String getDeliveries_contries() {
        return deliveries_contries;
    }

    public double getDelivery_cust_continente() {
        return delivery_cust_continente;
    }

    public void setDelivery_cust_continente(double delivery_cust_continente) {
        this.delivery_cust_continente = delivery_cust_continente;
    }

    public double getDelivery_cust_islands() {
        return delivery_cust_islands;
    }

    public void setDelivery_cust_islands(double delivery_cust_islands) {
        this.delivery_cust_islands = delivery_cust_islands;
    }

    public double getDeliverie_cust_internacional() {
        return deliverie_cust_internacional;
    }

    public void setDeliverie_cust_internacional(double deliverie_cust_internacional) {
        this.deliverie_cust_internacional = deliverie_cust_internacional;
    }

    public double getDeliverie_cust_express() {
        return deliverie_cust_express;
    }

    public double getDelibery_free() {
        return delibery_free;
    }

    public void setDelibery_free(double delibery_free) {
        this.delibery_free = delibery_free;
    }

    public double getDelibery_cust_conties() {
        return delibery_cust_conties;
    }

    public void setDelibery_cust_conties(double delibery_cust_conties) {
        this.delibery_cust_conties = delibery_cust_conties;
    }

    public double getNearCost() {
        return nearCost;
    }

    public void setNearCost(double nearCost) {
        this.nearCost = nearCost;
    }

    public int getMultipleToDiscount() {
        return multipleToDiscount;
    }

    public int getIvaNotAllowed() {
        return ivaNotAllowed;
    }

    public String getDiscountFirstValue() {
        return discountFirstValue;
    }

    public String getDiscountFirstType() {
        return discountFirstType;
    }

    public String getDiscountFirstException() {
        return discountFirstException;
    }

    public ArrayList<String> getBlockedZips() {
        return blockedZips;
    }

    public List<Countie> getCounties() {
        return counties;
    }
}
