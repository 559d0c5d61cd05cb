/*
 * A share popup made of a four-column grid list inside an inflated layout, wrapped in a full-width
 * PopupWindow whose height comes from a dimension resource. setAdapter must be called before
 * getPopupWindow, which returns null until then.
 */
package com.telsarel.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telsarel.R;

public final class SharePanel {

    private View contentView;
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;

    public SharePanel(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_window_share, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_share_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        // Fixed size tells the RecyclerView that adapter changes do not alter its own size, so it
        // can skip relayout of itself.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Each call creates a new PopupWindow, so a window obtained from an earlier call is no longer
     * the one getPopupWindow returns. The window is focusable, closes on outside touches and uses
     * the content's background as its own.
     */
    public final void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        Context context = contentView.getContext();
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelOffset(R.dimen.share_panel_height), true);
        popupWindow.setBackgroundDrawable(contentView.getBackground());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public final PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public final void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }
}
