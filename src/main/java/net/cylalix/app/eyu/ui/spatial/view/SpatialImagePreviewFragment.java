/*
 * Shows one image of a preview page, loaded from the URL or path in its arguments, and lets the
 * user act on it. initData calls loadImageData, which needs filePath from initVariables and the
 * views from initViews to be set first. loadImageData then chooses between GIF playback through
 * Glide and a zoomable still image, and the still image is scanned for a QR code once it loads. A
 * long press opens an action sheet whose choice goes through morepopupwindows either to
 * savePicture, which copies the cached download to a hashed local file on a worker thread, or to
 * handleDecode, which routes the decoded QR text by its content. The fields qrString and
 * useDefault are written while loading and read later by the long-press menu, so the menu depends
 * on the load having finished.
 */
package net.cylalix.app.eyu.ui.spatial.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.dtr.zbar.scanqr.decoding.RGBLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cylalix.eschoolbag.mobclass.fileselector.utils.TextUtil;

import java.io.File;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Map;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.recast.db.DbManager;
import net.cylalix.app.eyu.recast.db.greendao.CommonGroupBeanDao;
import net.cylalix.app.eyu.tim.timApp.model.CommonGroupBean;
import net.cylalix.app.eyu.tim.timApp.ui.GroupChatActivity;
import net.cylalix.app.eyu.tim.timApp.ui.JoinGroupWithQrActivity;
import net.cylalix.app.eyu.tim.timApp.utils.LoadImageUrl;
import net.cylalix.app.eyu.ui.addressbook.ChooseContactActivity;
import net.cylalix.app.eyu.ui.article.ArticleDetailActivity;
import net.cylalix.app.eyu.ui.article.StudioArticleDetailActivity;
import net.cylalix.app.eyu.ui.gateway.X5BrowserActivity;
import net.cylalix.app.eyu.ui.netdisk.NetdiskUploadManager;
import net.cylalix.app.eyu.ui.tabspec.MainNewFragmentV7;
import net.cylalix.app.eyu.util.NetUtil;
import net.cylalix.app.eyu.utils.FileUtil;
import net.cylalix.app.eyu.utils.MD5;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.widget.ActionSheet;
import net.cylalix.app.eyu.widget.CostomPhtoViewAttacher;
import net.cylalix.app.eyu.widget.photoview.PhotoViewAttacher;
import net.cylalix.edu.common.imageloader.GlideLoader;
import net.cylalix.edu.common.imageloader.RequestListener;
import net.cylalix.edu.common.util.EmptyUtils;
import net.cylalix.edu.common.widget.BaseLazyFragment;

import org.json.JSONObject;

public class SpatialImagePreviewFragment extends BaseLazyFragment {
    private ImageView mImageView;
    private ProgressBar mProgressBar;
    private PhotoViewAttacher mAttacher;
    /**
     * Text of a QR code decoded from the loaded still image. It stays null for GIFs or when
     * nothing decodes, and when set it adds a fourth entry to the long-press menu.
     */
    String qrString;
    /**
     * Set when the fallback drawable is shown instead of a loaded image; a long press then opens
     * no menu.
     */
    boolean useDefault;
    /**
     * Image URL or local path taken from the "url" argument. A ".gif" suffix selects the GIF
     * branch and the extension of the saved file.
     */
    private String filePath;
    /**
     * Resource id of a fallback image. It reads as 0 when the argument was not supplied, and 0
     * disables the fallback.
     */
    private int defaultPic;
    private View root;
    private MediaScannerConnection msc = null;

    /**
     * Stores only the "url" argument, so defaultPic reads as 0 later and no fallback image is
     * used.
     */
    public static Fragment newInstance(String url) {
        SpatialImagePreviewFragment f = new SpatialImagePreviewFragment();
        Bundle b = new Bundle();
        b.putString("url", url);
        f.setArguments(b);
        return f;
    }

    /**
     * Also stores a fallback drawable resource, which is shown when the url is four characters or
     * shorter.
     */
    public static Fragment newInstance(String url, int defaultPic) {
        SpatialImagePreviewFragment f = new SpatialImagePreviewFragment();
        Bundle b = new Bundle();
        b.putString("url", url);
        b.putInt("defaultPic", defaultPic);
        f.setArguments(b);
        return f;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root view.
        View view = inflater.inflate(R.layout.spatial_image_preview_fragment, null);
        mImageView = (ImageView) view.findViewById(R.id.imgView);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        root = view.findViewById(R.id.FrameLayout1);
        return view;
    }

    @Override
    protected void initData() {
        loadImageData();
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // getArguments() is dereferenced directly, so the fragment must have been created through
        // one of the newInstance methods.
        filePath = getArguments().getString("url");
        defaultPic = getArguments().getInt("defaultPic");
    }

    @Override
    protected void onVisible() {
        // Resets the zoom each time the page becomes visible, so a still image zoomed earlier
        // comes back at its default scale. mAttacher is null for GIFs, so they are skipped.
        super.onVisible();
        if (mImageView != null && mAttacher != null) {
            mAttacher.reset();
        }
    }

    private void loadImageData() {
        // GIFs get plain click and long-press listeners on the ImageView because no
        // PhotoViewAttacher is created for them; still images route their taps through the
        // attacher instead.
        if (filePath.endsWith(".gif")) {
            mImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    getActivity().finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press on a GIF always offers the menu. qrString is never set in this
                    // branch, so only the three base entries appear.
                    showSaveDialog(filePath);
                    return true;
                }
            });

            loadImageByGlide();
        } else {
            // The attacher takes over touch handling on mImageView for zooming. It must exist
            // before loadImageByImageLoader runs, because onResourceReady calls
            // mAttacher.update().
            mAttacher = new CostomPhtoViewAttacher(mImageView, getActivity());
            mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View arg0, float arg1, float arg2) {

                    // Ignores a tap that arrives after the activity has detached or begun
                    // finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }

                }
            });
            mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // With the fallback image shown there is nothing to save, so the long press is
                    // consumed without opening a menu.
                    if (!useDefault) {
                        showSaveDialog(filePath);
                    }
                    return true;
                }
            });
            loadImageByImageLoader();
        }
    }

    private void loadImageByGlide() {
        mProgressBar.setVisibility(View.VISIBLE);
        // Remote paths starting with "http", which includes "https", are wrapped in LoadImageUrl,
        // while local paths are passed as plain strings. Nothing in this method hides the progress
        // bar it shows.
        if (!TextUtils.isEmpty(filePath) && filePath.startsWith("http")) {
            GlideLoader.with(getActivity()).load(new LoadImageUrl(filePath)).asGif().diskCacheStrategy(3).into(mImageView);
        } else {
            GlideLoader.with(getActivity()).load(filePath).asGif().diskCacheStrategy(3).into(mImageView);
        }
    }


    private void loadImageByImageLoader() {
        // When a fallback is set, a path of four characters or fewer counts as no real image; for
        // example, an empty path or "null" with a nonzero defaultPic shows the drawable. A short
        // path with defaultPic 0 still goes to Glide.
        if (filePath.length() <= 4 && defaultPic > 0) {
            useDefault = true;
            mImageView.setImageResource(defaultPic);
        } else {
            GlideLoader.with(getActivity()).load(filePath).diskCacheStrategy(3).listener(new RequestListener() {
                @Override
                public void start(Object u) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public boolean onLoadFailed(@Nullable Exception e, Object u) {
                    // Hides the spinner and shows a toast saying the image cannot be displayed.
                    mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "图片无法显示", Toast.LENGTH_SHORT).show();
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object u) {
                    mProgressBar.setVisibility(View.GONE);

                    // If the activity has already finished, the loaded image is dropped and no QR
                    // scan runs.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (resource instanceof Bitmap) {
                            mImageView.setImageBitmap((Bitmap) resource);
                        } else if (resource instanceof Drawable) {
                            mImageView.setImageDrawable((Drawable) resource);
                        }
                        // Makes the attacher recompute its display matrix for the size of the new
                        // drawable.
                        mAttacher.update();
                        // The decode is posted to the UI thread because scanningImage reads
                        // mImageView's current drawable, which must be the image set just above.
                        // Only a BitmapDrawable is decoded, so any other drawable leaves qrString
                        // unset.
                        Utils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Result result = scanningImage();
                                if (result != null) {
                                    qrString = result.getText();
                                }
                            }
                        });
                    }
                    return false;
                }
            }).submit();
        }
    }

    private void showSaveDialog(final String url) {
        String[] items = {"发送给联系人", "保存到手机", "收藏"};
        // The fourth entry appears only when a QR code was decoded, so index 3 in morepopupwindows
        // is reachable only then.
        if (!EmptyUtils.isEmpty(qrString)) {
            items = new String[]{"发送给联系人", "保存到手机", "收藏", "识别二维码"};
        }
        ActionSheet.showCustomListDialog(getActivity(), items, new ActionSheet.OnActionSheetSelected() {
            @Override
            public void onClick(int whichButton) {
                morepopupwindows(whichButton, url);
            }
        });
    }

    /**
     * Maps the action sheet index to an action: 0 sends the image to a contact, 1 saves it to the
     * phone, 2 adds it to the net disk as a favourite, and 3 handles the QR text. Index 3 checks
     * qrString again before using it.
     */
    private void morepopupwindows(int index, String resInfo) {
        switch (index) {
            case 0:
                savePicture(resInfo, "contact");
                break;
            case 1:
                savePicture(resInfo, "local");
                break;
            case 2:
                savePicture(resInfo, "netdisk");
                break;
            case 3:
                if (!EmptyUtils.isEmpty(qrString)) {
                    handleDecode(qrString);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 弹出提示对话框
     *
     * @param text
     */
    private void showErrorDialog(String text) {
        // Builds a simple alert with an OK button that only dismisses it.
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage(text)
                .setPositiveButton(R.string.app_ok, new AlertDialog.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });

        AlertDialog dialog = b.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });
        b.show();
    }

    /**
     * 二维码处理逻辑
     *
     * @param result
     */
    public void handleDecode(String result) {
        // Rules are tested in order and the first match wins: "#zhid" prefix, group-join link,
        // article prefix, "appname=zhxy", "action=ssologin", an http(s) URL, and otherwise the raw
        // text is shown. The order matters: for example, an https URL containing
        // "loadpage/addgroup" joins the group instead of opening the browser.
        if (TextUtil.isEmpty(result)) {
            showErrorDialog("未发现二维码");
        } else {
            JyUser jyUser = EyuApplication.I.getJyUser();
            if (result.startsWith("#zhid")) {
                // Drops the leading '#', so "#zhid…" becomes "zhid…", which is appended as the
                // sign query value of an SSO URL.
                result = result.substring(1, result.length());
                result = "http://quality.example:8008/quality/index.html?sign=" + result;
                final JyUser user = jyUser;
                MainNewFragmentV7.ssoLoigin(result, user, getActivity(), true, null);
            } else if (result.contains("loadpage/addgroup")) {
                // 加群
                try {
                    // Percent-escapes are decoded before NetUtil.URLRequest3 reads the query
                    // parameters. Any failure, such as bad encoding or a missing parameter, is
                    // swallowed and nothing happens.
                    String qr_content = URLDecoder.decode(result, "utf-8");
                    if (!TextUtils.isEmpty(qr_content)) {
                        Map<String, String> maps = NetUtil.URLRequest3(qr_content);
                        String groupId = maps.get("groupId");
                        String loginPlatformCode = maps.get("loginPlatformCode");
                        CommonGroupBeanDao groupBeanDao = DbManager.getDaoSession(EyuApplication.I)
                                .getCommonGroupBeanDao();
                        CommonGroupBean groupBean = CommonGroupBean.getGroupBeanById(groupId, groupBeanDao);
                        // A group already stored in the local database opens its chat directly; an
                        // unknown id goes to the join screen.
                        if (groupBean != null) {
                            GroupChatActivity.navToChat(getActivity(), groupBean.getMsgIdentifier(), groupBean.getGroupName());
                        } else {
                            JoinGroupWithQrActivity.enterIn(getActivity(), groupId, loginPlatformCode);
                        }
                    }
                } catch (Exception e) {
                }
            } else if (result.startsWith("WHTYQRCodeArticle_")) {
                // The text after the prefix is URL-encoded JSON. Its "t" field picks the screen: 0
                // for an ordinary article, 1 for a studio article, and other values do nothing.
                // optInt returns 0 when "t" is absent, so a missing type opens an ordinary
                // article.
                String str = result.replace("WHTYQRCodeArticle_", "");
                try {
                    str = URLDecoder.decode(str, "utf-8");
                    JSONObject obj = new JSONObject(str);
                    int type = obj.optInt("t");
                    String id = obj.optString("id");
                    String code = obj.optString("code");
                    String aid = obj.optString("aid");
                    String name = obj.optString("name");
                    String sid = obj.optString("sid");
                    if (type == 0) {
                        ArticleDetailActivity.launchSelf(getActivity(), id, code);
                    } else if (type == 1) {
                        StudioArticleDetailActivity.launchSelf(getActivity(), id, sid, code, aid, name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (result.contains("appname=zhxy")) {
                final JyUser user = jyUser;
                MainNewFragmentV7.ssoLoigin(result, user, getActivity(), true, null);
            } else if (result.contains("action=ssologin")) {
                final JyUser user = jyUser;
                MainNewFragmentV7.ssoLoigin(result, user, getActivity(), true, null);
            } else if (result.toLowerCase().startsWith("http://") || result.toLowerCase().startsWith("https://")) {

                // Opens the browser as a new task and then finishes the preview activity.
                Intent intent = new Intent(getActivity(), X5BrowserActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The person id is appended with "&" when the URL already has a query and with "?"
                // otherwise, so a URL ending in "/p" becomes "/p?personid=" plus the id. jyUser
                // must be non-null here.
                if (result != null && !"".equals(result)) {
                    if (result != null && result.contains("?")) {
                        intent.putExtra("url", result + "&personid=" + jyUser.getPersonid());
                    } else {
                        intent.putExtra("url", result + "?personid=" + jyUser.getPersonid());
                    }
                }
                startActivity(intent);
                getActivity().finish();
            } else {
                // Unrecognised content is shown as raw text in a dialog titled with the app name.
                AlertDialog.Builder b = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.app_name)
                        .setMessage("二维码内容：" + result)
                        .setPositiveButton(R.string.app_ok, new AlertDialog.OnClickListener() {

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });

                b.create();
                b.show();
            }
        }
    }


    public Result scanningImage() {
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        Result result = null;
        // Tells the reader to interpret the decoded bytes as UTF-8, so non-ASCII QR text comes out
        // intact.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
        //获得待解析的图片
        if (mImageView.getDrawable() == null) {
            return null;
        }

        // Only bitmap-backed drawables can be read pixel by pixel; any other drawable type returns
        // null.
        if (mImageView.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable drawable = (BitmapDrawable) mImageView.getDrawable();
            Bitmap obmp = drawable.getBitmap();
            int width = obmp.getWidth();
            int height = obmp.getHeight();
            int[] data = new int[width * height];
            obmp.getPixels(data, 0, width, 0, 0, width, height);
            // The luminance source feeds HybridBinarizer, which thresholds the image into black
            // and white, and QRCodeReader then looks only for QR-format codes.
            RGBLuminanceSource source = new RGBLuminanceSource(obmp);
            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            try {
                // Not-found, checksum and format failures are logged and leave result null, so the
                // caller sees no QR code.
                result = reader.decode(bitmap1, hints);
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }

            return result;
        }
        return null;
    }

    private void savePicture(final String url, final String way) {
        mImageView.getDrawable();
        final String photo_name_path;
        // The saved name is the MD5 of the url plus an extension chosen by filePath's suffix, so
        // saving the same image twice writes to the same file. In this fragment url is always
        // filePath.
        if (filePath.endsWith(".gif")) {
            photo_name_path = FileUtil.BASEPATH + "/" + MD5.getMD5String(url) + ".gif";
        } else {
            photo_name_path = FileUtil.BASEPATH + "/" + MD5.getMD5String(url) + ".png";
        }

        // getImagePath returns a finished File, so it waits for the download; that is why the work
        // runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = getImagePath(url);
                // If the download fails the path is null or empty and nothing happens, with no
                // message to the user.
                if (!TextUtils.isEmpty(path)) {
                    FileUtil.copyfile(new File(path), new File(photo_name_path), true);

                    File locafile = new File(photo_name_path);
                    boolean isFileExit = locafile.exists();
                    if (!isFileExit) {
                        FileUtil.copyfile(new File(path), new File(photo_name_path), true);
                    }
                    // Any exception from these actions, including one caused by a detached
                    // fragment whose getActivity() is null, is caught and logged.
                    try {
                        if (way.equals("local")) {
                            ToastUtil.showToast("已保存到手机");
                            scanPhoto(getActivity(), photo_name_path);
                        } else if (way.equals("netdisk")) {
                            NetdiskUploadManager.instance().addUploadFile(new File(photo_name_path));
                            ToastUtil.showToast("正在收藏...");
                        } else if (way.equals("contact")) {
                            Intent intent = new Intent(getActivity(), ChooseContactActivity.class);
                            intent.putExtra("imageUri", photo_name_path);
                            startActivity(intent);
                        }
                    } catch (Exception ex) {
                        Log.i("eee", ex.toString());
                    }
                }

            }
        }).start();

    }

    private String getImagePath(String imgUrl) {
        String path = null;
        try {
            // Returns the file Glide holds in its disk cache for the URL. Any failure is logged
            // and yields null.
            File cacheFile = GlideLoader.with(this).load(imgUrl).downloadOnly();
            path = cacheFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }


    /**
     * 更新媒体库
     */
    private static void scanPhoto(Context ctx, String imgFileName) {
        // Asks the media scanner to index the saved file so it shows up in the gallery.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(imgFileName);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        ctx.sendBroadcast(mediaScanIntent);
    }

    public void setBackgroundColor(int color) {
        // root is only assigned in initViews, so this must be called after the view has been
        // created.
        root.setBackgroundColor(color);
        Log.d("preview", "root======" + color);
    }
}
