package net.cylalix.app.eyu.ui.loacl.media.audio;

import java.io.Serializable;

/** An audio file to play: its name and path. */
public class Mp3Bean implements Serializable {
    private final String name;
    private final String path;

    public Mp3Bean(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
