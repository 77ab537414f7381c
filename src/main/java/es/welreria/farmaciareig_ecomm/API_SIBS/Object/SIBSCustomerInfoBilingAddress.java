/*
 * Gson body for a billing address with four strings, all set by the constructor. It has the same
 * shape and keys as the shipping address class, but the two are separate types.
 */
package es.welreria.farmaciareig_ecomm.API_SIBS.Object;

import com.google.gson.annotations.SerializedName;

public class SIBSCustomerInfoBilingAddress {

    @SerializedName("street1")
    private String street1;

    @SerializedName("city")
    private String city;

    @SerializedName("postcode")
    private String postcode;

    @SerializedName("country")
    private String country;

    public SIBSCustomerInfoBilingAddress(String street1, String city, String postcode, String country) {
        this.street1 = street1;
        this.city = city;
        this.postcode = postcode;
        this.country = country;
    }
}
