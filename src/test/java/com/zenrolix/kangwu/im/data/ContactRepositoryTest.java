/*
 * Checks ContactRepository.getContacts against the offline cache and the server. Before each test,
 * StandInServer is reset and CacheDb.fresh gives the cache an empty database file. The answer
 * callback stores a success result in friends and turns onEmpty into an empty list, so a non-null
 * value means an answer arrived. One test is answered from a cached row; the other signs in, lets
 * the empty cache fall through to the server, then forces a refresh over a cached row.
 */
package com.zenrolix.kangwu.im.data;

import static com.zenrolix.kangwu.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.entity.DUser;
import com.zenrolix.kangwu.entity.LoginAccount;
import com.zenrolix.kangwu.im.database.CacheDb;
import com.zenrolix.kangwu.im.database.ContactDao;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.medicalassistant.api.UserApiHolder;
import com.zenrolix.kangwu.net.RequestHeaders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;

import standin.StandInServer;

/** The address book asks the offline cache first and the server only when the cache is empty. */
@RunWith(RobolectricTestRunner.class)
public class ContactRepositoryTest {
    static {
        AppTestSupport.init();
    }

    /**
     * Stays null until a callback fires; the second test sets it back to null to wait for the next
     * answer.
     */
    private List<ContactEntity> friends;

    private final ContactDataSource.ResultCallback<List<ContactEntity>> answer = new ContactDataSource.ResultCallback<List<ContactEntity>>() {
        @Override
        public void onSuccess(List<ContactEntity> result) {
            friends = result;
        }

        @Override
        public void onEmpty() {
            friends = new ArrayList<>();
        }
    };

    @Before
    public void emptyCache() throws Exception {
        StandInServer.reset();
        CacheDb.fresh();
    }

    @Test
    public void cachedFriendsAnswerWithoutAskingTheServer() {
        ContactDao.insertAll(Arrays.asList(new ContactEntity(99, "缓存好友")));
        // The assertions follow with no waiting, so a cached answer must arrive synchronously
        // inside getContacts.
        new ContactRepository().getContacts(0, false, answer);
        assertEquals(1, friends.size());
        assertEquals("缓存好友", friends.get(0).getName());
    }

    @Test
    public void emptyCacheFallsThroughToTheServer() throws Exception {
        WeakHashMap<String, String> form = RequestHeaders.getEmptyHeaders();
        form.put("name", "zhangwei");
        form.put("password", "123456");
        // Signs in through the app's own API with the seeded account; blockingFirst blocks until
        // the first response.
        LoginAccount<DUser> account = UserApiHolder.getApi().login(form).blockingFirst();
        // The response carries the token on the wrapper; it is copied onto the DUser, and the
        // account must count as logged in before contacts are requested.
        account.getData().setToken(account.getToken());
        assertTrue(AccountManager.isLoginValid(account));

        new ContactRepository().getContacts(0, false, answer);
        // The server path answers asynchronously, so the test polls until friends is set.
        waitUntil(() -> friends != null);
        HashSet<String> accounts = new HashSet<>();
        for (ContactEntity friend : friends) {
            accounts.add(friend.getImAccount());
        }
        // Compared as a set of IM accounts, so the order the server returns friends in is not
        // tested.
        assertEquals(new HashSet<>(Arrays.asList("kw_1002", "kw_1003")), accounts);

        ContactDao.insertAll(Arrays.asList(new ContactEntity(99, "缓存好友")));
        friends = null;
        new ContactRepository().getContacts(0, true, answer); // a refresh replaces the cached rows
        waitUntil(() -> friends != null);
        // The cache held row 99 before the refresh, and the server returns two friends. Appending
        // would leave 3 rows; 2 shows the refresh replaced the cached rows.
        assertEquals(2, ContactDao.queryByType(0).size());
    }
}
