/*
 * A row of checkable dots plus a title text for a banner. It builds one dot per page and checks
 * one at a time, wrapping incoming indexes so that a pager with more positions than pages still
 * maps onto the dots. notifyDataSetChanged rebuilds the dots for a new page count and restores the
 * selection.
 */
package com.telsarel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.telsarel.R;

import java.util.ArrayList;
import java.util.List;

public final class PageIndicator {

    private ViewGroup rootView;
    /**
     * count is the number of dots. currentIndex is the checked dot, kept below the dot count by
     * setCurrentItem.
     */
    private int count;
    private int currentIndex;
    private TextView titleView;
    private List<CheckedTextView> indicators;

    private LayoutInflater inflater;

    public PageIndicator(Context context, int count) {
        this.inflater = LayoutInflater.from(context);
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_banner_indicator, null);
        titleView = (TextView) rootView.findViewById(R.id.tv_title_bar_text);
        this.count = count;
        buildIndicators();
    }

    public final View getContentView() {
        return rootView;
    }

    /**
     * Clears the container first, so a rebuild does not keep old dots. The list is created
     * together with the first dot, so when the indicator is built with a count of zero the list
     * stays null and setCurrentItem does nothing.
     */
    private void buildIndicators() {
        ViewGroup indicatorContainer = (ViewGroup) rootView.findViewById(R.id.layout_banner_indicator);
        indicatorContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            CheckedTextView checkedTextView = (CheckedTextView) inflater.inflate(R.layout.layout_banner_item_indicator, indicatorContainer, false);
            if (indicators == null) {
                indicators = new ArrayList<>();
            }
            indicators.add(checkedTextView);
            indicatorContainer.addView(checkedTextView);
        }
    }

    public final void notifyDataSetChanged(int count) {
        this.count = count;
        if (indicators != null) {
            indicators.clear();
        }
        // Wraps the old selection into the new range before the dots are rebuilt: index 4 with a
        // new count of 3 becomes 1.
        currentIndex %= count;
        buildIndicators();
        setCurrentItem(currentIndex);
    }

    /**
     * Wraps the index by the number of dots, so index 7 with 3 dots checks dot 1. It unchecks the
     * previously checked dot first.
     */
    public final void setCurrentItem(int index) {
        if (indicators != null) {
            int position = index % indicators.size();
            indicators.get(currentIndex).setChecked(false);
            indicators.get(position).setChecked(true);
            currentIndex = position;
        }
    }

    public final void setText(CharSequence text) {
        titleView.setText(text);
    }
}
