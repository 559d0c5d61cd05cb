/*
 * Callback that receives the zero-based index of the tab the user tapped.
 */
package com.telsarel.view;

public interface OnTabSelectedListener {
    void onTabSelected(int index);
}
