/*
 * Shows the per-staff breakdown of one KPI calculation. nextPage first fills the summary header
 * from the KpiCalcParameter given at construction, then requests the detail rows by that
 * calculation's id. When rows arrive, a totals row summing the count, ratio and amount columns is
 * appended, the calculation mode is shown, and the list goes to handleData.
 */
package com.zenrolix.kangwu.medicalassistant.ui.kpi;

import android.content.Context;

import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.KpiCalcParameter;
import com.zenrolix.kangwu.medicalassistant.entity.KpiDetailInfo;
import com.zenrolix.kangwu.medicalassistant.entity.StaffKpiEntity;
import com.zenrolix.kangwu.ui.base.baselist.BaseListPresenter;

import java.util.List;
import java.util.WeakHashMap;

/**
 * 绩效计算明细View的Presenter
 */
public class KpiStaffListPresenter extends BaseListPresenter<StaffKpiEntity, KpiStaffListView> {

    private final KpiCalcParameter calcParameter;

    public KpiStaffListPresenter(Context context, KpiCalcParameter parameter) {
        super(context);
        this.calcParameter = parameter;
    }

    public void nextPage() {

        // The summary comes straight from the stored parameter, before the request and independent
        // of its result.
        if (calcParameter != null && view != null){
            //获取绩效核算的开始和结束日期
            String dateRange = calcParameter.getBeginAndEndDate();

            view.showSummary(calcParameter.getFormatTotalAmount(),
                    calcParameter.getDepartmentNames(),
                    calcParameter.getProfessionName(),
                    dateRange);
        }

        WeakHashMap<String, String> args = RequestHeaders.getAuthHeaders();

        // The id of the stored calculation selects which breakdown the server returns.
        args.put("id", String.valueOf(calcParameter.getId()));

        HospitalApiHolder.getApi().getKpiInfo(args)
                .compose(RxSchedulers.<KpiDetailInfo>ioToMainTransformer())
                .subscribe(new BaseObserver<KpiDetailInfo>(context) {

                    @Override
                    protected void onSuccess(KpiDetailInfo kpiDetailInfo) {

                        List<StaffKpiEntity> list = kpiDetailInfo.getList();

                        // Totals are built only for a non-empty list. An empty list goes to
                        // handleData without a totals row or calculation mode.
                        if (list != null && list.size() > 0){
                            float total_num = 0f;
                            float total_ratio = 0f;
                            float total_amount = 0f;

                            // Sums are floats. For example, amounts 100.5 and 200.25 total 300.75.
                            for (StaffKpiEntity entity : list){
                                total_num += entity.getNum();
                                total_ratio += entity.getNumRatio();
                                total_amount += entity.getAmount();
                            }

                            // The totals row is labelled 合计 and carries id -1, which no staff row
                            // uses here. It is appended after summing, so it never counts itself.
                            list.add(new StaffKpiEntity(-1L, "合计", total_num, total_ratio, total_amount, 1));

                            ((KpiStaffListView) KpiStaffListPresenter.this.view).showCalcMode(calcParameter.getCalcModeDescription());
                        }

                        handleData(list, true);
                    }
                });
    }

}
