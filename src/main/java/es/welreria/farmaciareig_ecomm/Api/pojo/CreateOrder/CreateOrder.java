/*
 * Reply that carries only the new order's car_id as a string.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.CreateOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateOrder {

    @SerializedName("car_id")
    @Expose
    private String car_id;

    public String getCar_id() {
        return car_id;
    }
}
