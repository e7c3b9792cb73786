package com.seltatia.ui.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Gives the tabs of a TabLayout their own title views, so each title's colour can be set on its
 * own, together with the bar's background and indicator.
 */
public class TabTextStyler {

    private final TabLayout tabLayout;
    private final Context context;
    private final SparseArray<TextView> titles = new SparseArray<>();

    /**
     * The layout is held, not copied; the tabs must already be in it before addTab is called.
     */
    public TabTextStyler(TabLayout tabLayout, Context context) {
        this.tabLayout = tabLayout;
        this.context = context;
    }

    /**
     * Puts a title view with the given text on the tab at index; the tab must already exist.
     */
    public void addTab(int index, CharSequence title) {
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // getTabAt gives null for an index with no tab, so calling this before that tab exists
        // fails here and stores no view.
        tabLayout.getTabAt(index).setCustomView(titleView);
        // A second call for the same index replaces the stored view. SparseArray keeps its keys
        // sorted, which is why getTitleIndex goes in tab order.
        titles.put(index, titleView);
    }

    /**
     * The number of tabs given a title view.
     */
    public int getTitleCount() {
        return titles.size();
    }

    /**
     * The tab index of the n-th title view, in index order.
     */
    public int getTitleIndex(int n) {
        return titles.keyAt(n);
    }

    public void setTitleColor(int index, int color) {
        // An index never passed to addTab has no view, so its colour is silently not set.
        TextView titleView = titles.get(index);
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    public void setBackgroundColor(int color) {
        tabLayout.setBackgroundColor(color);
    }

    public void setIndicatorColor(int color) {
        tabLayout.setSelectedTabIndicatorColor(color);
    }
}
