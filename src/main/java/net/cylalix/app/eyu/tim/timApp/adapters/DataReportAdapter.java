/*
 * Turns report messages into cards, picking one of seven layouts from each item's top app message
 * type, and handles taps and long presses on each card's root view. For every row, convert parses
 * the item's messageContent JSON, takes its "content" object and fills the views for that type.
 * For types 6 and 8 it also builds key/value form rows in code. A tap reads the item's
 * appMessageUrl: type 5 opens a file detail screen, and every other type opens the link through a
 * single sign-on call with the current user's ids appended as query parameters. A long press
 * offers deletion, which removes the item from the local database and then, in the callback, from
 * the list.
 */
package net.cylalix.app.eyu.tim.timApp.adapters;

import android.app.Dialog;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.tim.timApp.model.NewMessageListBean;
import net.cylalix.app.eyu.tim.timApp.utils.ImageUtils;
import net.cylalix.app.eyu.tim.timApp.utils.MessageDialogUtils;
import net.cylalix.app.eyu.tim.timApp.utils.MsgListUtils;
import net.cylalix.app.eyu.ui.netdisk.bean.ResourcesBean;
import net.cylalix.app.eyu.ui.netdisk.ResourcesDetailDefaultActivity;
import net.cylalix.app.eyu.ui.tabspec.MainNewFragmentV7;
import net.cylalix.app.eyu.ui.work.WorkExtraUtil;
import net.cylalix.app.eyu.util.NetUtil;
import net.cylalix.app.eyu.utils.DateUtil;
import net.cylalix.app.eyu.utils.DensityUtil;
import net.cylalix.app.eyu.utils.lib_mgson.MGson;
import net.cylalix.edu.common.imageloader.GlideLoader;
import net.cylalix.edu.common.util.EmptyUtils;

import org.json.JSONObject;

public class DataReportAdapter extends BaseQuickAdapter<NewMessageListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    public DataReportAdapter(@Nullable List<NewMessageListBean> data) {
        super(data);
        // The delegate uses getTopAppMsgType as the view type, so these numbers must be the same
        // ones the switch in convert handles.
        setMultiTypeDelegate(new MultiTypeDelegate<NewMessageListBean>() {
            @Override
            protected int getItemType(NewMessageListBean s) {
                return s.getTopAppMsgType();
            }
        });
        // Seven types, 3 to 9, each with its own layout; note that type 4 maps to template one and
        // type 3 to template two.
        getMultiTypeDelegate()
                .registerItemType(4, R.layout.adapter_dr_template_one)
                .registerItemType(3, R.layout.adapter_dr_template_two)
                .registerItemType(5, R.layout.adapter_dr_template_three)
                .registerItemType(6, R.layout.adapter_dr_template_four)
                .registerItemType(7, R.layout.adapter_dr_template_five)
                .registerItemType(8, R.layout.adapter_dr_template_six)
                .registerItemType(9, R.layout.adapter_dr_template_seven)
        ;

        // These handlers fire only for child views registered through addOnClickListener and
        // addOnLongClickListener, which convert does for R.id.root on every row.
        setOnItemChildClickListener(this);
        setOnItemChildLongClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewMessageListBean item) {
        try {
            int position = helper.getAdapterPosition();
            // Each bind hands the item its previous neighbour, or null for the first row, and the
            // hasTime flag this leaves on the item decides below whether the time label is hidden.
            // Because the flag is recomputed on every bind, it follows inserts and removals that
            // change the neighbour.
            item.setHasTime(position == 0 ? null : mData.get(position - 1));
            // The divider line is hidden only on the last row.
            helper.setText(R.id.time, DateUtil.getDateStr(item.createTime))
                    .setGone(R.id.line, position == mData.size() - 1)
                    .setGone(R.id.time, item.hasTime)
                    .addOnClickListener(R.id.root)
                    .addOnLongClickListener(R.id.root)
            ;

            String messageContent = item.getMessageContent();

            // If messageContent has no "content" object, contentJS is null and the first field
            // read in any case throws, which the catch at the end absorbs.
            JSONObject contentJS = new JSONObject(messageContent)
                    .optJSONObject("content");

            // The holder's view type equals the item's top app message type through the delegate
            // registered in the constructor; unlisted types get no content filled.
            switch (helper.getItemViewType()) {
                case 4:
                    // Type 4 shows the text content.text.content.
                    helper.setText(R.id.content, contentJS.optJSONObject("text").optString("content"));
                    break;
                case 3:
                    // Type 3 shows only the link title.
                    helper.setText(R.id.content, contentJS.optJSONObject("link").optString("title"));
                    break;
                case 5:
                    String title = contentJS.optJSONObject("link").optString("title");
                    // The file card's metadata lives in the query of link.appMessageUrl: the map's
                    // fileext entry picks the icon, and its filesize entry, read through fileSize,
                    // feeds the size label.
                    Map<String, String> maps = NetUtil.URLRequest(contentJS.optJSONObject("link").optString("appMessageUrl"));
                    String fileext = maps.get("fileext");
                    helper.setText(R.id.file_name, title)
                            .setText(R.id.file_size, WorkExtraUtil.formetFileSize(fileSize(maps)))
                            .setImageResource(R.id.file_icon,
                                    ImageUtils.getResourceByFileExt(fileext));
                    break;
                case 6:
                    // oa.body.form is itself a JSON string holding an array of objects; each
                    // parsed map is read below through its "key" and "value" entries.
                    List<Map<String, String>> list = MGson.newGson().fromJson(contentJS.optJSONObject("oa").optJSONObject("body").optString("form"), new TypeToken<List<Map<String, String>>>() {
                    }.getType());
                    LinearLayout container = helper.getView(R.id.container);
                    // Holders are recycled, so rows built on an earlier bind are removed first;
                    // without this a reused card would stack old form rows above the new ones.
                    container.removeAllViews();
                    if (!EmptyUtils.isEmpty(list)) {
                        String config = contentJS.optJSONObject("oa").optString("config");
                        // A config of at least two characters whose second character is not '0'
                        // gives two views per row: a grey key label and a black value. Otherwise
                        // each row is one black "key：value" text. For "10" the single-text form is
                        // used with ellipsized values, and for "11" the two-view form.
                        if (!EmptyUtils.isEmpty(config) && config.length() >= 2 && config.toCharArray()[1] != '0') {
                            for (int i = 0; i < list.size(); i++) {
                                Map<String, String> map = list.get(i);
                                LinearLayout ll = new LinearLayout(mContext);
                                ll.setOrientation(LinearLayout.HORIZONTAL);
                                TextView t1 = new TextView(mContext);
                                t1.setTextColor(Color.parseColor("#888888"));
                                t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                t1.setText(map.get("key") + "：");
                                ll.addView(t1);
                                TextView t2 = new TextView(mContext);
                                t2.setTextColor(Color.parseColor("#000000"));
                                t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                t2.setText(map.get("value"));
                                // A first config character of '1' keeps the value on one line, cut
                                // with an ellipsis at the end.
                                if (!EmptyUtils.isEmpty(config) && config.toCharArray()[0] == '1') {
                                    t2.setSingleLine();
                                    t2.setEllipsize(TextUtils.TruncateAt.END);
                                }
                                ll.addView(t2);
                                // Rows after the first get a 4dp top margin; the first keeps the
                                // default params that addView supplies.
                                if (i != 0) {
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams.topMargin = DensityUtil.dp2px(mContext, 4);
                                    ll.setLayoutParams(layoutParams);
                                }
                                container.addView(ll);
                            }
                        } else {
                            for (int i = 0; i < list.size(); i++) {
                                Map<String, String> map = list.get(i);
                                TextView t = new TextView(mContext);
                                t.setText(map.get("key") + "：" + map.get("value"));
                                if (!EmptyUtils.isEmpty(config) && config.toCharArray()[0] == '1') {
                                    t.setSingleLine();
                                    t.setEllipsize(TextUtils.TruncateAt.END);
                                }
                                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                t.setTextColor(Color.parseColor("#000000"));
                                if (i != 0) {
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams.topMargin = DensityUtil.dp2px(mContext, 4);
                                    t.setLayoutParams(layoutParams);
                                }
                                container.addView(t);
                            }
                        }
                        // The container shows only when form parsed to a non-empty list and is
                        // hidden otherwise, including when form is blank.
                        container.setVisibility(View.VISIBLE);
                    } else {
                        container.setVisibility(View.GONE);
                    }
                    // The title comes from oa.head.text whether or not the form rows were shown.
                    helper
                            .setText(R.id.title, contentJS.optJSONObject("oa").optJSONObject("head").optString("text"))
                    ;
                    break;
                case 7:

                    // Type 7 is text only: oa.head.text, then oa.body.title and oa.body.subTitle.
                    helper
                            .setText(R.id.title, contentJS.optJSONObject("oa").optJSONObject("head").optString("text"))
                            .setText(R.id.content, contentJS.optJSONObject("oa").optJSONObject("body").optString("title"))
                            .setText(R.id.sub, contentJS.optJSONObject("oa").optJSONObject("body").optString("subTitle"))

                    ;

                    break;
                case 8:
                    // Same form rendering as type 6, but with 14sp text instead of 16sp, plus a
                    // subtitle and an icon.
                    List<Map<String, String>> list1 = MGson.newGson().fromJson(contentJS.optJSONObject("oa").optJSONObject("body").optString("form"), new TypeToken<List<Map<String, String>>>() {
                    }.getType());
                    LinearLayout container1 = helper.getView(R.id.container);
                    container1.removeAllViews();
                    if (!EmptyUtils.isEmpty(list1)) {
                        String config = contentJS.optJSONObject("oa").optString("config");
                        if (!EmptyUtils.isEmpty(config) && config.length() >= 2 && config.toCharArray()[1] != '0') {
                            for (int i = 0; i < list1.size(); i++) {
                                Map<String, String> map = list1.get(i);
                                LinearLayout ll = new LinearLayout(mContext);
                                ll.setOrientation(LinearLayout.HORIZONTAL);
                                TextView t1 = new TextView(mContext);
                                t1.setTextColor(Color.parseColor("#888888"));
                                t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                t1.setText(map.get("key") + "：");
                                ll.addView(t1);
                                TextView t2 = new TextView(mContext);
                                t2.setTextColor(Color.parseColor("#000000"));
                                t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                t2.setText(map.get("value"));
                                if (!EmptyUtils.isEmpty(config) && config.toCharArray()[0] == '1') {
                                    t2.setSingleLine();
                                    t2.setEllipsize(TextUtils.TruncateAt.END);
                                }
                                ll.addView(t2);
                                if (i != 0) {
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams.topMargin = DensityUtil.dp2px(mContext, 4);
                                    ll.setLayoutParams(layoutParams);
                                }
                                container1.addView(ll);
                            }
                        } else {
                            for (int i = 0; i < list1.size(); i++) {
                                Map<String, String> map = list1.get(i);
                                TextView t = new TextView(mContext);
                                t.setText(map.get("key") + "：" + map.get("value"));
                                if (!EmptyUtils.isEmpty(config) && config.toCharArray()[0] == '1') {
                                    t.setSingleLine();
                                    t.setEllipsize(TextUtils.TruncateAt.END);
                                }
                                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                t.setTextColor(Color.parseColor("#000000"));
                                if (i != 0) {
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams.topMargin = DensityUtil.dp2px(mContext, 4);
                                    t.setLayoutParams(layoutParams);
                                }
                                container1.addView(t);
                            }
                        }
                        container1.setVisibility(View.VISIBLE);
                    } else {
                        container1.setVisibility(View.GONE);
                    }
                    helper
                            .setText(R.id.title, contentJS.optJSONObject("oa").optJSONObject("head").optString("text"))
                            .setText(R.id.sub_title, contentJS.optJSONObject("oa").optJSONObject("body").optString("subTitle"))
                    ;
                    ImageView imageView = helper.getView(R.id.icon);
                    // Loads the oa.body.icon URL, showing dr_template_1 both while loading and
                    // when the load fails.
                    GlideLoader.with(mContext).load(contentJS.optJSONObject("oa").optJSONObject("body").optString("icon"))
                            .placeholder(R.drawable.dr_template_1).error(R.drawable.dr_template_1).into(imageView);
                    break;
                case 9:

                    helper
                            .setText(R.id.title, contentJS.optJSONObject("oa").optJSONObject("head").optString("text"))
                            .setText(R.id.sub_title, contentJS.optJSONObject("oa").optJSONObject("body").optString("subTitle"))
                            .setText(R.id.sub_content, contentJS.optJSONObject("oa").optJSONObject("body").optString("subContent"))
                    ;
                    ImageView imageView1 = helper.getView(R.id.icon);
                    // Type 9 has no form; its icon falls back to dr_template_2.
                    GlideLoader.with(mContext).load(contentJS.optJSONObject("oa").optJSONObject("body").optString("icon"))
                            .placeholder(R.drawable.dr_template_2).error(R.drawable.dr_template_2).into(imageView1);

                    break;
            }
        } catch (Exception e) {
            // Any failure, such as malformed JSON, a missing nested object or a bad form string,
            // is logged here. The row keeps only what was set before the failure, for example the
            // time label.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        NewMessageListBean item = this.getItem(position);
        try {
            // The item is turned into a map by MsgListUtils.convert2Map; this handler reads only
            // its appMessageUrl and, for file cards, its title. A row with no URL ignores the tap.
            Map<String, Object> map1 = MsgListUtils.convert2Map(item);
            Object urlObj = map1.get("appMessageUrl");
            String url = urlObj == null ? null : urlObj.toString();
            if (!EmptyUtils.isEmpty(url)) {
                if (item.getTopAppMsgType() == 5) {
                    // As in convert, the file's extension, size and download address come from the
                    // URL's fileext, filesize and fileurl parameters.
                    Map<String, String> maps = NetUtil.URLRequest(url);
                    ResourcesBean rb = new ResourcesBean();
                    rb.setFileExt(maps.get("fileext"));
                    // A missing title entry throws here, and the catch below drops the tap.
                    rb.setTitle(map1.get("title").toString());
                    rb.setFileLength(fileSize(maps));
                    rb.setDownUrl(maps.get("fileurl"));
                    rb.setResourceType(-99);
                    ResourcesDetailDefaultActivity.launchActivity(mContext, rb, 1);
                } else {
                    // The user's ids are appended as plain text with no encoding.
                    JyUser user = EyuApplication.I.getJyUser();
                    StringBuffer url_sb=new StringBuffer(url);
                    // Picks the separator so the user parameters join any existing query:
                    // "a/b?x=1" becomes "a/b?x=1&personId=…", and "a/b" becomes "a/b?personId=…".
                    if(url.contains("?")){
                        url_sb.append("&");
                    }else{
                        url_sb.append("?");
                    }
                    url_sb.append("personId").append("=").append(user.getPersonid())
                            .append("&")
                            .append("loginPlatformCode").append("=").append(user.getLoginPlatformCode())
                            .append("&")
                            .append("platformCode").append("=").append(user.getPlatformCode());
                    // The callback passed to ssoLoigin is empty, so nothing runs here once the
                    // login call returns.
                    MainNewFragmentV7.ssoLoigin(url_sb.toString(), mContext, s -> {
                    });
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        List<String> list = new ArrayList<>();
        list.add(mContext.getString(R.string.delete));
        // The dialog offers a single delete option; the chosen option is matched by its text, and
        // the dialog is dismissed before acting.
        MessageDialogUtils.showOperateDialog(mContext, list, (dialog, option) -> {
            ((Dialog) dialog).dismiss();
            if (mContext.getString(R.string.delete).equals(option)) {
                // The item is deleted through its DAO, and the row is removed only in the
                // completion callback, using the position captured when the long press happened.
                NewMessageListBean.deleteMessage(getItem(position), DbManager.getDaoSession(EyuApplication.I).getNewMessageListBeanDao(),
                        aBoolean -> remove(position));
            }
        });
        // Returning true marks the long press as handled.
        return true;
    }

    /** A file card link's filesize parameter; 0 when it is missing or no number. */
    private static long fileSize(Map<String, String> maps) {
        long size = 0;
        if (maps.get("filesize") != null) {
            try {
                // For filesize "2048" this returns 2048; a value such as "2KB" fails to parse and
                // the size stays 0.
                size = Long.parseLong(maps.get("filesize"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }
}
