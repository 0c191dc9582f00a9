/*
 * Declares the Retrofit endpoints used to manage hospital staff, technical titles, KPI runs, duty
 * shifts, drug and insurance lookups, resource files, disease search and news. Retrofit turns each
 * method into an HTTP request against the base URL of the Retrofit instance that HospitalApiHolder
 * creates it from. Each returned Observable sends its request when subscribed. Callers pass
 * parameters as a string map: FormUrlEncoded POSTs put them in the request body, and every other
 * method puts them in the URL query. Most responses arrive wrapped in BaseEntity, but
 * getStaffDetail, getKpiInfo and searchDiseases return their own top-level types.
 */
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

import io.reactivex.Observable;

import java.util.List;
import java.util.WeakHashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface HospitalApi {

    /**
     * Form POST, so the map's entries travel as url-encoded body fields; the Void payload means
     * only the BaseEntity envelope comes back.
     */
    @FormUrlEncoded
    @POST("info/sort")
    Observable<BaseEntity<Void>> sortInfo(@FieldMap WeakHashMap<String, String> params);

    /**
     * Unlike most calls, the response is parsed straight into StaffDetailInfoEntity with a DUser
     * type argument, not into a BaseEntity envelope.
     */
    @GET("info/detail")
    Observable<StaffDetailInfoEntity<DUser>> getStaffDetail(@QueryMap WeakHashMap<String, String> params);

    @GET("info/tech_list")
    Observable<BaseEntity<List<TechTitleEntity>>> getTechTitleList(@QueryMap WeakHashMap<String, String> params);

    @FormUrlEncoded
    @POST("info/transfer")
    Observable<BaseEntity<Void>> transferStaff(@FieldMap WeakHashMap<String, String> params);

    @FormUrlEncoded
    @POST("info/transfer_edit")
    Observable<BaseEntity<Void>> editTransfer(@FieldMap WeakHashMap<String, String> params);

    /**
     * This edit goes through a GET, so every parameter is appended to the URL query string and
     * nothing is sent in a body.
     */
    @GET("info/ratio_edit")
    Observable<BaseEntity<Void>> editRatio(@QueryMap WeakHashMap<String, String> params);

    /**
     * The only form POST here that returns data: a UserTechEntity in the BaseEntity payload.
     */
    @FormUrlEncoded
    @POST("info/tech_add")
    Observable<BaseEntity<UserTechEntity>> addTech(@FieldMap WeakHashMap<String, String> params);

    @GET("info/tech_del")
    Observable<BaseEntity<Void>> deleteTech(@QueryMap WeakHashMap<String, String> params);

    @GET("info/org_tech_list")
    Observable<BaseEntity<List<DeptTechEntity>>> getDeptTechList(@QueryMap WeakHashMap<String, String> params);

    @GET("info/my")
    Observable<BaseEntity<List<UserDeptEntity>>> getMyDepartments(@QueryMap WeakHashMap<String, String> params);

    /**
     * Returns the computed KpiCalcParameter; getKpiList below returns a list of the same type.
     */
    @FormUrlEncoded
    @POST("kpi/cal")
    Observable<BaseEntity<KpiCalcParameter>> calculateKpi(@FieldMap WeakHashMap<String, String> params);

    @GET("kpi/list")
    Observable<BaseEntity<List<KpiCalcParameter>>> getKpiList(@QueryMap WeakHashMap<String, String> params);

    /**
     * The response is parsed directly as KpiDetailInfo, with no BaseEntity wrapper.
     */
    @GET("kpi/info")
    Observable<KpiDetailInfo> getKpiInfo(@QueryMap WeakHashMap<String, String> params);

    /**
     * A POST without FormUrlEncoded that takes a QueryMap, so its parameters go in the URL query
     * and no body is declared.
     */
    @POST("kpi/detail")
    Observable<BaseEntity<List<StaffKpiDetailEntity>>> getKpiDetails(@QueryMap WeakHashMap<String, String> params);

    @GET("kpi/delete")
    Observable<BaseEntity<Void>> deleteKpi(@QueryMap WeakHashMap<String, String> params);

    @FormUrlEncoded
    @POST("kpi/is_kpi")
    Observable<BaseEntity<Void>> updateIsKpi(@FieldMap WeakHashMap<String, String> params);

    /**
     * The only method in this interface with no parameters; the token arrives as the
     * AliOssStsToken payload.
     */
    @GET("oss_token")
    Observable<BaseEntity<AliOssStsToken>> getOssToken();

    @GET("insurance_list")
    Observable<BaseEntity<List<MedicareDrugEntity>>> getInsuranceList(@QueryMap WeakHashMap<String, String> params);

    @GET("medicine_dict_list")
    Observable<BaseEntity<List<DrugTypeEntity>>> getDrugTypeList(@QueryMap WeakHashMap<String, String> params);

    @GET("medicine_list")
    Observable<BaseEntity<List<DrugEntity>>> getDrugList(@QueryMap WeakHashMap<String, String> params);

    @GET("duty_new/time_list")
    Observable<BaseEntity<List<UserShiftEntity>>> getShiftTimeList(@QueryMap WeakHashMap<String, String> params);

    @GET("duty_new/info")
    Observable<BaseEntity<List<ShiftDetailInfoEntity>>> getShiftDetails(@QueryMap WeakHashMap<String, String> params);

    @GET("duty_new/userList")
    Observable<BaseEntity<List<DailyDutyEntity>>> getDailyDutyList(@QueryMap WeakHashMap<String, String> params);

    /**
     * Form POST, so the fields of the duty edit are sent in the body.
     */
    @FormUrlEncoded
    @POST("duty_new/edit")
    Observable<BaseEntity<Void>> editDuty(@FieldMap WeakHashMap<String, String> params);

    @GET("duty_new/day_list")
    Observable<BaseEntity<List<StaffDutyEntity>>> getStaffDutyDays(@QueryMap WeakHashMap<String, String> params);

    @GET("duty_new/setting_list")
    Observable<BaseEntity<List<ShiftEntity>>> getShiftSettings(@QueryMap WeakHashMap<String, String> params);

    @FormUrlEncoded
    @POST("duty_new/setting_add")
    Observable<BaseEntity<Void>> addShiftSetting(@FieldMap WeakHashMap<String, String> params);

    @FormUrlEncoded
    @POST("duty_new/setting_edit")
    Observable<BaseEntity<Void>> editShiftSetting(@FieldMap WeakHashMap<String, String> params);

    /**
     * Deletion through a GET, with its parameters carried in the query string.
     */
    @GET("duty_new/setting_del")
    Observable<BaseEntity<Void>> deleteShiftSetting(@QueryMap WeakHashMap<String, String> params);

    @GET("duty_new/tech_list")
    Observable<BaseEntity<List<TechPermissionEntity>>> getDutyTechList(@QueryMap WeakHashMap<String, String> params);

    @GET("duty_new/user_list")
    Observable<BaseEntity<List<DutyStaffInfoEntity>>> getDutyStaffList(@QueryMap WeakHashMap<String, String> params);

    /**
     * Catalog, listing and search under resource/ all return HospFileInfo lists, so one entity
     * type models all three responses.
     */
    @GET("resource/catalog")
    Observable<BaseEntity<List<HospFileInfo>>> getResourceCatalog(@QueryMap WeakHashMap<String, String> params);

    @GET("resource/list")
    Observable<BaseEntity<List<HospFileInfo>>> getResourceList(@QueryMap WeakHashMap<String, String> params);

    @GET("resource/search")
    Observable<BaseEntity<List<HospFileInfo>>> searchResources(@QueryMap WeakHashMap<String, String> params);

    /**
     * Parsed as a top-level DiseaseSearchResultEntity rather than a BaseEntity list.
     */
    @GET("disease/list")
    Observable<DiseaseSearchResultEntity> searchDiseases(@QueryMap WeakHashMap<String, String> params);

    @GET("news/catalog")
    Observable<BaseEntity<List<HospNewsInfo>>> getNewsCatalog(@QueryMap WeakHashMap<String, String> params);

    @GET("news/list")
    Observable<BaseEntity<List<NewsMultiItemEntity>>> getNewsList(@QueryMap WeakHashMap<String, String> params);

    @FormUrlEncoded
    @POST("news/add")
    Observable<BaseEntity<Void>> addNews(@FieldMap WeakHashMap<String, String> params);

    @FormUrlEncoded
    @POST("news/edit")
    Observable<BaseEntity<Void>> editNews(@FieldMap WeakHashMap<String, String> params);

    /**
     * Deletion through a GET, with its parameters carried in the query string.
     */
    @GET("news/delete")
    Observable<BaseEntity<Void>> deleteNews(@QueryMap WeakHashMap<String, String> params);

    @GET("news/mp_list")
    Observable<BaseEntity<List<PublicNumberEntity>>> getPublicNumbers(@QueryMap WeakHashMap<String, String> params);

    /**
     * Returns UserDeptEntity lists, the same element type as getMyDepartments.
     */
    @GET("info/list")
    Observable<BaseEntity<List<UserDeptEntity>>> getStaffList(@QueryMap WeakHashMap<String, String> params);

    @GET("info/search")
    Observable<BaseEntity<List<StaffManageSearch>>> searchStaff(@QueryMap WeakHashMap<String, String> params);
}
