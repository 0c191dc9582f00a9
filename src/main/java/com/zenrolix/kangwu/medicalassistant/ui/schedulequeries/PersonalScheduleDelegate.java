/*
 * Shows one contact's schedule. The contact is passed in through newInstance, read back in
 * onCreate, and used to fill the header in initWidgets. onLazyInitView then asks the presenter for
 * the contact's info, and results come back through the view callbacks. The department and
 * organization dialog built in showDeptAndOrgs loads duties into a seven-column grid. Tapping a
 * grid cell of item type 2 loads shift details, which are shown in a popup.
 */
package com.zenrolix.kangwu.medicalassistant.ui.schedulequeries;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.widget.BaseContactBinder;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftDetailInfoEntity;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftTimeEntity;
import com.zenrolix.kangwu.medicalassistant.entity.UserDutyEntity;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.UniformDividerProvider;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;

import java.util.ArrayList;
import java.util.List;

public class PersonalScheduleDelegate extends BaseMvpDelegate implements BaseQuickAdapter.OnItemClickListener, ScheduleQueriesContract.PersonalScheduleView {

    @BindView(R.id.tv_doctor_name)
    TextView mTvName = null;
    @BindView(R.id.tv_organization)
    TextView mTvOrganization = null;
    @BindView(R.id.civ_doctor_avatar)
    ImageView mCivAvatar = null;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;
    @BindView(R.id.tv_schedule_org)
    TextView mTvScheduleDeptOrg = null;
    @BindView(R.id.tv_schedule_job)
    TextView mTvScheduleJob = null;

    /**
     * Set only from the "contact" argument in onCreate. The header, title and avatar are filled
     * only when it is non-null, while onLazyInitView and the dialog callback read its id directly.
     */
    private ContactEntity contact = null;

    private UserDutyAdapter dutyAdapter = null;
    /**
     * Holds a ShiftTimePopup, created in initWidgets. showShiftDetails calls show on it, so
     * initWidgets must run before any shift details arrive.
     */
    private ShiftTimePopup shiftTimeAdapter = null;

    /**
     * Stays null until showDeptAndOrgs runs, and each later call replaces it with a new dialog.
     * Until then, clicks on the schedule org view do nothing.
     */
    private DeptOrgPickerDialog orgDialog = null;

    public PersonalScheduleDelegate() {
    }

    /**
     * The key "contact" must match the one onCreate reads. Otherwise the delegate starts with a
     * null contact.
     */
    public static PersonalScheduleDelegate newInstance(ContactEntity contact) {
        Bundle bundle = new Bundle();
        PersonalScheduleDelegate fragment = new PersonalScheduleDelegate();
        bundle.putParcelable("contact", contact);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_personal_schedule;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        if (toolbar != null && contact != null) {
            // The title is the contact's name with a fixed suffix string appended.
            String title = contact.getName() + "的排班";
            toolbar.setTitle(title);
        }
        if (contact != null) {
            mTvName.setText(contact.getName());
            ImageLoader.load(getContext(), contact.getAvatar(), mCivAvatar, ImageLoaderOptions.DEFAULT);
            mTvScheduleJob.setText(contact.getLevelName());
        }

        initRecyclerView();
        shiftTimeAdapter = new ShiftTimePopup(this);
    }

    private void initRecyclerView() {
        // The grid uses a span count of 7, the same count that onIdsBound passes to
        // loadDailyDuties.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 7);
        mRecyclerView.setLayoutManager(manager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration();
        dividerItemDecoration.setDividerProvider(new UniformDividerProvider(DividerDefaults.dividerColor,
                DividerDefaults.dividerSize));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        // The adapter starts with no data and is filled only by showDuties through replaceData.
        dutyAdapter = new UserDutyAdapter(null);
        dutyAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(dutyAdapter);
    }

    protected ScheduleQueriesPresenter buildPresenter() {
        return new ScheduleQueriesPresenter(getContext());
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            contact = bundle.getParcelable("contact");
        }
    }

    @Override
    public void onLazyInitView(Bundle saveState) {
        super.onLazyInitView(saveState);
        ((ScheduleQueriesPresenter) presenter).loadContactInfo(contact.getId());
    }

    @Override
    public void showDuties(List<UserDutyEntity> data) {
        // dutyAdapter is null until initRecyclerView runs, so results that arrive earlier are
        // dropped.
        if (dutyAdapter != null) {
            dutyAdapter.replaceData(data);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter holds UserDutyEntity items, as supplied through showDuties.
        UserDutyEntity duty = (UserDutyEntity) adapter.getData().get(position);
        int type = duty.getItemType();
        // Only cells of item type 2 that have a non-empty shift id string trigger a details load.
        // Taps on any other cell are ignored.
        if (type == 2) {
            String ids = duty.getShiftIds();
            if (!TextUtils.isEmpty(ids)) {
                ((ScheduleQueriesPresenter) presenter).loadShiftDetails(ids);
            }
        }
    }

    @Override
    public void showShiftDetails(List<ShiftDetailInfoEntity> data) {
        // Flattens every detail's time list into one list and stamps each time with its parent
        // entity's name, so the popup can label the rows. For example, details with 2 and 1 times
        // give 3 entries. Details with a null entity or null times are skipped, and a null or
        // empty list shows no popup.
        if (data != null && data.size() > 0) {
            List<ShiftTimeEntity> times = new ArrayList<>();
            for (ShiftDetailInfoEntity entity : data) {
                if (entity != null && entity.getEntity() != null && entity.getTimes() != null) {
                    String name = entity.getEntity().getName();
                    for (ShiftTimeEntity time : entity.getTimes()) {
                        time.setName(name);
                        times.add(time);
                    }
                }
            }
            shiftTimeAdapter.show(times);
        }
    }

    @Override
    public void showDepartments(List<OrganizationEntity> deptList) {
        if (deptList != null && deptList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (OrganizationEntity orgEntity : deptList) {
                // Each name is followed by a space. For example, departments A and B produce "A B
                // ", with a trailing space. A null or empty list leaves the previous text
                // unchanged.
                builder.append(orgEntity.getName()).append(" ");
            }
            mTvOrganization.setText(builder.toString());
        }
    }

    @OnClick(R.id.tv_schedule_org)
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_schedule_org) {
            showOrgDialog();
        }
    }

    @Override
    public void showDeptAndOrgs(List<OrganizationEntity> deptList, List<OrganizationEntity> orgs) {
        // The binder writes the chosen department and organization into mTvScheduleDeptOrg. When
        // ids are bound, it loads duties starting from the current time with a count of 7. It
        // reads the presenter field at callback time rather than at dialog creation time.
        orgDialog = new DeptOrgPickerDialog(getContext(), deptList, orgs,
                new BaseContactBinder(getContext(), mTvScheduleDeptOrg) {
                    @Override
                    protected void onIdsBound(int deptId, int orgId) {
                        ScheduleQueriesPresenter presenter = (ScheduleQueriesPresenter) PersonalScheduleDelegate.this.presenter;
                        presenter.loadDailyDuties(contact.getId(), System.currentTimeMillis(),
                                7, deptId, orgId);
                    }
                });
    }

    /**
     * Does nothing until showDeptAndOrgs has built the dialog.
     */
    private void showOrgDialog() {
        if (orgDialog != null) {
            orgDialog.show();
        }
    }
}
