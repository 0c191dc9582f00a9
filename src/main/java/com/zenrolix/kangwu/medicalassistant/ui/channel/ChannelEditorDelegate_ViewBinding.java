/*
 * Connects the six view fields of a ChannelEditorDelegate to views found by id under the given
 * root, failing when a view is missing or has the wrong type. unbind clears those fields again.
 */
package com.zenrolix.kangwu.medicalassistant.ui.channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class ChannelEditorDelegate_ViewBinding implements Unbinder {
  private ChannelEditorDelegate target;

  /**
   * Each lookup uses findRequiredViewAsType; its description string names the field in the error
   * raised when the id is absent or the view has the wrong type.
   */
  public ChannelEditorDelegate_ViewBinding(ChannelEditorDelegate target, View source) {
    this.target = target;

    target.mTvCheckedTitle = Utils.findRequiredViewAsType(source, R.id.tv_checked_title, "field 'mTvCheckedTitle'", TextView.class);
    target.mTvCheckedHint = Utils.findRequiredViewAsType(source, R.id.tv_checked_hint, "field 'mTvCheckedHint'", TextView.class);
    target.mTvUncheckedTitle = Utils.findRequiredViewAsType(source, R.id.tv_unchecked_title, "field 'mTvUncheckedTitle'", TextView.class);
    target.mTvUncheckedHint = Utils.findRequiredViewAsType(source, R.id.tv_unchecked_hint, "field 'mTvUncheckedHint'", TextView.class);
    target.mRvCheckedList = Utils.findRequiredViewAsType(source, R.id.rv_checked_list, "field 'mRvCheckedList'", RecyclerView.class);
    target.mRvUncheckedList = Utils.findRequiredViewAsType(source, R.id.rv_unchecked_list, "field 'mRvUncheckedList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChannelEditorDelegate target = this.target;
    // unbind may run only once: a second call throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCheckedTitle = null;
    target.mTvCheckedHint = null;
    target.mTvUncheckedTitle = null;
    target.mTvUncheckedHint = null;
    target.mRvCheckedList = null;
    target.mRvUncheckedList = null;
  }
}
