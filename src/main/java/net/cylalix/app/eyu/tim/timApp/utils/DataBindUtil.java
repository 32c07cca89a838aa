/*
 * Static helpers for chat data bindings: a head picture URL that is null for a null person, and a
 * pass that makes a TextView's web links open in X5BrowserActivity.
 */
package net.cylalix.app.eyu.tim.timApp.utils;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import net.cylalix.app.eyu.ui.gateway.X5BrowserActivity;

/**
 * Helpers the chat bindings call in their expressions.
 */
public class DataBindUtil {

    public static String getHeadUrl(String personId, String loginPlatformCode) {
        // A null person yields null, which loadHeadImageByUrl shows as the default head.
        return personId == null ? null : ChatUtils.getUserHeadUrl(personId, loginPlatformCode);
    }

    /**
     * Links the text again with the view's auto-link mask and opens its web links in the app's
     * browser instead of an outside one.
     */
    public static void interceptHyperLink(TextView textView) {
        // Setting the plain string again makes the TextView apply its auto-link mask, which turns
        // links into URLSpans. If no mask made the text Spannable, the method stops at the next
        // line.
        textView.setText(textView.getText().toString());
        if (!(textView.getText() instanceof Spannable)) return;
        SpannableString text = new SpannableString(textView.getText());
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            final String url = span.getURL();
            // Links of other schemes keep their default handling.
            if (!url.startsWith("http")) continue;
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(widget.getContext(), X5BrowserActivity.class);
                    intent.putExtra("url", url);
                    widget.getContext().startActivity(intent);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The mask is switched off while the rebuilt text is set, so auto-linking does not lay
        // fresh URLSpans over the ClickableSpans. It is restored afterwards for later setText
        // calls.
        int mask = textView.getAutoLinkMask();
        textView.setAutoLinkMask(0);
        textView.setText(text);
        textView.setAutoLinkMask(mask);
    }
}
