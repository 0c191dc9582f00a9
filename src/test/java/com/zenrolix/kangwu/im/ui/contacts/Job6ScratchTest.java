package com.zenrolix.kangwu.im.ui.contacts;

import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.im.database.CacheDb;
import com.zenrolix.kangwu.im.database.ContactDao;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.ui.ContactScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Job6ScratchTest {
    static {
        AppTestSupport.init();
    }

    @Test
    public void scratch() throws Exception {
        CacheDb.fresh();
        ContactScreens.signInAndSync("zhangwei");
        for (ContactEntity c : ContactDao.queryByType(0)) System.out.println("ROW " + c.getName() + " type=" + c.getType() + " item=" + c.getItemType() + " bl=" + c.isInBlackList());
    }
}
