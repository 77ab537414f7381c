/*
 * Read-only status entry of an order. It holds a numeric status_id, a display name and a data
 * string. A missing status_id reads as 0.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetOrders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderListCarItemStatus {

    @SerializedName("status_id")
    @Expose
    private int status_id;
    @SerializedName("statusName")
    @Expose
    private String statusName;
    @SerializedName("data")
    @Expose
    private String data;

    public int getStatus_id() {
        return status_id;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getData() {
        return data;
    }
}
