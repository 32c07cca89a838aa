/*
 * Holds one local audio file's media details (name, display name, duration, size, path, creation
 * time) together with the play, loading and chosen flags that a music list row reads to draw
 * itself. Every member is a plain get/set pair with no checks, so whoever changes the flags must
 * keep them consistent.
 */
package edu.whty.net.article.models;

/** A local audio file as the media store lists it, with its row state in the music list. */
public class Audio {
    private String name;
    private String displayName;
    /**
     * Milliseconds; the music row divides it by 1000 and shows minutes and seconds, e.g. 125000
     * shows as 02:05.
     */
    private int time;
    private long size;
    private String path;
    private long createTime;
    /**
     * While true, the music row shows a pause mark, otherwise a play mark.
     */
    private boolean playing;
    /**
     * While true, the music row shows "准备中…" in place of the artist and length.
     */
    private boolean preparing;
    /**
     * The music row sets its view selected from this, which highlights it.
     */
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** Duration in milliseconds. */
    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPreparing() {
        return preparing;
    }

    public void setPreparing(boolean preparing) {
        this.preparing = preparing;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
