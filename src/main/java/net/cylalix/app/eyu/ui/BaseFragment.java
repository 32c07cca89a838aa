package net.cylalix.app.eyu.ui;

import android.support.v4.app.Fragment;

/** The app's base for plain tab fragments. */
public class BaseFragment extends Fragment {
}
