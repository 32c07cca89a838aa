/*
 * Base list adapter whose rows all use one layout. initAdapter supplies the context, row layout
 * and data, and getView reuses or inflates a row through ViewHolder and lets the subclass's
 * fillData fill it. initAdapter must run before the list asks for a view, since getView needs
 * context and layoutId.
 */
package edu.whty.net.article.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import edu.whty.net.article.tools.ViewHolder;

/**
 * A list adapter over dataList whose rows all use one layout; fillData fills a row's views.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> dataList;
    private int layoutId;

    public void initAdapter(Context context, int layoutId, List<T> dataList) {
        this.context = context;
        this.layoutId = layoutId;
        this.dataList = dataList;
    }

    protected abstract void fillData(ViewHolder viewHolder, int position);

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before its data is set.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a recycled row or null; ViewHolder.get inflates layoutId when it is null
        // and otherwise returns the holder kept in the row's tag.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId);
        fillData(holder, position);
        return holder.getConvertView();
    }
}
