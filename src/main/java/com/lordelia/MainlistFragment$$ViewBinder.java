/*
 * Wires the fragment's month label: bind looks up the required textView_month view in the source
 * and casts it into the target's field, and unbind sets that field back to null.
 */
package com.lordelia;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MainlistFragment$$ViewBinder<T extends MainlistFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_month, "field 'textView_month'");
    target.textView_month = finder.castView(view, R.id.textView_month, "field 'textView_month'");
  }

  @Override 
  public void unbind(T target) {
    target.textView_month = null;
  }
}
