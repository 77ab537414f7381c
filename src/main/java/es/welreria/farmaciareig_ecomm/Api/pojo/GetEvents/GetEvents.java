/*
 * Wraps the "events" array of a JSON response as a list of EventsItem.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetEvents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.EventsItem;

import java.util.List;

public class GetEvents {
    @SerializedName("events")
    @Expose
    private List<EventsItem> eventsItems;

    /**
     * The class has no no-argument constructor, so Gson creates instances without running this
     * constructor and sets the field from the JSON afterwards.
     */
    public GetEvents(List<EventsItem> eventsItems) {
        this.eventsItems = eventsItems;
    }

    public List<EventsItem> getEventsItems() {
        return eventsItems;
    }

    public void setEventsItems(List<EventsItem> eventsItems) {
        this.eventsItems = eventsItems;
    }
}
