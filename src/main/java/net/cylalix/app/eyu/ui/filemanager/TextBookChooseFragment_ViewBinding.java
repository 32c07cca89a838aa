/*
 * Connects the views of the text-book chooser fragment's layout to that fragment's fields and
 * routes their events to it, then undoes all of it on unbind. The constructor looks up each
 * required view in the source view, casts it to the field's type, and attaches debounced click
 * listeners that all call the target's onViewClicked. It also adds a page-change listener that
 * forwards only page selection to onPageSelected. Each view that got a listener is kept in its own
 * field so unbind can detach it later. unbind may run only once after construction, and a second
 * call throws.
 */
package net.cylalix.app.eyu.ui.filemanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cylalix.app.eyu.R;

public class TextBookChooseFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private TextBookChooseFragment target;

    /**
     * These view fields are held only so unbind can remove the click listeners attached in the
     * constructor.
     */
    private View view2131759200;
    private View view2131759202;
    private View view2131755539;
    /**
     * Kept because removeOnPageChangeListener needs the same instance that was added.
     */
    private ViewPager.OnPageChangeListener view2131755539OnPageChangeListener;
    private View view2131758211;
    private View view2131758202;
    private View view2131758203;
    private View view2131758204;
    private View view2131759199;

    @UiThread
    public TextBookChooseFragment_ViewBinding(TextBookChooseFragment target, View source) {
        this.target = target;

        // The required lookups throw if the id is missing from the layout or the view has another
        // type; the quoted description is used in that error message.
        target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBookName'", TextView.class);
        target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapterName'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.layout_book, "field 'layoutBook' and method 'onViewClicked'");
        target.layoutBook = Utils.castView(view, R.id.layout_book, "field 'layoutBook'", LinearLayout.class);
        view2131759200 = view;
        // The debouncing listener suppresses a rapid repeat click while an earlier debounced click
        // is still pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // Every click listener here calls this same method, so the target must tell the
                // views apart by the id of the view passed in.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_chapter, "field 'layoutChapter' and method 'onViewClicked'");
        target.layoutChapter = Utils.castView(view, R.id.layout_chapter, "field 'layoutChapter'", LinearLayout.class);
        view2131759202 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutChapterParent = Utils.findRequiredViewAsType(source, R.id.layout_chapter_parent, "field 'layoutChapterParent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.viewpager, "field 'viewPager' and method 'onPageSelected'");
        target.viewPager = Utils.castView(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        view2131755539 = view;
        // Scroll callbacks are left empty; only the selected page index reaches the target.
        view2131755539OnPageChangeListener = new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                target.onPageSelected(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(view2131755539OnPageChangeListener);
        target.bookEmptyLayout = Utils.findRequiredViewAsType(source, R.id.lay_book_empty, "field 'bookEmptyLayout'", LinearLayout.class);
        // The add-book button gets a click handler but no field on the target.
        view = Utils.findRequiredView(source, R.id.btn_add_book, "method 'onViewClicked'");
        view2131758211 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.tv_my, "method 'onViewClicked'");
        view2131758202 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shared, "method 'onViewClicked'");
        view2131758203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_boutique, "method 'onViewClicked'");
        view2131758204 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_provincial, "method 'onViewClicked'");
        view2131759199 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The four tab labels are looked up again for the array, so index 0 is tv_my, 1 tv_shared,
        // 2 tv_boutique and 3 tv_provincial; these are the same views that got click listeners
        // above.
        target.tabViews = Utils.arrayOf(new TextView[]{
                Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tabViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_shared, "field 'tabViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_boutique, "field 'tabViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_provincial, "field 'tabViews'", TextView.class)});
    }

    @CallSuper
    public void unbind() {
        TextBookChooseFragment textBookChooseFragment_ViewBinding;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // touching the released views.
        if ((textBookChooseFragment_ViewBinding = this.target) == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a repeated call hits the check above.
        this.target = null;
        // Dropping the target's view references lets the views be released while the fragment
        // lives on.
        textBookChooseFragment_ViewBinding.tvBookName = null;
        textBookChooseFragment_ViewBinding.tvChapterName = null;
        textBookChooseFragment_ViewBinding.layoutBook = null;
        textBookChooseFragment_ViewBinding.layoutChapter = null;
        textBookChooseFragment_ViewBinding.layoutChapterParent = null;
        textBookChooseFragment_ViewBinding.viewPager = null;
        textBookChooseFragment_ViewBinding.bookEmptyLayout = null;
        textBookChooseFragment_ViewBinding.tabViews = null;
        // Detaching the listeners matters because each anonymous listener captures target;
        // clearing only the fields would leave the views holding on to the fragment.
        this.view2131759200.setOnClickListener(null);
        this.view2131759200 = null;
        this.view2131759202.setOnClickListener(null);
        this.view2131759202 = null;
        ((ViewPager) this.view2131755539).removeOnPageChangeListener(this.view2131755539OnPageChangeListener);
        this.view2131755539OnPageChangeListener = null;
        this.view2131755539 = null;
        this.view2131758211.setOnClickListener(null);
        this.view2131758211 = null;
        this.view2131758202.setOnClickListener(null);
        this.view2131758202 = null;
        this.view2131758203.setOnClickListener(null);
        this.view2131758203 = null;
        this.view2131758204.setOnClickListener(null);
        this.view2131758204 = null;
        this.view2131759199.setOnClickListener(null);
        this.view2131759199 = null;
    }
}
