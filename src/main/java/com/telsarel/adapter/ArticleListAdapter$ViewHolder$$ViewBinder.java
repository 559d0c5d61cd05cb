/*
 * Butter Knife binder for article list rows: bind looks up the image view and the count, source
 * and title text views in the row and assigns them to the holder, and unbind nulls all four
 * fields.
 */
package com.telsarel.adapter;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.android.volley.toolbox.NetworkImageView;
import com.telsarel.R;

public class ArticleListAdapter$ViewHolder$$ViewBinder<T extends ArticleListAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, T target, Object source) {
        // findRequiredView throws when an id is missing from the layout, and castView throws when
        // the view is not of the field's type; each message names the quoted field, so a layout
        // mismatch fails as soon as the holder is built.
        target.networkImageView =
            (NetworkImageView) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.network_image_view, "field 'networkImageView'"),
                R.id.network_image_view, "field 'networkImageView'");
        target.numTextView = (android.widget.TextView) finder.castView(
            (android.view.View) finder.findRequiredView(source, R.id.num_text_view, "field 'numTextView'"), R.id.num_text_view,
            "field 'numTextView'");
        target.fromTextView = (android.widget.TextView) finder.castView(
            (android.view.View) finder.findRequiredView(source, R.id.from_text_view, "field 'fromTextView'"), R.id.from_text_view,
            "field 'fromTextView'");
        target.titleTextView = (android.widget.TextView) finder.castView(
            (android.view.View) finder.findRequiredView(source, R.id.title_text_view, "field 'titleTextView'"), R.id.title_text_view,
            "field 'titleTextView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row views once it is unbound.
        target.networkImageView = null;
        target.numTextView = null;
        target.fromTextView = null;
        target.titleTextView = null;
    }
}
