/*
 * Routes taps on the personal tab's feature grid to the screen each tile stands for. It is
 * registered as an item touch listener on the grid's RecyclerView. It reads the tapped
 * ProfileEntity from the adapter's data by position and switches on its id, so a tile's place in
 * the grid and its destination are independent. Each recognised id starts a new delegate through
 * the parent of the delegate passed in; any other id only shows a short toast.
 */
package com.zenrolix.kangwu.medicalassistant.ui.personal;

import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.disease.DiseaseQueryDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.drugmanual.DrugManualDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.feedback.FeedBackDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing.DynamicSharingDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc.HospDocDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.hospnews.HospNewsDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.kpi.KpiCalcDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.medicare.MedicarePaymentQueryDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.message.MessageDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.DeptScheduleBottomDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.personal.agreement.UserAgreementDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.schedulequeries.ScheduleOrgListDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.score.AssessScoreDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.staffmanage.StaffManageDelegate;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;
import com.zenrolix.kangwu.ui.progressweb.ProgressWebDelegate;

public class ProfileItemClickListener extends SimpleClickListener {
    /**
     * This is the delegate that owns the grid; it supplies the context for the toast and the
     * parent delegate through which screens are started.
     */
    private KangwuDelegate delegate;

    public ProfileItemClickListener(KangwuDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter holds only ProfileEntity items, which is what
        // PersonalDelegate supplies. position indexes the adapter's current data list.
        ProfileEntity entity = (ProfileEntity) adapter.getData().get(position);
        // Ids 3 and 4 have no case and fall through to the toast, as would any id not listed.
        switch (entity.getId()) {
            case 1://排班查询
                delegate.getParentDelegate().getSupportDelegate().start(new ScheduleOrgListDelegate());
                break;
            case 2://医保查询
                delegate.getParentDelegate().getSupportDelegate().start(new MedicarePaymentQueryDelegate());
                break;
            case 5://药品查询
                delegate.getParentDelegate().getSupportDelegate().start(new DrugManualDelegate());
                break;
            case 6://科室排班
                delegate.getParentDelegate().getSupportDelegate().start(new DeptScheduleBottomDelegate());
                break;
            case 7://院内新闻
                delegate.getParentDelegate().getSupportDelegate().start(new HospNewsDelegate());
                break;
            case 8://院内文件
                delegate.getParentDelegate().getSupportDelegate().start(new HospDocDelegate());
                break;
            case 9://医学计算器
                // Opens a web page under a fixed title. Its address is read from the
                // kangwu.calculator.url system property, and the built-in default is used when
                // that property is unset.
                ProgressWebDelegate webDelegate = ProgressWebDelegate.newInstance("杏仁医学计算器", System.getProperty("kangwu.calculator.url", "http://xingren.com/page/tools/calculator#/"));
                delegate.getParentDelegate().getSupportDelegate().start(webDelegate);
                break;
            case 10://疾病查询
                delegate.getParentDelegate().getSupportDelegate().start(new DiseaseQueryDelegate());
                break;
            case 11://动态分享
                delegate.getParentDelegate().getSupportDelegate().start(new DynamicSharingDelegate());
                break;
            case 12://人员管理
                delegate.getParentDelegate().getSupportDelegate().start(new StaffManageDelegate());
                break;
            case 13://绩效管理
                delegate.getParentDelegate().getSupportDelegate().start(new KpiCalcDelegate());
                break;
            case 14://考评积分
                delegate.getParentDelegate().getSupportDelegate().start(new AssessScoreDelegate());
                break;
            case 15://消息
                delegate.getParentDelegate().getSupportDelegate().start(new MessageDelegate());
                break;
            case 16://意见反馈
                delegate.getParentDelegate().getSupportDelegate().start(new FeedBackDelegate());
                break;
            case 17://用户协议
                delegate.getParentDelegate().getSupportDelegate().start(new UserAgreementDelegate());
                break;
            default:
                // This is the fallback for ids without a screen: it shows a short message and
                // starts nothing.
                Toast.makeText(delegate.getContext(), "功能开发中，敬请期待...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The remaining callbacks are required by SimpleClickListener and are left empty, so long
     * presses and child-view clicks on tiles have no effect.
     */
    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
