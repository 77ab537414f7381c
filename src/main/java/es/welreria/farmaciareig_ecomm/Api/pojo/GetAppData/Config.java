/*
 * Holds string settings that Gson reads from a JSON object, each exposed through a plain getter
 * and setter. Several Java names differ from their JSON keys. Renaming a field keeps the mapping,
 * but changing a @SerializedName string breaks it and leaves that field null.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetAppData;

import com.google.gson.annotations.SerializedName;

public class Config {

    /**
     * Read from the key "blogcategory", even though the field is called category.
     */
    @SerializedName("blogcategory")
    private String category;

    /**
     * This capitalised field is read from "menubd". Its setter assigns it without "this" because
     * the parameter differs only in the case of its first letter.
     */
    @SerializedName("menubd")
    private String MenusWeb;

    @SerializedName("borderingZipText")
    private String borderingZipText;

    /**
     * Typed as String, so a JSON boolean or number arrives in its text form, for example true
     * becomes "true", and callers must interpret it.
     */
    @SerializedName("borderingZipTextShow")
    private String borderingZipTextShow;

    @SerializedName("express_zipsInfo")
    private String express_zipsInfo;

    /**
     * Holds the whole "express_zips" value as one string. Any splitting into separate codes is
     * left to callers.
     */
    @SerializedName("express_zips")
    private String express_zips;

    @SerializedName("ctt_zipsInfo")
    private String ctt_zipsInfo;

    public String getCtt_zipsInfo() {
        return ctt_zipsInfo;
    }

    public void setCtt_zipsInfo(String ctt_zipsInfo) {
        this.ctt_zipsInfo = ctt_zipsInfo;
    }

    public String getExpress_zips() {
        return express_zips;
    }

    public void setExpress_zips(String express_zips) {
        this.express_zips = express_zips;
    }

    public String getExpress_zipsInfo() {
        return express_zipsInfo;
    }

    public void setExpress_zipsInfo(String express_zipsInfo) {
        this.express_zipsInfo = express_zipsInfo;
    }

    public String getBorderingZipTextShow() {
        return borderingZipTextShow;
    }

    public void setBorderingZipTextShow(String borderingZipTextShow) {
        this.borderingZipTextShow = borderingZipTextShow;
    }

    public String getBorderingZipText() {
        return borderingZipText;
    }

    public void setBorderingZipText(String borderingZipText) {
        this.borderingZipText = borderingZipText;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMenusWeb() {
        return MenusWeb;
    }

    public void setMenusWeb(String menusWeb) {
        MenusWeb = menusWeb;
    }
}
