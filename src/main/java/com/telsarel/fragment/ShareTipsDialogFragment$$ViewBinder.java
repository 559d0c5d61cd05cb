/*
 * Fills mCancel and mConfirm on ShareTipsDialogFragment by finding each id in the inflated layout,
 * failing if it is absent, then casting to Button. unbind nulls both so the fragment releases the
 * old views.
 */
package com.telsarel.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ShareTipsDialogFragment$$ViewBinder<T extends ShareTipsDialogFragment>
    implements ViewBinder<T>
{
  @Override
  public void bind(Finder finder, T fragment, Object source)
  {
    fragment.mCancel = ((Button)finder.castView((View)finder.findRequiredView(source, 2131492957, "field 'mCancel'"), 2131492957, "field 'mCancel'"));
    fragment.mConfirm = ((Button)finder.castView((View)finder.findRequiredView(source, 2131492958, "field 'mConfirm'"), 2131492958, "field 'mConfirm'"));
  }

  @Override
  public void unbind(T fragment)
  {
    fragment.mCancel = null;
    fragment.mConfirm = null;
  }
}
