/*
 * Supplies the fixed text for the KPI rules screen. nextPage builds three entries, each a title
 * plus the formula for personal attendance-coefficient amounts, and hands them to handleData. No
 * request is made, so every call yields the same content.
 */
package com.zenrolix.kangwu.medicalassistant.ui.kpi;

import android.content.Context;

import com.zenrolix.kangwu.medicalassistant.entity.KpiRuleDescEntity;
import com.zenrolix.kangwu.ui.base.baselist.BaseListPresenter;
import com.zenrolix.kangwu.ui.base.baselist.BaseListView;

import java.util.ArrayList;
import java.util.List;

public class KpiRuleDescPresenter extends BaseListPresenter<String, BaseListView> {

    public KpiRuleDescPresenter(Context context) {
        super(context);
    }

    public void nextPage() {

        // The list is left untyped because it holds KpiRuleDescEntity items while the presenter is
        // typed on String.
        List list = new ArrayList<>(3);

        list.add(new KpiRuleDescEntity("个人出勤系数额", "个人出勤系数额=个人出勤系数积/总出勤系数积*总出勤系数额（填写）"));
        list.add(new KpiRuleDescEntity("个人出勤系数积（按班次时间）", "个人出勤系数积=班次系数A*班次时间A*层级系数+班次系数B*班次时间B*层级系数+...+班次系数N*班次时间N*层级系数（部分班次没有层级系数，即层级系数为1）"));
        list.add(new KpiRuleDescEntity("个人出勤系数积（按班次数目）", "个人出勤系数积=班次系数A*班次数目A*层级系数+班次系数B*班次数目B*层级系数+...+班次系数N*班次数目N*层级系数（部分班次没有层级系数，即层级系数为1）"));

        handleData(list, true);
    }
}
