/*
 * Hands the fragment manager and the prepared list of option pages straight to
 * BaseFragmentPagerAdapter and adds no behaviour of its own.
 */
package com.cylalix.eschoolbag.teachercontroller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import net.cylalix.app.eyu.recast.module.resource.adapter.BaseFragmentPagerAdapter;

import java.util.ArrayList;

/** The console's pages of option buttons. */
public class MainFragmentPagerAdapter extends BaseFragmentPagerAdapter {
    public MainFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
