/*
 * Maps an orders response that holds a cars array of orders and an arrayAdress array of addresses,
 * each parsed by Gson into its own item type.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetOrders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderList {

    /**
     * Both lists are null when their key is absent; nothing in this class links an order to an
     * address entry.
     */
    @SerializedName("cars")
    @Expose
    private List<OrderListCarItem> orderListCarItem = null;
    @SerializedName("arrayAdress")
    @Expose
    private List<OrderListCarAddress> orderListCarAddress = null;

    public List<OrderListCarItem> getOrderListCarItem() {
        return orderListCarItem;
    }

    public void setOrderListCarItem(List<OrderListCarItem> orderListCarItem) {
        this.orderListCarItem = orderListCarItem;
    }

    public List<OrderListCarAddress> getOrderListCarAddress() {
        return orderListCarAddress;
    }

    public void setOrderListCarAddress(List<OrderListCarAddress> orderListCarAddress) {
        this.orderListCarAddress = orderListCarAddress;
    }

}
