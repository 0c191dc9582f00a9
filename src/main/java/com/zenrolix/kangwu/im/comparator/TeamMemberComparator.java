/*
 * Sorts team members by role, with owners first, then managers, normal members and applicants, and
 * null members last.
 */
package com.zenrolix.kangwu.im.comparator;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class TeamMemberComparator implements Comparator {
    private static Map<TeamMemberType, Integer> typeOrder = new HashMap<>(4);

    static {
        typeOrder.put(TeamMemberType.Owner, 0);
        typeOrder.put(TeamMemberType.Manager, 1);
        typeOrder.put(TeamMemberType.Normal, 2);
        typeOrder.put(TeamMemberType.Apply, 3);
    }

    public TeamMemberComparator() {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareMembers((TeamMember) lhs, (TeamMember) rhs);
    }

    public int compareMembers(TeamMember lhs, TeamMember rhs) {
        // When both members are null the result is 1. Each non-null member's type must be one of
        // the four mapped keys, because the rank looked up for it is unboxed.
        return lhs == null ? 1 : (rhs == null ? -1 : (Integer) typeOrder.get(lhs.getType()) - (Integer) typeOrder.get(rhs.getType()));
    }
}
