package com.eltevan.jsyx.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ActBounsList_ViewBinder implements ViewBinder<ActBounsList> {
  /**
   * Hands binding of the target's views to the generated ActBounsList_ViewBinding.
   */
  @Override
  public Unbinder bind(Finder finder, ActBounsList target, Object source) {
    return new ActBounsList_ViewBinding<>(target, finder, source);
  }
}
