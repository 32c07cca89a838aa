package net.cylalix.app.eyu.recast.base;

import net.cylalix.app.eyu.ui.BaseActivity;

/** The recast screens' base: a lifecycle-aware activity with the loading dialog (BaseActivity). */
public class RxBaseActivity extends BaseActivity {
}
