/*
 * Fills UpdateDialogFragment's mCancel, mConfirm and mDescription. Each id is looked up in the
 * inflated layout, which fails if it is missing, then cast to Button or TextView, with the field
 * name passed for the error message. unbind sets all three to null so no view of a destroyed
 * layout stays referenced.
 */
package com.telsarel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class UpdateDialogFragment$$ViewBinder<T extends UpdateDialogFragment>
    implements ViewBinder<T>
{
  @Override
  public void bind(Finder finder, T fragment, Object source)
  {
    fragment.mCancel = ((Button)finder.castView((View)finder.findRequiredView(source, 2131492957, "field 'mCancel'"), 2131492957, "field 'mCancel'"));
    fragment.mConfirm = ((Button)finder.castView((View)finder.findRequiredView(source, 2131492958, "field 'mConfirm'"), 2131492958, "field 'mConfirm'"));
    fragment.mDescription = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131492956, "field 'mDescription'"), 2131492956, "field 'mDescription'"));
  }

  @Override
  public void unbind(T fragment)
  {
    fragment.mCancel = null;
    fragment.mConfirm = null;
    fragment.mDescription = null;
  }
}
