/*
 * Base for plain fragments. It builds the view from the subclass's layout and ties the ButterKnife
 * bindings to the lifetime of the view rather than of the fragment.
 */
package com.zenrolix.kangwu.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Plain support Fragment: inflates getLayoutResId, binds ButterKnife views, then calls
 * initUiAndListener.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder = null;

    protected abstract int getLayoutResId();

    protected abstract void initUiAndListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initUiAndListener();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding here clears the view references when only the view is destroyed while the
        // fragment itself lives on.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
