package net.cylalix.app.eyu.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard comes up or goes down, judged from how much of the
 * window stays visible (the keyboard covers more than a quarter of the screen).
 */
public class KeyboardHelper {

    public interface IKeyBoardVisibleListener {
        void onSoftKeyBoardVisible(boolean visible, int keyboardHeight, int screenHeight);
    }

    private View decorView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private boolean lastVisible;

    public void addOnSoftKeyBoardVisibleListener(Activity activity, final IKeyBoardVisibleListener listener) {
        decorView = activity.getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = decorView.getRootView().getHeight();
                int keyboardHeight = screenHeight - rect.bottom;
                boolean visible = keyboardHeight > screenHeight / 4;
                if (visible != lastVisible) {
                    lastVisible = visible;
                    listener.onSoftKeyBoardVisible(visible, keyboardHeight, screenHeight);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void removeOnSoftKeyBoardVisibleListener() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            decorView = null;
        }
    }
}
