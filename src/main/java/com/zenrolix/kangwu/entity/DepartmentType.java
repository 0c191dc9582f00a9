/*
 * Int constants telling departments apart from organizations in a contact's type.
 */
package com.zenrolix.kangwu.entity;

public final class DepartmentType {
    /** 部门 */
    public static final int TYPE_DEPARTMENT = 0;
    /** 组织 */
    public static final int TYPE_ORGANIZATION = 1;

}
