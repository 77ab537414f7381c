/*
 * Carries one store location (coordinates, name, locality, contacts and image text) as plain
 * String fields. The getters and setters store and return each value exactly as given, with no
 * parsing or checks.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Contacts.Location.Object;

public class LocationObject {

    /**
     * Latitude and longitude are kept as text, so any code that places them on a map must parse
     * them and handle null or malformed values itself.
     */
    String latitude;
    String longitude;
    String store;
    String locality;
    String email;
    String mobilePhone;
    String phone_whatsapp;
    /**
     * images is one String, and this class never splits it into several images.
     */
    String images;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getPhone_whatsapp() {
        return phone_whatsapp;
    }

    public void setPhone_whatsapp(String phone_whatsapp) {
        this.phone_whatsapp = phone_whatsapp;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
