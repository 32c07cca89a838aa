/*
 * Scales design-draft pixel values to the real screen and applies them to views. x and y multiply
 * a value by the ratio of the screen's width or height to the draft's. The size, margin, padding
 * and font helpers pass their values through one of these and write the result into the view's
 * layout params, padding or text size. Screen size is read from the display metrics on each call.
 */
package com.cylalix.eschoolbag.mobclass.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * 按 750x1334 设计稿尺寸适配屏幕：_x 按屏幕宽度缩放，_y 按屏幕高度缩放；尺寸为 0 的一边保持不变。
 */
public class ViewUtil {
    private static final int DESIGN_W = 750;
    private static final int DESIGN_H = 1334;

    public static int x(Context context, int value) {
        // Integer math multiplies first and then truncates. For example, 100 on a 1080-pixel-wide
        // screen gives 100*1080/750 = 144.
        return value * screen_w(context) / DESIGN_W;
    }

    public static int y(Context context, int value) {
        // For example, 100 on a 1920-pixel-high screen gives 192000/1334 = 143.9, truncated to
        // 143.
        return value * screen_h(context) / DESIGN_H;
    }

    public static int screen_w(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int screen_h(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int statusbar(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform's status_bar_height dimension and returns 0 when the id is not
        // found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void size_x(Context context, int w, int h, View view) {
        // Both sides are scaled by width, so the proportions are kept. A side of 0 stays 0, so
        // size() leaves that side unchanged.
        size(view, w == 0 ? 0 : x(context, w), h == 0 ? 0 : x(context, h), null);
    }

    public static void size_y(Context context, int w, int h, View view) {
        size(view, w == 0 ? 0 : y(context, w), h == 0 ? 0 : y(context, h), null);
    }

    /**
     * 列表条目的根 View：没有 LayoutParams 时按 AbsListView 的生成
     */
    public static void list_size_y(Context context, int w, int h, View view) {
        // A view with no layout params gets AbsListView params (match_parent wide, wrap_content
        // high) as a base before the sizes are applied.
        size(view, w == 0 ? 0 : y(context, w), h == 0 ? 0 : y(context, h),
                new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static void size(View view, int w, int h, ViewGroup.LayoutParams empty) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // Outside list items, a view with no layout params is left untouched.
            if (empty == null) return;
            lp = empty;
        }
        if (w != 0) lp.width = w;
        if (h != 0) lp.height = h;
        view.setLayoutParams(lp);
    }

    public static void margins_x(Context context, int l, int t, int r, int b, View view) {
        margins(view, x(context, l), x(context, t), x(context, r), x(context, b));
    }

    public static void margins_y(Context context, int l, int t, int r, int b, View view) {
        margins(view, y(context, l), y(context, t), y(context, r), y(context, b));
    }

    private static void margins(View view, int l, int t, int r, int b) {
        // Views whose params carry no margins are skipped. All four margins are overwritten, and a
        // value of 0 scales to 0.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins(l, t, r, b);
            view.setLayoutParams(lp);
        }
    }

    public static void padding_y(Context context, int l, int t, int r, int b, View view) {
        // All four paddings are scaled by screen height.
        view.setPadding(y(context, l), y(context, t), y(context, r), y(context, b));
    }

    /**
     * 设计稿字号（px）按屏幕宽度缩放
     */
    public static void font(Context context, int px, TextView view) {
        // The size is set in raw pixels, so the system font scale does not apply. For example, 30
        // on a 1080-pixel-wide screen gives 43.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, x(context, px));
    }
}
