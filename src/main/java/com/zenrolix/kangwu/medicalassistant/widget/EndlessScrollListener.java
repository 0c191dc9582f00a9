package com.zenrolix.kangwu.medicalassistant.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager layoutManager;
    private int page = 0;

    private boolean enabled = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The top check comes first, so a list too short to scroll either way never reaches the
        // bottom branch and never loads.
        if (!recyclerView.canScrollVertically(-1)) {
            // on top
        } else if (!recyclerView.canScrollVertically(1)) {
            // on bottom
            onReachEnd();
        } else if (dy < 0) {
            // scrolling up
            onScrollUp();
        } else if (dy > 0) {
            // scrolling down
            onScrollDown();
        }
    }

    /**
     * Runs once per arrival at the bottom; scrolling again re-arms it. page is never changed in this
     * class, so loadPage always gets 0.
     */
    private void onReachEnd() {
        if (!enabled) {
            return;
        }
        enabled = false;
        loadPage(page);
    }

    private void onScrollUp() {
        enabled = true;
    }

    private void onScrollDown() {
        enabled = true;
    }

    public abstract void loadPage(int page);
}
