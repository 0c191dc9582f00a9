/*
 * One tab of the dynamics pager: a refreshable list of posts of one type and subtype for one owner
 * and public number. newInstance stores these in the arguments, onCreate reads them back, and
 * createPresenter builds a DynamicListPresenter from them, so the presenter sees the values only
 * if it is created after onCreate. Tapping a post with a link opens it in a web page. A row's more
 * button opens a menu to edit or delete the post, and deletion goes through a confirm dialog, the
 * presenter and then onItemRemoved.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.NewsMultiItemEntity;
import com.zenrolix.kangwu.medicalassistant.ui.hospnews.newslist.NewsMultiListAdapter;
import com.zenrolix.kangwu.ui.dialog.ConfirmDialog;
import com.zenrolix.kangwu.ui.dialog.ConfirmListener;
import com.zenrolix.kangwu.ui.base.baselist.BaseRefreshListDelegate;
import com.zenrolix.kangwu.ui.e.Popup;
import com.zenrolix.kangwu.ui.progressweb.ProgressWebDelegate;

public class DynamicListDelegate
        extends BaseRefreshListDelegate
        implements BaseQuickAdapter.OnItemChildClickListener, DynamicListView {

    private DynamicTypeEnum dynamicType;
    private DynamicSubtypeEnum dynamicSubtype;
    private long ownerId;
    private String publicNumberId;

    /**
     * Built on first use and reused for every row; only its click listeners are replaced on each
     * click.
     */
    private Popup popupMenu = null;

    @Override
    protected BasePresenter createPresenter() {
        return setupRecyclerView();
    }

    /**
     * The enums are stored as their int values and mapped back with fromValue in onCreate.
     */
    public static DynamicListDelegate newInstance(
            DynamicTypeEnum dynamicType, DynamicSubtypeEnum subtypeEnum,
            long ownerId, String publicNumberId) {
        DynamicListDelegate fragment = new DynamicListDelegate();

        Bundle bundle = new Bundle();
        bundle.putInt("dynamic_type", dynamicType.getValue());
        bundle.putInt("dynamic_subtype", subtypeEnum.getValue());
        bundle.putLong("owner_id", ownerId);
        bundle.putString("public_number_id", publicNumberId);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 for a missing key, which fromValue maps to MINE and DYNAMIC.
            dynamicType = DynamicTypeEnum.fromValue(arguments.getInt("dynamic_type"));
            dynamicSubtype = DynamicSubtypeEnum.fromValue(arguments.getInt("dynamic_subtype"));
            ownerId = arguments.getLong("owner_id");
            publicNumberId = arguments.getString("public_number_id");
        }
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        super.initWidgets(savedInstanceState, rootView);

        // The host pager's tabs supply the title, so this list's own toolbar is hidden.
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    protected DynamicListPresenter setupRecyclerView() {
        // Uses the fields filled in onCreate; before onCreate they are null and zero.
        return new DynamicListPresenter(getContext(), dynamicType, dynamicSubtype, ownerId, publicNumberId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final NewsMultiItemEntity newsEntity = (NewsMultiItemEntity)
                adapter.getData().get(position);
        // Rows without a link do nothing. Otherwise a web page titled with the post's type name is
        // started from the top delegate.
        if (newsEntity != null && !TextUtils.isEmpty(newsEntity.getLinkUrl())) {
            ProgressWebDelegate delegate = ProgressWebDelegate.newInstance(
                    newsEntity.getTypeName(),
                    newsEntity.getLinkUrl()
            );
            getTopDelegate().getSupportDelegate().start(delegate);
        }
    }

    /**
     * loadData and loadMore map to the presenter's nextPage and loadMore respectively.
     */
    @Override
    protected void loadData() {
        ((DynamicListPresenter) presenter).nextPage();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        NewsMultiListAdapter listAdapter = new NewsMultiListAdapter(null, true);
        // Child clicks, such as the more button, come back to onItemChildClick.
        listAdapter.setOnItemChildClickListener(this);
        return listAdapter;
    }

    @Override
    protected void loadMore() {
        ((DynamicListPresenter) presenter).loadMore();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        int id = view.getId();
        // location receives the clicked view's screen x and y, which decide how the menu is
        // placed.
        int[] location = new int[2];
        final NewsMultiItemEntity entity = (NewsMultiItemEntity)
                adapter.getData().get(position);
        view.getLocationOnScreen(location);
        // Only the more button opens the menu; other child clicks are ignored.
        if (id == R.id.tv_more) {
            if (popupMenu == null) {
                popupMenu = new Popup.PopupWindowBuilder(getContext())
                        .setContentView(R.layout.popup_news_manage)
                        .setAnimStyle(R.style.anim_panel_down_from_top)
                        .setDimBehind(true).setAlpha(125).build();
            }
            // A new listener on each click captures this row's entity and position, so the one
            // reused popup always acts on the row clicked last. The popup is dismissed before the
            // chosen action runs.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupMenu.dismiss();
                    switch (v.getId()) {
                        case R.id.tv_top:
                            pinItem(entity, position);
                            break;
                        case R.id.tv_edit:
                            openEditor(entity, position);
                            break;
                        case R.id.tv_delete:
                            confirmDelete(entity, position);
                            break;
                    }
                }
            };
            popupMenu.findViewById(R.id.tv_top).setOnClickListener(onClickListener);
            popupMenu.findViewById(R.id.tv_edit).setOnClickListener(onClickListener);
            popupMenu.findViewById(R.id.tv_delete).setOnClickListener(onClickListener);

            final int screenHeight = getResources().getDisplayMetrics().heightPixels;
            // A view in the bottom quarter of the screen gets different alignment arguments; on a
            // 1920-pixel-high screen, for example, that is any y above 1440.
            if (location[1] > screenHeight * 3 / 4) {
                popupMenu.showAlignedAsDropDown(view, 1, 1);
            } else {
                popupMenu.showAlignedAsDropDown(view, 2, 1);
            }
        }// end if manage tv clicked
    }

    @Override
    public void onItemRemoved(int index) {
        // Removes one row; confirmDelete sends the row's position to the presenter together with
        // the post id.
        adapter.remove(index);
    }

    private void pinItem(NewsMultiItemEntity entity, int position) {
    }

    /**
     * Opens the posting screen that matches this list's subtype. The post is attached through
     * setEditingEntity before start, so its images load when that screen's view is built. The
     * sharing editor also receives the post's link and title.
     */
    private void openEditor(NewsMultiItemEntity entity, int position) {
        BasePostNewsDelegate fragment = null;
        switch (dynamicSubtype) {
            case DYNAMIC:
                fragment = PostingDynamicDelegate.newInstance(dynamicType, ownerId, publicNumberId);
                break;
            case SHARING:
                fragment = PostingShareDelegate.newInstance(dynamicType, ownerId,
                        publicNumberId, entity.getLinkUrl(), entity.getTitle());
                break;
        }
        if (fragment != null) {
            fragment.setEditingEntity(entity, position);
            getTopDelegate().getSupportDelegate().start(fragment);
        }
    }

    /**
     * Nothing happens for a null entity. Otherwise deletion waits for the user to confirm, then
     * sends the post id and row position to the presenter.
     */
    private void confirmDelete(final NewsMultiItemEntity entity, final int position) {
        if (entity != null) {
            ConfirmDialog dialog = ConfirmDialog.create(getContext(), "删除",
                    "确认删除该条动态？", true, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ((DynamicListPresenter) DynamicListDelegate.this.presenter)
                                    .deleteDynamic(entity.getId(), position);
                        }
                    });
            dialog.show();
        }
    }
}
