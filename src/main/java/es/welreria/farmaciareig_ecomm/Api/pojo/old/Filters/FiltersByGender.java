/*
 * Groups four filter lists read from one JSON object: families, sizes, brands and colors, each of
 * its own item type. Each list starts null and is replaced only by Gson or its setter, so a key
 * absent from the JSON leaves that list null.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.old.Filters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FiltersByGender {
    /**
     * The field names repeat a get prefix, so the accessors read getGetProducts...; the JSON keys
     * come only from these annotations.
     */
    @SerializedName("families")
    @Expose
    private List<GetProductsFamiliesItem> getProductsFamiliesItem = null;
    @SerializedName("sizes")
    @Expose
    private List<GetProductsSizesItem> getProductsSizesItem = null;
    @SerializedName("brands")
    @Expose
    private List<GetProductsBrandsItem> getProductsBrandsItem = null;
    /**
     * Colors, like the other three lists, has no empty default, so iterate only after a null
     * check.
     */
    @SerializedName("colors")
    @Expose
    private List<GetProductsColorsItem> getProductsColorsItem = null;

    public List<GetProductsFamiliesItem> getGetProductsFamiliesItem() {
        return getProductsFamiliesItem;
    }

    public void setGetProductsFamiliesItem(List<GetProductsFamiliesItem> getProductsFamiliesItem) {
        this.getProductsFamiliesItem = getProductsFamiliesItem;
    }

    public List<GetProductsSizesItem> getGetProductsSizesItem() {
        return getProductsSizesItem;
    }

    public void setGetProductsSizesItem(List<GetProductsSizesItem> getProductsSizesItem) {
        this.getProductsSizesItem = getProductsSizesItem;
    }

    public List<GetProductsBrandsItem> getGetProductsBrandsItem() {
        return getProductsBrandsItem;
    }

    public void setGetProductsBrandsItem(List<GetProductsBrandsItem> getProductsBrandsItem) {
        this.getProductsBrandsItem = getProductsBrandsItem;
    }

    public List<GetProductsColorsItem> getGetProductsColorsItem() {
        return getProductsColorsItem;
    }

    public void setGetProductsColorsItem(List<GetProductsColorsItem> getProductsColorsItem) {
        this.getProductsColorsItem = getProductsColorsItem;
    }
}
