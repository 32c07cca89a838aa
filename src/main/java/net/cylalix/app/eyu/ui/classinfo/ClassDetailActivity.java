package net.cylalix.app.eyu.ui.classinfo;

import android.app.Activity;
import android.widget.ImageView;

import net.cylalix.app.eyu.recast.base.RxBaseActivity;
import net.cylalix.app.eyu.ui.classinfo.bean.StringCallBack;
import net.cylalix.app.eyu.utils.HttpActions;
import net.cylalix.edu.common.imageloader.GlideLoader;

/** A class's details; its icon helper is shared with the class settings. */
public class ClassDetailActivity extends RxBaseActivity {

    /**
     * Shows the class's icon as the platform now has it (the head address of its id, read afresh)
     * and hands that address to callBack.
     */
    public static void setImageIcon(Activity activity, ImageView imageView, String classId, int type, int defaultPic, StringCallBack callBack) {
        String url = HttpActions.QUERYHEADBYID + classId;
        GlideLoader.with(activity).load(url)
                .placeholder(defaultPic)
                .error(defaultPic)
                .diskCacheStrategy(1)
                .skipMemoryCache(true)
                .into(imageView);
        if (callBack != null) {
            callBack.callBack(url);
        }
    }
}
