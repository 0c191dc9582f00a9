/*
 * Combines a user, their department memberships, job-title entries and current transfer record
 * into values ready for display. Each getter that reads the user or the transfer falls back to a
 * default when that object is null: id -1, an empty string, 0, a modulus of 1.0, color 000000, or
 * 正常 as status text. Department lists are filtered by numeric status through getDeptByStatue and
 * rendered as text through getDeptAndOrgNames. The per-department lookups match on both department
 * id and org id.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import android.text.TextUtils;

import com.zenrolix.kangwu.entity.DUser;
import com.zenrolix.kangwu.entity.UserTechEntity;
import com.zenrolix.kangwu.medicalassistant.ui.staffmanage.StaffStatusUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TransferStaffInfo implements Serializable {

    private static final long serialVersionUID = 4864047969069037507L;

    /**
     * Fallback for both the base ratio and the level ratio when no user is present.
     */
    public static final float DEFAULT_MODULUS = 1.0f;

    /**
     * Color returned when the user is missing or has an empty color.
     */
    public static final String DEFAULT_STAFF_COLOR = "000000";

    private DUser user;
    private List<UserDeptEntity> departments;
    private List<UserTechEntity> jobTitles;
    private TransferEntity transfer;

    public TransferStaffInfo(DUser user, List<UserDeptEntity> departments,
                             List<UserTechEntity> jobTitles, TransferEntity transfer) {
        this.user = user;
        this.departments = departments;
        this.jobTitles = jobTitles;
        this.transfer = transfer;
    }

    public long getUserId() {
        // A missing user yields -1 rather than throwing.
        return user != null ? user.getId() : -1;
    }

    public String getUserName() {
        return user != null ? user.getName() : "";
    }

    public String getShortPhone() {
        return user != null ? user.getShortPhone() : "";
    }

    public String getMobilePhone() {
        return user != null ? user.getPhone() : "";
    }

    public long getTransferBeginDate() {
        return transfer != null ? transfer.getBeginDay() : 0;
    }

    public long getTransferEndDate() {
        return transfer != null ? transfer.getEndDay() : 0;
    }

    public int getStatus() {
        return transfer != null ? transfer.getStatus() : 0;
    }

    public String getStatusDescription() {
        // Without a transfer record the text is 正常; otherwise StaffStatusUtil builds it from the
        // transfer's type and status.
        return transfer != null ? StaffStatusUtil.getStatusText(transfer.getType(), transfer.getStatus()) : "正常";
    }

    public int getDeptStatus(int dpId, int orgId) {
        // Returns the status of the first department whose dpId and orgId both match, or 0 when
        // nothing matches or the list is null or empty.
        int deptStatus = 0;
        if (departments != null && departments.size() > 0) {
            for (UserDeptEntity dept : departments) {
                if (dept.getDpId() == dpId && dept.getOrgId() == orgId) {
                    deptStatus = dept.getStatus();
                    break;
                }
            }
        }

        return deptStatus;
    }

    public String getDeptStatusDescription(int dpId, int orgId) {
        // Uses the same matching as getDeptStatus, but returns StaffStatusUtil's text for that
        // department's type and status, or 正常 when nothing matches.
        String statusDescription = "正常";
        if (departments != null && departments.size() > 0) {
            for (UserDeptEntity dept : departments) {
                if (dept.getDpId() == dpId && dept.getOrgId() == orgId) {
                    statusDescription = StaffStatusUtil.getStatusText(
                            dept.getType(), dept.getStatus());
                    break;
                }
            }
        }

        return statusDescription;
    }

    public String getJobTitle() {
        String jobTitle = "";
        if (jobTitles != null && jobTitles.size() > 0) {
            StringBuilder titleBuilder = new StringBuilder();
            int count = jobTitles.size();
            for (int i = 0; i < count; i++) {
                UserTechEntity tech = jobTitles.get(i);
                // Only the last entry skips the trailing newline, so two titles render as
                // "A/X\nB/Y" and a single one as "A/X"; a null or empty list gives an empty
                // string.
                if (i != count - 1) {
                    titleBuilder.append(tech.getTypeName()).append("/")
                            .append(tech.getTitleName()).append("\n");
                } else {
                    titleBuilder.append(tech.getTypeName()).append("/")
                            .append(tech.getTitleName());
                }
            }
            jobTitle = titleBuilder.toString();
        }

        return jobTitle;
    }

    public List<UserTechEntity> getJobTitles() {
        return jobTitles;
    }

    public String getOldDepartment() {
        return getDeptAndOrgNames(getOldDepartmentList());
    }

    public List<UserDeptEntity> getOldDepartmentList() {
        // Each status set matches by membership: old departments have status 0, 2 or 4, and normal
        // ones only 0. A department with status 2 or 4 therefore appears both here and in the
        // transfer-out list.
        return getDeptByStatue(new int[] {0, 2, 4});
    }

    public String getNormalStatusDepartment() {
        return getDeptAndOrgNames(getNormalStatusDepartmentList());
    }

    public List<UserDeptEntity> getNormalStatusDepartmentList() {
        return getDeptByStatue(new int[] {0});
    }

    public String getTransferInDept() {
        return getDeptAndOrgNames(getTransferInDeptList());
    }

    public List<UserDeptEntity> getTransferInDeptList() {
        // Transfer-in takes statuses 3 and 1, and transfer-out takes 4 and 2.
        return getDeptByStatue(new int[] {3, 1});
    }

    public String getTransferOutDept() {
        return getDeptAndOrgNames(getTransferOutDeptList());
    }

    public List<UserDeptEntity> getTransferOutDeptList() {
        return getDeptByStatue(new int[] {4, 2});
    }

    public int getTransferType() {
        return transfer != null ? transfer.getType() : 0;
    }

    public float getBasicModulus() {
        return user != null ? user.getRatioBase() : DEFAULT_MODULUS;
    }

    public float getLevelModulus() {
        return user != null ? user.getRatioLevel() : DEFAULT_MODULUS;
    }

    public String getColor() {
        // An empty color string from the user is treated like a missing one and replaced by the
        // default.
        return user != null && !TextUtils.isEmpty(user.getColor()) ? user.getColor() : DEFAULT_STAFF_COLOR;
    }

    /**
     * 拼接科室名字和所在院区名字
     */
    private String getDeptAndOrgNames(List<UserDeptEntity> departments) {
        // Renders each department as dpName(orgName), one per line, for example "A(X)\nB(Y)"; a
        // null or empty list, including the null returned by getDeptByStatue, gives an empty
        // string.
        String names = "";
        if (departments != null && departments.size() > 0) {
            StringBuilder nameBuilder = new StringBuilder();
            for (UserDeptEntity department : departments) {
                if (nameBuilder.length() > 0) {
                    nameBuilder.append("\n");
                }
                nameBuilder.append(department.getDpName()).append("(")
                        .append(department.getOrgName()).append(")");
            }
            names = nameBuilder.toString();
        }

        return names;
    }

    private List<UserDeptEntity> getDeptByStatue(int[] statues) {
        // Returns null rather than an empty list when departments is null or empty; otherwise it
        // returns a new list in the original order, which may be empty. Every status array passed
        // in holds distinct values, so each department is added at most once.
        List<UserDeptEntity> deptList = null;
        if (departments != null && departments.size() > 0) {
            deptList = new ArrayList<>();
            for (UserDeptEntity department : departments) {
                for (int status : statues) {
                    if (department.getStatus() == status) {
                        deptList.add(department);
                    }
                }
            }
        }

        return deptList;
    }

}
