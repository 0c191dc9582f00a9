package com.zenrolix.kangwu.entity;

/**
 * 用户角色：type 为权限或模块名（如 "dutyEdit"、"moduleKpi"），"admin" 为管理员
 */
public class RoleEntity {

    private String type;

    public String getType() {
        return type;
    }
}
