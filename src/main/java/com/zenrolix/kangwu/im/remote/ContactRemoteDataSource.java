/*
 * Carries out the ContactDataSource operations by calling the server. Organization, department and
 * office-phone data come through ContactApiProvider, and contacts and teams through ImApiProvider.
 * Each method follows the same path: take the auth header map from RequestHeaders, add the
 * request's parameters to that same map, call the API, pass the result through
 * RxSchedulers.ioToMainTransformer, and subscribe with a BaseObserver whose onSuccess reports to
 * the ResultCallback. A response whose data is null becomes onEmpty, and other data goes to
 * onSuccess. The observers override only onSuccess. getContacts is the only method that also
 * writes to the local store, through ContactDao.
 */
package com.zenrolix.kangwu.im.remote;

import android.text.TextUtils;

import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.im.api.ContactApiProvider;
import com.zenrolix.kangwu.im.api.ImApiProvider;
import com.zenrolix.kangwu.im.data.ContactDataSource;
import com.zenrolix.kangwu.im.database.ContactDao;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.ContactInfoEntity;
import com.zenrolix.kangwu.im.entity.DepartmentInfo;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.entity.OfficePhoneEntity;
import com.zenrolix.kangwu.im.entity.OrganizationInfo;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ContactRemoteDataSource implements ContactDataSource {

    /**
     * Hands the organization list from the server straight to the callback. Null data turns into
     * onEmpty, while an empty list still counts as success.
     */
    @Override
    public void getOrganizations(boolean checkUpdate, final ResultCallback callback) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        ContactApiProvider.getApi().getOrgList(headers)
                .compose(RxSchedulers.<BaseEntity<List<OrganizationEntity>>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<OrganizationEntity>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<OrganizationEntity>> response) {
                        if (response.getData() != null) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
    }

    /**
     * Same flow as getOrganizations against the department endpoint. The result is parsed as a
     * list of OrganizationEntity, so departments arrive as that type rather than as
     * DepartmentEntity.
     */
    @Override
    public void getDepartments(boolean checkUpdate, final ResultCallback callback) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        ContactApiProvider.getApi().getDepartmentList(headers)
                .compose(RxSchedulers.<BaseEntity<List<OrganizationEntity>>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<OrganizationEntity>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<OrganizationEntity>> response) {
                        if (response.getData() != null) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
    }

    /**
     * The id travels as a string under the key id, in the same map as the auth headers, so id 42
     * is sent as "42". The result is an OrganizationInfo.
     */
    @Override
    public void getOrganizationInfo(int id, final ResultCallback callback) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("id", String.valueOf(id));
        ContactApiProvider.getApi().getOrgInfo(headers)
                .compose(RxSchedulers.<BaseEntity<OrganizationInfo>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<OrganizationInfo>>() {
                    @Override
                    protected void onSuccess(BaseEntity<OrganizationInfo> response) {
                        if (response.getData() != null) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
    }

    /**
     * Same as getOrganizationInfo but for one department. The DepartmentInfo delivered carries the
     * department, its organizations, its phones and its staff.
     */
    @Override
    public void getDepartmentInfo(int id, final ResultCallback callback) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("id", String.valueOf(id));
        ContactApiProvider.getApi().getDepartmentInfo(headers)
                .compose(RxSchedulers.<BaseEntity<DepartmentInfo>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<DepartmentInfo>>() {
                    @Override
                    protected void onSuccess(BaseEntity<DepartmentInfo> response) {
                        if (response.getData() != null) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
    }

    /**
     * Delivers the office phone list unchanged, or onEmpty when the data is null.
     */
    @Override
    public void getOfficePhones(final ResultCallback callback) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        ContactApiProvider.getApi().getPhoneList(headers)
                .compose(RxSchedulers.<BaseEntity<List<OfficePhoneEntity>>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<OfficePhoneEntity>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<OfficePhoneEntity>> response) {
                        if (response.getData() != null) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
    }

    /**
     * A type of 0 means no filtering; any other value keeps only contacts whose getType equals it.
     */
    @Override
    public void getContacts(final int type, final boolean checkUpdate, final ResultCallback callback) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        ImApiProvider.getApi().getFriends(headers)
                .compose(RxSchedulers.<BaseEntity<List<ContactEntity>>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<ContactEntity>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<ContactEntity>> response) {
                        if (response.getData() != null) {
                            // Refreshes the local copy before filtering, so the database gets the
                            // full server list whatever type was asked for. Clearing first keeps
                            // contacts removed on the server from lingering beside the new rows.
                            if (checkUpdate) {
                                ContactDao.clearContacts();
                                ContactDao.insertAll(response.getData());
                            }
                            if (type == 0) {
                                callback.onSuccess(response.getData());
                            } else {
                                int size = response.getData().size();
                                List<ContactEntity> data = new ArrayList<>();
                                for (int i = 0; i < size; i++) {
                                    ContactEntity entity = response.getData().get(i);
                                    if (entity.getType() == type) {
                                        data.add(entity);
                                    }
                                }
                                callback.onSuccess(data);
                            }
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
    }

    /**
     * Fetches the team list through the IM API and delivers it as GroupEntity items.
     */
    @Override
    public void getGroups(final ResultCallback callback) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        ImApiProvider.getApi().getTeamList(headers)
                .compose(RxSchedulers.<BaseEntity<List<GroupEntity>>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<GroupEntity>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<GroupEntity>> response) {
                        if (response.getData() != null) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
    }

    @Override
    public void getAllStaff(final ResultCallback callback) {
    }

    /**
     * The account string is sent unchanged under accounts, and the server's list of matching
     * ContactEntity items is returned.
     */
    @Override
    public void findContacts(String account, final ResultCallback callback) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("accounts", account);
        ImApiProvider.getApi().getContactInfoList(headers)
                .compose(RxSchedulers.<BaseEntity<List<ContactEntity>>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<ContactEntity>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<ContactEntity>> response) {
                        if (response.getData() != null) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
    }

    /**
     * Calls createTeam with names under name and type as its decimal string. background is added
     * whenever messages is not null, so an empty string is still sent. idList is added only for a
     * non-empty imaccount. The callback receives the returned string.
     */
    @Override
    public void queryWithParams(String names, int type, String messages, String imaccount
            , final ResultCallback callback) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("name", names);
        headers.put("type", String.valueOf(type));
        if (messages != null) {
            headers.put("background", messages);
        }
        if (!TextUtils.isEmpty(imaccount)) {
            headers.put("idList", imaccount);
        }
        ImApiProvider.getApi().createTeam(headers)
                .compose(RxSchedulers.<BaseEntity<String>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<String>>() {
                    @Override
                    protected void onSuccess(BaseEntity<String> response) {
                        if (response.getData() != null) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
    }

    /**
     * Sends an upload request in two parts: each params entry is merged into the auth header map,
     * and each fileParams entry becomes one form-data file part.
     */
    @Override
    public void queryWithMaps(Map<String, String> params, Map<String, String> fileParams,
                              final ResultCallback callback) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.putAll(params);

        MultipartBody.Builder builder = new MultipartBody.Builder();  //初始化构造类
        builder.setType(MultipartBody.FORM);       //把类型添加进去
        Set<String> keys = fileParams.keySet(); //遍历参数列表
        // Each key names the form field, and its value is a local file path. The part's file name
        // is the last path segment, so "/sdcard/a.jpg" under key img is sent as field img with
        // file name a.jpg. OkHttp reads the file contents only when the request body is written.
        for (String key : keys) {
            String filePath = fileParams.get(key);
            File file = new File(filePath);
            RequestBody imageBody
                    = RequestBody.create(MediaType.parse("multipart/form-data"),
                    file);
            builder.addFormDataPart(key,
                    file.getName(),
                    imageBody);    //在builder中添加一个表单参数


        }
        // OkHttp's builder throws IllegalStateException when no part was added, so fileParams
        // needs at least one entry.
        MultipartBody requestBody = builder.build();

        ImApiProvider.getApi().uploadFile(headers, requestBody)
                .compose(RxSchedulers.<BaseEntity<String>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<String>>() {
                    @Override
                    protected void onSuccess(BaseEntity<String> response) {
                        if (response.getData() != null) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onEmpty();
                        }
                    }
                });

    }

    /**
     * The IM account is sent under id to the team-info endpoint, so the callback receives a
     * GroupEntity, not a contact.
     */
    @Override
    public void getContactByImAccount(String imAccount, final ResultCallback callback) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("id", imAccount);
        ImApiProvider.getApi().getTeamInfo(headers)
                .compose(RxSchedulers.<BaseEntity<GroupEntity>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<GroupEntity>>() {
                    @Override
                    protected void onSuccess(BaseEntity<GroupEntity> response) {
                        if (response.getData() != null) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
    }

    /**
     * Calls updateTeam with id and name always, and with background only when it is non-empty.
     * Success reports the server message instead of data, and this method has no onEmpty branch.
     */
    @Override
    public void queryWithKeys(String id, String name, String background, final ResultCallback Callback) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("id", id);
        headers.put("name", name);
        if (!TextUtils.isEmpty(background)) {
            headers.put("background", background);
        }
        ImApiProvider.getApi().updateTeam(headers)
                .compose(RxSchedulers.<BaseEntity<Void>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Void>>() {
                    @Override
                    protected void onSuccess(BaseEntity<Void> response) {
                        Callback.onSuccess(response.getMsg());
                    }
                });

    }

    /**
     * Either identifier can be left out: id is sent only when positive, and the account only when
     * non-empty, under imAccount. The result is a ContactInfoEntity.
     */
    @Override
    public void searchContactsByName(int id, String account, final ResultCallback Callback) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        if (id > 0) {
            headers.put("id", String.valueOf(id));
        }
        if (!TextUtils.isEmpty(account)) {
            headers.put("imAccount", account);
        }
        ImApiProvider.getApi().getContactInfo(headers)
                .compose(RxSchedulers.<BaseEntity<ContactInfoEntity>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<ContactInfoEntity>>() {
                    @Override
                    protected void onSuccess(BaseEntity<ContactInfoEntity> response) {
                       // A null response gives onEmpty; otherwise the data is passed on as it is,
                       // even when null.
                       if(response!=null){
                           if (response != null) {
                               Callback.onSuccess(response.getData());
                           } else {
                               Callback.onEmpty();
                           }
                       }else{
                           Callback.onEmpty();
                       }
                    }
                });

    }

}
