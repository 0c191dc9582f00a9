package com.zenrolix.kangwu.im.pinyin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Names are sorted and grouped by their toneless lower-case pinyin; other characters stay as they are. */
@RunWith(RobolectricTestRunner.class)
public class PinyinUtilsTest {

    @Test
    public void hanCharactersBecomeTonelessPinyinOthersStay() {
        assertEquals("zhangwei", PinyinUtils.toPinyin("张伟"));
        assertEquals("lvbu", PinyinUtils.toPinyin(" 吕布 "));
        assertEquals("Dr.wang3", PinyinUtils.toPinyin("Dr.王3"));
        assertEquals("zhang丆", PinyinUtils.toPinyin("张丆"));
    }
}
