/*
 * Round-trips each custom chat attachment type through CustomAttachParser. Each case pairs a JSON
 * message with the attachment class its type number must produce. The parsed object's
 * toJson(false) is compared with the input as parsed JSON objects, so key order and spacing do not
 * matter. Separate tests check that toJson(true) drops the local path, that an unknown type falls
 * back to DefaultCustomAttachment with its data kept, and that unparseable text gives null.
 */
package com.zenrolix.kangwu.im.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Custom chat messages: each type is read from the JSON the IM service carries and written back the same. */
@RunWith(RobolectricTestRunner.class)
public class CustomAttachParserTest {

    private final CustomAttachParser parser = new CustomAttachParser();

    @Test
    public void eachTypeParsesToItsAttachmentAndBack() {
        // Each row is {message JSON, expected attachment class}, one row for each of types 1 to 4.
        Object[][] cases = {
                {"{\"type\":1,\"data\":{\"value\":2}}", GuessAttachment.class},
                {"{\"type\":2,\"data\":{\"path\":\"/sdcard/a.jpg\",\"md5\":\"abc\",\"url\":\"http://h/a.jpg\",\"size\":12}}", SnapChatAttachment.class},
                {"{\"type\":3,\"data\":{\"catalog\":\"ajmd\",\"chartlet\":\"ajmd001\"}}", StickerAttachment.class},
                {"{\"type\":4,\"data\":{\"flag\":1}}", RTSAttachment.class},
        };
        for (Object[] c : cases) {
            MsgAttachment attachment = parser.parse((String) c[0]);
            assertEquals(c[1], attachment.getClass());
            assertEquals(JSON.parseObject((String) c[0]), JSON.parseObject(attachment.toJson(false)));
        }
        // Beyond the round trip, the numeric value 2 in the first case must come back as the
        // Guess.Jiandao constant.
        assertEquals(GuessAttachment.Guess.Jiandao, ((GuessAttachment) parser.parse((String) cases[0][0])).getValue());
    }

    @Test
    public void sentSnapChatLeavesOutTheLocalPath() {
        MsgAttachment snap = parser.parse("{\"type\":2,\"data\":{\"path\":\"/sdcard/a.jpg\",\"url\":\"http://h/a.jpg\",\"size\":12}}");
        // Only the local path's absence is checked, since the url and size fields are not asserted
        // either way.
        assertFalse(snap.toJson(true).contains("/sdcard/a.jpg"));
    }

    @Test
    public void unknownTypeKeepsItsDataAndBadJsonGivesNothing() {
        DefaultCustomAttachment other = (DefaultCustomAttachment) parser.parse("{\"type\":9,\"data\":{\"k\":\"v\"}}");
        assertEquals(JSON.parseObject("{\"k\":\"v\"}"), JSON.parseObject(other.getContent()));
        // Text that is not JSON makes parse return null rather than throw.
        assertNull(parser.parse("not json"));
    }
}
