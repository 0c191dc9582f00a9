/*
 * Shows one staff member's profile as a list of ProfileEntity rows loaded by a
 * StaffDetailPresenter. newInstance packs the user id, name, department and organisation into
 * arguments. onCreate restores them into fields, which then feed the presenter, the toolbar title
 * and the transfer button labels. Tapping a row picks an action by its item id: edit a field, edit
 * job titles, open a transfer screen, or choose a colour. Editor results come back through
 * onFragmentResult and are written into the presenter. The two bottom buttons forward to the
 * presenter's temporary and formal call handlers.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.base.baselist.BaseListDelegate;
import com.zenrolix.kangwu.ui.picker.ColorPicker;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;
import com.zenrolix.kangwu.ui.profilelist.ProfileItemEditorDelegate;
import com.zenrolix.kangwu.ui.profilelist.ProfileListAdapter;
import com.zenrolix.kangwu.ui.text.TextHelper;

/**
 * 员工人事信息
 */


public class StaffDetailInfoDelegate extends BaseListDelegate
        implements StaffDetailView {

    /**
     * Shown or hidden by setTransferMode when the presenter reports whether transfer actions
     * apply.
     */
    @BindView(R.id.ll_detail_bottom)
    LinearLayout mBottomLayout = null;

    @BindView(R.id.btn_temp_transfer)
    Button mBtnTempTransfer = null;

    @BindView(R.id.btn_transfer)
    Button mBtnTransfer = null;

    private long userId;
    private String userName;

    /**
     * A value of -1 means no department or organisation was given. The checks below only treat
     * values above 0 as set.
     */
    private int deptId = -1;
    private int orgId = -1;

    /**
     * Created on the first colour pick and reused after that.
     */
    private ColorPicker colorPicker = null;

    @Override
    protected BasePresenter createPresenter() {
        return setupRecyclerView();
    }

    public static StaffDetailInfoDelegate newInstance(long userId, String userName, int deptId, int orgId) {
        StaffDetailInfoDelegate fragment = new StaffDetailInfoDelegate();
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        args.putString("user_name", userName);
        args.putInt("dept_id", deptId);
        args.putInt("org_id", orgId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getLong("user_id");
            userName = args.getString("user_name");
            // The -1 default keeps the no-department meaning when a key is absent.
            deptId = args.getInt("dept_id", -1);
            orgId = args.getInt("org_id", -1);
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_personnel_detail;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        super.initWidgets(savedInstanceState, rootView);
        // The title is only replaced when a name was passed and the toolbar exists.
        if (!TextUtils.isEmpty(userName) && toolbar != null) {
            toolbar.setTitle(userName);
        }
        // This needs mBtnTempTransfer and mBtnTransfer, which the view binding sets. They do not
        // exist yet in onCreate.
        updateTransferButtons();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ProfileListAdapter(null);
    }

    protected StaffDetailPresenter setupRecyclerView() {
        return new StaffDetailPresenter(getContext(), userId,
                deptId, orgId);
    }

    @Override
    protected void loadData() {
        ((StaffDetailPresenter) presenter).nextPage();
    }

    @Override
    protected void loadMore() {
        // The whole profile comes from one page, so load-more is ended at once.
        loadMoreEnd(true);
    }

    @OnClick({R.id.btn_temp_transfer, R.id.btn_transfer})
    public void onButtonClick(View button) {
        switch (button.getId()) {
            case R.id.btn_temp_transfer:
                ((StaffDetailPresenter) presenter).onTempCallClick();
                break;
            case R.id.btn_transfer:
                ((StaffDetailPresenter) presenter).onFormalCallClick();
                break;
        }
    }

    @Override
    public void setTransferMode(boolean transfer) {
        mBottomLayout.setVisibility(transfer ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter
                                    adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        ProfileEntity item = (ProfileEntity) adapter.getData().get(position);
        // Item ids pick the action. Request codes 1002 and 1003 must match the checks in
        // onFragmentResult.
        switch (item.getId()) {
            case 4:
                ProfileItemEditorDelegate editor = ProfileItemEditorDelegate.newInstance(item,
                        8194);
                // The edited text for item 4 comes back under request code 1002 as "edited_value".
                getSupportDelegate().startForResult(editor, 1002);
                break;
            case 5: // 职称
                UserTechsDelegate techs = UserTechsDelegate.
                        newInstance(userId, ((StaffDetailPresenter) presenter).getJobTitleList());
                // Passes the presenter's current job title list. Only the fact that editing
                // finished matters on return (code 1003).
                getSupportDelegate().startForResult(techs, 1003);
                break;
            case 8:
                // Item 8 opens the transfer screen only for formal staff, with call type 102 and
                // operate type 3.
                if (((StaffDetailPresenter) presenter).isFormalStaff()) {
                    showActionButton(102, R.string.dept_org_time, 3);
                }
                break;
            case 9:
            case 10:
            case 11:
                // When deptId is above 0, the call type combines the transfer type with this
                // person's status in that department and organisation; otherwise the status
                // argument is 0. The result opens the transfer screen with operate type 2.
                int callType = StaffStatusUtil.getCallType(
                        ((StaffDetailPresenter) presenter).getTransferInfo().getTransferType(),
                        deptId > 0 ? ((StaffDetailPresenter) presenter).getTransferInfo().getDeptStatus(deptId, orgId) : 0);
                showActionButton(callType, R.string.dept_org_time,
                        2);
                break;
            case 12:
                showColorPicker();
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1002) {
                if (data != null) {
                    // If the key is missing, an empty string is written into item 4.
                    String value = data.getString("edited_value", "");
                    ((StaffDetailPresenter) presenter).updateItemValue(4, value);
                }
            } else if (requestCode == 1003) {
                // 更新职称
                ((StaffDetailPresenter) presenter).refreshJobTitleItem(5);
            }
        }
    }

    @Override
    public void showActionButton(int callType, int titleId, int operateType) {
        // Started as a plain screen, not for a result, so nothing returns to onFragmentResult from
        // it.
        getSupportDelegate().start(StaffTransferDelegate
                .newInstance(((StaffDetailPresenter) presenter).getTransferInfo(),
                        titleId, callType, operateType));
    }

    @Override
    public void refresh() {
        // This only redraws the rows already held; the adapter is null until createAdapter has
        // run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateTransferButtons() {
        if (deptId > 0 || orgId > 0) {
            mBtnTempTransfer.setText(R.string.temp_transfer_out);
            mBtnTransfer.setText(R.string.transfer_out);
        } else {
            mBtnTempTransfer.setText(R.string.temp_transfer_in);
            mBtnTransfer.setText(R.string.transfer_in);
        }
    }

    private void showColorPicker() {
        if (colorPicker == null) {
            colorPicker = ColorPicker
                    .create(getContext(), new ColorPicker.ColorPickedListener() {
                        @Override
                        public void onColorPicked(int color) {
                            // Integer.toHexString prints the int as unsigned hex without leading
                            // zeros. For example, 0xFF gives "ff", which has fewer than six
                            // characters and is padded by TextHelper.padLeft. A colour with a
                            // non-zero alpha byte, such as 0xFF0000FF, gives eight digits
                            // "ff0000ff" and is passed on as it is.
                            String hexColor = Integer.toHexString(color);
                            if (hexColor.length() < 6) {
                                hexColor = TextHelper.padLeft(hexColor, 6);
                            }
                            ((StaffDetailPresenter) presenter)
                                    .updateItemValue(12, hexColor);
                        }
                    });
        }
        colorPicker.show();
    }
}
