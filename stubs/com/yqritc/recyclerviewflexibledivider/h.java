// Stand-in for the horizontal divider builder of the recyclerview-flexibledivider library (not
// served), under the shrunk name the app calls: rows are spaced by size pixels in that colour.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class h {
    private final Context context;
    private int colorResId;
    private int size;

    public h(Context context) {
        this.context = context;
    }

    public h colorResId(int colorResId) {
        this.colorResId = colorResId;
        return this;
    }

    public h size(int size) {
        this.size = size;
        return this;
    }

    public RecyclerView.ItemDecoration build() {
        final int height = size;
        final Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, colorResId));
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, height);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
                }
            }
        };
    }
}
