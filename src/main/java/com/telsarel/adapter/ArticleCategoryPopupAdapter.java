/*
 * Shows ArticleCategory items as checkable rows through BaseRecyclerAdapter, which calls
 * createItemViewHolder to inflate each row and convertItem to fill it. Unlike the horizontal
 * strip, it keeps the layout's own width and text size and only toggles the check mark.
 */
package com.telsarel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.Bind;

import com.telsarel.R;
import com.telsarel.bean.ArticleCategory;

import java.util.List;

public final class ArticleCategoryPopupAdapter extends BaseRecyclerAdapter<ArticleCategory> {

    public ArticleCategoryPopupAdapter(List<ArticleCategory> objects) {
        super(objects);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent) {
        // Passing the parent with attachToRoot false applies the layout's params without adding
        // the view; the RecyclerView attaches it itself.
        return new ViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.article_category_popup_adapter_item, parent, false));
    }

    @Override
    protected void convertItem(BaseViewHolder holder, ArticleCategory item) {
        ViewHolder vHolder = (ViewHolder) holder;
        vHolder.checkedTextView.setText(item.toString());
        // The row is checked when its text equals ArticleCategory.selectedName.
        vHolder.checkedTextView.setChecked(item.toString().equals(ArticleCategory.selectedName));
    }

    static class ViewHolder extends BaseViewHolder {

        @Bind(R.id.checked_text_view)
        CheckedTextView checkedTextView;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
