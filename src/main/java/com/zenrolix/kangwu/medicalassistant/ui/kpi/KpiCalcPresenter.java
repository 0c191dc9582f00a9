/*
 * Drives the performance-pay calculation screen. loadData starts an asynchronous request for the
 * user's departments and reads the user's title from the current account. calculateKpi then checks
 * the form inputs, posts them together with the checked departments, and passes the server's
 * result to the view. The department list that loadUserDepts fetches is kept in transferDepts, and
 * getCheckedDepts and joinCheckedIds later filter it, so a calculation only finds departments once
 * that request has succeeded. The title kept in profession supplies the techType argument.
 */
package com.zenrolix.kangwu.medicalassistant.ui.kpi;

import android.content.Context;
import android.text.TextUtils;

import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.entity.DUser;
import com.zenrolix.kangwu.entity.SelectionStatusEnum;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.KpiCalcParameter;
import com.zenrolix.kangwu.medicalassistant.entity.ProfessionEntity;
import com.zenrolix.kangwu.medicalassistant.entity.TransferDeptEntity;
import com.zenrolix.kangwu.medicalassistant.entity.UserDeptEntity;
import com.zenrolix.kangwu.ui.f.a.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 绩效计算界面的逻辑
 */
public class KpiCalcPresenter extends BasePresenterImpl<KpiCalcContract.KpiCalcView> implements KpiCalcContract.Presenter {

    //当前用户的职称
    private ProfessionEntity profession = null;

    //来源部门科室列表
    private List<TransferDeptEntity> transferDepts = null;

    public KpiCalcPresenter(Context context) {
        super(context);
    }

    /**
     * The department request completes later, through its observer, and reaches the view by
     * showDepartments. The title is read at once and shown here.
     */
    @Override
    public void loadData() {

        /**
         * 加载当前用户的科室列表
         */
        loadUserDepts();

        /**
         * 提取当前用户的职称
         */
        profession = buildCurrentProfession();

        // profession is null when no user is available, and it is passed to the view as it is.
        if (view != null){
            view.showProfession(profession);
        }

    }

    /**
     * Returns a new list of only the entries whose isChecked is true, in their loaded order.
     * Returns null when no departments are loaded, but an empty list when departments exist and
     * none is checked. For example, three loaded entries with the second unchecked give the first
     * and third.
     */
    @Override
    public List<TransferDeptEntity> getCheckedDepts() {

        if (transferDepts != null && transferDepts.size() > 0){
            List<TransferDeptEntity> newList = new ArrayList<>();

            for (TransferDeptEntity entity : transferDepts){
                if (entity.isChecked()){
                    newList.add(entity);
                }
            }

            return newList;
        }

        return null;
    }

    /**
     * Each check below ends the call with a toast and sends nothing. Dates are strings in
     * yyyy-MM-dd, the same pattern passed to DateUtils.parseDate.
     */
    @Override
    public void calculateKpi(float totalAmount,
                             String startTime,     //yyyy-MM-dd
                             String endTime,       //yyyy-MM-dd
                             int calcMode) {

        // Zero and negative amounts are refused, for example 0 or -5.
        if (totalAmount <= 0){
            if (view != null)
                view.toast("总出勤系数额必须大于0,请重新输入!");
            return;
        }

        if (TextUtils.isEmpty(startTime)){
            if (view != null)
                view.toast("绩效的开始时间不能为空，请设置开始时间！");
            return;
        }

        if (TextUtils.isEmpty(endTime) && view != null){
            view.toast("绩效的结束时间不能为空，请设置结束时间！");
            return;
        }

        // Both dates are compared as milliseconds of the parsed day. An end equal to the start is
        // also refused, so the range must span at least one day.
        long start_time_in_mills = DateUtils.parseDate(startTime, "yyyy-MM-dd").getTime();
        if (DateUtils.parseDate(endTime, "yyyy-MM-dd").getTime() <= start_time_in_mills && view != null){
            view.toast("绩效的结束时间不能小于开始时间，请重新设置结束时间！");
            return;
        }

        /**
         * 获取来源科室列表
         */
        List<TransferDeptEntity> depts = getCheckedDepts();

        // An empty result covers both a list that was never loaded (null) and one with nothing
        // checked.
        if ((depts == null || depts.size() == 0) && view != null){
            view.toast("绩效的来源部门科室未选择，请选择来源部门科室！");
            return;
        }

        // joinCheckedIds filters transferDepts again and produces the comma-separated ids of the
        // same checked entries.
        String ids = joinCheckedIds();

        // Starts from the authentication header map and adds the form fields as further entries.
        // The whole map is sent with the request.
        WeakHashMap<String, String> args = RequestHeaders.getAuthHeaders();

        //总出勤系数额
        args.put("amount", String.valueOf(totalAmount));

        //核算方式
        args.put("type", String.valueOf(calcMode));

        //技术岗位
        args.put("techType", String.valueOf(profession.getId()));

        //开始时间
        args.put("beginDay", startTime);

        //结束时间
        args.put("endDay", endTime);

        //来源部门科室列表(ID列表)
        args.put("ids", ids);

        // Only onSuccess is overridden here, so any other outcome is left to BaseObserver.
        HospitalApiHolder.getApi().calculateKpi(args)
                .compose(RxSchedulers.<BaseEntity<KpiCalcParameter>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<KpiCalcParameter>>(context) {

                    @Override
                    protected void onSuccess(BaseEntity<KpiCalcParameter> entity) {
                        // The returned calculation is forwarded to showKpiInfo without further
                        // checks.
                        KpiCalcParameter parameter = entity.getData();

                        if (KpiCalcPresenter.this.view != null)
                            KpiCalcPresenter.this.view.showKpiInfo(parameter);
                    }
                });
    }

    /**
     * Builds the title from the logged-in user's subtype id and name, marked CHECKED. Returns null
     * when AccountManager has no current user.
     */
    private ProfessionEntity buildCurrentProfession(){

        ProfessionEntity out = null;

        DUser user = AccountManager.getCurrentUser();

        if (user != null){
            int id = user.getSubType();
            String name = user.getSubTypeName();
            out = new ProfessionEntity(id, name, SelectionStatusEnum.CHECKED);
        }

        return out;
    }

    /**
     * 加载用户科室列表的接口
     */
    private void loadUserDepts(){

        // Sends only the authentication header map, with no extra fields.
        WeakHashMap<String, String> args = RequestHeaders.getAuthHeaders();

        //返回的用户科室列表
        HospitalApiHolder.getApi().getMyDepartments(args)
                .compose(RxSchedulers.<BaseEntity<List<UserDeptEntity>>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<UserDeptEntity>>>(context) {
            @Override
            protected void onSuccess(BaseEntity<List<UserDeptEntity>> entity) {

                List<UserDeptEntity> dept_list = entity.getData();

                // Empty or missing data sets transferDepts to null. getCheckedDepts then returns
                // null, and calculateKpi reports that no source department is selected.
                if (dept_list != null && dept_list.size() > 0){

                    int limit = dept_list.size();

                    // The list is sized to the response, one entry per returned department.
                    List<TransferDeptEntity> temp_list = new ArrayList<>(limit);

                    for (UserDeptEntity e : dept_list){
                        // Every department starts checked. Its label joins the department and
                        // organisation names, so dpName A with orgName B reads "A(B)".
                        temp_list.add(new TransferDeptEntity(e.getId(), e.getDpId(), e.getOrgId(),
                                e.getDpName() + "(" + e.getOrgName() + ")",
                                SelectionStatusEnum.CHECKED));
                    }

                    // Replaces the whole list, so checks made on an earlier list are discarded.
                    transferDepts = temp_list;

                    if (KpiCalcPresenter.this.view != null)
                        KpiCalcPresenter.this.view.showDepartments(temp_list);
                }else{
                    transferDepts = null;

                    if (KpiCalcPresenter.this.view != null)
                        KpiCalcPresenter.this.view.showDepartments(null);
                }
            }
        });
    }

    /**
     * Joins the checked ids with commas and no trailing comma. Ids 4, 7 and 9 give "4,7,9", a
     * single id 4 gives "4", and no checked entries give an empty string.
     */
    private String joinCheckedIds(){

        String out = "";

        List<TransferDeptEntity> depts = getCheckedDepts();

        if (depts != null && depts.size() > 0){

            StringBuilder builder = new StringBuilder();

            int limit = depts.size();

            for (int i = 0; i < limit; ++i) {
                TransferDeptEntity entity = depts.get(i);

                // Every id except the last is followed by a comma.
                if (i < (limit - 1)) {
                    builder.append(entity.getId()).append(",");
                } else {
                    builder.append(entity.getId());
                }
            }

            out = builder.toString();
        }

        return out;
    }
}
