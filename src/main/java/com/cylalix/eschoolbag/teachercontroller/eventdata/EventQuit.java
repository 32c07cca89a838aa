/*
 * Carries a quit flag and an optional message, both fixed at construction.
 */
package com.cylalix.eschoolbag.teachercontroller.eventdata;

public class EventQuit {
    private final boolean quit;
    private final String message;

    public EventQuit(boolean quit) {
        // Leaves message null, so anything reading getMessage must allow for null.
        this(quit, null);
    }

    public EventQuit(boolean quit, String message) {
        this.quit = quit;
        this.message = message;
    }

    public boolean isQuit() {
        return quit;
    }

    public String getMessage() {
        return message;
    }
}
