/*
 * Drives a staff member's detail screen. nextPage fetches the detail, wraps it in
 * TransferStaffInfo, switches the view's transfer mode and builds the editable profile rows. Later
 * edits act on those rows: updateItemValue and refreshJobTitleItem change a row's value, and
 * updateItemValue also sends the level ratio and colour back to the server. Whether a department
 * id or tech id is set decides the call-action codes and which status text is shown. Methods that
 * read staffInfo depend on nextPage having succeeded first.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.content.Context;
import android.text.TextUtils;

import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.entity.DUser;
import com.zenrolix.kangwu.entity.UserTechEntity;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.StaffDetailInfoEntity;
import com.zenrolix.kangwu.medicalassistant.entity.TransferStaffInfo;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.base.baselist.BaseListPresenter;
import com.zenrolix.kangwu.ui.f.a.DateUtils;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class StaffDetailPresenter extends BaseListPresenter<ProfileEntity,StaffDetailView> {
    /**
     * deptId and techId count as absent when both are zero or negative. That case selects the
     * plain status and the call-in actions.
     */
    public StaffDetailPresenter(Context context,long staffId,int deptId,int techId) {
        super(context);
        this.staffId=staffId;
        this.deptId=deptId;
        this.techId=techId;
    }
    private final long staffId;
    private final int deptId;
    private final int techId;
    private List<ProfileEntity> profiles=null;
    private TransferStaffInfo staffInfo=null;
    /**
     * Both the null response and the error path call handleResult(true). On success the rows are
     * stored in profiles before handleData, so later lookups by id find the same objects the list
     * displays.
     */
    public void nextPage() {
        WeakHashMap<String,String> headers= RequestHeaders.getAuthHeaders();
        headers.put("id", String.valueOf(staffId));
        HospitalApiHolder.getApi().getStaffDetail(headers).compose(RxSchedulers.<StaffDetailInfoEntity<DUser>>ioToMainTransformer())
                .subscribe(new BaseObserver<StaffDetailInfoEntity<DUser>>() {
                    @Override
                    protected void onSuccess(StaffDetailInfoEntity<DUser> t) {
                        if(t!=null){
                            staffInfo=new TransferStaffInfo(t.getData(),t.getOrgs(),t.getTechs(),t.getTransfer());
                            updateTransferVisibility();
                            profiles=buildProfileItems();
                            handleData(profiles,true);
                        }else{
                            handleResult(true);
                        }

                    }

                    @Override
                    protected void showError(int errorCode, String errorMessage) {
                        super.showError(errorCode, errorMessage);
                        handleResult(true);
                    }
                })
                ;
    }
    /**
     * Call-in uses code 101 and call-out uses 103, matching StaffStatusUtil.getCallType for
     * userType 2. The param count passed to the view is always 1.
     */
    public void onTempCallClick(){
        int callType;
        int messageNum;
        // without a department or tech the staff is being called in, otherwise called out
        if(deptId<=0&&techId<=0){
            callType=101;
            messageNum = R.string.staff_temp_call_in;
        }else{
            callType=103;
            messageNum =R.string.staff_temp_call_out;
        }
        if (null != view) {
            view.showActionButton(callType,messageNum,1);
        }

    }
    /**
     * Formal counterpart of onTempCallClick: 102 for call-in and 104 for call-out, matching
     * getCallType for userType 1.
     */
    public void onFormalCallClick(){
        int callType;
        int messageNum;
        if(deptId<=0&&techId<=0){
            callType = 102;
            messageNum = R.string.staff_call_in;
        }else{
            callType = 104;
            messageNum = R.string.staff_call_out;
        }
        if (null != view) {
            view.showActionButton(callType,messageNum,1);
        }

    }
    /**
     * Requires a completed nextPage, because staffInfo stays null until then.
     */
    public ArrayList<UserTechEntity> getJobTitleList(){
        return (ArrayList<UserTechEntity>) staffInfo.getJobTitles();
    }
    public TransferStaffInfo getTransferInfo(){
        return staffInfo;
    }

    /**
     * Any row edit resends both the level ratio (row 4) and the colour (row 12), with the base
     * ratio taken from staffInfo. For example, editing row 4 to "1.2" sends ratioLevel "1.2" along
     * with the current colour row value. The request is made even when no row has the given id.
     */
    public void updateItemValue(int id,String value){
        ProfileEntity item= findProfileItem(id);
        if(item!=null){
            item.setValue(value);
        }
        submitRatioAndColor(findProfileItem(4).getValue(),findProfileItem(12).getValue());
    }
    public boolean isFormalStaff(){
        return staffInfo.getTransferType()==0;
    }
    /**
     * The row takes whatever job title staffInfo holds at that moment, so staffInfo must already
     * carry the new title.
     */
    public void refreshJobTitleItem(int id){
        ProfileEntity jobTitleEntity = findProfileItem(id);
        if(jobTitleEntity != null){
            jobTitleEntity.setValue(staffInfo.getJobTitle());
            if (null != view) {
                view.refresh();
            }
        }
    }
    /**
     * Ids tie rows to later edits: 4 is the level ratio and 12 is the colour, both read by
     * updateItemValue. The transfer-in row appears only when its text is non-empty. The department
     * row and both date rows all reuse id 8. findProfileItem returns the first match, so id 8
     * resolves to the department row.
     */
    private List<ProfileEntity> buildProfileItems(){
        List<ProfileEntity> items=new ArrayList<>();
        items.add(new ProfileEntity.Builder()
                .setId(1)
                .setItemType(4)
                .setTitle("姓名")
                .setValue(staffInfo.getUserName())
                .build()
        );
        String value;
        if(deptId<=0&&techId<=0){
            value=staffInfo.getStatusDescription();
        }else{
            value=staffInfo.getDeptStatusDescription(deptId,techId);
        }
        items.add((new ProfileEntity.Builder()
                .setItemType(4)
                .setId(2)
                .setTitle("状态")
                .setValue(value)
                .build())
        );
        items.add((new ProfileEntity.Builder()
                .setId(4)
                .setItemType(1)
                .setTitle("层级系数")
                .setValue(String.valueOf(staffInfo.getLevelModulus()))
                .build())
        );
        items.add((new ProfileEntity.Builder()
                .setItemType(13)
                .setId(12)
                .setTitle("人员颜色")
                .setValue(staffInfo.getColor())
                .build())
        );
        items.add((new ProfileEntity.Builder()
                .setId(5)
                .setItemType(10)
                .setTitle("职业/职称")
                .setValue(staffInfo.getJobTitle())
                .build())
        );
        items.add((new ProfileEntity.Builder()
                .setId(6)
                .setItemType(4)
                .setTitle("短号码")
                .setValue(staffInfo.getShortPhone())
                .build())
        );
        items.add((new ProfileEntity.Builder()
                .setId(7)
                .setItemType(4)
                .setTitle("手机号码")
                .setValue(staffInfo.getMobilePhone())
                .build())
        );
        // A formal staff member's department row uses item type 10, and any other transfer type
        // uses 12.
        int itemType;
        if(isFormalStaff()){
            itemType=10;
        }else{
            itemType = 12;
        }
        items.add((new ProfileEntity.Builder()
                .setId(8)
                .setItemType(itemType)
                .setTitle("部门/科室")
                .setValue(staffInfo.getOldDepartment())
                .build())
        );
        String inDeptKey="转入的部门/科室";
        // Transfer type 2 switches the title to the temporary transfer-in wording.
        if(staffInfo.getTransferType()==2){
            inDeptKey="临时转入的部门/科室";
        }
        String value1=staffInfo.getTransferInDept();
        if(!TextUtils.isEmpty(value1)){
            items.add((new ProfileEntity.Builder()
                    .setId(9)
                    .setItemType(10)
                    .setTitle(inDeptKey)
                    .setValue(value1)
                    .build())
            );
        }
        if(!isFormalStaff()){
            // dates within the first day of the epoch are treated as unset
            if(staffInfo.getTransferBeginDate()>1000*60*60*24){
                items.add((new ProfileEntity.Builder()
                        .setId(8)
                        .setItemType(4)
                        .setTitle("开始时间")
                        .setValue(DateUtils.formatDate(staffInfo.getTransferBeginDate(),"yyyy-MM-dd"))
                        .build()));
            }
            if(staffInfo.getTransferEndDate()>1000*60*60*24){
                items.add((new ProfileEntity.Builder()
                        .setId(8)
                        .setItemType(4)
                        .setTitle("结束时间")
                        .setValue(DateUtils.formatDate(staffInfo.getTransferEndDate(),"yyyy-MM-dd"))
                        .build()));
            }
        }
        return items;
    }
    /**
     * Linear search that returns the first row with the id. It returns null when no row matches or
     * when profiles is null or empty.
     */
    private ProfileEntity findProfileItem(int id){
        if(profiles!=null&&profiles.size()>0){
            for(ProfileEntity entity:profiles){
                if(entity.getId()==id){
                    return entity;
                }
            }
        }else{
            return null;
        }
        return null;
    }
    /**
     * Both values are sent as strings in the header map. The view refreshes only after the server
     * accepts them.
     */
    private void submitRatioAndColor(String levelModulus,String color){
        WeakHashMap<String,String> headers= RequestHeaders.getAuthHeaders();
        headers.put("id",String.valueOf(staffId));
        headers.put("ratioBase",String.valueOf(staffInfo.getBasicModulus()));
        headers.put("ratioLevel",levelModulus);
        headers.put("color",color);
        HospitalApiHolder.getApi().editRatio(headers).compose(RxSchedulers.<BaseEntity<Void>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Void>>(context) {
                    @Override
                    protected void onSuccess(BaseEntity<Void> t) {
                        if (null != view) {
                            view.refresh();
                        }

                    }
                });
    }
    /**
     * Passes true for formal staff, meaning transfer type 0, and false otherwise.
     */
    private void updateTransferVisibility(){
        boolean isFormal=isFormalStaff();
        if (null != view) {
            view.setTransferMode(isFormal);
        }
    }
}
