/*
 * Binds system notices to list rows: each row shows the sender's avatar and name, looked up
 * asynchronously by account, plus the notice text, its time, and either an accept button or a
 * status label. Clicks are passed to an OnMessageActionListener supplied by the host screen, and
 * the adapter changes no message state itself. Rows are recycled, so every bind resets the click
 * handlers. A view tag holding the bound account stops a late lookup from writing into a row that
 * now shows someone else.
 */
package com.zenrolix.kangwu.im.ui.systemnotice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.data.ContactDataSource;
import com.zenrolix.kangwu.im.data.ContactRepository;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.ContactInfoEntity;
import com.zenrolix.kangwu.im.helper.SystemMessageHelper;
import com.zenrolix.kangwu.ui.adapter.base.SingleLayoutAdapter;
import com.zenrolix.kangwu.ui.adapter.base.item.ItemViewHolder;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;

import java.util.List;

/**
 * 消息列表适配器。
 */
public class MessageAdapter extends SingleLayoutAdapter<SystemMessage> {
    
    /**
     * Read when a click happens, not when a row is bound, so a listener set after binding still
     * gets events; while it is null, clicks are dropped.
     */
    private OnMessageActionListener listener;
    
    public MessageAdapter(Context context, List<SystemMessage> data) {
        super(context, R.layout.system_message_item, data);
    }
    
    /** 设置消息列表事件的监听器。 */
    public void setListener(OnMessageActionListener listener) {
        this.listener = listener;
    }
    
    @Override
    protected void convert(ItemViewHolder holder, final SystemMessage message, int position) {
        
        // 加载联系人头像和姓名。
        ImageView imageView = holder.getView(R.id.civ_contact_avatar);
        // The name and avatar are looked up asynchronously on every bind with category -1, and the
        // views are filled when the result returns, if the row still shows this account. A row
        // bound to another account is cleared first, so a failed lookup leaves no stale contact.
        if (!TextUtils.equals(message.getFromAccount(), (String) holder.itemView.getTag(R.id.tv_contact_name))) {
            imageView.setImageDrawable(null);
            holder.setText(R.id.tv_contact_name, "");
            holder.setVisible(R.id.tv_doctor_flag, false);
        }
        // The tag is written before the lookup starts, and loadContactInfo compares its query
        // against it when the result arrives.
        holder.itemView.setTag(R.id.tv_contact_name, message.getFromAccount());
        loadContactInfo(-1, message.getFromAccount(),holder);
        // 加载消息相关内容。
        holder.setText(R.id.tv_message_content, SystemMessageHelper.getContentText(message));
        holder.setText(R.id.tv_message_time, TimeUtil.getTimeShowString(message.getTime(), false));
        // 区分待处理消息与已处理消息，有取舍地显示：
        // 分别使用接受按钮和状态字段，并为接受按钮添加click事件。
        TextView tvStatus = holder.getView(R.id.tv_message_status);
        Button btnAccept = holder.getView(R.id.btn_accept);
        // Only actionable notices get a button and click handlers. Among them, status init means
        // still pending, so the accept button replaces the status label: a pending friend request
        // shows the button, and the same request once passed shows the label.
        if (SystemMessageHelper.isActionable(message)) {
            if (message.getStatus() == SystemMessageStatus.init) {
                tvStatus.setVisibility(View.GONE);
                btnAccept.setVisibility(View.VISIBLE);
                // The handler captures this row's message, so it is attached again on every bind;
                // otherwise a recycled button would accept the message it showed before.
                btnAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAccept(v, message);
                        }
                    }
                });
            } else {
                tvStatus.setVisibility(View.VISIBLE);
                btnAccept.setVisibility(View.GONE);
            }
            // 多重监听器，当有任何控件被点击时，调用onItemClick()。
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, message);
                    }
                }
            };
            // The row background, avatar, name and content share one listener, so a tap on any of
            // them reports the same message.
            holder.setOnClickListener(R.id.rl_message_item, clickListener);
            imageView.setOnClickListener(clickListener);
            holder.setOnClickListener(R.id.tv_contact_name, clickListener);
            holder.setOnClickListener(R.id.tv_message_content, clickListener);
        } else {
            // 隐藏不可处理消息的状态和按钮。
            tvStatus.setVisibility(View.GONE);
            btnAccept.setVisibility(View.GONE);
            // Handlers are cleared because a recycled holder may last have shown an actionable
            // message, and its old handlers would still point at that message.
            btnAccept.setOnClickListener(null);
            holder.getView(R.id.rl_message_item).setOnClickListener(null);
            imageView.setOnClickListener(null);
            holder.getView(R.id.tv_contact_name).setOnClickListener(null);
            holder.getView(R.id.tv_message_content).setOnClickListener(null);
        }
    }
    
    /** 消息列表事件的监听器。 */
    public interface OnMessageActionListener {
        void onAccept(View view, SystemMessage msg);
        void onItemClick(View view, SystemMessage msg);
    }

    /**
     * Starts a new repository search with the account as the query and fills the row only if its
     * tag still equals that account. An empty result does nothing, so the row keeps whatever it
     * already shows.
     */
    private void loadContactInfo(int category,final String query,final ItemViewHolder holder) {
        ContactRepository contactRepository = new ContactRepository();
        contactRepository.searchContactsByName(category,query, new ContactDataSource.ResultCallback<ContactInfoEntity>() {
            @Override
            public void onSuccess(ContactInfoEntity contactInfoEntity) {
                if(holder != null && TextUtils.equals(query, (String) holder.itemView.getTag(R.id.tv_contact_name))){
                    ContactEntity contactEntity = contactInfoEntity.getEntity();
                    ImageView imageView = holder.getView(R.id.civ_contact_avatar);
                    String avatarUrl = (String) contactEntity.getAvatar();
                    // A null URL skips image loading, so the avatar keeps what convert left, which
                    // is empty for a newly bound account.
                    if (null != avatarUrl) {
                        ImageLoader.load(context,avatarUrl, imageView, ImageLoaderOptions.DEFAULT);
                    }
                    // The nickname is used whenever it is non-null, even if it is empty; otherwise
                    // the plain name is shown.
                    String name = contactEntity.getNickName() != null?
                    contactEntity.getNickName() :
                            contactEntity.getName();
                    holder.setText(R.id.tv_contact_name,name);
                    // The flag is visible only when the contact's type equals 2 and is hidden for
                    // any other type.
                    holder.setVisible(R.id.tv_doctor_flag,contactEntity.getType() == 2);
                }
            }

            @Override
            public void onEmpty() {

            }
        });
    }
}
