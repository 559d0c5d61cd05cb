/*
 * Callback for BaseRecyclerAdapter row clicks, given the item and its data index.
 */
package com.telsarel.adapter;

public interface OnItemClickListener<E> {

    public void onItemClick(E item, int position);
}
