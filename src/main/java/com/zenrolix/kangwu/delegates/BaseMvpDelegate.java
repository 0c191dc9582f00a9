/*
 * Adds a presenter to KangwuDelegate: createPresenter supplies a fresh presenter that is attached
 * on each view creation and detached when the view is destroyed.
 */
package com.zenrolix.kangwu.delegates;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

public abstract class BaseMvpDelegate<T extends BasePresenter> extends KangwuDelegate implements IView{

    protected T presenter;

    protected abstract T createPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before super.onCreateView, so the presenter is already attached when initWidgets
        // runs; a null result skips attaching.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached only after super.onDestroyView has unbound the views.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
