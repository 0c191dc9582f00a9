/*
 * Backs a list of IM messages found by a search. Each row shows the sender's avatar and display
 * name, the message text with emoticons, a failure marker and the send time. Rows are recycled
 * through a ViewHolder kept in the view's tag, so every bind must overwrite each child it touches.
 * The constructor stores the caller's list by reference, so later changes to that list show up
 * after the adapter is notified.
 */
package com.zenrolix.kangwu.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenrolix.kangwu.im.R;

import java.util.List;

public class MessageSearchAdapter extends BaseAdapter {

    private Context context;
    private List<IMMessage> messages;
    private String keyword;

    public MessageSearchAdapter(Context context, List<IMMessage> messages) {
        this.context = context;
        this.messages = messages;
        this.keyword = "";
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the position rather than the message if the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, which was set when the row was
        // first inflated below.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_search_list_view_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.bind(messages.get(position));
        return convertView;

    }

    private class ViewHolder {

        private HeadImageView avatar;
        private TextView nickName;
        private TextView timeView;
        private TextView contentView;
        private ImageView statusView;

        public ViewHolder(View view) {
            avatar = (HeadImageView) view.findViewById(R.id.img_head);

            nickName = (TextView) view.findViewById(R.id.tv_nick_name);

            contentView = (TextView) view.findViewById(R.id.tv_message);

            timeView = (TextView) view.findViewById(R.id.tv_date_time);

            statusView = (ImageView) view.findViewById(R.id.img_msg_status);
        }

        /**
         * The avatar is reloaded by account and the name, content and time are overwritten, so a
         * recycled row shows only this message.
         */
        public void bind(IMMessage message) {
            avatar.loadBuddyAvatar(message.getFromAccount());
            bindNickName(message);
            bindContent(message);
            bindTime(message);
        }

        private void bindNickName(IMMessage message) {
            // Caps the name width at the screen width minus 140dp in pixels. For example, a 1080px
            // screen at density 3 gives 1080 - 420 = 660px.
            final int maxItemWidth = ScreenUtil.screenWidth - ScreenUtil.dip2px(140);
            nickName.setMaxWidth(maxItemWidth);
            // Team messages show the sender's display name within that team, looked up by session
            // id. All other sessions show the user's general display name.
            if (message.getSessionType() == SessionTypeEnum.Team) {
                nickName.setText(TeamHelper.getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()));
            } else {
                nickName.setText(UserInfoHelper.getUserDisplayName(message.getFromAccount()));
            }
        }

        private void bindContent(IMMessage message) {
            final float emoticonSize = 0.45f;
            final int emoticonAlignment = 0;
            MoonUtil.identifyFaceExpressionAndTags(context, contentView, message.getContent(), emoticonAlignment, emoticonSize);
            // Only the fail status shows the icon. Every other status hides it, so a recycled row
            // never keeps a stale marker.
            switch (message.getStatus()) {
                case fail:
                    statusView.setImageResource(R.drawable.nim_g_ic_failed_small);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                default:
                    statusView.setVisibility(View.GONE);
                    break;
            }
        }

        private void bindTime(IMMessage message) {
            final boolean needShow = true;
            String timeShowString = TimeUtil.getTimeShowString(message.getTime(), needShow);
            timeView.setText(timeShowString);
        }

    }

}
