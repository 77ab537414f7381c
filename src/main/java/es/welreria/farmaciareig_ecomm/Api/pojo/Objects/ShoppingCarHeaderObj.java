/*
 * Groups shopping-cart detail rows under one campaign, holding its ID, the campaign and promotion
 * names and the list of DetailedShoppingListObject rows. It has no constructor or Gson
 * annotations, so setters fill every field.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.Object.DetailedShoppingListObject;

import java.util.ArrayList;

public class ShoppingCarHeaderObj {

    /**
     * Primitive int, so a header never given a campaign ID reads 0.
     */
    private int campaignID;
    private String nameCampaign;
    private String namePromotion;
    /**
     * Starts null, not empty; callers must call setListDetailShoppingCar before they iterate the
     * list from the getter.
     */
    private ArrayList<DetailedShoppingListObject> listDetailShoppingCar;

    public int getCampaignID() {
        return campaignID;
    }

    public void setCampaignID(int campaignID) {
        this.campaignID = campaignID;
    }

    public String getNameCampaign() {
        return nameCampaign;
    }

    public void setNameCampaign(String nameCampaign) {
        this.nameCampaign = nameCampaign;
    }

    public String getNamePromotion() {
        return namePromotion;
    }

    public void setNamePromotion(String namePromotion) {
        this.namePromotion = namePromotion;
    }

    public ArrayList<DetailedShoppingListObject> getListDetailShoppingCar() {
        return listDetailShoppingCar;
    }

    public void setListDetailShoppingCar(ArrayList<DetailedShoppingListObject> listDetailShoppingCar) {
        this.listDetailShoppingCar = listDetailShoppingCar;
    }
}
