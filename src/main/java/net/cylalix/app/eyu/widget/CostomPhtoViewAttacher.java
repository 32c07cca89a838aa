package net.cylalix.app.eyu.widget;

import android.app.Activity;
import android.widget.ImageView;

import net.cylalix.app.eyu.widget.photoview.PhotoViewAttacher;

/** The zoom attacher of a picture page inside an activity (the activity the page belongs to). */
public class CostomPhtoViewAttacher extends PhotoViewAttacher {
    private final Activity activity;

    public CostomPhtoViewAttacher(ImageView imageView, Activity activity) {
        super(imageView);
        this.activity = activity;
    }
}
