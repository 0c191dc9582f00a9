/*
 * Builds the fixed entries shown at the top of local contact lists, with one preset per list
 * variant. Each public loader passes an ordered list of entry ids to buildEntries. buildEntries
 * turns each known id into a ContactEntity, resolving its label through the application context.
 * Entries come out in the same order as the ids given.
 */
package com.zenrolix.kangwu.im.ui.contactlist;

import android.content.Context;

import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.entity.ContactEntity;

import java.util.ArrayList;
import java.util.List;

/***
 * 用于配置本地联系人列表的工厂类。
 * 配置列表需要显示的内容时，可根据定制业务编写不同的方法来显示或隐藏内容。
 */

public class ContactListFactory {
    /**
     * Passes four ids without -50000, so this list has no item type 0 row.
     */
    public static List<ContactEntity> loadDefaultEntries() {
        return buildEntries(AppHelper.getAppContext(), -50002,
                -50003, -50008, -50006);
    }

    /**
     * Two-entry preset, ordered -50002 then -50008.
     */
    public static List<ContactEntity> loadHospitalEntries() {
        return buildEntries(AppHelper.getAppContext(), -50002,
                -50008);
    }

    /**
     * Starts with -50000, which becomes the item type 0 row that ContactsAdapter maps to the
     * search layout.
     */
    public static List<ContactEntity> loadAllEntries() {
        return buildEntries(AppHelper.getAppContext(), -50000,
                -50001, -50002, -50003,
                -50008, -50005);
    }

    /**
     * Differs from loadAllEntries by replacing -50002 and -50008 with -50004.
     */
    public static List<ContactEntity> loadStaffEntries() {
        return buildEntries(AppHelper.getAppContext(), -50000,
                -50001, -50003, -50004,
                -50005);
    }

    // 按传入的固定入口 id 依次生成列表项
    private static List<ContactEntity> buildEntries(Context context, int... ids) {
        final int size = ids.length;

        // Capacity assumes one entry per id; unknown ids add nothing, so the list can come out
        // shorter.
        List<ContactEntity> entries = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // The checks below are independent ifs, but each id equals at most one of them. So
            // each known id adds exactly one entry, and a repeated id adds a duplicate.
            int id = ids[i];
            if (id == -50000) {
                // -50000 gets item type 0 and only an id, with no name or avatar; the adapter
                // binds nothing for that type.
                entries.add(new ContactEntity.Builder()
                        .setItemType(0)
                        .setId(-50000)
                        .build());
            }

            if (id == -50001) {
                // Every other known id becomes an item type 1 row, which the adapter binds with a
                // name, an avatar and an unread badge.
                entries.add(new ContactEntity.Builder()
                        .setItemType(1)
                        .setId(-50001)
                        .setAvatarRes(R.mipmap.icon_new_friends)
                        .setName(context.getString(R.string.new_friends))
                        .build());
            }
            if (id == -50008) {
                entries.add(new ContactEntity.Builder()
                        .setItemType(1)
                        .setId(-50008)
                        .setName(context.getString(R.string.my_patient))
                        .setAvatarRes(R.mipmap.icon_my_patient)
                        .build());
            }
            if (id == -50006) {
                entries.add(new ContactEntity.Builder()
                        .setItemType(1)
                        .setId(-50006)
                        .setAvatarRes(R.mipmap.icon_new_friends)
                        .setName(context.getString(R.string.my_friends))
                        .build());
            }

            if (id == -50002) {
                entries.add(new ContactEntity.Builder()
                        .setItemType(1)
                        .setId(-50002)
                        .setAvatarRes(R.mipmap.icon_hospital)
                        .setName(context.getString(R.string.ningxiang_peoples_hospital))
                        .build());
            }
            if (id == -50003) {
                entries.add(new ContactEntity.Builder()
                        .setItemType(1)
                        .setId(-50003)
                        .setAvatarRes(R.mipmap.icon_my_groupchat)
                        .setName(context.getString(R.string.my_group))
                        .build());
            }
            if (id == -50004) {
                entries.add(new ContactEntity.Builder()
                        .setItemType(1)
                        .setId(-50004)
                        .setAvatarRes(R.mipmap.icon_doctors)
                        .setName(context.getString(R.string.medical_staff))
                        .build());
            }
            if (id == -50005) {
                entries.add(new ContactEntity.Builder()
                        .setItemType(1)
                        .setId(-50005)
                        .setAvatarRes(R.mipmap.icon_blacklist)
                        .setName(context.getString(R.string.black_list))
                        .build());
            }

        }

        // A new list is created on each call, so callers may modify it without affecting other
        // callers.
        return entries;
    }
}
