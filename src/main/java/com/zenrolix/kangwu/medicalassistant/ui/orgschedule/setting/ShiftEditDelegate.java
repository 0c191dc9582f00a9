/*
 * Adds or edits one shift through a list of settings rows. newInstance packs the mode, dept, org,
 * shift type and shift into arguments that onCreate reads back. initWidgets then checks whether
 * the user is a nurse, which adds the ratio rows, and builds the rows from editingShift. A row tap
 * opens a text or time editor for a result, the level picker, the colour picker or a delete
 * confirmation, and each outcome updates both the row text, through updateItemValue, and
 * editingShift. The title action sends editingShift to the presenter as an add or an update, and
 * removeShift closes the screen with result -1.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftEntity;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftTimeEntity;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.preview.LevelPicker;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.ui.dialog.ConfirmDialog;
import com.zenrolix.kangwu.ui.dialog.ConfirmListener;
import com.zenrolix.kangwu.ui.picker.ColorPicker;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;
import com.zenrolix.kangwu.ui.profilelist.ProfileItemEditorDelegate;
import com.zenrolix.kangwu.ui.profilelist.ProfileListAdapter;
import com.zenrolix.kangwu.ui.text.TextHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 班次添加、编辑
 */

public class ShiftEditDelegate extends BaseMvpDelegate implements BaseQuickAdapter.OnItemClickListener,
        ShiftsSettingContract.ShiftsSettingView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;

    /**
     * Passed as operate_type. OPERATE_EDIT adds the delete row and turns the save into an update
     * instead of an add.
     */
    public static final int OPERATE_ADD = 1;
    public static final int OPERATE_EDIT = 2;

    private int operateType;

    private ProfileListAdapter adapter = null;
    /**
     * Row models in display order; updateItemValue and onItemClick find rows here by id, not by
     * position.
     */
    private List<ProfileEntity> items = null;

    /**
     * deptId, orgId and shiftType are sent only by addShift; an update identifies the shift by its
     * own id.
     */
    private int deptId;
    private int orgId;
    private int shiftType;

    /**
     * The model that every editor writes to and the save reads from. In add mode it is the new
     * ShiftEntity created in onCreate.
     */
    private ShiftEntity editingShift;

    /**
     * Built once in initWidgets by setupLevelPicker.
     */
    private LevelPicker levelPicker = null;
    /**
     * Created on the first showColorPicker call and then reused.
     */
    private ColorPicker colorPicker = null;

    /**
     * Set from the time editor's result. onTitleMoreClick creates an empty one if none has
     * arrived.
     */
    private ShiftTimeOperation timeOperation = null;

    private boolean isNurse = false;   //如果当前用户是护士，启用特有的功能（如：班次系数等）

    protected BasePresenter onTimeout() {
        return createPresenter();
    }

    /**
     * Packs the arguments into a Bundle that onCreate reads back. editingShift is stored as a
     * Serializable and may be null in add mode, where onCreate ignores it.
     */
    public static ShiftEditDelegate newInstance(int operateType,
                                                int deptId,
                                                int orgId,
                                                int shiftType,
                                                ShiftEntity editingShift) {
        ShiftEditDelegate delegate = new ShiftEditDelegate();
        Bundle bundle = new Bundle();
        bundle.putInt("operate_type", operateType);
        bundle.putInt("deptId", deptId);
        bundle.putInt("orgId", orgId);
        bundle.putInt("shiftType", shiftType);
        bundle.putSerializable("edit_shift", editingShift);
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing operate_type falls back to add mode.
            operateType = bundle.getInt("operate_type", OPERATE_ADD);
            if (operateType == OPERATE_EDIT) {
                // Edit mode uses the shift object passed by the caller.
                ShiftEntity shiftEntity = (ShiftEntity) bundle.getSerializable("edit_shift");
                this.editingShift = shiftEntity;
            } else {
                this.editingShift = new ShiftEntity(2);
            }
            this.deptId = bundle.getInt("deptId");
            this.orgId = bundle.getInt("orgId");
            this.shiftType = bundle.getInt("shiftType");
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_shift_edit;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View root) {
        if (AccountManager.isLogin()) {
            // isNurse must be set before setupRecyclerView and buildItems, which both read it: one
            // for the divider position, the other for the ratio rows.
            isNurse = "护士".equals(AccountManager.getCurrentUser().getSubTypeName());
        }
        setupRecyclerView();
        buildItems(operateType, editingShift);
        setupLevelPicker();
    }

    protected ShiftsSettingPresenter createPresenter() {
        return new ShiftsSettingPresenter(getContext());
    }

    private void setupRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(llm);

        items = new ArrayList<>();
        adapter = new ProfileListAdapter(items);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        DividerItemDecoration decoration = new DividerItemDecoration();
        // Row order is name, [ratio, import], level, time, colour. Index 3 without the ratio rows
        // and index 5 with them are both the colour row, so the block-sized divider stays at the
        // same row.
        int sectionEnd = 3;
        if (isNurse) {
            sectionEnd = 5;
        }
        decoration.setDividerProvider(new SparseDividerProvider.Builder()
                .setDefaultSize(DividerDefaults.dividerSize)
                .setStartInset(DividerDefaults.mediumMargin)
                .putSize(sectionEnd, DividerDefaults.dividerBlockSize)
                .build());
        mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * Appends the rows to items in display order, taking values from shiftEntity or, if it is
     * null, from the defaults below.
     */
    private void buildItems(int operateType, final ShiftEntity shiftEntity) {
        String name = "";
        // Defaults: ratio 1, option 1's level name and the colour string FF000000.
        float ratio = 1;
        boolean ratioType = false;
        String levelName = "一线班";
        String times = "";
        String color = "FF000000";
        if (shiftEntity != null) {
            name = shiftEntity.getName();
            levelName = shiftEntity.getLevelName();
            times = formatDutyTimes(shiftEntity);
            ratio = shiftEntity.getRatio();
            // Only ratioType 1 turns the switch on; any other value shows it off.
            if (shiftEntity.getRatioType() == 1) {
                ratioType = true;
            }
            // A null or empty colour falls back to the same default used when there is no shift,
            // and the shift takes it, so a save never sends a null colour (Retrofit rejects it).
            if (!TextUtils.isEmpty(shiftEntity.getColor())) {
                color = shiftEntity.getColor();
            } else {
                color = "FF000000";
                shiftEntity.setColor(color);
            }
        }

        ProfileEntity nameItem = new ProfileEntity.Builder()
                .setItemType(1)
                .setId(1)
                .setTitle("班次名称")
                .setValue(name)
                .build();
        items.add(nameItem);

        if (isNurse) {
            // String.valueOf on the float shows a ratio of 1 as "1.0".
            ProfileEntity ratioItem = new ProfileEntity.Builder()
                    .setItemType(1)
                    .setId(5)
                    .setTitle("班次系数")
                    .setValue(String.valueOf(ratio))
                    .build();
            items.add(ratioItem);

            ProfileEntity ratioTypeItem = new ProfileEntity.Builder()
                    .setItemType(3)
                    .setId(6)
                    .setTitle("导入层级系数")
                    .setValue(String.valueOf(ratioType))
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (isChecked) {
                                shiftEntity.setRatioType(1);
                            } else {
                                shiftEntity.setRatioType(0);
                            }
                        }
                    })
                    .build();
            items.add(ratioTypeItem);
        }

        ProfileEntity levelItem = new ProfileEntity.Builder()
                .setItemType(1)
                .setId(2)
                .setTitle("排班级别")
                .setValue(levelName)
                .build();
        items.add(levelItem);

        // Shows the formatDutyTimes text, which is empty when the shift has no duty times.
        ProfileEntity timeItem = new ProfileEntity.Builder()
                .setItemType(10)
                .setId(3)
                .setTitle("班次时间")
                .setValue(times)
                .build();
        items.add(timeItem);

        ProfileEntity colorItem = new ProfileEntity.Builder()
                .setItemType(13)
                .setId(7)
                .setTitle("班次颜色")
                .setValue(color)
                .build();
        items.add(colorItem);

        // Only edit mode gets the delete row; id 4 routes to the confirm dialog in onItemClick.
        if (operateType == OPERATE_EDIT) {
            ProfileEntity deleteItem = new ProfileEntity.Builder()
                    .setItemType(9)
                    .setId(4)
                    .setTitle("删除班次")
                    .build();
            items.add(deleteItem);
        }

        // A single full refresh once all rows have been added.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDepartments(List<DepartmentEntity> deptList) {
        //不处理
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProfileEntity profileItem = (ProfileEntity) adapter.getData().get(position);
        // Switching on the row id keeps the nurse-only rows from shifting the cases. Id 6 has no
        // case because its switch listener handles it.
        switch (profileItem.getId()) {
            case 1:
                //班次名称，输入
                ProfileItemEditorDelegate nameEditor =
                        ProfileItemEditorDelegate.newInstance(profileItem);
                // The editor's result comes back in onFragmentResult under REQUEST_CODE_NAME,
                // carrying the row id and the new text.
                getSupportDelegate().startForResult(nameEditor, REQUEST_CODE_NAME);
                break;

            case 2:
                //排班级别，选择
                showLevelPicker();
                break;

            case 3:
                //班次时间
                ShiftTimesEditDelegate shiftTimesEditor = ShiftTimesEditDelegate.newInstance(editingShift);
                // The time editor is given editingShift itself; on return, the row is reformatted
                // from editingShift's duty times.
                getSupportDelegate().startForResult(shiftTimesEditor, REQUEST_CODE_TIME);
                break;

            case 4:
                //删除班次
                ConfirmDialog.create(getContext(),
                        "删除班次",
                        "删除后数据不可恢复,请确认是否删除该班次？",
                        true,
                        new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                ((ShiftsSettingPresenter) ShiftEditDelegate.this.presenter)
                                        .deleteShift(editingShift.getId(), -1);
                            }
                        }).show();
                // The delete passes -1 as the index because this screen has no list position;
                // removeShift then closes the screen.
                break;

            case 5:
                //班次系数，输入
                ProfileItemEditorDelegate ratioEditor =
                        ProfileItemEditorDelegate.newInstance(profileItem,
                                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // The keyboard allows decimals, yet the returned text is still parsed inside a try
                // in onFragmentResult.
                getSupportDelegate().startForResult(ratioEditor, REQUEST_CODE_RATIO);
                break;

            case 7:
                //颜色，选择
                showColorPicker();
                break;
        }
    }

    @Override
    public void onTitleMoreClick() {
        // Because of this check, the presenter always gets a non-null operation, even when the
        // time editor never returned or returned without the key.
        if (timeOperation == null) {
            timeOperation = new ShiftTimeOperation();
        }
        // Adding needs the dept, org and shift type; updating identifies the shift by id and sends
        // the same edited fields.
        if (operateType == OPERATE_ADD) {
            //添加班次
            ((ShiftsSettingPresenter) presenter).addShift(deptId, orgId, shiftType,
                    editingShift.getName(),
                    editingShift.getLevel(),
                    timeOperation,
                    editingShift.getRatio(),
                    editingShift.getRatioType(),
                    editingShift.getColor());
        } else {
            //编辑班次
            ((ShiftsSettingPresenter) presenter).updateShift(editingShift.getId(),
                    editingShift.getName(),
                    editingShift.getLevel(),
                    timeOperation,
                    editingShift.getRatio(),
                    editingShift.getRatioType(),
                    editingShift.getColor());
        }
    }

    @Override
    public void removeShift(int index) {
        // Result -1 with an empty bundle, the same code that onFragmentResult treats as success.
        setFragmentResult(-1, new Bundle());
        popFragment();
    }

    @Override
    public void showShifts(List<ShiftEntity> shiftEntityList) {
        //不处理
    }

    /**
     * 从班次实体中格式化出班次时间
     */
    private String formatDutyTimes(ShiftEntity shiftEntity) {
        // Each duty time becomes "(begin-end)" followed by "、". For example, 08:00-12:00 and
        // 14:00-18:00 give "(08:00-12:00)、(14:00-18:00)". A null or empty list gives "".
        String times = "";
        List<ShiftTimeEntity> dutyTimes = shiftEntity.getDutyTimes();
        if (dutyTimes != null && !dutyTimes.isEmpty()) {
            StringBuilder timesBuilder = new StringBuilder();
            int n = dutyTimes.size();
            ShiftTimeEntity shiftTime = null;
            for (int i = 0; i < n; i++) {
                shiftTime = dutyTimes.get(i);
                timesBuilder.append("(")
                        .append(shiftTime.getBeginTime())
                        .append("-")
                        .append(shiftTime.getEndTime())
                        .append(")")
                        .append("、");
            }
            int endIndex = timesBuilder.length();
            // Deletes only the trailing "、"; the list is non-empty here, so there is always one to
            // remove.
            timesBuilder.delete(endIndex - 1, endIndex);
            times = timesBuilder.toString();
        }
        return times;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        // Only resultCode -1 is handled, so any other result leaves the rows and the shift
        // unchanged.
        if (resultCode == -1) {
            if (requestCode == REQUEST_CODE_NAME) {
                // The row to update is the one whose id the editor returns.
                int itemId = bundle.getInt("edit_item_id");
                String name = bundle.getString("edited_value");
                updateItemValue(itemId, name);
                editingShift.setName(name);
            } else if (requestCode == REQUEST_CODE_TIME) {
                // The row is refreshed before timeOperation is read. Bundle.getSerializable
                // returns null for a missing key, and onTitleMoreClick then creates an empty
                // operation.
                updateItemValue(3, formatDutyTimes(editingShift));
                timeOperation = (ShiftTimeOperation) bundle.getSerializable("shift_time_edit_result");
            } else if (requestCode == REQUEST_CODE_RATIO) {
                int itemId = bundle.getInt("edit_item_id");
                String ratio = bundle.getString("edited_value");
                // The row shows the raw text, while the stored ratio is its parsed value. Text
                // that is not a number is ignored, and the row and ratio stay as they were.
                try {
                    editingShift.setRatio(Float.parseFloat(ratio));
                    updateItemValue(itemId, ratio);
                } catch (NumberFormatException e) {
                    // keep the previous ratio
                }
            }
        }
    }

    /**
     * 更新对应条目的值并刷新RecyclerView数据
     */
    private void updateItemValue(int itemId, String itemValue) {
        // Only the first row with the id changes; an unknown id changes nothing and skips the
        // refresh.
        if (items != null && items.size() > 0) {
            int n = items.size();
            ProfileEntity itemEntity = null;
            for (int i = 0; i < n; i++) {
                itemEntity = items.get(i);
                if (itemEntity.getId() == itemId) {
                    itemEntity.setValue(itemValue);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 构建选择级别的选择器
     */
    private void setupLevelPicker() {
        // The option id becomes the shift's level; option 1's name is the default level name in
        // buildItems.
        List<ShiftOption> optionList = new ArrayList<>();
        optionList.add(new ShiftOption(1, "一线班"));
        optionList.add(new ShiftOption(2, "二线班"));
        optionList.add(new ShiftOption(3, "三线班"));
        optionList.add(new ShiftOption(4, "门诊班"));
        levelPicker = new LevelPicker.Builder(getContext())
                .setListener(new LevelPicker.OnSelectedListener<ShiftOption>() {
                    @Override
                    public void onItemSelected(ShiftOption item) {
                        // Row 2's text and the shift's level id and name change together, so the
                        // save sends the chosen level.
                        updateItemValue(2, item.getName());
                        editingShift.setLevel(item.getId());
                        editingShift.setLevelName(item.getName());
                    }
                })
                .build();
        levelPicker.setItems(optionList);
    }

    private void showLevelPicker() {
        if (levelPicker != null) {
            levelPicker.show();
        }
    }

    /**
     * 显示颜色选择器
     */
    private void showColorPicker() {
        // Created once and reused on later taps, keeping the same listener.
        if (colorPicker == null) {
            colorPicker = ColorPicker.create(getContext(), new ColorPicker.ColorPickedListener() {
                @Override
                public void onColorPicked(int color) {

                    // Integer.toHexString gives unsigned lowercase hex without leading zeros. An
                    // int with a non-zero top byte yields 8 characters, while 0x0000FF yields
                    // "ff", which is padded on the left to width 6.
                    String colorStr = Integer.toHexString(color);
                    if (colorStr.length() < 6) {
                        colorStr = TextHelper.padLeft(colorStr, 6);
                    }
                    // The row and the shift hold the same string, which onTitleMoreClick later
                    // sends as the colour.
                    updateItemValue(7, colorStr);
                    editingShift.setColor(colorStr);
                }
            });
        }
        colorPicker.show();
    }

    /**
     * 编辑名称请求码
     */
    private static final int REQUEST_CODE_NAME = 1111;
    /**
     * 编辑时间请求码
     */
    private static final int REQUEST_CODE_TIME = 1112;
    /**
     * 编辑班次系数请求码
     */
    private static final int REQUEST_CODE_RATIO = 1113;
}
