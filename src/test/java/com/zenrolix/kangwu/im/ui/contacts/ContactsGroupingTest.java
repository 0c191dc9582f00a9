/*
 * Checks how ContactsPresenter.groupByLetter puts friends under letter headers. Names are grouped
 * by the pinyin initial of their first character, Latin names join the letter they start with, and
 * names starting with a digit or symbol go under one "#" header, which comes first.
 */
package com.zenrolix.kangwu.im.ui.contacts;

import static org.junit.Assert.assertEquals;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.im.entity.ContactEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The friend list under letter headers: one header per pinyin initial, one "#" for the rest. */
@RunWith(RobolectricTestRunner.class)
public class ContactsGroupingTest {
    static {
        AppTestSupport.init();
    }

    @Test
    public void friendsFallUnderTheirPinyinInitial() {
        List<ContactEntity> friends = new ArrayList<>();
        for (String name : new String[]{"王强", "3床", "李娜", "#护士站", "刘洋", "Wendy"}) {
            friends.add(new ContactEntity(friends.size() + 1, name));
        }
        List<String> rows = new ArrayList<>();
        for (ContactEntity row : new ContactsPresenter(RuntimeEnvironment.getApplication(), 1).groupByLetter(friends)) {
            // Item type 4 marks a header row, printed in brackets so headers can be told apart
            // from names.
            rows.add(row.getItemType() == 4 ? "[" + row.getName() + "]" : row.getName());
        }
        // Trace: 3床 and #护士站 fall under #, 李娜 and 刘洋 under L, and 王强 sits with Wendy under W, so
        // Chinese and Latin names share one header.
        assertEquals(Arrays.asList("[#]", "#护士站", "3床", "[L]", "李娜", "刘洋", "[W]", "王强", "Wendy"), rows);
    }
}
