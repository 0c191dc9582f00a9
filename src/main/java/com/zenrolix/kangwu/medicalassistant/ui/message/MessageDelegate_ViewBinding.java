/*
 * Binds the views of the message layout to MessageDelegate's fields and routes clicks on the two
 * tab labels to onViewClick; unbind undoes all of it. The two clickable views are kept in their
 * own fields, so unbind can remove their listeners after the target's fields are cleared.
 */
package com.zenrolix.kangwu.medicalassistant.ui.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class MessageDelegate_ViewBinding implements Unbinder {
  private MessageDelegate target;

  private View latestMessageView;

  private View allMessageView;

  public MessageDelegate_ViewBinding(final MessageDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.tv_latest_message, "field 'mTvLatestMessage' and method 'onViewClick'");
    target.mTvLatestMessage = Utils.castView(view, R.id.tv_latest_message, "field 'mTvLatestMessage'", TextView.class);
    latestMessageView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_message, "field 'mTvAllMessage' and method 'onViewClick'");
    target.mTvAllMessage = Utils.castView(view, R.id.tv_all_message, "field 'mTvAllMessage'", TextView.class);
    allMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageDelegate target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLatestMessage = null;
    target.mTvAllMessage = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    latestMessageView.setOnClickListener(null);
    latestMessageView = null;
    allMessageView.setOnClickListener(null);
    allMessageView = null;
  }
}
