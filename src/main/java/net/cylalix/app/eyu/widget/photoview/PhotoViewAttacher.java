package net.cylalix.app.eyu.widget.photoview;

import android.widget.ImageView;

/** Pinch, double-tap and fling zoom for an ImageView: the served PhotoView attacher, with reset. */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }

    /** Back to the picture fitted in the view, unzoomed. */
    public void reset() {
        update();
    }
}
