/*
 * Builds a fragment from a ResourcesBean stored in its arguments and shows the bean's local path
 * in a bare TextView. Create it through newInstance, because onCreateView reads the arguments
 * without checking them for null.
 */
package net.cylalix.app.eyu.ui.resource_module;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.cylalix.app.eyu.ui.netdisk.bean.ResourcesBean;

/**
 * Shows a video or picture resource ("resourcesBean"; "showTitle" whether a title is shown). Its
 * plainest form names the file.
 */
public class ResourcesDetailVideoFragment extends Fragment {

    /**
     * Putting the bean in the arguments Bundle, rather than in a field, lets it survive when the
     * fragment is recreated.
     */
    public static ResourcesDetailVideoFragment newInstance(ResourcesBean bean, boolean showTitle) {
        ResourcesDetailVideoFragment fragment = new ResourcesDetailVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("resourcesBean", bean);
        args.putBoolean("showTitle", showTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() is non-null only when newInstance built the fragment.
        ResourcesBean bean = (ResourcesBean) getArguments().getSerializable("resourcesBean");
        TextView view = new TextView(getContext());
        // A null bean shows an empty string. A null localPath also shows empty, because TextView
        // treats null text as "".
        view.setText(bean == null ? "" : bean.getLocalPath());
        return view;
    }
}
