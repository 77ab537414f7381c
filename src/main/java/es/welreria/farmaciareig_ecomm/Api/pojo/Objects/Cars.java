/*
 * Holds an entity name, a discount and a cached value decoded from JSON, all kept as boxed or
 * String types.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cars {


    @SerializedName("entity")
    @Expose
    private String entity;
    /**
     * Boxed Double and Integer stay null when their keys are absent, so unboxing getDiscount() or
     * getCached() into a primitive throws NullPointerException.
     */
    @SerializedName("discount")
    @Expose
    private Double discount;
    @SerializedName("cached")
    @Expose
    private Integer cached;


    public Integer getCached() {
        return cached;
    }

    public void setCached(Integer cached) {
        this.cached = cached;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }
}
