/*
 * Declares the contract between the KPI calculation screen and its presenter. The presenter loads
 * data and the view shows the stored calculation info, the department list and the profession. The
 * presenter also reports which departments are checked and runs a calculation from an amount, a
 * date range and a mode.
 */
package com.zenrolix.kangwu.medicalassistant.ui.kpi;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;
import com.zenrolix.kangwu.medicalassistant.entity.KpiCalcParameter;
import com.zenrolix.kangwu.medicalassistant.entity.ProfessionEntity;
import com.zenrolix.kangwu.medicalassistant.entity.TransferDeptEntity;

import java.util.List;

public interface KpiCalcContract {

    interface KpiCalcView extends IView{
        void showKpiInfo(KpiCalcParameter kpiInfo);
        void showDepartments(List<TransferDeptEntity> depts);
        void showProfession(ProfessionEntity professionEntity);
    }

    interface Presenter extends BasePresenter{
        void loadData();
        List<TransferDeptEntity> getCheckedDepts();
        /**
         * The times are passed as strings and calcMode as an int, so their format and allowed
         * values are set by the implementation.
         */
        void calculateKpi(float totalAmount, String startTime, String endTime, int calcMode);
    }
}
