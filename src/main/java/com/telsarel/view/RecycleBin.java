/*
 * Stores detached pager views for reuse, in one position-keyed SparseArray per view type.
 * setViewTypeCount must run before any lookup. getScrapView hands back a stored view and prefers
 * one from the same position.
 */
package com.telsarel.view;

import android.util.SparseArray;
import android.view.View;

public final class RecycleBin {
    SparseArray<View>[] typedViews;

    View[] activeViews = new View[0];

    int[] activeViewTypes = new int[0];

    SparseArray<View> untypedViews;

    int viewTypeCount;

    /**
     * Sets the type count for data adapter.
     */
    public final void setViewTypeCount(int typeCount) {
        if (typeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        @SuppressWarnings("unchecked")
        SparseArray<View>[] typedViews = new SparseArray[typeCount];
        for (int i = 0; i < typeCount; i++) {
            typedViews[i] = new SparseArray<>();
        }
        viewTypeCount = typeCount;
        // untypedViews is the same array as typedViews[0], so with a single type, storing or
        // looking up through either name reaches the same views.
        untypedViews = typedViews[0];
        this.typedViews = typedViews;
    }

    /**
     * Removes and returns the view stored under exactly this position if there is one. Otherwise
     * it takes the entry with the highest key, and it returns null when the array is empty. For
     * example, keys {1, 4} and position 2 return the view stored at 4.
     */
    static View getScrapView(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            int index = size - 1;
            View scrapView = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return scrapView;
        }
        return null;
    }
}
