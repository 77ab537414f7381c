/*
 * Wraps the products array of an order response, with each element parsed by Gson into an
 * OrderProductsListItem.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetOrderProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderProductsList {

    /**
     * Left null when the products key is absent, so callers must check before looping.
     */
    @SerializedName("products")
    @Expose
    private List<OrderProductsListItem> orderProductsListItem = null;

    public List<OrderProductsListItem> getOrderProductsListItem() {
        return orderProductsListItem;
    }

    public void setOrderProductsListItem(List<OrderProductsListItem> orderProductsListItem) {
        this.orderProductsListItem = orderProductsListItem;
    }

}
