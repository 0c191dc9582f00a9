/*
 * Keeps an in-memory map of groups keyed by group number, loaded from the local group table, and
 * turns NIM team updates and removals into one app broadcast. The two observers are held in fields
 * so that the same instances can be passed again to unregister them. Lookups return null, and
 * getGroupType returns 0, when the id is empty or not cached.
 */
package com.zenrolix.kangwu.im.cache;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.im.database.GroupSQLManager;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.util.log.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GroupCache {
    private Map<String, GroupEntity> groups = new ConcurrentHashMap<>();
    /**
     * Fires on team updates; the team list itself is ignored and only the refresh broadcast is
     * sent.
     */
    private Observer<List<Team>> teamListObserver = new Observer<List<Team>>() {
        @Override
        public void onEvent(List<Team> teams) {
            GroupCache.this.sendRefreshBroadcast();
        }
    };
    /**
     * Fires on team removal and, like the update observer, only sends the refresh broadcast.
     */
    private Observer<Team> teamObserver = new Observer<Team>() {
        @Override
        public void onEvent(Team team) {
            GroupCache.this.sendRefreshBroadcast();
        }
    };

    public static GroupCache getInstance() {
        return GroupCache.GroupCacheHolder.instance;
    }

    /**
     * Registers (true) or removes (false) the two team observers.
     */
    public void registerObservers(boolean register) {
        NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(teamListObserver, register);
        NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(teamObserver, register);
    }

    /**
     * Groups without a number are skipped, and a group with a number already cached replaces the
     * earlier entry.
     */
    public void addGroup(GroupEntity contact) {
        if (contact != null && !TextUtils.isEmpty(contact.getNo())) {
            this.groups.put(contact.getNo(), contact);
        }

    }

    public void clear() {
        this.clearMap();
    }

    private void clearMap() {
        this.groups.clear();
    }

    public GroupEntity getGroupInfo(String groupId) {
        if (!TextUtils.isEmpty(groupId) && this.groups != null) {
            return (GroupEntity) this.groups.get(groupId);
        } else {
            Logger.logDebug("GroupInfoCache", "getGroupInfo null, groupId =" + groupId + ", contactMap=" + this.groups);
            return null;
        }
    }

    /**
     * Falls back to 0 when the id is empty or not cached.
     */
    public int getGroupType(String groupId) {
        GroupEntity contact = this.getGroupInfo(groupId);
        return contact != null ? contact.getType() : 0;
    }

    /**
     * Adds rows to the existing map without clearing it; ImCacheManager.reloadAll clears before
     * calling this.
     */
    public void reload() {
        List<GroupEntity> list = GroupSQLManager.loadGroups();
        Iterator<GroupEntity> iterator = list.iterator();

        while (iterator.hasNext()) {
            GroupEntity group = iterator.next();
            this.addGroup(group);
        }

    }

    private void sendRefreshBroadcast() {
        // The broadcast carries only the int extra "command" set to 12, and it is sent through the
        // application context.
        Intent intent = new Intent("android.intent.action.kw_command_re");
        Bundle bundle = new Bundle();
        bundle.putInt("command", 12);
        intent.putExtras(bundle);
        AppHelper.getAppContext().sendBroadcast(intent);
    }

    private static class GroupCacheHolder {
        static final GroupCache instance = new GroupCache();

        private GroupCacheHolder() {
        }
    }
}
