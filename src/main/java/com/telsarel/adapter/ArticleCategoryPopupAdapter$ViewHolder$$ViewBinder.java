/*
 * Butter Knife binder for the popup category row holder: bind looks up checkedTextView in the row
 * view and assigns it, and unbind nulls it.
 */
package com.telsarel.adapter;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.telsarel.R;

public class ArticleCategoryPopupAdapter$ViewHolder$$ViewBinder<T extends ArticleCategoryPopupAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, T target, Object source) {
        // findRequiredView throws when the popup row layout lacks this id, so the error appears
        // when the holder is created.
        target.checkedTextView = (android.widget.CheckedTextView) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.checked_text_view,
                        "field 'checkedTextView'"), R.id.checked_text_view, "field 'checkedTextView'");
    }

    @Override
    public void unbind(T target) {
        target.checkedTextView = null;
    }
}
