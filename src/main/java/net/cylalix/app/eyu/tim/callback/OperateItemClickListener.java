package net.cylalix.app.eyu.tim.callback;

import android.content.DialogInterface;

/** A tap on one option of an options dialog. */
public interface OperateItemClickListener {
    void onItemClick(DialogInterface dialog, String option);
}
