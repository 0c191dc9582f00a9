/*
 * Search screen for schedules. It embeds a ContactListDelegate in fl_container and runs a
 * SearchPresenter query when the keyboard's search or enter action fires. The presenter's results
 * reach the embedded list through showResults. Picking a result opens a schedule screen chosen by
 * the contact's item type. The editor action casts presenter to SearchPresenter, which holds only
 * because createPresenter returns createSearchPresenter.
 */
package com.zenrolix.kangwu.medicalassistant.ui.schedulequeries;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.entity.BaseContactEntity;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.listener.ContactClickListener;
import com.zenrolix.kangwu.im.ui.contactlist.ContactListDelegate;
import com.zenrolix.kangwu.im.ui.search.SearchContract;
import com.zenrolix.kangwu.im.ui.search.SearchPresenter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.fragment.FragmentSwitcher;
import com.zenrolix.kangwu.widgets.MultiFuncEditText;

import java.util.List;

public class SearchScheduleDelegate extends BaseMvpDelegate
    implements ContactClickListener<BaseContactEntity>, SearchContract.SearchResultView {

  @BindView(R.id.edt_search)
  MultiFuncEditText mEdtSearch;

  /**
   * Null until initWidgets runs. showResults checks it, so results that arrive earlier are
   * dropped.
   */
  private ContactListDelegate<BaseContactEntity> contactListDelegate;

  public SearchScheduleDelegate() {
    contactListDelegate = null;
  }

  /**
   * Starts the screen on the top delegate of the given fragment, not on the fragment itself.
   */
  public static void show(KangwuDelegate fragment) {
    SearchScheduleDelegate searchContacts = new SearchScheduleDelegate();
    fragment.getTopDelegate().getSupportDelegate().start(searchContacts);
  }

  @Override
  public BasePresenter createPresenter() {
    return createSearchPresenter();
  }

  @Override
  public Object getLayout() {
    return R.layout.delegate_search_contacts;
  }

  @Override
  public void initWidgets(Bundle savedInstanceState, View rootView) {
    contactListDelegate = ContactListDelegate.newInstance(false);
    FragmentSwitcher.replaceFragment(this, R.id.fl_container, contactListDelegate, false);
    // Registers this delegate, a ContactClickListener, with the embedded list.
    contactListDelegate.setSelectionFilter(this);

    mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Accepts the IME search action or a hardware enter key. For the key, only its down event
        // counts, so its up event does not run a second search.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH)
            || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                && (event.getAction() == KeyEvent.ACTION_DOWN))) {
          String keyword = mEdtSearch.getText().toString();
          // An empty keyword runs no search, but the action is still reported as handled.
          if (!TextUtils.isEmpty(keyword)) {
            hideSoftKeyboard(mEdtSearch);

            ((SearchPresenter) presenter).search(13, keyword);
          }
          handled = true;
        }
        return handled;
      }
    });
  }

  @OnClick(R.id.tv_back)
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.tv_back:
        // The keyboard is hidden before the pop so it does not remain open over the previous
        // screen.
        hideSoftKeyboard(mEdtSearch);
        popFragment();
        break;
    }
  }

  public SearchPresenter createSearchPresenter() {
    return new SearchPresenter(getContext());
  }

  @Override
  public void showResults(List<BaseContactEntity> contacts, String keyword) {
    if (contactListDelegate != null) {
      contactListDelegate.setContacts(contacts);
      contactListDelegate.setSearchKeyword(keyword);
    }
  }

  @Override
  public void onItemSelected(BaseContactEntity baseContact) {
    if (baseContact != null) {
      final int userId = baseContact.getId();
      final int contactType = baseContact.getItemType();
      final String name = baseContact.getName();
      // Types 2 and 7 open a personal schedule and must be ContactEntity instances for the cast to
      // succeed. Type 5 opens ScheduleQueriesDelegate with 1 as its last argument and type 6 with
      // 0. Any other type is ignored.
      switch (contactType) {
        case 2:
        case 7:
          getSupportDelegate().start(PersonalScheduleDelegate.newInstance((ContactEntity) baseContact));
          break;
        case 5:
          getSupportDelegate().start(ScheduleQueriesDelegate.newInstance(baseContact.getId(), name, 1));
          break;
        case 6:
          getSupportDelegate().start(ScheduleQueriesDelegate.newInstance(baseContact.getId(), name, 0));
          break;
      }
    }
  }

  @Override
  public void onItemClick(View view, BaseContactEntity entity) {

  }
}
