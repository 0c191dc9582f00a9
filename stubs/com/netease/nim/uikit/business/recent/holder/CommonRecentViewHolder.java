// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.business.recent.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.impl.RecentContactImpl;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import standin.ImBackend;

/**
 * Draws one recent-session row. Views are found by id name, each optional: img_head (avatar, a
 * HeadImageView or ImageView), tv_nick_name, tv_message, tv_date_time, unread_number_tip, img_msg_status.
 */
public class CommonRecentViewHolder {
    protected final BaseQuickAdapter adapter;
    protected View imgHead;
    protected TextView tvNickname;
    protected TextView tvMessage;
    protected TextView tvDatetime;
    protected TextView tvUnread;
    protected ImageView imgMsgStatus;

    public CommonRecentViewHolder(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    public void convert(BaseViewHolder holder, RecentContact recent, int position) {
        inflate(holder, recent);
        refresh(holder, recent, position);
    }

    public void inflate(BaseViewHolder holder, RecentContact recent) {
        Context c = holder.itemView.getContext();
        imgHead = holder.getView(id(c, "img_head"));
        tvNickname = holder.getView(id(c, "tv_nick_name"));
        tvMessage = holder.getView(id(c, "tv_message"));
        tvDatetime = holder.getView(id(c, "tv_date_time"));
        tvUnread = holder.getView(id(c, "unread_number_tip"));
        imgMsgStatus = holder.getView(id(c, "img_msg_status"));
    }

    private static int id(Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    protected void refresh(BaseViewHolder holder, RecentContact recent, int position) {
        loadPortrait(recent);
        updateNickLabel(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
        if (tvMessage != null) tvMessage.setText(getContent(recent));
        if (tvDatetime != null) tvDatetime.setText(recent.getTime() > 0 ? TimeUtil.getTimeShowString(recent.getTime(), true) : "");
        if (tvUnread != null) {
            int unread = recent.getUnreadCount();
            tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        }
        if (imgMsgStatus != null) {
            // Only a failed status shows this icon, and its image is left as the layout has it;
            // the kit also shows it, with a different image, while the latest message is still
            // sending.
            boolean failed = recent instanceof RecentContactImpl && ((RecentContactImpl) recent).getMsgStatus() == MsgStatusEnum.fail;
            imgMsgStatus.setVisibility(failed ? View.VISIBLE : View.GONE);
        }
    }

    protected void loadPortrait(RecentContact recent) {
        if (imgHead instanceof HeadImageView) ((HeadImageView) imgHead).loadBuddyAvatar(recent.getContactId());
    }

    protected void updateNickLabel(String nick) {
        if (tvNickname != null) tvNickname.setText(nick);
    }

    /** The latest message's text; for a system row, its latest notice's text. */
    protected String getContent(RecentContact recent) {
        if (recent instanceof RecentContactImpl) return ((RecentContactImpl) recent).content;
        if (recent.getSessionType() == SessionTypeEnum.System && !TextUtils.isEmpty(recent.getRecentMessageId())) {
            try {
                ImBackend.SysMessage m = ImBackend.getSystemMessage(Long.parseLong(recent.getRecentMessageId()));
                if (m != null) return m.content == null ? "" : m.content;
            } catch (NumberFormatException e) {
                // not a system message id
            }
        }
        ImBackend.Message m = ImBackend.findMessage(recent.getRecentMessageId());
        return m == null || m.content == null ? "" : m.content;
    }
}
