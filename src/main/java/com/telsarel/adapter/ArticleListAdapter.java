/*
 * Fills article list rows for a RecyclerView through BaseRecyclerAdapter: createItemViewHolder
 * inflates the row, and convertItem writes an ArticleInfo's title, two counters and thumbnail into
 * it. The title colour depends on whether AppCache holds the article's id. Images load through the
 * shared loader from AppBootstrap.
 */
package com.telsarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.toolbox.NetworkImageView;
import com.telsarel.AppContext;
import com.telsarel.R;
import com.telsarel.bean.ArticleInfo;
import com.telsarel.helper.AppCache;
import com.telsarel.util.AppBootstrap;

import java.util.List;

public final class ArticleListAdapter extends BaseRecyclerAdapter<ArticleInfo> {

    public ArticleListAdapter(List<ArticleInfo> objects) {
        super(objects);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent) {
        return new ViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_adapter_item, parent, false));
    }

    @Override
    protected void convertItem(BaseViewHolder holder, ArticleInfo item) {
        ViewHolder vHolder = (ViewHolder) holder;
        vHolder.titleTextView.setText(item.title);
        Context context = vHolder.itemView.getContext();
        // An article whose id AppCache contains gets a gray title and any other gets black; both
        // are set on every bind, so a recycled row never keeps the previous colour.
        vHolder.titleTextView.setTextColor(AppCache.getInstance(AppContext.getInstance()).containsArticleId(item.id) ? context
            .getResources().getColor(R.color.gray) : context.getResources().getColor(R.color.black));
        vHolder.numTextView.setText(item.view_num);
        vHolder.fromTextView.setText(item.ding);
        // Clearing the bitmap first stops a recycled row from showing the previous article's
        // picture until the new URL loads.
        vHolder.networkImageView.setImageBitmap(null);
        vHolder.networkImageView.setImageUrl(item.small, AppBootstrap.getImageLoader());
    }

    static class ViewHolder extends BaseViewHolder {

        @Bind(R.id.num_text_view)
        TextView numTextView;
        @Bind(R.id.from_text_view)
        TextView fromTextView;
        @Bind(R.id.title_text_view)
        TextView titleTextView;
        @Bind(R.id.network_image_view)
        NetworkImageView networkImageView;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
