package net.cylalix.app.eyu.ui.spatial.view;

import android.os.Bundle;
import android.widget.FrameLayout;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.module.resource.ResourcesSpatialFragment;
import net.cylalix.app.eyu.ui.BaseActivity;

/** A user's resources page in the space: hosts ResourcesSpatialFragment for the user in extra "userId". */
public class SpatialResourcesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.rc_resources_container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rc_resources_container, new ResourcesSpatialFragment()).commit();
        }
    }

    /** The user whose resources are shown. */
    public String getSpaceUserId() {
        return getIntent().getStringExtra("userId");
    }
}
