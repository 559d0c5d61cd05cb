/*
 * A Volley network image view that fades in each newly set non-null bitmap from partial opacity;
 * setAnim(false) turns the fade off, so bitmaps appear at once.
 */
package com.telsarel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;

import com.android.volley.toolbox.NetworkImageView;

public class FadeNetworkImageView extends NetworkImageView {

    /**
     * Both animations are built on first use and then reused for the view's lifetime.
     */
    private AlphaAnimation alphaOut, alphaIn;
    private boolean animate = true;

    public FadeNetworkImageView(Context context) {
        super(context);
    }

    public FadeNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private AlphaAnimation getAlphaOut() {
        if (alphaOut != null) {
            return alphaOut;
        }
        alphaOut = new AlphaAnimation(1f, 0.0f);
        alphaOut.setFillAfter(true);
        alphaOut.setDuration(100L);
        return alphaOut;
    }

    private AlphaAnimation getAlphaIn() {
        if (alphaIn != null) {
            return alphaIn;
        }
        // Starts at 0.3 alpha rather than 0, so the image is never fully hidden. Fill-after keeps
        // it at full opacity when the 200 ms run ends.
        alphaIn = new AlphaAnimation(0.3f, 1f);
        alphaIn.setFillAfter(true);
        alphaIn.setDuration(200L);
        return alphaIn;
    }

    public void setAnim(boolean animate) {
        this.animate = animate;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (!animate) {
            super.setImageBitmap(bitmap);
        } else {
            super.setImageBitmap(bitmap);
            // A null bitmap clears the image without starting an animation.
            if (bitmap != null) {
                startAnimation(getAlphaIn());
            }
        }
    }
}
