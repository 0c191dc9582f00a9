/*
 * Sorts sample lists with ContactComparator and TeamMemberComparator and checks the resulting
 * order. contacts() gives each entity its list position as id, and names() reads the sorted order
 * back. member() builds a TeamMember from a dynamic proxy that answers getType and toString, so no
 * IM SDK object is needed. A separate test checks that the contact comparison is antisymmetric
 * over every pair, equal names included.
 */
package com.zenrolix.kangwu.im.comparator;

import static org.junit.Assert.assertEquals;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.zenrolix.kangwu.im.entity.ContactEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The order of the address book (by pinyin) and of a team's member list (by role). */
@RunWith(RobolectricTestRunner.class)
public class ComparatorsTest {

    private static List<ContactEntity> contacts(String... names) {
        List<ContactEntity> list = new ArrayList<>();
        for (String name : names) {
            // list.size() before the add yields ids 0, 1, 2 and so on, in argument order.
            list.add(new ContactEntity(list.size(), name));
        }
        return list;
    }

    private static List<String> names(List<ContactEntity> list) {
        List<String> names = new ArrayList<>();
        for (ContactEntity c : list) {
            names.add(c.getName());
        }
        return names;
    }

    @Test
    public void contactsSortByPinyinSymbolsFirstShorterFirst() {
        List<ContactEntity> list = contacts("王强", "Zoe", "李娜", "#3", "张伟", "李");
        // The expected order puts the symbol name first, 李 ahead of 李娜 (the shorter name first),
        // and then wang, zhang and Zoe.
        Collections.sort(list, new ContactComparator());
        assertEquals(Arrays.asList("#3", "李", "李娜", "王强", "张伟", "Zoe"), names(list));
    }

    @Test
    public void contactOrderIsAConsistentComparison() {
        List<ContactEntity> list = contacts("李", "李", "Li", "李娜", "#3", "张伟");
        ContactComparator<ContactEntity> comparator = new ContactComparator<>();
        for (ContactEntity a : list) {
            for (ContactEntity b : list) {
                // For every ordered pair, including an element with itself and the two equal 李
                // entries, the sign of compare(a, b) must be the negation of compare(b, a), so
                // equal pairs give 0 both ways. The pair's names label any failure.
                assertEquals(a.getName() + "/" + b.getName(),
                        Integer.signum(comparator.compare(a, b)), -Integer.signum(comparator.compare(b, a)));
            }
        }
    }

    private static TeamMember member(final TeamMemberType type) {
        // Any other method returns null from the handler; for a method with a primitive return
        // type, the proxy would throw instead.
        return (TeamMember) Proxy.newProxyInstance(TeamMember.class.getClassLoader(), new Class[]{TeamMember.class},
                (proxy, method, args) -> method.getName().equals("getType") ? type : method.getName().equals("toString") ? type.name() : null);
    }

    @Test
    public void teamMembersSortOwnerManagersMembersApplicantsThenNone() {
        // The null entry checks where the comparator puts a missing member; the expected result
        // has it last, after the applicant.
        List<TeamMember> members = new ArrayList<>(Arrays.asList(member(TeamMemberType.Apply), null,
                member(TeamMemberType.Normal), member(TeamMemberType.Owner), member(TeamMemberType.Manager)));
        Collections.sort(members, new TeamMemberComparator());
        List<Object> types = new ArrayList<>();
        for (TeamMember m : members) {
            // Null members are recorded as null, so the expected list can show their position.
            types.add(m == null ? null : m.getType());
        }
        assertEquals(Arrays.asList(TeamMemberType.Owner, TeamMemberType.Manager, TeamMemberType.Normal,
                TeamMemberType.Apply, null), types);
    }
}
