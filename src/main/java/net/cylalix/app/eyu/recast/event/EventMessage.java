package net.cylalix.app.eyu.recast.event;

/** An app-wide EventBus event told apart by its type, e.g. "switch_user_top_org". */
public class EventMessage {
    private String eventType;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
