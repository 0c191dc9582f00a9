/*
 * Shows one staff member's KPI records for one department. nextPage requests the records by
 * department id and user id, and groupByDept turns them into a flat display list. Records are
 * sorted by department id, then by organisation id. Each run of records sharing both ids becomes a
 * header row, a column title row, the records themselves, and a summary row holding that run's
 * ratio and amount totals. The finished list is passed to handleData.
 */
package com.zenrolix.kangwu.medicalassistant.ui.kpi;

import android.content.Context;

import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.StaffKpiDetailEntity;
import com.zenrolix.kangwu.ui.base.baselist.BaseListPresenter;
import com.zenrolix.kangwu.ui.base.baselist.BaseListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 个人绩效明细的Presenter,负责数据的请求和填充
 */
public class StaffKpiDetailPresenter extends BaseListPresenter<StaffKpiDetailEntity, BaseListView> {

    private final long userId;
    private final int deptId;

    public StaffKpiDetailPresenter(Context context, int deptId, long userId) {
        super(context);
        this.deptId = deptId;
        this.userId = userId;
    }

    public void nextPage() {

        // A negative department or user id skips the request, leaving the list as it was.
        if (deptId < 0 || userId < 0)
            return;

        WeakHashMap<String, String> args = RequestHeaders.getAuthHeaders();

        //科室ID
        args.put("kid", String.valueOf(deptId));

        //人员ID
        args.put("uid", String.valueOf(userId));

        HospitalApiHolder.getApi().getKpiDetails(args)
                .compose(RxSchedulers.<BaseEntity<List<StaffKpiDetailEntity>>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<StaffKpiDetailEntity>>>(context) {
                    @Override
                    protected void onSuccess(BaseEntity<List<StaffKpiDetailEntity>> entity) {
                        //所有绩效列表 按部门科室和院区来源分组
                        List<StaffKpiDetailEntity> temp_list = entity.getData();

                        // Null data leaves the list unchanged. An empty list still reaches
                        // groupByDept, which then shows an empty list.
                        if (temp_list != null) {
                            groupByDept(temp_list);
                        }

                    }
                });
    }

    /**
     * Sorts orgData in place, so the received list itself is reordered.
     */
    private void groupByDept(List<StaffKpiDetailEntity> orgData) {

        //按科室和院区先进行排序
        Collections.sort(orgData, new Comparator<StaffKpiDetailEntity>() {
            @Override
            public int compare(StaffKpiDetailEntity o1, StaffKpiDetailEntity o2) {
                // Ascending by department id, then by organisation id within one department. For
                // example, (2,5), (1,9), (1,3) sort to (1,3), (1,9), (2,5).
                int dept = o1.getDpId() - o2.getDpId();

                if (dept == 0){
                    return o1.getOrgId() - o2.getOrgId();
                }else{
                    return dept;
                }
            }
        });

        //原始绩效列表的大小
        int size = orgData.size();

        //分组后的信息列表
        List<StaffKpiDetailEntity> list = new ArrayList<>();

        //用于填充列标题
        StaffKpiDetailEntity title = StaffKpiDetailEntity.newListTitle();

        // One title instance is reused for every group, so the list holds the same object several
        // times.
        if (size > 0){
            // The first record opens the first group, so the loop starts at index 1 and only has
            // to detect a change of group.
            StaffKpiDetailEntity first = orgData.get(0);

            /**
             * 记录当前的科室ID
             */
            int dept = first.getDpId();

            /**
             * 记录当前院区ID
             */
            int org = first.getOrgId();

            //科室和院区组合信息
            StaffKpiDetailEntity headerEntity =
                    StaffKpiDetailEntity.newDeptOrgGroup(first.getDpName() + "(" + first.getOrgName() + ")");

            //当前科室院区的绩效系数数额合计
            float groupRatio = first.getNumRatio();
            // Running totals start from the first record's own values.
            float groupAmount = first.getAmount();

            //科室院区组合信息
            list.add(headerEntity);

            //列表标题
            list.add(title);

            //列表中的第一项信息(为了便于处理逻辑,这里提前添加一项)
            list.add(first);

            /*
             * 开始循环列表, 从第二项开始执行判断
             */
            for (int i=1; i < size; i++){
                // After sorting, a group's records are consecutive, so one pass comparing against
                // the current pair is enough.
                StaffKpiDetailEntity secondEntity = orgData.get(i);

                // Both ids must match. The same department under a different organisation opens a
                // new group.
                if (secondEntity.getDpId() == dept &&
                        secondEntity.getOrgId() == org) {

                    list.add(secondEntity);

                    //院区科室相同,那么这里进行绩效数量的合计
                    groupRatio += secondEntity.getNumRatio();
                    groupAmount += secondEntity.getAmount();

                } else {

                    //更新科室和院区的ID
                    dept = secondEntity.getDpId();
                    // Closing order: the summary of the finished group, then the header, title and
                    // first record of the new group, with totals restarted from that record.
                    org = secondEntity.getOrgId();

                    //填充同科室绩效合计封装对象
                    StaffKpiDetailEntity summary =
                            StaffKpiDetailEntity.newDeptSummary(groupRatio, groupAmount);

                    //绩效系数和数额的统计-从新开始
                    groupRatio = secondEntity.getNumRatio();
                    // For example, group (1,3) with ratios 0.5 and 1.5 closes with a summary ratio
                    // of 2.0, and group (1,9) starts from its own first ratio.
                    groupAmount = secondEntity.getAmount();

                    StaffKpiDetailEntity groupOrgEntity =
                            StaffKpiDetailEntity.newDeptOrgGroup(secondEntity.getDpName() + "(" + secondEntity.getOrgName() + ")");

                    //当前 "科室同科室的绩效系数数额合计信息"
                    list.add(summary);

                    //当前 "科室部门信息"的封装
                    list.add(groupOrgEntity);

                    //当前列表标题
                    list.add(title);

                    //当前展示的绩效科室列表信息
                    list.add(secondEntity);

                }
            }

            //填充最后一个 科室同科室的合计信息
            StaffKpiDetailEntity summary = StaffKpiDetailEntity.newDeptSummary(groupRatio, groupAmount);
            // No change follows the last group, so its summary is added after the loop. Three
            // records in two groups give: header, title, record, record, summary, header, title,
            // record, summary.
            list.add(summary);
        }

        // With no records the list stays empty, and handleData receives it as is.
        handleData(list, true);
    }
}
