/*
 * Gson model of one full product record: identity, price and stock, catalogue names, media links,
 * campaign and client-discount figures, a group of promotion fields and a list of tag attributes.
 * Every field is a plain value behind a getter and setter; Gson fills them by reflection, and no
 * value is derived from another. A default Gson instance reads the fields that lack @Expose, but a
 * Gson instance built to require that annotation skips them.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductAllObject {
    @SerializedName("accumulated_card")
    @Expose
    private double accumulated_card;
    @SerializedName("video_link")
    @Expose
    private String video_link;
    @SerializedName("blockPromo")
    @Expose
    private double blockPromo;
    @SerializedName("borderingZip")
    private int borderingZip;
    /**
     * iva is an int, so Gson throws on a JSON number with a fractional part instead of rounding
     * it.
     */
    @SerializedName("iva")
    @Expose
    private int iva;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("barcode")
    @Expose
    private String barcode;
    /**
     * price is a double, so sums of prices carry binary floating-point rounding; for example, 0.1
     * + 0.2 gives 0.30000000000000004.
     */
    @SerializedName("price")
    @Expose
    private double price;
    @SerializedName("stock")
    @Expose
    private int stock;
    @SerializedName("images_link")
    @Expose
    private String images_link;
    @SerializedName("familyName")
    @Expose
    private String familyName;
    @SerializedName("subfamilyName")
    @Expose
    private String subfamilyName;
    @SerializedName("brandName")
    @Expose
    private String brandName;
    /**
     * The release and end dates arrive and stay as raw strings; nothing here parses or compares
     * them.
     */
    @SerializedName("release_date")
    @Expose
    private String release_date;
    @SerializedName("end_date")
    @Expose
    private String end_date;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image_link")
    @Expose
    private String image_link;
    /**
     * Boxed Integer, so a missing or null campaignsID stays null; unboxing it to int without a
     * null check throws a NullPointerException.
     */
    @SerializedName("campaignsID")
    @Expose
    private Integer campaignsID;
    @SerializedName("discount_max")
    @Expose
    private double discount_max;
    /**
     * The upper-case key VALUECLIENT is read as a double here, while ProductObject reads the same
     * key as a String.
     */
    @SerializedName("VALUECLIENT")
    @Expose
    private double discountClient;
    @SerializedName("obs")
    private String promotionObs;
    @SerializedName("condition")
    private String promotionCondition;
    /**
     * Read from the key "calculacion"; the key must match the server's spelling exactly for Gson
     * to fill the field.
     */
    @SerializedName("calculacion")
    private String promotionCalculation;
    /**
     * These promotion ints are primitives, so a missing or null key leaves 0, which callers cannot
     * tell apart from a real 0. ProductObject holds the same keys as nullable Integers.
     */
    @SerializedName("condition_help")
    private int promotionConditionHelp;
    @SerializedName("is_offer")
    private int promotionIsOffer;
    @SerializedName("discount")
    private int promotionDiscount;
    @SerializedName("typename")
    private String promotionName;
    /**
     * Starts as an empty list, so a response without "tags" still yields a non-null list, because
     * Gson runs the implicit no-argument constructor. An explicit "tags": null replaces the list
     * with null.
     */
    @SerializedName("tags")
    private List<ProductTypeAttributObj> listProdTypeAttributes = new ArrayList();

    public double getAccumulated_card() {
        return accumulated_card;
    }

    public void setAccumulated_card(double accumulated_card) {
        this.accumulated_card = accumulated_card;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public double getBlockPromo() {
        return blockPromo;
    }

    public void setBlockPromo(double blockPromo) {
        this.blockPromo = blockPromo;
    }

    public int getBorderingZip() {
        return borderingZip;
    }

    public void setBorderingZip(int borderingZip) {
        this.borderingZip = borderingZip;
    }

    public int getIva() {
        return iva;
    }

    public void setIva(int iva) {
        this.iva = iva;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getImages_link() {
        return images_link;
    }

    public void setImages_link(String images_link) {
        this.images_link = images_link;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getSubfamilyName() {
        return subfamilyName;
    }

    public void setSubfamilyName(String subfamilyName) {
        this.subfamilyName = subfamilyName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getRelease_date() {
        return release_date;
    }

    public void setRelease_date(String release_date) {
        this.release_date = release_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_link() {
        return image_link;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }

    public Integer getCampaignsID() {
        return campaignsID;
    }

    public void setCampaignsID(Integer campaignsID) {
        this.campaignsID = campaignsID;
    }

    public double getDiscount_max() {
        return discount_max;
    }

    public void setDiscount_max(double discount_max) {
        this.discount_max = discount_max;
    }

    public double getDiscountClient() {
        return discountClient;
    }

    public void setDiscountClient(double discountClient) {
        this.discountClient = discountClient;
    }

    public String getPromotionObs() {
        return promotionObs;
    }

    public void setPromotionObs(String promotionObs) {
        this.promotionObs = promotionObs;
    }

    public String getPromotionCondition() {
        return promotionCondition;
    }

    public void setPromotionCondition(String promotionCondition) {
        this.promotionCondition = promotionCondition;
    }

    public String getPromotionCalculation() {
        return promotionCalculation;
    }

    public void setPromotionCalculation(String promotionCalculation) {
        this.promotionCalculation = promotionCalculation;
    }

    public int getPromotionConditionHelp() {
        return promotionConditionHelp;
    }

    public void setPromotionConditionHelp(int promotionConditionHelp) {
        this.promotionConditionHelp = promotionConditionHelp;
    }

    public int getPromotionIsOffer() {
        return promotionIsOffer;
    }

    public void setPromotionIsOffer(int promotionIsOffer) {
        this.promotionIsOffer = promotionIsOffer;
    }

    public int getPromotionDiscount() {
        return promotionDiscount;
    }

    public void setPromotionDiscount(int promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    /**
     * Returns the live list, so changes a caller makes to it alter this object's tags.
     */
    public List<ProductTypeAttributObj> getListProdTypeAttributes() {
        return listProdTypeAttributes;
    }

    /**
     * Stores the given reference as is; passing null drops the empty-list default.
     */
    public void setListProdTypeAttributes(List<ProductTypeAttributObj> listProdTypeAttributes) {
        this.listProdTypeAttributes = listProdTypeAttributes;
    }
}
