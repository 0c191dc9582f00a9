package com.zenrolix.kangwu.medicalassistant.api;

import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.entity.DUser;
import com.zenrolix.kangwu.entity.UserTechEntity;
import com.zenrolix.kangwu.medicalassistant.entity.AliOssStsToken;
import com.zenrolix.kangwu.medicalassistant.entity.DailyDutyEntity;
import com.zenrolix.kangwu.medicalassistant.entity.DeptTechEntity;
import com.zenrolix.kangwu.medicalassistant.entity.DiseaseSearchResultEntity;
import com.zenrolix.kangwu.medicalassistant.entity.DrugEntity;
import com.zenrolix.kangwu.medicalassistant.entity.DrugTypeEntity;
import com.zenrolix.kangwu.medicalassistant.entity.DutyStaffInfoEntity;
import com.zenrolix.kangwu.medicalassistant.entity.HospFileInfo;
import com.zenrolix.kangwu.medicalassistant.entity.HospNewsInfo;
import com.zenrolix.kangwu.medicalassistant.entity.KpiCalcParameter;
import com.zenrolix.kangwu.medicalassistant.entity.KpiDetailInfo;
import com.zenrolix.kangwu.medicalassistant.entity.MedicareDrugEntity;
import com.zenrolix.kangwu.medicalassistant.entity.NewsMultiItemEntity;
import com.zenrolix.kangwu.medicalassistant.entity.PublicNumberEntity;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftDetailInfoEntity;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftEntity;
import com.zenrolix.kangwu.medicalassistant.entity.StaffDetailInfoEntity;
import com.zenrolix.kangwu.medicalassistant.entity.StaffDutyEntity;
import com.zenrolix.kangwu.medicalassistant.entity.StaffKpiDetailEntity;
import com.zenrolix.kangwu.medicalassistant.entity.StaffManageSearch;
import com.zenrolix.kangwu.medicalassistant.entity.TechPermissionEntity;
import com.zenrolix.kangwu.medicalassistant.entity.TechTitleEntity;
import com.zenrolix.kangwu.medicalassistant.entity.UserDeptEntity;
import com.zenrolix.kangwu.medicalassistant.entity.UserShiftEntity;

import io.reactivex.e;

import java.util.List;
import java.util.WeakHashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface HospitalApi {

    /**
     * Paths lack a leading slash, so Retrofit resolves them under the base URL's path. Each
     * FormUrlEncoded POST sends its map as the form body, and Retrofit rejects a FieldMap on any
     * method without that annotation.
     */
    @FormUrlEncoded
    @POST("info/sort")
    e<BaseEntity<Void>> sortInfo(@FieldMap WeakHashMap<String, String> params);

    /**
     * The reply is parsed into StaffDetailInfoEntity itself, not into the BaseEntity wrapper.
     */
    @GET("info/detail")
    e<StaffDetailInfoEntity<DUser>> getStaffDetail(@QueryMap WeakHashMap<String, String> params);

    @GET("info/tech_list")
    e<BaseEntity<List<TechTitleEntity>>> getTechTitleList(@QueryMap WeakHashMap<String, String> params);

    @FormUrlEncoded
    @POST("info/transfer")
    e<BaseEntity<Void>> transferStaff(@FieldMap WeakHashMap<String, String> params);

    @FormUrlEncoded
    @POST("info/transfer_edit")
    e<BaseEntity<Void>> editTransfer(@FieldMap WeakHashMap<String, String> params);

    /**
     * This edit is a GET, so its parameters travel in the query string, unlike the form POSTs
     * around it.
     */
    @GET("info/ratio_edit")
    e<BaseEntity<Void>> editRatio(@QueryMap WeakHashMap<String, String> params);

    @FormUrlEncoded
    @POST("info/tech_add")
    e<BaseEntity<UserTechEntity>> addTech(@FieldMap WeakHashMap<String, String> params);

    /**
     * This deletion is a GET, and the map travels in the URL query.
     */
    @GET("info/tech_del")
    e<BaseEntity<Void>> deleteTech(@QueryMap WeakHashMap<String, String> params);

    @GET("info/org_tech_list")
    e<BaseEntity<List<DeptTechEntity>>> getDeptTechList(@QueryMap WeakHashMap<String, String> params);

    @GET("info/my")
    e<BaseEntity<List<UserDeptEntity>>> getMyDepartments(@QueryMap WeakHashMap<String, String> params);

    @FormUrlEncoded
    @POST("kpi/cal")
    e<BaseEntity<KpiCalcParameter>> calculateKpi(@FieldMap WeakHashMap<String, String> params);

    @GET("kpi/list")
    e<BaseEntity<List<KpiCalcParameter>>> getKpiList(@QueryMap WeakHashMap<String, String> params);

    /**
     * The reply type is KpiDetailInfo itself, not wrapped in BaseEntity.
     */
    @GET("kpi/info")
    e<KpiDetailInfo> getKpiInfo(@QueryMap WeakHashMap<String, String> params);

    /**
     * A POST with neither FormUrlEncoded nor Body, so Retrofit sends an empty body and the map
     * goes in the query string. Switching to FieldMap also needs FormUrlEncoded.
     */
    @POST("kpi/detail")
    e<BaseEntity<List<StaffKpiDetailEntity>>> getKpiDetails(@QueryMap WeakHashMap<String, String> params);

    @GET("kpi/delete")
    e<BaseEntity<Void>> deleteKpi(@QueryMap WeakHashMap<String, String> params);

    @FormUrlEncoded
    @POST("kpi/is_kpi")
    e<BaseEntity<Void>> updateIsKpi(@FieldMap WeakHashMap<String, String> params);

    /**
     * This is the only call without a parameter map. Nothing here caches the token, so each call
     * fetches it again.
     */
    @GET("oss_token")
    e<BaseEntity<AliOssStsToken>> getOssToken();

    @GET("insurance_list")
    e<BaseEntity<List<MedicareDrugEntity>>> getInsuranceList(@QueryMap WeakHashMap<String, String> params);

    @GET("medicine_dict_list")
    e<BaseEntity<List<DrugTypeEntity>>> getDrugTypeList(@QueryMap WeakHashMap<String, String> params);

    @GET("medicine_list")
    e<BaseEntity<List<DrugEntity>>> getDrugList(@QueryMap WeakHashMap<String, String> params);

    @GET("duty_new/time_list")
    e<BaseEntity<List<UserShiftEntity>>> getShiftTimeList(@QueryMap WeakHashMap<String, String> params);

    @GET("duty_new/info")
    e<BaseEntity<List<ShiftDetailInfoEntity>>> getShiftDetails(@QueryMap WeakHashMap<String, String> params);

    /**
     * The camelCase path "userList" differs from "user_list" below. They are separate endpoints
     * with different element types.
     */
    @GET("duty_new/userList")
    e<BaseEntity<List<DailyDutyEntity>>> getDailyDutyList(@QueryMap WeakHashMap<String, String> params);

    @FormUrlEncoded
    @POST("duty_new/edit")
    e<BaseEntity<Void>> editDuty(@FieldMap WeakHashMap<String, String> params);

    @GET("duty_new/day_list")
    e<BaseEntity<List<StaffDutyEntity>>> getStaffDutyDays(@QueryMap WeakHashMap<String, String> params);

    @GET("duty_new/setting_list")
    e<BaseEntity<List<ShiftEntity>>> getShiftSettings(@QueryMap WeakHashMap<String, String> params);

    @FormUrlEncoded
    @POST("duty_new/setting_add")
    e<BaseEntity<Void>> addShiftSetting(@FieldMap WeakHashMap<String, String> params);

    @FormUrlEncoded
    @POST("duty_new/setting_edit")
    e<BaseEntity<Void>> editShiftSetting(@FieldMap WeakHashMap<String, String> params);

    @GET("duty_new/setting_del")
    e<BaseEntity<Void>> deleteShiftSetting(@QueryMap WeakHashMap<String, String> params);

    @GET("duty_new/tech_list")
    e<BaseEntity<List<TechPermissionEntity>>> getDutyTechList(@QueryMap WeakHashMap<String, String> params);

    @GET("duty_new/user_list")
    e<BaseEntity<List<DutyStaffInfoEntity>>> getDutyStaffList(@QueryMap WeakHashMap<String, String> params);

    /**
     * The catalog, list and search calls all share HospFileInfo as their element type.
     */
    @GET("resource/catalog")
    e<BaseEntity<List<HospFileInfo>>> getResourceCatalog(@QueryMap WeakHashMap<String, String> params);

    @GET("resource/list")
    e<BaseEntity<List<HospFileInfo>>> getResourceList(@QueryMap WeakHashMap<String, String> params);

    @GET("resource/search")
    e<BaseEntity<List<HospFileInfo>>> searchResources(@QueryMap WeakHashMap<String, String> params);

    /**
     * The reply is parsed into DiseaseSearchResultEntity directly, not into BaseEntity.
     */
    @GET("disease/list")
    e<DiseaseSearchResultEntity> searchDiseases(@QueryMap WeakHashMap<String, String> params);

    @GET("news/catalog")
    e<BaseEntity<List<HospNewsInfo>>> getNewsCatalog(@QueryMap WeakHashMap<String, String> params);

    @GET("news/list")
    e<BaseEntity<List<NewsMultiItemEntity>>> getNewsList(@QueryMap WeakHashMap<String, String> params);

    @FormUrlEncoded
    @POST("news/add")
    e<BaseEntity<Void>> addNews(@FieldMap WeakHashMap<String, String> params);

    @FormUrlEncoded
    @POST("news/edit")
    e<BaseEntity<Void>> editNews(@FieldMap WeakHashMap<String, String> params);

    @GET("news/delete")
    e<BaseEntity<Void>> deleteNews(@QueryMap WeakHashMap<String, String> params);

    @GET("news/mp_list")
    e<BaseEntity<List<PublicNumberEntity>>> getPublicNumbers(@QueryMap WeakHashMap<String, String> params);

    /**
     * This call returns the same element type as info/my.
     */
    @GET("info/list")
    e<BaseEntity<List<UserDeptEntity>>> getStaffList(@QueryMap WeakHashMap<String, String> params);

    @GET("info/search")
    e<BaseEntity<List<StaffManageSearch>>> searchStaff(@QueryMap WeakHashMap<String, String> params);
}
