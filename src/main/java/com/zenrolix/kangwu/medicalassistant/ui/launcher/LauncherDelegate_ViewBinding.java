/*
 * Binds the launcher FrameLayout into LauncherDelegate.mRlLauncher and clears that field again on
 * unbind.
 */
package com.zenrolix.kangwu.medicalassistant.ui.launcher;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class LauncherDelegate_ViewBinding implements Unbinder {
  private LauncherDelegate target;

  public LauncherDelegate_ViewBinding(LauncherDelegate target, View source) {
    this.target = target;

    // Throws if the layout has no fl_launcher view of type FrameLayout.
    target.mRlLauncher = Utils.findRequiredViewAsType(source, R.id.fl_launcher, "field 'mRlLauncher'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LauncherDelegate target = this.target;
    // Unbinding works once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLauncher = null;
  }
}
