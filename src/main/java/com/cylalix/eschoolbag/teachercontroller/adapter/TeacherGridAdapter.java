/*
 * Lists ClassSuperBean rows in Android's two-line list item, with the name in text1 and the
 * address in text2; setData swaps in a new list and redraws.
 */
package com.cylalix.eschoolbag.teachercontroller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.eschoolbag.service.heartbeat.bean.ClassSuperBean;

import java.util.ArrayList;
import java.util.List;

/** Classrooms, one row each: the class name over its address. */
public class TeacherGridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount is 0 before any setData.
     */
    private List<ClassSuperBean> data = new ArrayList<>();

    public TeacherGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<ClassSuperBean> data) {
        // Keeps the caller's list itself, not a copy, so later changes to it show only after
        // another notifyDataSetChanged.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list offers no row to reuse; a reused row just gets new text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ClassSuperBean bean = data.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getClassName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.getClassIp());
        return convertView;
    }
}
