/*
 * Callback for banner page clicks, given the pager position of the page.
 */
package com.telsarel.adapter;

public interface OnPagerClickListener {

    public void onPagerClick(int position);
}
