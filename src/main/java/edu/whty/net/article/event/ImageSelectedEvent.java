package edu.whty.net.article.event;

/** Posted by the image picker when the user is done: the screen that asked for it (comeFrom). */
public class ImageSelectedEvent {
    public String comeFrom;

    public ImageSelectedEvent(String comeFrom) {
        this.comeFrom = comeFrom;
    }
}
