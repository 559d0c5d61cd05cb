/*
 * Wires ShareDialogFragment's two share buttons. bind finds wechat_iv and wechat_circle_iv in the
 * inflated view, failing if either is absent, and gives each a debounced listener that calls the
 * fragment's onClick. unbind is empty because no field holds a view.
 */
package com.telsarel.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.telsarel.R;

public class ShareDialogFragment$$ViewBinder<T extends ShareDialogFragment>
    implements ViewBinder<T>
{
  @Override
  public void bind(Finder finder, T fragment, Object source)
  {
    ((View)finder.findRequiredView(source, R.id.wechat_iv, "method 'onClick'")).setOnClickListener(new ShareDialogFragment$$ViewBinder$1(this, fragment));
    ((View)finder.findRequiredView(source, R.id.wechat_circle_iv, "method 'onClick'")).setOnClickListener(new ShareDialogFragment$$ViewBinder$2(this, fragment));
  }

  @Override
  public void unbind(T fragment)
  {
  }
}
