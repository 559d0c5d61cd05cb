/*
 * Wraps a screen layout under a shared title bar. It inflates a container whose first child is the
 * bar, appends the caller's layout after it, and offers setters for the bar's title, background,
 * visibility and action icons. Callers place getContentView in their own hierarchy.
 */
package com.telsarel.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsarel.R;

public final class TitleBarHelper {

    /**
     * Each constant holds a color resource id, not a color value. setTitleColor resolves it to a
     * color, while setBackground passes it on as a resource.
     */
    public enum TitleColor {
        WHITE;

        private int colorRes = R.color.window_bg;

        public final int getColor() {
            return colorRes;
        }
    }

    private ViewGroup rootView;
    private View titleBar;
    private TextView titleView;
    private ImageView rightAction;
    private ImageView backAction;

    public TitleBarHelper(Context context, int layoutRes) {
        this(LayoutInflater.from(context), null, layoutRes);
    }

    /**
     * The bar must be the container's first child and must contain the title, right-action and
     * back views. Lookups search only the bar, so ids inside the caller's layout cannot be picked
     * up by mistake.
     */
    public TitleBarHelper(LayoutInflater inflater, ViewGroup parent, int layoutRes) {
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_title_bar_container, parent, false);
        titleBar = rootView.getChildAt(0);
        rootView.addView(inflater.inflate(layoutRes, rootView, false));
        titleView = (TextView) titleBar.findViewById(R.id.tv_title_bar_title);
        rightAction = (ImageView) titleBar.findViewById(R.id.iv_title_bar_right_action);
        backAction = (ImageView) titleBar.findViewById(R.id.iv_title_bar_back);
    }

    public final View getContentView() {
        return rootView;
    }

    public final void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    public final void setTitleColor(TitleColor titleColor) {
        int color = rootView.getContext().getResources().getColor(titleColor.getColor());
        titleView.setTextColor(color);
    }

    public final void setTitleBarVisible(boolean visible) {
        // GONE rather than INVISIBLE also frees the space the bar took.
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setBackground(int resId) {
        titleBar.setBackgroundResource(resId);
    }

    public final void setBackground(TitleColor color) {
        titleBar.setBackgroundResource(color.getColor());
    }

    public final void setTitleCenter() {
        titleView.setGravity(Gravity.CENTER);
    }

    public final void setTitleLeft() {
        // CENTER_VERTICAL has no horizontal part, so the text falls back to the default left edge.
        titleView.setGravity(Gravity.CENTER_VERTICAL);
    }

    public final void showBackAction() {
        backAction.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a drawable resource id and makes the icon visible along with setting it.
     */
    public final void showRightAction(int res) {
        rightAction.setImageResource(res);
        rightAction.setVisibility(View.VISIBLE);
    }
}
