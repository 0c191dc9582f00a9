/*
 * Answers contact lookups from the local SQLite tables. Each supported method runs its query as a
 * task on the IO executor. That task then posts a second task to the UI executor, which turns an
 * empty list into onEmpty and anything else into onSuccess. Organization and department results
 * are wrapped in info objects holding the staff list. The search and account-lookup methods have
 * empty bodies, so their callbacks are never invoked.
 */
package com.zenrolix.kangwu.im.database;

import com.zenrolix.kangwu.app.DirectExecutorGroup;
import com.zenrolix.kangwu.app.ExecutorGroup;
import com.zenrolix.kangwu.im.data.ContactDataSource;
import com.zenrolix.kangwu.im.entity.DepartmentInfo;
import com.zenrolix.kangwu.im.entity.OrganizationInfo;

import java.util.List;
import java.util.Map;

public class ContactCacheSource implements ContactDataSource {
    /**
     * Supplies the IO and UI executors that every query uses; which threads they run on is decided
     * by DirectExecutorGroup.
     */
    private final ExecutorGroup executor;

    public ContactCacheSource() {
        executor = new DirectExecutorGroup();
    }

    @Override
    public void getOrganizations(final boolean force, final ResultCallback callback) {
        executor.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The list is captured as final so the task posted to the UI executor can read it.
                // The callback itself is invoked from that UI task, never from the IO task.
                final List list = OrgSQLManager.loadOrganizations(force);
                executor.getUiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (list.isEmpty()) {
                            callback.onEmpty();
                        } else {
                            callback.onSuccess(list);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getDepartments(final boolean force, final ResultCallback callback) {
        executor.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List list = OrgSQLManager.loadDepartments(force);
                executor.getUiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (list.isEmpty()) {
                            callback.onEmpty();
                        } else {
                            callback.onSuccess(list);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getOrganizationInfo(final int orgId, final ResultCallback callback) {
        executor.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Loads the organization's cached staff rows, passing null as the second argument.
                final List list = StaffDao.queryContactsByOrg(orgId, null);
                executor.getUiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (list.isEmpty()) {
                            callback.onEmpty();
                        } else {
                            // Only setStaffs is called on the new OrganizationInfo, so the
                            // callback receives an object whose staff list is the cached rows.
                            OrganizationInfo info = new OrganizationInfo();
                            info.setStaffs(list);
                            callback.onSuccess(info);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getDepartmentInfo(final int deptId, final ResultCallback callback) {
        executor.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Same two-step flow as getOrganizationInfo, but it reads staff by department and
                // wraps them in a DepartmentInfo.
                final List list = StaffDao.queryContactsByDept(deptId, null);
                executor.getUiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (list.isEmpty()) {
                            callback.onEmpty();
                        } else {
                            DepartmentInfo info = new DepartmentInfo();
                            info.setStaffs(list);
                            callback.onSuccess(info);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getOfficePhones(final ResultCallback callback) {
        executor.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List list = OfficeDao.queryAllOffices();
                executor.getUiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (list.isEmpty()) {
                            callback.onEmpty();
                        } else {
                            callback.onSuccess(list);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getContacts(final int type, boolean force, final ResultCallback callback) {
        executor.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List list = ContactDao.queryByType(type);
                executor.getUiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // A null list is treated like an empty one, so either case gives onEmpty
                        // and lets the repository fall back to the remote source.
                        if (list == null || list.isEmpty()) {
                            callback.onEmpty();
                        } else {
                            callback.onSuccess(list);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getGroups(final ResultCallback callback) {
        executor.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List list = GroupSQLManager.loadGroups();
                executor.getUiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (list == null || list.isEmpty()) {
                            callback.onEmpty();
                        } else {
                            callback.onSuccess(list);
                        }
                    }
                });
            }
        });
    }

    /**
     * This method has an empty body, so the callback is never called; the repository sends these
     * lookups to the remote source instead.
     */
    @Override
    public void findContacts(String searchKey, ResultCallback callback) {

    }

    @Override
    public void queryWithParams(String imAccount, int start, String receiver, String condition, ResultCallback callback) {

    }

    @Override
    public void queryWithMaps(Map<String, String> parameters, Map<String, String> headers, ResultCallback callback) {

    }

    @Override
    public void getContactByImAccount(String imAccount, ResultCallback callback) {

    }

    @Override
    public void queryWithKeys(String imAccount, String receiver, String condition, ResultCallback callback) {

    }

    @Override
    public void searchContactsByName(int start, String keyword, ResultCallback callback) {

    }

    @Override
    public void getAllStaff(final ResultCallback callback) {
        executor.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The result comes from OrgSQLManager.loadDepartmentEntities, and a null or empty
                // list gives onEmpty.
                final List list = OrgSQLManager.loadDepartmentEntities();
                executor.getUiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (list == null || list.isEmpty()) {
                            callback.onEmpty();
                        } else {
                            callback.onSuccess(list);
                        }
                    }
                });
            }
        });
    }
}
