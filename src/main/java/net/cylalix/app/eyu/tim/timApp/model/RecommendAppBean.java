package net.cylalix.app.eyu.tim.timApp.model;

import java.io.Serializable;

/** An app recommended in a chat: its name, description, icon and the page it opens. */
public class RecommendAppBean implements Serializable {
    public String title;
    public String desc;
    public String headUrl;
    public String redirectUrl;
}
