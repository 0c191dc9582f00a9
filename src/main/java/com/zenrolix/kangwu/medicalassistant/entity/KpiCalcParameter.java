/*
 * Carries the parameters of one KPI calculation: total amount, begin and end days, calculation
 * mode, title type and name, department names and the creator. It is Serializable. Besides plain
 * accessors, it formats these values for display. Departments are shown one per line, the date
 * range as two yyyy-MM-dd dates, the amount with two decimals, and the mode as a text label.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.zenrolix.kangwu.ui.f.a.DateUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

public class KpiCalcParameter implements Serializable {

    private static final long serialVersionUID = -4826448535826736321L;

    /**
     * Mode flags stored in type: shift time is 1, and shift count is 0x01<<1, which is 2.
     */
    public static final int CALCULATE_BY_SHIFT_TIMES = 0x1;
    public static final int CALCULATE_BY_SHIFT_COUNT  = 0x01<<1;

    private int id;
    private float amount; //总金额
    private long beginDay;//计算KPI起始时间
    private long endDay; //计算KPI终止时间
    private int type; //计算方式：按班次时间或班次数目，分别对应0x01 0x01<<1
    private long createTime; //创建时间
    private int techType; //职称类型
    private String techTypeName; //职称名称
    private String org; //科室名称
    private long createUser;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public long getBeginDay() {
        return beginDay;
    }

    public void setBeginDay(long beginDay) {
        this.beginDay = beginDay;
    }

    public long getEndDay() {
        return endDay;
    }

    public void setEndDay(long endDay) {
        this.endDay = endDay;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getTechType() {
        return techType;
    }

    public void setTechType(int techType) {
        this.techType = techType;
    }

    public String getTechTypeName() {
        return techTypeName;
    }


    public void setTechTypeName(String techTypeName) {
        this.techTypeName = techTypeName;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public String getDepartmentNames() {
        // Turns a comma-separated org string into one name per line, so "A,B" becomes "A\nB"; org
        // must be non-null here or replaceAll throws.
        return org.replaceAll(",", "\n");
    }

    public String getBeginAndEndDate() {
        // Formats each end with DateUtils.formatDate using yyyy-MM-dd and joins the two with 至.
        return DateUtils.formatDate(beginDay, "yyyy-MM-dd") + "至"
                + DateUtils.formatDate(endDay, "yyyy-MM-dd");
    }

    public String getProfessionName() {
        // Returns the same value as getTechTypeName.
        return techTypeName;
    }

    public String getFormatTotalAmount() {
        // DecimalFormat "0.00" always prints two decimals and at least one integer digit, with no
        // grouping: 1234.5 becomes "1234.50" and 0.456 becomes "0.46".
        return new DecimalFormat("0.00").format(this.amount);
    }

    public String getCalcModeDescription() {
        // Compares type by equality rather than testing bits, so only exactly 1 or 2 gets a label;
        // 0, 3 or any other value yields an empty string.
        if (type == CALCULATE_BY_SHIFT_TIMES) {
            return "班次时间";
        } else if (type == CALCULATE_BY_SHIFT_COUNT) {
            return "班次数目";
        } else {
            return "";
        }
    }
}
