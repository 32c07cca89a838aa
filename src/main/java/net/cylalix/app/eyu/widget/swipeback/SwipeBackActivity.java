package net.cylalix.app.eyu.widget.swipeback;

import net.cylalix.app.eyu.ui.BaseActivity;

/**
 * Base of screens that close with a swipe from the left edge: here the app's base screen, the
 * swipe gesture itself left out (back closes them as usual).
 */
public class SwipeBackActivity extends BaseActivity {
}
