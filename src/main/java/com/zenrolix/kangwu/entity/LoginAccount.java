/*
 * Gson-mapped login response that adds a token and lists of organizations, dpList entries, roles
 * and techs to the generic base entity. Each field is filled only from the JSON key named in its
 * annotation, so a missing key leaves its getter returning null. dpList reuses OrganizationEntity
 * for its entries.
 */
package com.zenrolix.kangwu.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 登陆返回的实体
 */
public class LoginAccount<T> extends BaseEntity<T> {

    @SerializedName("token")
    private String token;

    @SerializedName("orgList")
    private List<OrganizationEntity> orgList;

    @SerializedName("dpList")
    private List<OrganizationEntity> dpList;

    @SerializedName("roleList")
    private List<RoleEntity> roleList;

    @SerializedName("techs")
    private List<UserTechEntity> techs;

    public String getToken() {
        return token;
    }

    public List<OrganizationEntity> getOrgList() {
        return orgList;
    }

    public List<OrganizationEntity> getDpList() {
        return dpList;
    }

    public List<RoleEntity> getRoleList() {
        return roleList;
    }

    public List<UserTechEntity> getTechs() {
        return techs;
    }
}
