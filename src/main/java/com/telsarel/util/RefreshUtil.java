/*
 * Shared helpers for refreshable lists: a transparent fixed-height divider for RecyclerView, the
 * text shown after a refresh, and the in and out animations for the tip view, all loaded from
 * resources.
 */
package com.telsarel.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telsarel.AppContext;
import com.telsarel.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public final class RefreshUtil {
    public static int tipCount;

    public static RecyclerView.ItemDecoration getDefaultItemDecoration(Context context) {
        return new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(android.R.color.transparent)
                .size(context.getResources().getDimensionPixelSize(R.dimen.recycleview_decoration_height))
                .build();
    }

    public static String getRefreshTips(Context context, int size) {
        // Any positive size is formatted into the count message; zero or a negative value gives
        // the no-new-items message.
        return size > 0 ? context.getString(R.string.ptrlayout_head_tip_refresh_count, size)
                : context.getString(R.string.ptrlayout_head_tip_refresh_none);
    }

    public static void showTipsInAnim(View view) {
        Animation animation = AnimationUtils.loadAnimation(AppContext.getInstance(), R.anim.main_decoration_tip_in);
        // Fill-after keeps the view at the animation's last frame instead of snapping back when
        // the animation ends.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    public static void showTipsOutAnim(View view) {
        Animation animation = AnimationUtils.loadAnimation(AppContext.getInstance(), R.anim.main_decoration_tip_out);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
