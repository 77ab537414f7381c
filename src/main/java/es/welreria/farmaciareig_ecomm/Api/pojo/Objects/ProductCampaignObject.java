/*
 * Read-only product entry parsed from JSON that combines catalogue data, a price, promotion
 * details and an optional campaign id. Several Java field names differ from their JSON keys, so
 * the annotations, not the field names, decide which values get read.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductCampaignObject {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("barcode")
    @Expose
    private String barcode;
    @SerializedName("images_link")
    @Expose
    private String images_link;
    @SerializedName("brandName")
    @Expose
    private String brandName;
    @SerializedName("familyName")
    @Expose
    private String familyName;
    @SerializedName("subfamilyName")
    @Expose
    private String subfamilyName;
    /**
     * price and blockPromo are doubles and default to 0.0 when missing.
     */
    @SerializedName("price")
    @Expose
    private double price;
    @SerializedName("blockPromo")
    @Expose
    private double blockPromo;
    /**
     * An int, so a missing key reads as 0.
     */
    @SerializedName("borderingZip")
    @Expose
    private int borderingZip;
    /**
     * Filled from the JSON key VALUECLIENT; renaming the Java field is harmless, but changing the
     * annotation string breaks the mapping.
     */
    @SerializedName("VALUECLIENT")
    @Expose
    private double discount_client;
    /**
     * The obs, condition and calculacion keys fill the promotion fields under different Java
     * names, and all three stay raw strings.
     */
    @SerializedName("obs")
    @Expose
    private String promotionObs;
    @SerializedName("condition")
    @Expose
    private String promotionCondition;
    @SerializedName("calculacion")
    @Expose
    private String promotionCalculation;
    /**
     * An int, so a fractional discount value in the JSON makes Gson fail to parse the whole
     * object.
     */
    @SerializedName("discount")
    @Expose
    private int promotionDiscount;
    /**
     * Boxed Integer, so a missing or null campaignsID stays null instead of 0; unboxing it into an
     * int without a null check throws NullPointerException.
     */
    @SerializedName("campaignsID")
    @Expose
    private Integer campaignsID;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getImages_link() {
        return images_link;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getSubfamilyName() {
        return subfamilyName;
    }

    public double getPrice() {
        return price;
    }

    public double getBlockPromo() {
        return blockPromo;
    }

    public int getBorderingZip() {
        return borderingZip;
    }

    public double getDiscount_client() {
        return discount_client;
    }

    public String getPromotionObs() {
        return promotionObs;
    }

    public String getPromotionCondition() {
        return promotionCondition;
    }

    public String getPromotionCalculation() {
        return promotionCalculation;
    }

    public int getPromotionDiscount() {
        return promotionDiscount;
    }

    public Integer getCampaignsID() {
        return campaignsID;
    }
}
