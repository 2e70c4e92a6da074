/*
 * Fills the three view fields of ActBounsList by id from the layout and clears them again. The
 * constructor requires each view to exist, and two of them to have the stated type. unbind nulls
 * the fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.eltevan.jsyx.ui;

import android.view.View;
import android.widget.TextView;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.ctrl.XListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

// Generated code from Butter Knife. Do not modify!
public class ActBounsList_ViewBinding<T extends ActBounsList> implements Unbinder {
  protected T target;

  public ActBounsList_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvBonus = finder.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tvBonus'", TextView.class);
    target.lvList = finder.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", XListView.class);
    target.llEmpty = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBonus = null;
    target.lvList = null;
    target.llEmpty = null;

    this.target = null;
  }
}
