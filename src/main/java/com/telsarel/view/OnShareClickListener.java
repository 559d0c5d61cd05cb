/*
 * Callback fired when the share button is tapped rather than dragged.
 */
package com.telsarel.view;

public interface OnShareClickListener {

    void onShareClicked();
}
