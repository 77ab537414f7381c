/*
 * Bundles the cart lines, the order header and the shipping data into one object. Gson writes its
 * three fields under the keys "car", "order" and "shipping".
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateOrderObject {

    @SerializedName("car")
    @Expose
    private List<CarObject> objctSend;

    @SerializedName("order")
    @Expose
    private OrderObject orderObject;

    @SerializedName("shipping")
    @Expose
    private ShippingObject shippingObject;

    public List<CarObject> getObjctSend() {
        return objctSend;
    }

    public void setObjctSend(List<CarObject> objctSend) {
        this.objctSend = objctSend;
    }

    public OrderObject getOrderObject() {
        return orderObject;
    }

    public void setOrderObject(OrderObject orderObject) {
        this.orderObject = orderObject;
    }

    public ShippingObject getShippingObject() {
        return shippingObject;
    }

    public void setShippingObject(ShippingObject shippingObject) {
        this.shippingObject = shippingObject;
    }
}
