/*
 * Holds the data of one event for display, with a plain getter and setter for each field and no
 * checks. String fields stay null and int fields stay 0 until they are set. The adapter shows most
 * of these fields, so an object with null obs or imagesLink, or a null marked, makes it throw when
 * the row is drawn.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Events.Object;

public class EventsObject {

    /**
     * id is the value that cancelEvent sends to the server when the event is cancelled.
     */
    int id;
    /**
     * imagesLink is a comma-separated list of which the adapter uses only the first piece. marked
     * is compared with the string "0", and pharmaName may be null or empty to hide the pharmacy
     * block.
     */
    String timeEvent, serviceName, dateEvent, deal, marked, showed, obs, imagesLink, pharmaName;
    int service_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTimeEvent() {
        return timeEvent;
    }

    public void setTimeEvent(String timeEvent) {
        this.timeEvent = timeEvent;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getDateEvent() {
        return dateEvent;
    }

    public void setDateEvent(String dateEvent) {
        this.dateEvent = dateEvent;
    }

    public String getDeal() {
        return deal;
    }

    public void setDeal(String deal) {
        this.deal = deal;
    }

    public String getMarked() {
        return marked;
    }

    public void setMarked(String marked) {
        this.marked = marked;
    }

    public String getShowed() {
        return showed;
    }

    public void setShowed(String showed) {
        this.showed = showed;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getImagesLink() {
        return imagesLink;
    }

    public void setImagesLink(String imagesLink) {
        this.imagesLink = imagesLink;
    }

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public String getPharmaName() {
        return pharmaName;
    }

    public void setPharmaName(String pharmaName) {
        this.pharmaName = pharmaName;
    }
}
