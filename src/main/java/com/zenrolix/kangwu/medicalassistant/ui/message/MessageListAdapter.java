/*
 * Renders one MessageEntity per row of the message_list_item layout. Each row gets an icon chosen
 * from the message's status, its type and, for type 2, its subtype. The title and two text lines
 * come from the entity's three description fields. The creation time shows as a clock time for
 * today and as a date otherwise. convert hands each row to bindMessage, which uses getIconResId
 * for the type 2 icons.
 */
package com.zenrolix.kangwu.medicalassistant.ui.message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.MessageEntity;
import com.zenrolix.kangwu.util.datetime.DateTime;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {

    /**
     * MessageDelegate creates this adapter with null and fills it later through replaceData.
     */
    public MessageListAdapter(List<MessageEntity> data) {
        super(R.layout.message_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageEntity item) {
        bindMessage(helper, item);
    }


    /**
     * Subclasses can override bindMessage to change how a row is filled, while convert stays the
     * entry point.
     */
    protected void bindMessage(BaseViewHolder helper, MessageEntity item) {
        // Status 2 picks the icons ending in _0 and status 1 those ending in _1. Any other status
        // or type sets no icon, so the row keeps whatever image its view already held.
        if (item.getStatus() == 2) {
            switch (item.getType()) {
                case 1:
                    helper.setImageResource(R.id.iv_message_type, R.mipmap.icon_news_system_0);
                    break;
                case 2:
                    // The status is passed on so that getIconResId picks from the same _0 or _1
                    // set.
                    helper.setImageResource(R.id.iv_message_type, getIconResId(item.getStatus(), item.getSubType()));
                    break;
                case 3:
                    helper.setImageResource(R.id.iv_message_type, R.mipmap.icon_news_huizhen_0);
                    break;
            }
        } else if (item.getStatus() == 1) {
            switch (item.getType()) {
                case 1:
                    helper.setImageResource(R.id.iv_message_type, R.mipmap.icon_news_system_1);
                    break;
                case 2:
                    helper.setImageResource(R.id.iv_message_type, getIconResId(item.getStatus(), item.getSubType()));
                    break;
                case 3:
                    helper.setImageResource(R.id.iv_message_type, R.mipmap.icon_news_huizhen_1);
                    break;
            }
        }

        helper.setText(R.id.tv_message_title, item.getDes1());

        // Year, month and day must all match today's. A message from the same day one month
        // earlier fails the month test and shows its full date.
        DateTime md = new DateTime(item.getCreateTime());
        DateTime today = new DateTime();

        // Messages from today show only the time, older ones the date
        if (md.getCalendarYear() == today.getCalendarYear()
                && md.getCalendarMonth() == today.getCalendarMonth()
                && md.getCalendarDayOfMonth() == today.getCalendarDayOfMonth()
                ) {

            helper.setText(R.id.tv_message_time, new DateTime(item.getCreateTime()).format("HH:mm"));
        } else {

            helper.setText(R.id.tv_message_time, new DateTime(item.getCreateTime()).format("yyyy-MM-dd"));
        }

        helper.setText(R.id.tv_message_content, item.getDes2());
        helper.setText(R.id.tv_message_remark, item.getDes3());
    }

    /**
     * Maps a subtype from 21 to 29 to its icon, using the _1 set for status 1 and the _0 set for
     * status 2. For example, status 2 with subtype 25 gives icon_news_swelling_0. Any other status
     * or subtype leaves the result at -1.
     */
    private int getIconResId(int status, int subType) {
        int iconRes = -1;
        switch (status) {
            case 1:
                switch (subType) {
                    case 21:
                        iconRes = R.mipmap.icon_news_dazhen_1;
                        break;
                    case 22:
                        iconRes = R.mipmap.icon_news_huanyaoyou_1;
                        break;
                    case 23:
                        iconRes = R.mipmap.icon_news_huanyaowu_1;
                        break;
                    case 24:
                        iconRes = R.mipmap.icon_news_bazhen_1;
                        break;
                    case 25:
                        iconRes = R.mipmap.icon_news_swelling_1;
                        break;
                    case 26:
                        iconRes = R.mipmap.icon_news_transfusion_1;
                        break;
                    case 27:
                        iconRes = R.mipmap.icon_news_blood_return_1;
                        break;
                    case 28:
                        iconRes = R.mipmap.icon_news_injection_1;
                        break;
                    case 29:
                        iconRes = R.mipmap.icon_news_other_1;
                        break;
                }
                break;


            case 2:
                switch (subType) {
                    case 21:
                        iconRes = R.mipmap.icon_news_dazhen_0;
                        break;
                    case 22:
                        iconRes = R.mipmap.icon_news_huanyaoyou_0;
                        break;
                    case 23:
                        iconRes = R.mipmap.icon_news_huanyaowu_0;
                        break;
                    case 24:
                        iconRes = R.mipmap.icon_news_bazhen_0;
                        break;
                    case 25:
                        iconRes = R.mipmap.icon_news_swelling_0;
                        break;
                    case 26:
                        iconRes = R.mipmap.icon_news_transfusion_0;
                        break;
                    case 27:
                        iconRes = R.mipmap.icon_news_blood_return_0;
                        break;
                    case 28:
                        iconRes = R.mipmap.icon_news_injection_0;
                        break;
                    case 29:
                        iconRes = R.mipmap.icon_news_other_0;
                        break;
                }
                break;
        }
        return iconRes;
    }

}
