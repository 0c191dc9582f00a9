package com.zenrolix.kangwu.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrolix.kangwu.ui.R;
import com.zenrolix.kangwu.ui.base.baselist.BaseListDelegate;
import com.zenrolix.kangwu.ui.base.baselist.BaseListPresenter;

/**
 * List page with a search box above the list. The search button or the keyboard's search action
 * calls onSearch with the box text; a keyword passed under "search_key_words" is searched when
 * the page first loads.
 */
public abstract class BaseSearchDelegate<T extends BaseListPresenter> extends BaseListDelegate<T> {

    private EditText searchEdit = null;

    protected abstract void onSearch(String key);

    @Override
    public Object getLayout() {
        return R.layout.delegate_search_list;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        super.initWidgets(savedInstanceState, rootView);
        searchEdit = (EditText) rootView.findViewById(R.id.edt_search);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        rootView.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        Object keywords = getArguments() != null ? getArguments().get("search_key_words") : null;
        if (keywords instanceof String) {
            searchEdit.setText((String) keywords);
        }
    }

    public void setSearchHint(int hintRes) {
        if (searchEdit != null) {
            searchEdit.setHint(hintRes);
        }
    }

    private void search() {
        hideSoftKeyboard(searchEdit);
        onSearch(searchEdit.getText().toString().trim());
    }

    /**
     * Nothing is listed until a search runs; a keyword handed in the arguments is searched at once.
     */
    @Override
    protected void loadData() {
        if (searchEdit != null && !TextUtils.isEmpty(searchEdit.getText())) {
            onSearch(searchEdit.getText().toString().trim());
        }
    }
}
