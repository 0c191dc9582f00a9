/*
 * Declares the contract shared by the cache source, the remote source and the repository that
 * combines them. Every lookup reports its outcome through a ResultCallback instead of returning a
 * value, so a result can arrive later from another task.
 */
package com.zenrolix.kangwu.im.data;

import java.util.Map;

public interface ContactDataSource {
    /**
     * Has two outcomes: onSuccess carries the loaded data, and onEmpty reports that nothing was
     * found. The repository treats onEmpty from the cache as its cue to ask the remote source.
     */
    interface ResultCallback<T> {
        void onSuccess(T result);

        void onEmpty();
    }

    void getOrganizations(boolean organization, ResultCallback callback);

    void getDepartments(boolean department, ResultCallback callback);

    void getOrganizationInfo(int id, ResultCallback callback);

    void getDepartmentInfo(int id, ResultCallback callback);

    void getOfficePhones(ResultCallback callback);

    void getContacts(int type, boolean force, ResultCallback callback);

    void getGroups(ResultCallback callback);

    void findContacts(String searchKey, ResultCallback callback);

    void queryWithParams(String imAccount, int start, String receiver, String condition, ResultCallback callback);

    void queryWithMaps(Map<String, String> parameters, Map<String, String> headers, ResultCallback callback);

    void getContactByImAccount(String imAccount, ResultCallback callback);

    void queryWithKeys(String keyA, String valueA, String keyB, ResultCallback callback);

    void searchContactsByName(int start, String keyword, ResultCallback callback);

    void getAllStaff(ResultCallback callback);
}
