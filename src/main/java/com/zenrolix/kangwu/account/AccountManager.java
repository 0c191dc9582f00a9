/*
 * Keeps the current account in static fields mirrored to LoginDataCache under fixed keys, so it
 * survives a restart. init must run first: it stores the application context that every other
 * method passes to LoginDataCache, and reloads the user, organizations, departments, techs and
 * roles. isLoginValid accepts a login reply and overwrites both the fields and the stored copies;
 * logout clears them. Being signed in needs two things: a stored user with a token, and a separate
 * signed-in flag written through setSignedIn. The getters with different names return the same
 * fields.
 */
package com.zenrolix.kangwu.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.zenrolix.kangwu.entity.DUser;
import com.zenrolix.kangwu.entity.LoginAccount;
import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.entity.RoleEntity;
import com.zenrolix.kangwu.entity.UserTechEntity;
import com.zenrolix.kangwu.storage.LoginDataCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前账号：登录返回的用户、科室、技线和角色保存在 SharedPreferences（LoginDataCache）中，
 * 重启后仍保持登录
 */
public final class AccountManager {

    /**
     * Each key names one LoginDataCache entry; renaming a key leaves values already stored under
     * the old key unread.
     */
    private static final String KEY_USER = "SHARED_KEY_USER";
    private static final String KEY_ORGS = "SHARED_KEY_ORG_LIST";
    private static final String KEY_DEPTS = "SHARED_KEY_DP_LIST";
    private static final String KEY_TECHS = "SHARED_KEY_TECHS";
    private static final String KEY_ROLES = "SHARED_KEY_ROLES";
    /**
     * Read by isSignIn and written through setSignedIn, which logout calls with false.
     */
    private static final String KEY_SIGNED_IN = "SHARED_KEY_STATU";
    private static final String KEY_ACCOUNT = "SHARED_KEY_ACCOUNT";
    private static final String KEY_PASSWORD = "SHARED_KEY_PASSWORD";

    /**
     * Set by init; until then it is null and is passed as null to every LoginDataCache call.
     */
    private static Context context;
    private static DUser user;
    private static List<OrganizationEntity> orgList;
    private static List<OrganizationEntity> dpList;
    private static List<UserTechEntity> techs;
    private static List<RoleEntity> roles;

    private AccountManager() {
    }

    /**
     * Loads the stored account, so a signed-in user stays signed in after a restart.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        user = LoginDataCache.getObject(context, KEY_USER, DUser.class);
        // The TypeToken passes the full generic list type, which List.class alone cannot carry, so
        // the entries come back as entity lists.
        orgList = LoginDataCache.getObject(context, KEY_ORGS, new TypeToken<List<OrganizationEntity>>() {}.getType());
        dpList = LoginDataCache.getObject(context, KEY_DEPTS, new TypeToken<List<OrganizationEntity>>() {}.getType());
        techs = LoginDataCache.getObject(context, KEY_TECHS, new TypeToken<List<UserTechEntity>>() {}.getType());
        roles = LoginDataCache.getObject(context, KEY_ROLES, new TypeToken<List<RoleEntity>>() {}.getType());
    }

    public static void checkAccount(AccountCheckCallback callback) {
        if (isSignIn()) {
            callback.onSigned();
        } else {
            callback.onNotSigned();
        }
    }

    /**
     * A reply with code 200, a user and a token is valid; its user, organizations, departments,
     * techs and roles become the current account.
     */
    public static boolean isLoginValid(LoginAccount<DUser> account) {
        // A rejected reply leaves the fields and stored values unchanged; for example, code 200
        // with an empty token returns false before anything is written.
        if (account == null || account.getCode() != 200 || account.getData() == null
                || TextUtils.isEmpty(account.getToken())) {
            return false;
        }
        // The lists are taken as given, so a reply without them sets these fields to null;
        // getTechList and getDepartmentName then fall back to empty values.
        orgList = account.getOrgList();
        dpList = account.getDpList();
        techs = account.getTechs();
        roles = account.getRoleList();
        LoginDataCache.putObject(context, KEY_ORGS, orgList);
        LoginDataCache.putObject(context, KEY_DEPTS, dpList);
        LoginDataCache.putObject(context, KEY_TECHS, techs);
        LoginDataCache.putObject(context, KEY_ROLES, roles);
        // Replaces the current user last; isLoggedIn then depends on the token inside this user,
        // not on the reply's own token checked above.
        saveUser(account.getData());
        // The signed-in flag is not set here, so isSignIn stays false until setSignedIn(true) is
        // called.
        return true;
    }

    public static void saveAccount(String name, String password) {
        LoginDataCache.putObject(context, KEY_ACCOUNT, name);
        LoginDataCache.putObject(context, KEY_PASSWORD, password);
    }

    public static String getSavedName() {
        return LoginDataCache.getObject(context, KEY_ACCOUNT, String.class);
    }

    public static String getSavedPassword() {
        return LoginDataCache.getObject(context, KEY_PASSWORD, String.class);
    }

    public static void setSignedIn(boolean signedIn) {
        LoginDataCache.putObject(context, KEY_SIGNED_IN, signedIn);
    }

    public static boolean isSignIn() {
        // Needs both a loaded user with a token and a stored flag equal to TRUE; a missing flag
        // reads as null, and Boolean.TRUE.equals(null) is false.
        return isLoggedIn() && Boolean.TRUE.equals(LoginDataCache.<Boolean>getObject(context, KEY_SIGNED_IN, Boolean.class));
    }

    /**
     * True while a user with a token is stored.
     */
    public static boolean isLoggedIn() {
        // Reads only the in-memory user, which init or saveUser fills.
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static DUser getCurrentUser() {
        return user;
    }

    public static DUser getUser() {
        return user;
    }

    public static DUser getUserInfo() {
        return user;
    }

    public static DUser getAccount() {
        return user;
    }

    public static void saveUser(DUser newUser) {
        user = newUser;
        LoginDataCache.putObject(context, KEY_USER, newUser);
    }

    /**
     * The name of the user's first department, or "" when there is none.
     */
    public static String getDepartmentName() {
        // Only the first department counts, and its name is returned as stored, which may be null.
        return dpList == null || dpList.isEmpty() ? "" : dpList.get(0).getName();
    }

    public static String getDepartment() {
        return getDepartmentName();
    }

    public static List<UserTechEntity> getTechList() {
        // Without techs a new empty list is returned each time, so adding to it changes nothing;
        // otherwise the live field list is returned.
        return techs == null ? new ArrayList<UserTechEntity>() : techs;
    }

    public static List<UserTechEntity> getUserTechs() {
        return getTechList();
    }

    /**
     * Switches the user's current tech line.
     */
    public static void setSubType(int subType, String subTypeName) {
        // Without a user nothing changes; otherwise the user is changed in place and stored again
        // through saveUser, so the new line survives a restart.
        if (user != null) {
            user.setSubType(subType);
            user.setSubTypeName(subTypeName);
            saveUser(user);
        }
    }

    /**
     * Permissions and modules are the types of the user's roles.
     */
    public static boolean hasPermission(String permission) {
        // Exact, case-sensitive match against each role's type, skipping null roles;
        // TextUtils.equals treats two nulls as equal, so a null permission matches a role with a
        // null type.
        if (roles != null) {
            for (RoleEntity role : roles) {
                if (role != null && TextUtils.equals(permission, role.getType())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isModuleEnabled(String module) {
        return hasPermission(module);
    }

    public static boolean isAdmin() {
        return hasPermission("admin");
    }

    /**
     * Forgets the signed-in account (the saved name and password stay for the login form), then
     * runs onLoggedOut.
     */
    public static void logout(View view, Runnable onLoggedOut) {
        // Memory is cleared first so isLoggedIn turns false at once, then the stored entries are
        // removed.
        user = null;
        orgList = null;
        dpList = null;
        techs = null;
        roles = null;
        LoginDataCache.removeObject(context, KEY_USER);
        LoginDataCache.removeObject(context, KEY_ORGS);
        LoginDataCache.removeObject(context, KEY_DEPTS);
        LoginDataCache.removeObject(context, KEY_TECHS);
        LoginDataCache.removeObject(context, KEY_ROLES);
        // The flag is cleared too, so the next login must call setSignedIn(true) again before
        // isSignIn returns true.
        setSignedIn(false);
        // Runs synchronously after all state is cleared; a null callback is skipped.
        if (onLoggedOut != null) {
            onLoggedOut.run();
        }
    }
}
