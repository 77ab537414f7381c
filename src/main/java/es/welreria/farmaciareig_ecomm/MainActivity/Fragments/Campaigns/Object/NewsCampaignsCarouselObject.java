/*
 * Holds the data of one campaign for a carousel as plain fields with getters and setters, and has
 * no logic of its own. Setters store any value as given, including null, with no checks, and
 * getters return the stored value or reference. Dates, the maximum discount and the links are kept
 * as strings and are never parsed here. Numeric fields are 0 and object fields null until set.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.Object;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.OfferProductObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.TypePromotionObject;

public class NewsCampaignsCarouselObject {

    /**
     * The fields are package-private, so classes in the same package can read or write them
     * without going through the accessors.
     */
    int id;
    String title;
    String endDate;
    String releaseDate;
    String discount_max;
    String image_link;
    /**
     * A plain int with no range check; any value passed to setType is kept.
     */
    int type;
    String allIds;
    String allImagesLink;
    String typeData;
    String hyperLink;
    TypePromotionObject promotionType;
    /**
     * An int, not a boolean, so setHasProducts keeps whatever number it is given.
     */
    int hasProducts;

    public OfferProductObject getOfferProductObject() {
        return offerProductObject;
    }

    public void setOfferProductObject(OfferProductObject offerProductObject) {
        this.offerProductObject = offerProductObject;
    }

    /**
     * Declared after its accessors. Java fields can be used anywhere in their class, so this
     * placement does not change behavior.
     */
    OfferProductObject offerProductObject;
    /**
     * Two String fields share one declaration, and both stay null until their setters run.
     */
    String videoLink, resume;
    String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTypeData() {
        return typeData;
    }

    public void setTypeData(String typeData) {
        this.typeData = typeData;
    }

    public String getAllIds() {
        return allIds;
    }

    public void setAllIds(String allIds) {
        this.allIds = allIds;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getDiscount_max() {
        return discount_max;
    }

    public void setDiscount_max(String discount_max) {
        this.discount_max = discount_max;
    }

    public String getImage_link() {
        return image_link;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }

    public String getAllImagesLink() {
        return allImagesLink;
    }

    public void setAllImagesLink(String allImagesLink) {
        this.allImagesLink = allImagesLink;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getHyperLink() {
        return hyperLink;
    }

    public void setHyperLink(String hyperLink) {
        this.hyperLink = hyperLink;
    }

    public TypePromotionObject getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(TypePromotionObject promotionType) {
        this.promotionType = promotionType;
    }

    public int getHasProducts() {
        return hasProducts;
    }

    public void setHasProducts(int hasProducts) {
        this.hasProducts = hasProducts;
    }
}
