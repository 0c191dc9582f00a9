// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.business.recent.holder;

import android.text.TextUtils;

import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.impl.RecentContactImpl;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/** A team session row: the team's icon, and the latest message prefixed by its sender (and "[有人@我]" when mentioned). */
public class TeamRecentViewHolder extends CommonRecentViewHolder {

    public TeamRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflate(BaseViewHolder holder, RecentContact recent) {
        super.inflate(holder, recent);
    }

    @Override
    protected void loadPortrait(RecentContact recent) {
        if (imgHead instanceof HeadImageView) ((HeadImageView) imgHead).loadTeamIcon(recent.getContactId());
    }

    @Override
    protected String getContent(RecentContact recent) {
        String content = super.getContent(recent);
        if (!(recent instanceof RecentContactImpl)) return content;
        RecentContactImpl r = (RecentContactImpl) recent;
        if (!TextUtils.isEmpty(r.fromAccount) && !TextUtils.isEmpty(content)) {
            content = TeamHelper.getTeamMemberDisplayName(r.getContactId(), r.fromAccount) + ": " + content;
        }
        return r.aited ? "[有人@我]" + content : content;
    }
}
