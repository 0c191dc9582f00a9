/*
 * Orders group member entities for display. Null entries go last and the owner type goes first.
 * Other differing types sort by descending type value, and members with equal types are ordered by
 * the contact comparator.
 */
package com.zenrolix.kangwu.im.ui.group.member;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.zenrolix.kangwu.im.comparator.ContactComparator;
import com.zenrolix.kangwu.im.entity.GroupMemberEntity;

import java.util.Comparator;

/**
 * Description: 群成员排序逻辑 <br>
 */

public class GroupMemberComparator implements Comparator {

    private ContactComparator<GroupMemberEntity> entityHelper = new ContactComparator<>();

    @Override
    public int compare(Object o1, Object o2) {
        return compareMembers((GroupMemberEntity) o1, (GroupMemberEntity) o2);
    }

    public int compareMembers(GroupMemberEntity m1, GroupMemberEntity m2) {
        if(m1 == null) {
            return 1;
        } else if(m2 == null) {
            return -1;
        }
        int w1 = m1.getType();
        int w2 = m2.getType();
        if(w1 != w2) {
            if(w1 == TeamMemberType.Owner.getValue()) {
                return -1;
            } else if(w2 == TeamMemberType.Owner.getValue()) {
                return 1;
            }
            // Negated difference gives descending type order: w1=1, w2=3 returns 2, so m2 sorts
            // before m1.
            return 0 - (w1 - w2);
        } else {// 同权限交给联系人比较器
            return entityHelper.compareContacts(m1, m2);
        }
    }
}
