/*
 * Groups the data of one JSON response: a version object, two configuration objects, and lists of
 * enterprises, shipping, payment, family, subfamily and brand entries. Gson fills each field from
 * its @SerializedName key, and callers read each part through its getter. Every list starts null
 * and stays null if its key is missing, so readers must check before iterating.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetAppData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.AppVersion;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandObjectTop;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ConfigAppObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.EnterpriseObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.FamilyObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.PaymentsObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ShippingNameObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.SubFamilyObject;

import java.util.List;

public class GetAppData {

    @SerializedName("appVersion")
    @Expose
    private AppVersion appVersion;

    @SerializedName("enterprises")
    @Expose
    private List<EnterpriseObject> enterpriseObject = null;

    @SerializedName("configApp")
    private ConfigAppObject configAppObject;

    /**
     * Holds the Config class from this package, whose string settings come from the nested
     * "config" object.
     */
    @SerializedName("config")
    private Config configObject;

    @SerializedName("shipping")
    @Expose
    private List<ShippingNameObject> shippingObject = null;

    /**
     * Families and subfamilies arrive as two separate flat lists, and this class does not nest
     * subfamilies under their family.
     */
    @SerializedName("families")
    @Expose
    private List<FamilyObject> familiesObject = null;

    @SerializedName("subfamilies")
    @Expose
    private List<SubFamilyObject> subFamiliesObject = null;

    @SerializedName("brands")
    @Expose
    private List<BrandObject> brandsObject = null;

    @SerializedName("payments")
    private List<PaymentsObject> paymentsObjects = null;

    /**
     * Kept apart from brandsObject and typed as BrandObjectTop, so the "brandsTop" array is parsed
     * with that class's own fields.
     */
    @SerializedName("brandsTop")
    @Expose
    private List<BrandObjectTop> brandsObjectTop = null;

    /**
     * Getters return the stored list itself, so any change made through a returned list is seen by
     * every later caller on the same instance.
     */
    public List<ShippingNameObject> getShippingObject() {
        return shippingObject;
    }

    public void setShippingObject(List<ShippingNameObject> shippingObject) {
        this.shippingObject = shippingObject;
    }

    public List<FamilyObject> getFamiliesObject() {
        return familiesObject;
    }

    public void setFamiliesObject(List<FamilyObject> familiesObject) {
        this.familiesObject = familiesObject;
    }

    public List<SubFamilyObject> getSubFamiliesObject() {
        return subFamiliesObject;
    }

    public void setSubFamiliesObject(List<SubFamilyObject> subFamiliesObject) {
        this.subFamiliesObject = subFamiliesObject;
    }

    public List<BrandObject> getBrandsObject() {
        return brandsObject;
    }

    public void setBrandsObject(List<BrandObject> brandsObject) {
        this.brandsObject = brandsObject;
    }

    public List<PaymentsObject> getPaymentsObjects() {
        return paymentsObjects;
    }

    public void setPaymentsObjects(List<PaymentsObject> paymentsObjects) {
        this.paymentsObjects = paymentsObjects;
    }

    public List<BrandObjectTop> getBrandsObjectTop() {
        return brandsObjectTop;
    }

    public void setBrandsObjectTop(List<BrandObjectTop> brandsObjectTop) {
        this.brandsObjectTop = brandsObjectTop;
    }

    public AppVersion getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(AppVersion appVersion) {
        this.appVersion = appVersion;
    }

    public List<EnterpriseObject> getEnterpriseObject() {
        return enterpriseObject;
    }

    public void setEnterpriseObject(List<EnterpriseObject> enterpriseObject) {
        this.enterpriseObject = enterpriseObject;
    }

    public ConfigAppObject getConfigAppObject() {
        return configAppObject;
    }

    public void setConfigAppObject(ConfigAppObject configAppObject) {
        this.configAppObject = configAppObject;
    }

    public Config getConfigObject() {
        return configObject;
    }

    public void setConfigObject(Config configObject) {
        this.configObject = configObject;
    }
}
