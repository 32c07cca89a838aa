/*
 * Opens a screen that holds a single HarvestFragment, given position 3 through its arguments, with
 * a cancel control that closes the screen.
 */
package net.cylalix.app.eyu.ui.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.ui.BaseActivity;

public class MyContributeActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_harvest_list);
        ButterKnife.bind(this);

        HarvestFragment harvestFragment = new HarvestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos",3);
        harvestFragment.setArguments(bundle);

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the one already added, so adding again would show two.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.container, harvestFragment, "").commit();
    }

    public static void launchSelf(Context context, String userId) {
        Intent intent = new Intent(context, MyContributeActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.cancel})
    public void onViewClick() {
        finish();
    }
}
