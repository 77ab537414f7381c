/*
 * Holds one store's opening hours and contact data as plain fields with accessors. There are no
 * checks or conversions, so each field is exactly what the caller set, and stays null (0 for
 * delivery) until then. Nothing here ties the fields together: weekday texts, coordinates and
 * contact fields are independent, and any meaning, such as which day is today, comes from the code
 * that reads them.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Contacts.Schedule.Object;

public class ScheduleObject {

    /**
     * One text per weekday, Monday to Sunday, stored as given. No format is imposed, so splitting
     * a day into opening and closing times falls to the reader.
     */
    String day_monday;
    String day_tuesday;
    String day_wednesday;
    String day_thursday;
    String day_friday;
    String day_saturday;
    String day_sunday;
    String store;
    String locality;
    String mobilePhone;
    /**
     * todayDate is a String, not a date type, so any parsing or comparison against the weekday
     * fields happens outside this class.
     */
    String todayDate;
    /**
     * Coordinates are text here too: a reader that builds a map position must parse them and cope
     * with null or malformed values.
     */
    String latitude;
    String longitude;
    String city;
    String nib;
    /**
     * Phone, messaging and email fields hold whatever text is set, with no validation or
     * normalising here.
     */
    String phone_whatsapp;
    String phone_mbway;
    String email;
    /**
     * Social network fields are plain strings as well. This class never checks whether they hold
     * anything usable before a reader opens them.
     */
    String facebook;
    String insta;
    String twitter;
    String linkedin;
    String image;
    /**
     * delivery is an int, so a value that was never set reads back as 0. The meaning of each
     * number is decided by the code that sets and reads it.
     */
    int delivery;

    public String getDay_monday() {
        return day_monday;
    }

    public void setDay_monday(String day_monday) {
        this.day_monday = day_monday;
    }

    public String getDay_tuesday() {
        return day_tuesday;
    }

    public void setDay_tuesday(String day_tuesday) {
        this.day_tuesday = day_tuesday;
    }

    public String getDay_wednesday() {
        return day_wednesday;
    }

    public void setDay_wednesday(String day_wednesday) {
        this.day_wednesday = day_wednesday;
    }

    public String getDay_thursday() {
        return day_thursday;
    }

    public void setDay_thursday(String day_thursday) {
        this.day_thursday = day_thursday;
    }

    public String getDay_friday() {
        return day_friday;
    }

    public void setDay_friday(String day_friday) {
        this.day_friday = day_friday;
    }

    public String getDay_saturday() {
        return day_saturday;
    }

    public void setDay_saturday(String day_saturday) {
        this.day_saturday = day_saturday;
    }

    public String getDay_sunday() {
        return day_sunday;
    }

    public void setDay_sunday(String day_sunday) {
        this.day_sunday = day_sunday;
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

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getTodayDate() {
        return todayDate;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }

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

    public void setCity(String city) {
        this.city = city;
    }

    public void setNib(String nib) {
        this.nib = nib;
    }

    public String getPhone_whatsapp() {
        return phone_whatsapp;
    }

    public void setPhone_whatsapp(String phone_whatsapp) {
        this.phone_whatsapp = phone_whatsapp;
    }

    public void setPhone_mbway(String phone_mbway) {
        this.phone_mbway = phone_mbway;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getInsta() {
        return insta;
    }

    public void setInsta(String insta) {
        this.insta = insta;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDelivery() {
        return delivery;
    }

    public void setDelivery(int delivery) {
        this.delivery = delivery;
    }
}
