/*
 * Holds the app's resource format codes and category constants, and static helpers for resource
 * screens. It maps a file extension to an icon, launches the multi-pick and video-pick screens
 * with the same extras, and appends a collect tag image to a label. It also resolves a resource's
 * download URL: a GET to the resource-detail endpoint, falling back to a URL built from the
 * resource id when the reply is missing, unsuccessful or malformed. The helpers share no state.
 */
package net.cylalix.app.eyu.recast.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.manager.AbstractWebLoadManager;
import net.cylalix.app.eyu.manager.BaseWebLoadManager;
import net.cylalix.app.eyu.tim.timApp.utils.ChatUtils;
import net.cylalix.app.eyu.ui.loacl.media.video.VideoChooseActivity;
import net.cylalix.app.eyu.utils.HttpActions;

import org.json.JSONException;
import org.json.JSONObject;

public class Resources {
    /**
     * Format codes are plain strings; FORMAT_URL is "0" rather than following the FMTnn pattern of
     * the others.
     */
    public static final String FORMAT_OFFICE = "FMT01";
    public static final String FORMAT_IMAGE = "FMT02";
    public static final String FORMAT_AUDIO = "FMT03";
    public static final String FORMAT_VIDEO = "FMT04";
    public static final String FORMAT_ANIMATION = "FMT05";
    public static final String FORMAT_OTHER = "FMT06";
    public static final String FORMAT_ZIP = "FMT07";
    public static final String FORMAT_URL = "0";

    public static final int EDIT_NO = 0;
    public static final int EDIT_LABEL = 1;

    public static final int RESOURCE_TYPR_NETDISK = 0; // 云盘
    public static final int RESOURCE_TYPR_MY_TEXTBOOK = 1; // 我的教材
    public static final int RESOURCE_TYPR_SHARE = 2; // 我的共享资源
    public static final int RESOURCE_TYPR_BOUTIQUE = 3; // 精选推荐
    public static final int RESOURCE_TYPR_PROVINCIAL = 4; // 省级资源

    /**
     * Category values continue from the ones above but skip 5, so code switching on these ints has
     * no case for 5.
     */
    public static final int RESOURCE_TYPE_OTHER = 6; // 以上以外
    public static final int RESOURCE_TYPE_CIRCLE = 7; // 朋友圈
    public static final int RESOURCE_TYPE_GROUPCHAT = 8; // 群聊

    public static final int SUB_TYPR_RECENT = 0;
    public static final int SUB_TYPR_MY_RESOURCE = 1;

    /**
     * Matching ignores case because the extension is lowercased first, so "PDF" becomes "pdf" and
     * gets the pdf icon. A null extension or any value not listed, such as "rar", keeps the
     * generic other icon. The list also accepts the non-extension words "image" and "url".
     */
    public static int getResourceIcon(String fileExt) {
        int iconId = R.mipmap.icon_work_extra_other;
        if (fileExt != null) {
            String file_ext = fileExt.toLowerCase();
            if (file_ext.equals("doc") || file_ext.equals("docx")) {
                iconId = R.mipmap.guidance_icon_doc;
            } else if (file_ext.equals("ppt") || file_ext.equals("pptx")) {
                iconId = R.mipmap.icon_work_extra_ppt;
            } else if (file_ext.equals("xls") || file_ext.equals("xlsx")) {
                iconId = R.mipmap.icon_work_extra_xls;
            } else if (file_ext.equals("mp3")) {
                iconId = R.mipmap.icon_work_extra_audio;
            } else if (file_ext.equals("mp4") || file_ext.equals("avi")) {
                iconId = R.mipmap.icon_work_extra_video;
            } else if (file_ext.equals("pdf")) {
                iconId = R.mipmap.icon_work_extra_pdf;
            } else if (file_ext.equals("png") || file_ext.equals("bmp") || file_ext.equals("gif")
                    || file_ext.equals("jpg") || file_ext.equals("jpeg") || file_ext.equals("image")) {
                iconId = R.mipmap.icon_work_extra_image;
            } else if (file_ext.equals("txt")) {
                iconId = R.mipmap.icon_work_extra_txt;
            } else if (file_ext.equals("html")) {
                iconId = R.mipmap.icon_work_extra_html;
            } else if (file_ext.equals("tir")) {
                iconId = R.mipmap.icon_work_extra_courseware;
            } else if (file_ext.equals("url")) {
                iconId = R.mipmap.icon_work_extra_link;
            } else if (file_ext.equals("zip")) {
                iconId = R.mipmap.icon_work_extra_zip;
            }
        }
        return iconId;
    }


    /**
     * The activity is found by its action string alone, so a screen must be registered for that
     * action or startActivity throws ActivityNotFoundException. A limit of 9 is sent as an extra
     * together with the user and chapter.
     */
    public static void openCustomGalleryFromTextbookRes(Context context, String userId, String courseChapterId, String courseChapterName) {
        Intent intent = new Intent("net.cylalix.app.eyu.ACTION_MULTIPLE_PICK_TO_RESOURCES_JIAXIAOBANG_zhejiang");
        intent.putExtra("limit", 9);
        intent.putExtra("UserId", userId);
        intent.putExtra("courseChapterId", courseChapterId);
        intent.putExtra("courseChapterName", courseChapterName);
        context.startActivity(intent);
    }

    /**
     * Same extras as the gallery variant, under the video-pick action, so a receiver can read both
     * the same way.
     */
    public static void openVideoChooseFromTextbookRes(Context context, String userId, String courseChapterId, String courseChapterName) {
        Intent intent = new Intent("net.cylalix.app.eyu.ACTION_VIDEO_PICK_TO_RESOURCES_JIAXIAOBANG_zhejiang");
        intent.putExtra("limit", 9);
        intent.putExtra("UserId", userId);
        intent.putExtra("courseChapterId", courseChapterId);
        intent.putExtra("courseChapterName", courseChapterName);
        context.startActivity(intent);
    }

    /**
     * Cloud-disk variant that sends the parent catalog id instead of the chapter id and name.
     */
    public static void openCustomGalleryFromNetdiskRes(Context context, String userId, String parentId) {
        Intent intent = new Intent("net.cylalix.app.eyu.ACTION_MULTIPLE_PICK_TO_RESOURCES_NET_DISK_JIAXIAOBANG_zhejiang");
        intent.putExtra("limit", 9);
        intent.putExtra("UserId", userId);
        intent.putExtra("parentCatalogId", parentId);
        context.startActivity(intent);
    }

    public static void openVideoChooseFromNetdiskRes(Context context, String userId, String parentId) {
        Intent intent = new Intent("net.cylalix.app.eyu.ACTION_VIDEO_PICK_TO_RESOURCES_NET_DISK_JIAXIAOBANG_zhejiang");
        intent.putExtra("limit", 9);
        intent.putExtra("UserId", userId);
        intent.putExtra("parentCatalogId", parentId);
        context.startActivity(intent);
    }


    /**
     * The target is named both by class and by action; the pick comes back to the calling
     * Activity's onActivityResult with this requestCode, which is why an Activity rather than a
     * Context is required.
     */
    public static void openSelectedVideoChoose(Activity context, int requestCode) {
        Intent intent = new Intent(context, VideoChooseActivity.class);
        intent.setAction("net.cylalix.app.eyu.ACTION_VIDEO_PICK");
        intent.putExtra("limit", 9);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * Two spaces are appended and the image span covers only the last one, so one space stays as a
     * gap. Example: "Math" becomes "Math  " of length 6, and the span covers index 5 to 6. A null
     * oriText yields "null  ".
     */
    public static CharSequence addCollectTag(Context context, String oriText) {
        ImageSpan tagImageSpan = new ImageSpan(context, R.drawable.collect_tag, ImageSpan.ALIGN_BASELINE);
        String string = oriText + "  ";
        int strLength = string.length();
        SpannableString spanString = new SpannableString(string);
        spanString.setSpan(tagImageSpan, strLength - 1, strLength, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        // The subsequence spans the whole string, so all of the text is returned with the span
        // kept.
        return spanString.subSequence(0, strLength);
    }


    /**
     * On every failure path the callback receives HttpActions.NETDISK_FILEDOWNLOAD_URL plus resId
     * instead of an error. A caller therefore always gets a usable string and cannot tell a
     * resolved URL from the fallback.
     */
    public static void getDownloadUrlById(String resId, @NonNull final ChatUtils.CallBack<String> callBack) {
        BaseWebLoadManager manager = new BaseWebLoadManager();
        manager.setOnWebLoadListener(new AbstractWebLoadManager.OnWebLoadListener<String>() {
            @Override
            public void OnStart() {

            }

            @Override
            public void OnError(String errMsg) {
                // 失败
                callBack.doNext(HttpActions.NETDISK_FILEDOWNLOAD_URL + resId);
            }

            @Override
            public void OnEnd(String result) {
                // A null body is handled in the else branch below with the same fallback.
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.optString("result");
                        // The literal is on the left and optString returns "" for a missing key,
                        // so a reply without "result" takes the failure branch instead of
                        // throwing.
                        if ("000000".equals(resultCode)) {
                            // getJSONObject throws JSONException when "data" is absent, and that
                            // lands in the catch below. A missing downloadUrl yields "" and is
                            // replaced by the fallback.
                            String imagePath = jsonObject.getJSONObject("data").optString("downloadUrl");
                            // 成功
                            if (TextUtils.isEmpty(imagePath)) {
                                imagePath = HttpActions.NETDISK_FILEDOWNLOAD_URL + resId;
                            }
                            callBack.doNext(imagePath);
                        } else {
                            // 失败
                            callBack.doNext(HttpActions.NETDISK_FILEDOWNLOAD_URL + resId);
                        }

                    } catch (JSONException e) {
                        // 失败
                        e.printStackTrace();
                        callBack.doNext(HttpActions.NETDISK_FILEDOWNLOAD_URL + resId);
                    }

                }
                // 失败
                else {
                    callBack.doNext(HttpActions.NETDISK_FILEDOWNLOAD_URL + resId);
                }
            }
        });
        // The listener is set before the GET starts, and the endpoint path ends with the resource
        // id.
        manager.startLoadGet(HttpActions.NETDISK_CMS_GATEWAY + "/cms-gateway/resourceDetail/" + resId,
                null);
    }

}
