/*
 * A screen that edits a user's list of job titles through TechPresenterImpl. initWidgets hands the
 * passed list to the presenter. showTechs builds the two-column grid and its adapter, which
 * showTechCount and onTechDeleted later update, so it must run before either. onLazyInitView loads
 * the title catalogue, and showTitles turns it into the picker the add button opens. Picks and
 * delete taps become presenter calls, and their outcomes come back through showTechCount,
 * showError and onTechDeleted. The title-bar action returns result -1 with no data.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.entity.UserTechEntity;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.TechTitleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 人员职称编辑Fragment
 */
public class UserTechsDelegate extends BaseMvpDelegate implements BaseQuickAdapter.OnItemChildClickListener, TechTitleContract.TechView{

    /**
     * Filled in by UserTechsDelegate_ViewBinding.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;

    /**
     * Null until showTitles runs, so the add button does nothing before titles load.
     */
    private TechTitlePickerDialog titleDialog = null;
    private ArrayList<UserTechEntity> selectedTitles = null;
    private UserJobTitleAdapter titleAdapter = null;

    /**
     * Stays -1 when the argument is missing. It is passed to the presenter in createPresenter.
     */
    private long userId = -1;
    protected BasePresenter onTimeout() {
        return createPresenter();
    }


    public static UserTechsDelegate newInstance(long userId, ArrayList<UserTechEntity> selectedTitles) {
        UserTechsDelegate fragment = new UserTechsDelegate();
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        args.putSerializable("selected_job_titles", selectedTitles);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getLong("user_id", -1);
            // This may be null if no list was passed.
            selectedTitles = (ArrayList<UserTechEntity>) args.getSerializable("selected_job_titles");
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_professional_title;
    }

    /**
     * The presenter receives the initial list here, before the lazy load of the title catalogue.
     */
    @Override
    public void initWidgets(Bundle savedInstanceState, View view) {
        ((TechPresenterImpl)presenter).setTechs(selectedTitles);
    }

    protected TechPresenterImpl createPresenter() {
        return new TechPresenterImpl(getContext(), userId);
    }

    @Override
    public void onLazyInitView(Bundle outState) {
        super.onLazyInitView(outState);
        ((TechPresenterImpl)presenter).loadTitles();
    }

    @OnClick(R.id.itv_add_title)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.itv_add_title:
                showTitleDialog();
                break;
        }
    }

    /**
     * Only tv_delete acts. The item id and the position are both passed so that onTechDeleted can
     * remove the same row.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        UserTechEntity item = (UserTechEntity) adapter.getData().get(position);
        if (id == R.id.tv_delete) {
            ((TechPresenterImpl)presenter).deleteTech(item.getId(), position);
        }
    }

    @Override
    public void onTitleMoreClick() {
        super.onTitleMoreClick();
        // The caller gets result -1 with null extras, so no list is returned from this screen.
        setFragmentResult(-1, null);
        popFragment();
    }

    @Override
    public void showTitles(List<TechTitleEntity> entities) {
        // The picker is rebuilt on each call. Automatic selections are ignored, and only an
        // explicit pick with both tech and title is added.
        titleDialog = new TechTitlePickerDialog(getContext(), entities, new TechTitlePickerDialog.OnTitlePickedListener() {
            @Override
            public void onTitlePicked(TechTitleEntity techEntity, TechTitleEntity titleEntity, boolean isAutoSelect) {
                if (!isAutoSelect && techEntity != null && titleEntity != null) {
                    ((TechPresenterImpl)presenter).addTech(techEntity.getId(), techEntity.getName(),
                            titleEntity.getId(), titleEntity.getName());
                }
            }
        });
    }

    @Override
    public void showTechCount(int count) {
        toast("添加成功！");
        // count is the new list size, and the row is assumed appended at the end. For example,
        // count 3 inserts at index 2.
        titleAdapter.notifyItemInserted(count - 1);
    }

    @Override
    public void showError(String message) {
        // message is the repeated title name, placed inside the toast text.
        toast("职业[" + message + "]已添加，不能添加重复职业！");
    }

    @Override
    public void onTechDeleted(int position) {
        toast("删除成功！");
        // remove drops the row from the adapter's data at the position captured in
        // onItemChildClick.
        titleAdapter.remove(position);
    }

    private void showTitleDialog() {
        if (titleDialog != null) {
            titleDialog.show();
        }
    }

    @Override
    public void showTechs(List<UserTechEntity> selectedTitles) {
        // Titles are laid out two per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(manager);

        titleAdapter = new UserJobTitleAdapter(selectedTitles);
        titleAdapter.setOnItemChildClickListener(this);

        mRecyclerView.setAdapter(titleAdapter);
    }
}
