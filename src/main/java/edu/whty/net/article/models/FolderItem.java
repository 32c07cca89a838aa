package edu.whty.net.article.models;

import java.util.ArrayList;
import java.util.List;

/** A folder of local audio: its name, directory path ("" for all audio) and the audios in it. */
public class FolderItem {
    public String name;
    public String path;
    public String coverId;
    public boolean selected;
    public List<Audio> audios = new ArrayList<>();

    public FolderItem(String name, String path, String coverId, boolean selected) {
        this.name = name;
        this.path = path;
        this.coverId = coverId;
        this.selected = selected;
    }

    public void addAudioItem(Audio audio) {
        audios.add(audio);
    }
}
