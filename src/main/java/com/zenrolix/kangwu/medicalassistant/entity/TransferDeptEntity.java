/*
 * Represents a department within an org that can be checked as a transfer choice, and converts
 * itself into Gson JsonObjects for transfer requests. The transfer-in form carries the department
 * and org ids. The transfer-out form carries only the record id.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.google.gson.JsonObject;
import com.zenrolix.kangwu.entity.CheckOption;
import com.zenrolix.kangwu.entity.SelectionStatusEnum;

import java.io.Serializable;

public class TransferDeptEntity implements CheckOption, Serializable {

    private static final long serialVersionUID = 9019633743877325060L;

    /**
     * Record id; the four-argument constructor sets it to -1, so such an instance emits -1 from
     * convertToTransferOutJsonObject.
     */
    private long id;
    private int deptId;
    private int orgId;
    private String name;
    private SelectionStatusEnum selectionStatus;

    public TransferDeptEntity(int deptId, int orgId, String name, SelectionStatusEnum selectionStatus) {
        this(-1, deptId, orgId, name, selectionStatus);
    }

    public TransferDeptEntity(long id, int deptId, int orgId, String name, SelectionStatusEnum selectionStatus) {
        this.id = id;
        this.deptId = deptId;
        this.orgId = orgId;
        this.name = name;
        this.selectionStatus = selectionStatus;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public SelectionStatusEnum getSelectionStatus() {
        return selectionStatus;
    }

    @Override
    public void setSelectionStatus(SelectionStatusEnum status) {
        selectionStatus = status;
    }

    public boolean isChecked() {
        // CHECKED_DISABLED also counts as checked, so a locked selection is still reported as
        // checked; any other status, or null, gives false.
        return selectionStatus == SelectionStatusEnum.CHECKED ||
                selectionStatus == SelectionStatusEnum.CHECKED_DISABLED;
    }

    public JsonObject convertToTransferInJsonObject() {
        JsonObject jsonObject = new JsonObject();
        // Uses the key dpId rather than deptId, so department 12 in org 3 produces
        // {"dpId":12,"orgId":3}.
        jsonObject.addProperty("dpId", deptId);
        jsonObject.addProperty("orgId", orgId);
        return jsonObject;
    }

    public JsonObject convertToTransferOutJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        return jsonObject;
    }

}
