/*
 * Wraps the services array. getServiceObject returns null when the key is absent and an empty list
 * for an empty array.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetServices;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ServiceObject;

import java.util.List;

public class GetServices {

    @SerializedName("services")
    @Expose
    private List<ServiceObject> serviceObject;

    public List<ServiceObject> getServiceObject() {
        return serviceObject;
    }
}
