/*
 * A PagerAdapter whose pages are plain views, handed out through getView with a reusable
 * convertView as in a list adapter. destroyItem moves a removed page into the RecycleBin under its
 * view type and position. instantiateItem takes a stored view of the same type back out, passes it
 * to getView and adds the result to the container. Each page view also serves as its own key
 * object.
 */
package com.telsarel.view;

import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public abstract class RecyclingPagerAdapter extends PagerAdapter {
    /**
     * Items of this type are never stored or reused, so getView always gets a null convertView for
     * them.
     */
    static final int IGNORE_ITEM_VIEW_TYPE = AdapterView.ITEM_VIEW_TYPE_IGNORE;
    private final RecycleBin recycleBin;

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    /**
     * The type count is read once, in this constructor, before any subclass constructor body runs,
     * so getViewTypeCount must not depend on subclass fields.
     */
    private RecyclingPagerAdapter(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    /**
     * @see PagerAdapter#notifyDataSetChanged()
     */
    @Override
    public void notifyDataSetChanged() {
        RecycleBin recycler = recycleBin;
        View[] activeViews = recycler.activeViews;
        int[] activeViewTypes = recycler.activeViewTypes;
        boolean multipleViewTypes = recycler.viewTypeCount > 1;
        SparseArray<View> scrap = recycler.untypedViews;
        // Moves every non-null active view into the scrap array for its type, keyed by its slot
        // index, and clears that slot. Slots with a negative type are only cleared.
        for (int i = activeViews.length - 1; i >= 0; i--) {
            View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = activeViewTypes[i];

                activeViews[i] = null;
                activeViewTypes[i] = -1;

                if (whichScrap < 0) {
                    // No need to scrap
                    continue;
                }

                if (multipleViewTypes) {
                    scrap = recycler.typedViews[whichScrap];
                }
                scrap.put(i, victim);

                // Clears the accessibility delegate so a reused view does not keep the one it had
                // for its earlier item.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }
        int activeLength = recycler.activeViews.length;
        int viewTypeCount = recycler.viewTypeCount;
        SparseArray<View>[] scraps = recycler.typedViews;
        // Trims each type's scrap to at most as many views as there are active slots, dropping the
        // highest keys first. With 5 stored views and 2 slots, the 3 at the largest positions are
        // removed.
        for (int i = 0; i < viewTypeCount; i++) {
            SparseArray<View> scrapViews = scraps[i];
            int scrapCount = scrapViews.size();
            int excess = scrapCount - activeLength;
            int last = scrapCount - 1;
            for (int j = 0; j < excess; j++) {
                scrapViews.remove(scrapViews.keyAt(last--));
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Return the view that should be used to display the item at the specified position.
     *
     * @param position    Position of the item whose data we want within the adapter's
     *                    data set.
     * @param convertView View to recycle, if not null
     * @param container   The parent that this view will eventually be attached to
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // With one type, the shared array is searched. With several types, a type outside 0 to
        // count-1 gets no recycled view instead of failing.
        int viewType = getItemViewType(position);

        View view = null;
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            RecycleBin recycleBin = this.recycleBin;
            if (recycleBin.viewTypeCount == 1) {
                view = RecycleBin.getScrapView(recycleBin.untypedViews, position);
            } else if (viewType >= 0 && viewType < recycleBin.typedViews.length) {
                view = RecycleBin.getScrapView(recycleBin.typedViews[viewType], position);
            }
        }
        view = getView(position, view, container);

        // The view from getView is both added and returned, so isViewFromObject can compare the
        // page object with the view directly.
        container.addView(view);

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);

        // The type is recomputed from the position, so getItemViewType must give the same answer
        // here as when the page was created. With several types, the result must lie between 0 and
        // getViewTypeCount() - 1.
        int viewType = getItemViewType(position);

        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            RecycleBin recycleBin = this.recycleBin;
            if (recycleBin.viewTypeCount == 1) {
                recycleBin.untypedViews.put(position, view);
            } else {
                recycleBin.typedViews[viewType].put(position, view);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                view.setAccessibilityDelegate(null);
            }
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Override this method to allow different item view type.
     */
    public int getViewTypeCount() {
        // Read only once, when the adapter is constructed, so later changes to its result are not
        // applied.
        return 1;
    }

    /**
     * Get item view type. This is used for recycle.
     */
    public int getItemViewType(int position) {
        return 0;
    }
}
