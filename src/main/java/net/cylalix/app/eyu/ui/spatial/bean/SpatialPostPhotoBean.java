package net.cylalix.app.eyu.ui.spatial.bean;

/** An uploaded picture: its address, relative to the article host unless it starts with http. */
public class SpatialPostPhotoBean {
    public String fileSrc;
}
