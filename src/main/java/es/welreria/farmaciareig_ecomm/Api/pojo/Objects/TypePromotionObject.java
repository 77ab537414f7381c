/*
 * Gson model of a promotion type: ID, name, condition and calculation text, a condition-help
 * number, an offer flag, a discount and observations. All values pass straight through getters and
 * setters.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.SerializedName;

public class TypePromotionObject {

    /**
     * id, name, condition, calculation and obs carry no annotation, so their JSON keys are the
     * field names themselves.
     */
    private int id;
    private String name;
    private String condition;
    private String calculation;
    @SerializedName("condition_help")
    private int conditionHelp;
    /**
     * Read from "isOffer", while the product models read their matching field from "is_offer";
     * each class follows the keys of its own response.
     */
    @SerializedName("isOffer")
    private int isOffer;
    /**
     * The JSON key "discount" lands in typeDiscount; as with the other ints, a missing key leaves
     * 0.
     */
    @SerializedName("discount")
    private int typeDiscount;
    private String obs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getCalculation() {
        return calculation;
    }

    public void setCalculation(String calculation) {
        this.calculation = calculation;
    }

    public int getConditionHelp() {
        return conditionHelp;
    }

    public void setConditionHelp(int conditionHelp) {
        this.conditionHelp = conditionHelp;
    }

    public int getIsOffer() {
        return isOffer;
    }

    public void setIsOffer(int isOffer) {
        this.isOffer = isOffer;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public int getTypeDiscount() {
        return typeDiscount;
    }

    public void setTypeDiscount(int typeDiscount) {
        this.typeDiscount = typeDiscount;
    }
}
