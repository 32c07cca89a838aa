/*
 * A ViewPager of option fragments that keeps a page indicator in step with the selected page. It
 * holds four flags that decide whether each toggled option offers its start or its end. Changing
 * any flag asks every fragment in viewList to refresh, so each entry must be an OptFragment,
 * because refresh casts every one.
 */
package com.cylalix.eschoolbag.teachercontroller.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.cylalix.eschoolbag.teachercontroller.fragment.OptFragment;

import java.util.ArrayList;

/**
 * The pages of option buttons. Each flag tells whether the option offers its start (true) or its
 * end (false): PPT / PPT_END, LOCK / LOCK_END, VIE / VIE_END, RANDOM / RANDOM_END.
 */
public class OptViewPager extends ViewPager {
    private IndicatorView indicatorView;
    private ArrayList<Fragment> viewList = new ArrayList<>();
    /**
     * All four flags start true, so every toggled option first offers its start.
     */
    private boolean ppt = true;
    private boolean lock = true;
    private boolean vie = true;
    private boolean random = true;

    public OptViewPager(Context context) {
        this(context, null);
    }

    public OptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Moves the indicator on each page change; with no indicator set, page changes are not
        // reflected.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicatorView != null) {
                    indicatorView.setIndex(position);
                }
            }
        });
    }

    public void setIndicatorView(IndicatorView indicatorView) {
        this.indicatorView = indicatorView;
    }

    /**
     * Stores the list for refresh without touching the pager's adapter, then syncs the indicator
     * to the current page.
     */
    public void setViewList(ArrayList<Fragment> viewList) {
        this.viewList = viewList;
        if (indicatorView != null) {
            indicatorView.setIndex(getCurrentItem());
        }
    }

    public boolean isPPT() {
        return ppt;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isVie() {
        return vie;
    }

    public boolean isRandom() {
        return random;
    }

    public void setPPT(boolean ppt) {
        this.ppt = ppt;
        refresh();
    }

    public void setLock(boolean lock) {
        this.lock = lock;
        refresh();
    }

    public void setVie(boolean vie) {
        this.vie = vie;
        refresh();
    }

    public void setRandom(boolean random) {
        this.random = random;
        refresh();
    }

    /**
     * Runs on every setter call, even when the flag keeps its old value.
     */
    private void refresh() {
        for (Fragment f : viewList) {
            ((OptFragment) f).refresh();
        }
    }
}
