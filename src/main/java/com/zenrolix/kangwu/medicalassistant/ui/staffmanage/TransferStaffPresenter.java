/*
 * Drives the staff transfer screen in one of three modes chosen by operationType: normal,
 * old-department and restore. nextPage builds the profile rows for the mode and fills two shared
 * lists, originalDepts and transferInDepts, from the TransferStaffInfo and, for some transfer
 * types, from the user's departments fetched from the server. submitTransfer validates the entered
 * dates and department selections, turns the lists into JSON arrays and sends them as auth-header
 * parameters to either the transfer or the edit endpoint, telling the view on success.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.entity.SelectionStatusEnum;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.TransferDeptEntity;
import com.zenrolix.kangwu.medicalassistant.entity.TransferStaffInfo;
import com.zenrolix.kangwu.medicalassistant.entity.UserDeptEntity;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.base.baselist.BaseListPresenter;
import com.zenrolix.kangwu.ui.f.a.DateUtils;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 人员调动Presenter逻辑
 */

public class TransferStaffPresenter extends BaseListPresenter<ProfileEntity, TransferStaffView> {
    // 当前展示的资料条目列表
    private List<ProfileEntity> docList = null;
    /**
     * Types 101 and 103 are handled as temporary: they need an end date and map to request type 2;
     * types 101 and 102 trigger the server fetch of the user's departments.
     */
    private final int transferType;
    private final TransferStaffInfo transferInfo;
    /**
     * 1, 2 or 3 selects the normal, old-department or restore loading in nextPage and the endpoint
     * in requestTransfer; any other value loads nothing.
     */
    private final int operationType;

    //原科室列表
    private final List<TransferDeptEntity> originalDepts;
    //转入科室列表
    private final List<TransferDeptEntity> transferInDepts;

    /**
     * Both department lists are created once here and afterwards only cleared and refilled, so the
     * getters always return these same instances.
     */
    public TransferStaffPresenter(Context context, TransferStaffInfo info, int transferType, int operateType) {
        super(context);
        this.transferInfo = info;
        this.transferType = transferType;
        this.operationType = operateType;
        this.originalDepts = new ArrayList<>();
        this.transferInDepts = new ArrayList<>();
    }

    public void nextPage() {
        if (operationType == 1) {
            loadNormalStatus();
        } else if (operationType == 2) {
            loadOldDeptStatus();
        } else if (operationType == 3) {
            loadRestoreStatus();
        }
    }

    public List<TransferDeptEntity> getTransferInDepts() {
        return transferInDepts;
    }

    /**
     * Skips any entry whose deptId and orgId pair is already in transferInDepts, so repeated
     * server results never duplicate a row; names are the department name followed by the
     * organisation in parentheses, e.g. A and B give A(B).
     */
    public void addTransferInDepts(List<UserDeptEntity> daoDepts, SelectionStatusEnum status) {
        if (daoDepts != null && daoDepts.size() > 0) {
            for (UserDeptEntity newDept : daoDepts) {
                if (!containsDept(this.transferInDepts, newDept.getDpId(), newDept.getOrgId())) {
                    String deptName = newDept.getDpName() + "(" + newDept.getOrgName() + ")";
                    TransferDeptEntity deptEntity = new TransferDeptEntity(newDept.getId(),
                            newDept.getDpId(), newDept.getOrgId(), deptName, status);
                    this.transferInDepts.add(deptEntity);
                }
            }
        }
    }

    /**
     * Replaces the contents in place rather than swapping the list; null just empties it.
     */
    public void setTransferInDepts(List<TransferDeptEntity> depts) {
        this.transferInDepts.clear();
        if (depts != null) {
            this.transferInDepts.addAll(depts);
        }
    }

    public List<TransferDeptEntity> getOriginalDepts() {
        return originalDepts;
    }

    /**
     * Checks run in order: begin date present, then for temporary types an end date present and
     * strictly later, then a non-empty transfer-in list, then no overlap with transferOutList; the
     * first failure shows a toast and stops.
     */
    public void submitTransfer(String beginDateStr, String endDateStr, List<TransferDeptEntity> transferInList, List<TransferDeptEntity> transferOutList) {
        if (TextUtils.isEmpty(beginDateStr) && view != null) {
            view.toast("调入的开始时间不能为空，请设置开始时间！");
            return;
        }
        long startTime = DateUtils.parseDate(beginDateStr, "yyyy-MM-dd").getTime();
        // Stays -1 for non-temporary types; requestTransfer then leaves out endDay because the
        // request type is 1.
        long endTime = -1;
        if (transferType == 101 || transferType == 103) {
            if (TextUtils.isEmpty(endDateStr) && view != null) {
                view.toast("临时调入的结束时间不能为空，请设置结束时间！");
                return;
            }
            endTime = DateUtils.parseDate(endDateStr, "yyyy-MM-dd").getTime();
            // Equal begin and end strings parse to equal times and are rejected here, so a
            // temporary transfer must span at least two distinct dates.
            if (endTime <= startTime && view != null) {
                view.toast("临时调入的结束时间不能小于开始时间，请重新设置结束时间！");
                return;
            }
        }

        // 判断转入科室与原科室是否有相同
        if ((transferInList == null || transferInList.size() == 0) && view != null) {
            view.toast("调入的部门科室不能为空，请设置调入的部门科室！");
            return;
        }
        // A department is a duplicate when both deptId and orgId match an entry of
        // transferOutList; the same deptId under another org passes.
        for (TransferDeptEntity entity : transferInList) {
            if (isDuplicateDept(transferOutList, entity.getDeptId(), entity.getOrgId()) && view != null) {
                view.toast("调动科室与原科室重复！");
                return;
            }
        }
        int requestType = getTransferType();
        requestTransfer(transferInfo.getUserId(), requestType, startTime, endTime, buildTransferInJson(transferInList), buildTransferOutJson(transferOutList));
    }

    /**
     * Looks up a row by the ids set in the build methods, e.g. 3 for the begin date row; returns
     * an empty string when the list is null or no id matches.
     */
    public String getProfileValue(int profileId) {
        if (docList != null && docList.size() > 0) {
            for (ProfileEntity entity : docList) {
                if (entity.getId() == profileId) {
                    return entity.getValue();
                }
            }
        }
        return "";
    }

    /**
     * Only the old-department mode checks the stored begin date; values not above one day in
     * milliseconds (86,400,000) skip the check and count as valid.
     */
    public boolean isBeginDateValid() {
        if (operationType == 2
                && transferInfo != null &&
                transferInfo.getTransferBeginDate() > 24 * 60 * 60 * 1000) {
            return DateUtils.isAfterYesterday(transferInfo.getTransferBeginDate());
        }
        return true;
    }

    /**
     * Same rule as isBeginDateValid, applied to the stored end date.
     */
    public boolean isEndDateValid() {
        if (operationType == 2
                && transferInfo != null &&
                transferInfo.getTransferEndDate() > 24 * 60 * 60 * 1000) {
            return DateUtils.isAfterYesterday(transferInfo.getTransferEndDate());
        }
        return true;
    }


    /**
     * Profile rows are shown first, then the original and current departments are loaded; the view
     * receives originalDepts through setTransferInDepts.
     */
    private void loadNormalStatus() {
        this.docList = buildNormalProfiles();
        this.handleData(docList, true);

        loadNormalDepts(transferInfo.getNormalStatusDepartmentList());
        loadCurrentDepts();
    }


    /**
     * Unlike the normal mode, the begin and end rows come prefilled from the stored transfer
     * dates.
     */
    private void loadOldDeptStatus() {
        this.docList = buildOldProfiles();
        this.handleData(docList, true);

        // 加载原科室列表以及转入科室列表
        loadOldDepts();
        loadTransferInDepts();
    }


    private void loadRestoreStatus() {
        this.docList = buildRestoreProfiles();
        this.handleData(docList, true);

        // 加载转入科室列表
        loadTransferInDepts();
    }

    /**
     * Maps the screen's transfer type to the request type, e.g. 103 gives 2 and 102 gives 1.
     */
    private int getTransferType() {
        int requestType = 1; // 调动
        if (transferType == 101 || transferType == 103)
            requestType = 2; // 临时调动
        return requestType;
    }

    /**
     * Row ids 1 to 4 are the keys getProfileValue uses; the end time row, id 4, exists only for
     * temporary types, and the result is null without transferInfo.
     */
    private List<ProfileEntity> buildNormalProfiles() {
        List<ProfileEntity> profiles = null;
        if (transferInfo != null) {
            profiles = new ArrayList<>();
            profiles.add(new ProfileEntity.Builder()
                    .setId(1).setItemType(4)
                    .setTitle("姓名").setValue(transferInfo.getUserName())
                    .build());
            profiles.add(new ProfileEntity.Builder()
                    .setId(2).setItemType(4)
                    .setTitle("手机号码").setValue(transferInfo.getMobilePhone())
                    .build());
            profiles.add(new ProfileEntity.Builder().setId(3).setItemType(1)
                    .setTitle("开始时间").build());
            if (transferType == 101 || transferType == 103) {
                profiles.add(new ProfileEntity.Builder().setId(4).setItemType(1)
                        .setTitle("结束时间").build());
            }
        }
        return profiles;
    }

    private List<ProfileEntity> buildOldProfiles() {
        List<ProfileEntity> profiles = null;
        if (transferInfo != null) {
            profiles = new ArrayList<>();
            profiles.add(new ProfileEntity.Builder().setId(3).setItemType(1)
                    .setTitle("开始时间")
                    .setValue(DateUtils.formatDate(transferInfo.getTransferBeginDate(), "yyyy-MM-dd"))
                    .build());
            if (transferType == 101 || transferType == 103) {
                profiles.add(new ProfileEntity.Builder().setId(4).setItemType(1)
                        .setTitle("结束时间")
                        .setValue(DateUtils.formatDate(transferInfo.getTransferEndDate(), "yyyy-MM-dd"))
                        .build());
            }
        }
        return profiles;
    }

    /**
     * Restore mode shows only a hint row of item type 11 and no date rows.
     */
    private List<ProfileEntity> buildRestoreProfiles() {
        List<ProfileEntity> profiles = null;
        if (transferInfo != null) {
            profiles = new ArrayList<>();
            profiles.add(new ProfileEntity.Builder()
                    .setItemType(11)
                    .setValue("通过选择转入前部门科室可以恢复原有的部门科室")
                    .build());
        }
        return profiles;
    }


    /**
     * Temporary types mark every original department CHECKED_DISABLED, others CHECKED; the list is
     * cleared first so repeated loads do not stack rows.
     */
    private void loadNormalDepts(List<UserDeptEntity> oldDepts) {
        if (transferInfo != null) {
            SelectionStatusEnum status = SelectionStatusEnum.CHECKED;
            if (transferType == 101 || transferType == 103) {
                status = SelectionStatusEnum.CHECKED_DISABLED;
            }

            originalDepts.clear();
            if (oldDepts != null) {
                for (UserDeptEntity oldDept : oldDepts) {
                    String deptName = oldDept.getDpName() + "(" + oldDept.getOrgName() + ")";
                    TransferDeptEntity deptEntity = new TransferDeptEntity(oldDept.getId(),
                            oldDept.getDpId(), oldDept.getOrgId(), deptName, status);
                    this.originalDepts.add(deptEntity);
                }
            }

            if (view != null) {
                view.setTransferInDepts(originalDepts);
            }
        }
    }

    /**
     * A stored status of 0 becomes UNCHECKED and any other value CHECKED, except for temporary
     * types where all are CHECKED_DISABLED; the view is updated even when transferInfo is null.
     */
    private void loadOldDepts() {
        if (transferInfo != null) {
            originalDepts.clear();
            boolean isTransfer = transferType == 101 || transferType == 103;
            List<UserDeptEntity> oldDepts = transferInfo.getOldDepartmentList();
            if (oldDepts != null && oldDepts.size() > 0) {
                for (UserDeptEntity oldDept : oldDepts) {
                    String deptName = oldDept.getDpName() + "(" + oldDept.getOrgName() + ")";
                    // 状态为0表示未选中
                    SelectionStatusEnum status = isTransfer ? SelectionStatusEnum.CHECKED_DISABLED : (oldDept.getStatus() == 0 ? SelectionStatusEnum.UNCHECKED : SelectionStatusEnum.CHECKED);
                    TransferDeptEntity deptEntity = new TransferDeptEntity(oldDept.getId(),
                            oldDept.getDpId(), oldDept.getOrgId(), deptName, status);
                    this.originalDepts.add(deptEntity);
                }
            }
        }
        if (view != null) {
            view.setTransferInDepts(originalDepts);
        }
    }

    /**
     * For types 101 and 102 the list is filled asynchronously from the server with CHECKED status
     * and shown unlocked; otherwise the empty list is shown at once with isLocked true.
     */
    private void loadCurrentDepts() {
        transferInDepts.clear();
        boolean isFormal = transferType == 101 || transferType == 102;
        if (isFormal) {
            fetchDeptsFromServer(isFormal, SelectionStatusEnum.CHECKED);
        } else {
            if (view != null) {
                view.showTransferInDepts(transferInDepts, true);
            }
        }
    }

    /**
     * The response is merged through addTransferInDepts, so entries already in transferInDepts
     * keep their status and only new department pairs get the given status.
     */
    private void fetchDeptsFromServer(final boolean isFormal, final SelectionStatusEnum status) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        HospitalApiHolder.getApi().getMyDepartments(headers).compose(RxSchedulers.<BaseEntity<List<UserDeptEntity>>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<UserDeptEntity>>>(context) {
                    @Override
                    protected void onSuccess(BaseEntity<List<UserDeptEntity>> entity) {
                        // 获取从服务接口返回的列表
                        List<UserDeptEntity> daoDepts = entity.getData();
                        // 若转入科室列表中还不包含该条目，则补充到转入科室列表中
                        addTransferInDepts(daoDepts, status);
                        // 展示转入科室
                        if (view != null) {
                            view.showTransferInDepts(transferInDepts, false);
                        }
                    }
                });
    }

    /**
     * Stored entries go in first as CHECKED, so when server entries are merged as UNCHECKED any
     * department in both stays CHECKED; for other types the list is shown with isLocked false.
     */
    private void loadTransferInDepts() {
        transferInDepts.clear();
        if (transferInfo != null) {
            // 初始化转入科室列表
            List<UserDeptEntity> daoDepts = transferInfo.getTransferInDeptList();
            if (daoDepts != null && daoDepts.size() > 0) {
                for (UserDeptEntity newDept : daoDepts) {
                    String deptName = newDept.getDpName() + "(" + newDept.getOrgName() + ")";
                    TransferDeptEntity deptEntity = new TransferDeptEntity(newDept.getId(),
                            newDept.getDpId(), newDept.getOrgId(), deptName, SelectionStatusEnum.CHECKED);
                    this.transferInDepts.add(deptEntity);
                }
            }

            boolean isFormal = transferType == 101 || transferType == 102;
            if (isFormal) {
                fetchDeptsFromServer(isFormal, SelectionStatusEnum.UNCHECKED);
            } else {
                if (view != null) {
                    view.showTransferInDepts(transferInDepts, isFormal);
                }
            }
        }
    }


    /**
     * The transferType parameter is the request type 1 or 2 from getTransferType and shadows the
     * field; every value travels in the auth header map.
     */
    private void requestTransfer(long userId, int transferType, long transferBeginDate, long transferEndDate, String pinDaoList, String transferDaoList) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("id", String.valueOf(userId));
        // Only the normal and restore modes send a type and use transferStaff; the old-department
        // mode calls editTransfer without it.
        if (operationType == 1 || operationType == 3) {
            headers.put("type", String.valueOf(transferType));
        }
        headers.put("beginDay", String.valueOf(transferBeginDate));
        if (transferType == 2) {  // 只有是暂调时才会有结束参数
            headers.put("endDay", String.valueOf(transferEndDate));
        }
        // A null JSON string, produced for a null or empty list, leaves addData or delData out
        // entirely.
        if (!TextUtils.isEmpty(pinDaoList)) {
            headers.put("addData", pinDaoList);
        }
        if (!TextUtils.isEmpty(transferDaoList)) {
            headers.put("delData", transferDaoList);
        }
        (operationType != 1 && operationType != 3
                ? HospitalApiHolder.getApi().editTransfer(headers)
                : HospitalApiHolder.getApi().transferStaff(headers))
                .compose(RxSchedulers.<BaseEntity<Void>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Void>>(context) {
                    @Override
                    protected void onSuccess(BaseEntity<Void> entity) {
                        //调动成功
                        if (view != null) {
                            view.onTransferSuccess();
                        }
                    }
                });
    }

    /**
     * Null or empty input returns null so addData is omitted; entries with id -1000 are dropped,
     * and if all are dropped the result is an empty array string.
     */
    private String buildTransferInJson(List<TransferDeptEntity> depts) {
        String json = null;
        if (depts != null && depts.size() > 0) {
            JsonArray jsonArray = new JsonArray();
            for (TransferDeptEntity deptEntity : depts) {
                if (deptEntity.getId() != -1000) {
                    jsonArray.add(deptEntity.convertToTransferInJsonObject());
                }
            }
            json = jsonArray.toString();
        }
        return json;
    }

    /**
     * Unlike the transfer-in builder, every entry is included.
     */
    private String buildTransferOutJson(List<TransferDeptEntity> depts) {
        String json = null;
        if (depts != null && depts.size() > 0) {
            JsonArray jsonArray = new JsonArray();
            for (TransferDeptEntity deptEntity : depts) {
                jsonArray.add(deptEntity.convertToTransferOutJsonObject());
            }
            json = jsonArray.toString();
        }
        return json;
    }


    private boolean isDuplicateDept(List<TransferDeptEntity> originEntityList, int deptId, int orgId) {
        if (originEntityList != null && originEntityList.size() > 0) {
            for (TransferDeptEntity deptEntity : originEntityList) {
                if (deptEntity.getDeptId() == deptId && deptEntity.getOrgId() == orgId)
                    return true;
            }
        }
        return false;
    }

    /**
     * Same pair match as isDuplicateDept; used to keep transferInDepts free of repeated
     * departments.
     */
    private boolean containsDept(List<TransferDeptEntity> depts, int deptNo, int orgId) {
        if (depts != null) {
            for (TransferDeptEntity dept : depts) {
                if (dept.getDeptId() == deptNo && dept.getOrgId() == orgId)
                    return true;
            }
        }
        return false;
    }
}
