/*
 * Read-only delivery address of an order, with six strings. Keeping postal_code and mobile as
 * strings means a value such as "08001" keeps its leading zero, which an int would lose.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetOrders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderListCarAddress {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("door")
    @Expose
    private String door;
    @SerializedName("postal_code")
    @Expose
    private String postal_code;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("mobile")
    @Expose
    private String mobile;

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    public String getDoor() {
        return door;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public String getLocality() {
        return locality;
    }

    public String getMobile() {
        return mobile;
    }
}
