/*
 * Gson model of a product entry: barcode, image link, catalogue names, description, name, a MIN
 * and MAX pair, ID, client discount, block-promo value, and promotion and campaign fields. It
 * implements Serializable, so Java serialization can carry instances; that requires every field
 * type to be serializable, which String, Integer, int and double are. Unlike ProductAllObject, it
 * keeps the promotion integers boxed and the client discount as text.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping fields then makes previously serialized instances fail to load with
 * InvalidClassException.
 */
public class ProductObject implements Serializable {


    @SerializedName("barcode")
    @Expose
    private String barcode;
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
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * NAME, MIN and MAX use upper-case JSON keys; a lower-case key in the response would leave
     * these fields unset.
     */
    @SerializedName("NAME")
    @Expose
    private String name;
    /**
     * min and max are primitives, so a missing MIN or MAX reads 0.0, indistinguishable from a real
     * zero.
     */
    @SerializedName("MIN")
    @Expose
    private double min;
    @SerializedName("MAX")
    @Expose
    private double max;
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Held as a String: Gson accepts a JSON number here and stores its text, so 12.5 becomes
     * "12.5". Callers must parse it before doing arithmetic.
     */
    @SerializedName("VALUECLIENT")
    @Expose
    private String discountClient;
    @SerializedName("blockPromo")
    @Expose
    private double blockPromo;
    @SerializedName("borderingZip")
    private int borderingZip;
    @SerializedName("obs")
    private String promotionObs;
    @SerializedName("condition")
    private String promotionCondition;
    @SerializedName("calculacion")
    private String promotionCalculation;
    /**
     * Boxed Integers: a missing or null key leaves null, so callers must null-check before
     * unboxing to avoid a NullPointerException.
     */
    @SerializedName("condition_help")
    private Integer promotionConditionHelp;
    @SerializedName("is_offer")
    private Integer promotionIsOffer;
    @SerializedName("discount")
    private Integer promotionDiscount;
    @SerializedName("typename")
    private String promotionName;
    /**
     * Filled from the key "campaignsID", whose name differs from the field, so the annotation must
     * change along with any server rename.
     */
    @SerializedName("campaignsID")
    private Integer campaignID;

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubfamilyName() {
        return subfamilyName;
    }

    public void setSubfamilyName(String subfamilyName) {
        this.subfamilyName = subfamilyName;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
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

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public String getDiscountClient() {
        return discountClient;
    }

    public void setDiscountClient(String discountClient) {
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

    public Integer getPromotionConditionHelp() {
        return promotionConditionHelp;
    }

    public void setPromotionConditionHelp(Integer promotionConditionHelp) {
        this.promotionConditionHelp = promotionConditionHelp;
    }

    public Integer getPromotionIsOffer() {
        return promotionIsOffer;
    }

    public void setPromotionIsOffer(Integer promotionIsOffer) {
        this.promotionIsOffer = promotionIsOffer;
    }

    public Integer getPromotionDiscount() {
        return promotionDiscount;
    }

    public void setPromotionDiscount(Integer promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public Integer getCampaignID() {
        return campaignID;
    }

    public void setCampaignID(Integer campaignID) {
        this.campaignID = campaignID;
    }
}
