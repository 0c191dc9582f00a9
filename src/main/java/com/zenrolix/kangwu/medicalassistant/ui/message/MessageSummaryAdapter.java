/*
 * Renders one MessageSummaryEntity per row, in the same message_list_item layout used for single
 * messages. Each row gets a fixed icon and title per type, and the creation time as a clock time
 * for today or a date otherwise. The summary title fills the content line and the unread count
 * fills a badge in the remark view.
 */
package com.zenrolix.kangwu.medicalassistant.ui.message;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.MessageSummaryEntity;
import com.zenrolix.kangwu.util.datetime.DateTime;

import java.util.List;

public class MessageSummaryAdapter extends BaseQuickAdapter<MessageSummaryEntity, BaseViewHolder> {

    public MessageSummaryAdapter(List<MessageSummaryEntity> data) {
        super(R.layout.message_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageSummaryEntity item) {
        bindSummary(helper, item);
    }

    protected void bindSummary(BaseViewHolder helper, MessageSummaryEntity item) {
        // Types other than 1, 2 and 3 set neither icon nor title, so the row keeps what its view
        // already held.
        switch (item.getType()) {
            case 1:
                helper.setImageResource(R.id.iv_message_type, R.mipmap.icon_all_system);
                helper.setText(R.id.tv_message_title, "系统通知");
                break;
            case 2:
                helper.setImageResource(R.id.iv_message_type, R.mipmap.icon_all_hujiao);
                helper.setText(R.id.tv_message_title, "呼叫服务");
                break;
            case 3:
                helper.setImageResource(R.id.iv_message_type, R.mipmap.icon_all_huizhen);
                helper.setText(R.id.tv_message_title, "会诊通知");
                break;
        }

        DateTime md = new DateTime(item.getCreateTime());
        DateTime today = new DateTime();

        // The same-day test used for single messages: year, month and day of month must all equal
        // today's.
        if (md.getCalendarYear() == today.getCalendarYear()
                && md.getCalendarMonth() == today.getCalendarMonth()
                && md.getCalendarDayOfMonth() == today.getCalendarDayOfMonth()) {

            helper.setText(R.id.tv_message_time, new DateTime(item.getCreateTime()).format("HH:mm"));
        } else {

            helper.setText(R.id.tv_message_time, new DateTime(item.getCreateTime()).format("yyyy-MM-dd"));
        }

        helper.setText(R.id.tv_message_content, item.getTitle());
        // Unread count is shown as a red badge
        if (item.getNoReadCount() > 0) {
            // Styling is set in both branches because row views are reused. For example, a row
            // drawn with count 3 and then rebound with count 0 must lose its red background and
            // its text.
            helper.setBackgroundRes(R.id.tv_message_remark, R.drawable.red_back_drawable);
            helper.setTextColor(R.id.tv_message_remark, mContext.getResources().getColor(R.color.white));
            helper.setText(R.id.tv_message_remark, String.valueOf(item.getNoReadCount()));
        } else {
            helper.setBackgroundColor(R.id.tv_message_remark, Color.TRANSPARENT);
            helper.setText(R.id.tv_message_remark, "");
        }
    }
}
