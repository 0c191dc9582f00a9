package com.zenrolix.kangwu.im.api;

import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.im.entity.DepartmentInfo;
import com.zenrolix.kangwu.im.entity.HospitalContacts;
import com.zenrolix.kangwu.im.entity.OfficePhoneEntity;
import com.zenrolix.kangwu.im.entity.OrganizationInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.WeakHashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 通讯录API
 */
public interface ContactApi {

    /**
     * 获取机构列表
     */
    @GET("contact/org_list")
    Observable<BaseEntity<List<OrganizationEntity>>> getOrgList(@QueryMap WeakHashMap<String, String> map);

    /**
     * 获取机构信息
     */
    @GET("contact/org_info")
    Observable<BaseEntity<OrganizationInfo>> getOrgInfo(@QueryMap WeakHashMap<String, String> map);

    /**
     * 获取子机构列表
     */
    @GET("contact/department_list")
    Observable<BaseEntity<List<OrganizationEntity>>> getDepartmentList(@QueryMap WeakHashMap<String, String> map);

    /**
     * 获取部门信息
     */
    @GET("contact/department_info")
    Observable<BaseEntity<DepartmentInfo>> getDepartmentInfo(@QueryMap WeakHashMap<String, String> map);

    /**
     * 获取机构电话列表
     */
    @GET("contact/phone_list")
    Observable<BaseEntity<List<OfficePhoneEntity>>> getPhoneList(@QueryMap WeakHashMap<String, String> map);

    /**
     * 通过医院获取医护人员
     */
    @GET("im/hospital_user")
    Observable<BaseEntity<HospitalContacts>> getHospitalUser(@QueryMap WeakHashMap<String, String> map);

}
