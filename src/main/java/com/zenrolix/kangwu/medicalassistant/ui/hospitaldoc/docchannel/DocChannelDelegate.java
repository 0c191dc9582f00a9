/*
 * Hosts a ChannelEditorDelegate for arranging hospital document categories. DocChannelPresenter
 * loads the lists on lazy init and hands them back through updateLists. The title button toggles
 * between editing and browsing, and leaving edit mode saves the editor's channel order to the
 * cache. Selecting an item opens that category's document list.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.docchannel;

import android.os.Bundle;
import android.view.View;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.HospFileInfo;
import com.zenrolix.kangwu.medicalassistant.ui.channel.ChannelContract;
import com.zenrolix.kangwu.medicalassistant.ui.channel.ChannelEditorDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.doclist.HospDocListDelegate;
import com.zenrolix.kangwu.ui.fragment.FragmentSwitcher;

import java.util.List;

/**
 * 医院档案频道管理。
 */
public class DocChannelDelegate extends BaseMvpDelegate implements
        ChannelEditorDelegate.ItemSelectListener<HospFileInfo>,
        ChannelContract.ChannelView {

    private ChannelEditorDelegate<HospFileInfo> editor;
    /**
     * False until the first title click. It is flipped at the end of each onTitleMoreClick, so the
     * branch there reads the mode being left.
     */
    private boolean editing;

    protected BasePresenter onTimeout() {
        return createPresenter();
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_channel_manager;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View saved) {

        editor = new ChannelEditorDelegate<>();
        editor.setListener(this);
        // The editor must exist before presenter results arrive, because updateLists drops them
        // while the editor is null.
        FragmentSwitcher.replaceFragment(this, R.id.fl_container, editor, false);
    }

    protected DocChannelPresenter createPresenter() {
        return new DocChannelPresenter(getContext());
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        ((DocChannelPresenter) presenter).loadChannels();
    }

    @Override
    public void updateLists(List channelItems, List restItems) {
        if (editor != null) editor.setItems(channelItems, restItems);
    }

    @Override
    public void onTitleMoreClick() {
        if (editor != null) editor.setEditMode(!editing);
        // A true value means the user is leaving edit mode. The button goes back to the edit
        // label, both hints become the enter-category hint, and the current channel order is
        // saved.
        if (editing) {
            toolbar.setRightText("编辑");
            editor.setCheckedHint(getContext().getString(R.string.click_enter_category));
            editor.setUncheckedHint(getContext().getString(R.string.click_enter_category));

            ((DocChannelPresenter) presenter).saveChannels(editor.getChannelItems());

        } else {
            toolbar.setRightText("保存");
            editor.setCheckedHint(getContext().getString(R.string.drag_to_sort));
            editor.setUncheckedHint(getContext().getString(R.string.click_add_category));
        }
        editing = !editing;
    }

    public void onItemSelected(HospFileInfo item) {
        // Passes true as the last argument, where the tabs in HospDocDelegate pass false.
        getSupportDelegate().start(HospDocListDelegate.newInstance(item.getId()
                , item.getName(), true));
    }
}
