/*
 * Adapts ArticleCategory items into fixed-width rows of a RecyclerView strip on top of
 * BaseRecyclerAdapter, which calls createItemViewHolder to inflate and size each row and
 * convertItem to fill it. The row width is worked out once in the constructor from the display
 * width. Each row's check mark and text size follow the static ArticleCategory.selectedName, and
 * they are only updated when a row is bound, so rows must be rebound after that name changes.
 */
package com.telsarel.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.Bind;

import com.telsarel.AppContext;
import com.telsarel.R;
import com.telsarel.bean.ArticleCategory;
import com.telsarel.util.CommonUtil;

import java.util.List;

/**
 * Horizontal category strip; each row is checked, and drawn in a larger text size, when its text
 * equals ArticleCategory.selectedName.
 */
public final class ArticleCategoryHorizontalListAdapter extends BaseRecyclerAdapter<ArticleCategory> {

    // width of one item, so that four and a half items fit across the screen
    private int itemWidth;

    public ArticleCategoryHorizontalListAdapter(List<ArticleCategory> objects) {
        super(objects);
        // Subtracts 40 dip, converted to pixels, from the screen width and divides by 4.5. For
        // example, a width of 1080 px with dip2px returning 120 gives (1080 - 120) / 4.5 = 213.33,
        // which is truncated to 213. The value is computed only once, so a later change in screen
        // width does not resize new rows.
        itemWidth =
            (int) ((CommonUtil.getDisplayMetrics(AppContext.getInstance()).widthPixels - CommonUtil.dip2px(AppContext.getInstance(), 40.0F)) / 4.5);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_category_horizontal_list_adapter_item, parent, false);
        int width = itemWidth;
        // Inflating with the parent and attachToRoot false gives the view the parent's layout
        // params, which then take the fixed width; without params the view keeps the width from
        // its layout.
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams != null) {
            if (width != Integer.MIN_VALUE) {
                layoutParams.width = width;
            }
            v.setLayoutParams(layoutParams);
        }
        return new ViewHolder(v);
    }

    @Override
    protected void convertItem(BaseViewHolder holder, ArticleCategory item) {
        ViewHolder vHolder = (ViewHolder) holder;
        Context context = vHolder.itemView.getContext();
        vHolder.checkedTextView.setText(item.toString());
        // A null selectedName checks no row, since equals(null) is false.
        vHolder.checkedTextView.setChecked(item.toString().equals(ArticleCategory.selectedName));

        int textSize;
        // The size is picked from the check state set just above, and it is set on every bind, so
        // a recycled row that was checked before gets the small size back.
        if (vHolder.checkedTextView.isChecked()) {
            textSize = context.getResources().getDimensionPixelSize(R.dimen.abc_text_size_body_1_material);
        } else {
            textSize = context.getResources().getDimensionPixelSize(R.dimen.abc_text_size_small_material);
        }
        vHolder.checkedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    static class ViewHolder extends BaseViewHolder {

        @Bind(R.id.checked_text_view)
        CheckedTextView checkedTextView;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
