/*
 * Builds a chat target (conversation type and peer id) from either a recent-conversation map or a
 * contact, then asks the user to confirm before sending through the IM SDK. A confirmed send
 * carries either a local file, going as an image or a file element by its extension, or a
 * resource, going as a custom message with a JSON body. Both senders go through ask, then send,
 * then end, and the outcome reaches the optional listener. getRealPathFromUri is a separate static
 * helper that resolves a content URI to a file path.
 */
package net.cylalix.app.eyu.ui.contact.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import net.cylalix.app.eyu.db.Contact;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.tim.timApp.model.CustomMessage;
import net.cylalix.app.eyu.ui.netdisk.bean.ResourcesBean;
import net.cylalix.edu.common.util.EmptyUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * Shares a file (a picture goes as a picture) or a resource into a chat, after asking
 * "发送给：name"; the listener hears whether it was sent.
 */
public class ShareUtils {

    /**
     * Called once for each confirmed share: true when the SDK reports success, false when the file
     * is missing, building the resource payload throws, or the SDK reports an error. It is never
     * called when the user taps cancel.
     */
    public interface OnShareEndListener {
        void onShareEnd(boolean isSucess);
    }

    private final Activity activity;
    private final String fileUri;
    private final TIMConversationType type;
    /**
     * For a person this is the login platform code followed by the person id; for a group it is
     * the id alone.
     */
    private final String peer;
    private final String name;
    /**
     * Optional; end checks it for null, so sharing works without a listener.
     */
    private OnShareEndListener listener;

    /**
     * Private, so instances come only from the two getInstance factories, which work out type and
     * peer.
     */
    private ShareUtils(Activity activity, String fileUri, TIMConversationType type, String peer, String name) {
        this.activity = activity;
        this.fileUri = fileUri;
        this.type = type;
        this.peer = peer;
        this.name = name;
    }

    /** To a conversation of the recent list (its "type" 3 a person, else a group, "id" and "name"). */
    public static ShareUtils getInstance(Activity activity, String fileUri, Map<String, Object> item, JyUser user) {
        // The type value is turned into a string and parsed, so a missing key gives "null" and
        // parseInt throws. For example, type 3 with id 42 and user code P gives a person chat with
        // peer "P42", while type 1 with id 7 gives a group with peer "7".
        boolean c2c = 3 == Integer.parseInt("" + item.get("type"));
        return new ShareUtils(activity, fileUri, c2c ? TIMConversationType.C2C : TIMConversationType.Group,
                (c2c ? user.getLoginPlatformCode() : "") + item.get("id"), "" + item.get("name"));
    }

    public static ShareUtils getInstance(Activity activity, String fileUri, Contact contact, JyUser user) {
        // The contact's own platform code wins, and the user's code is used only when EmptyUtils
        // reports the contact's as empty. The peer is that code followed by the person id.
        String code = EmptyUtils.isEmpty(contact.getLoginPlatformCode()) ? user.getLoginPlatformCode() : contact.getLoginPlatformCode();
        return new ShareUtils(activity, fileUri, TIMConversationType.C2C, code + contact.getPersonId(), contact.getName());
    }

    public void setOnShareEndListener(OnShareEndListener listener) {
        this.listener = listener;
    }

    /**
     * Cancel only dismisses the dialog: neither send nor the listener runs. The send step runs
     * from the positive button's click handler, so it runs on the main thread.
     */
    private void ask(String what, Runnable send) {
        new AlertDialog.Builder(activity)
                .setTitle("发送给：" + name)
                .setMessage(what)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", (dialog, which) -> send.run())
                .show();
    }

    /** Shares the file: a picture as a picture, anything else as a file. */
    public void showShareDialog() {
        // An empty fileUri still shows the dialog, with an empty message; confirming it then
        // reports false.
        File file = EmptyUtils.isEmpty(fileUri) ? null : new File(fileUri);
        ask(file == null ? "" : "[文件] " + file.getName(), () -> {
            // Existence is checked at confirm time, not when the dialog opens, so a path that has
            // since vanished or names a directory reports false.
            if (file == null || !file.isFile()) {
                end(false);
                return;
            }
            // Lowercasing with Locale.ROOT lets "PHOTO.JPG" match. matches() must cover the whole
            // name, so "a.png.txt" goes as a file.
            String lower = file.getName().toLowerCase(Locale.ROOT);
            TIMElem elem;
            if (lower.matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)")) {
                TIMImageElem image = new TIMImageElem();
                image.setPath(file.getAbsolutePath());
                elem = image;
            } else {
                TIMFileElem doc = new TIMFileElem();
                doc.setPath(file.getAbsolutePath());
                elem = doc;
            }
            TIMMessage message = new TIMMessage();
            message.addElement(elem);
            send(message);
        });
    }

    /** Shares a resource as a resource message. */
    public void showResourceShareDialog(ResourcesBean resource) {
        // No null check on resource: a null one throws here, before any dialog appears.
        ask("[资源] " + resource.getTitle(), () -> {
            // Any exception while building the JSON or the custom message reports false, and
            // nothing is sent.
            try {
                JSONObject data = new JSONObject();
                data.put("fileName", resource.getTitle());
                data.put("fileSize", resource.getFileLength());
                // The preview URL fills both the view and the pre keys.
                data.put("fileViewUrl", resource.getPrevUrl());
                data.put("filePreUrl", resource.getPrevUrl());
                data.put("fileDownUrl", resource.getDownUrl());
                data.put("fileType", resource.getFileExt());
                data.put("reSourceId", resource.getResId());
                data.put("fileFid", resource.getFid());
                send(new CustomMessage(CustomMessage.Type.RESOURCE, data.toString()).getMessage());
            } catch (Exception e) {
                end(false);
            }
        });
    }

    private void send(TIMMessage message) {
        // The conversation is looked up by the type and peer fixed at construction; the callback's
        // success or error is the only thing that reports the result back.
        TIMManager.getInstance().getConversation(type, peer).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                end(false);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                end(true);
            }
        });
    }

    private void end(boolean ok) {
        if (listener != null) {
            listener.onShareEnd(ok);
        }
    }

    /** The file path behind a content URI (its "_data"), or null. */
    public static String getRealPathFromUri(Context context, String uri) {
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(uri.startsWith("/") ? uri.substring(1) : uri),
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // A null cursor or an empty result leaves path null. Any exception from parsing or
            // querying, including a null uri, also ends in null.
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            path = null;
        }
        return path;
    }
}
