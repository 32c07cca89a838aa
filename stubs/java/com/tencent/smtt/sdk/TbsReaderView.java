// Stand-in for the Tencent X5 (TBS) TbsReaderView document renderer: a plain view that names the opened file; it renders no document.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private static final List<String> DOCS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");
    private final ReaderCallback callback;
    private final TextView text;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether the reader takes files of this extension. */
    public boolean preOpen(String fileExt, boolean download) {
        return fileExt != null && DOCS.contains(fileExt.toLowerCase());
    }

    /** Shows the name of the file in bundle "filePath". */
    public void openFile(Bundle bundle) {
        String path = bundle == null ? null : bundle.getString("filePath");
        text.setText(path == null ? "" : new File(path).getName());
    }

    public void onStop() {
        text.setText("");
    }
}
