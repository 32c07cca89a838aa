package net.cylalix.app.eyu.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** A LinearLayoutManager for lists that size to their items (the strip of picks). */
public class WrappingLayoutManager extends LinearLayoutManager {

    public WrappingLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
