/*
 * Shows one system message. newInstance stores the id in the arguments and onCreate reads it back.
 * initWidgets then asks the presenter to load it, and the presenter's result comes back through
 * showMessage to fill the bound text views.
 */
package com.zenrolix.kangwu.medicalassistant.ui.message.systemnotice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.SystemMessageEntity;
import com.zenrolix.kangwu.util.datetime.DateTime;

public class SystemMsgDelegate extends BaseMvpDelegate implements SystemMsgContract.SystemMsgView {
    @BindView(R.id.tv_message_title)
    TextView sysMsgTitle;
    @BindView(R.id.tv_message_remark)
    TextView sysMsgRemark;
    @BindView(R.id.tv_message_time)
    TextView sysMsgTime;
    @BindView(R.id.tv_message_subtitle)
    TextView sysMsgSubtitle;
    @BindView(R.id.tv_message_content)
    TextView sysMsgContent;

    /**
     * Holds -1 when the arguments lack the key, and stays 0 when there are no arguments at all;
     * either value is sent to the request unchanged.
     */
    private long messageId;

    public BasePresenter onTimeout() {
        return createPresenter();
    }

    public static SystemMsgDelegate newInstance(long messageId) {
        SystemMsgDelegate delegate = new SystemMsgDelegate();
        Bundle args = new Bundle();
        args.putLong("message_id", messageId);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.messageId = getArguments().getLong("message_id", -1);
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_system_msg;
    }

    /**
     * Casts the inherited presenter to SystemMsgPresenter, so it relies on createPresenter having
     * supplied that type; messageId must already have been read in onCreate.
     */
    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        ((SystemMsgPresenter) presenter).loadMessage(messageId);
    }

    public SystemMsgPresenter createPresenter() {
        return new SystemMsgPresenter(getContext());
    }

    @Override
    public void showMessage(SystemMessageEntity messageEntity) {
        // A null entity, such as a response without data, leaves the views at their layout
        // defaults.
        if (messageEntity != null) {
            sysMsgRemark.setText("更新版本：" + messageEntity.getVersion());
            // createTime is wrapped in DateTime and formatted down to minutes, so seconds are
            // dropped.
            sysMsgTime.setText(new DateTime(messageEntity.getCreateTime()).format("yyyy-MM-dd HH:mm"));
            sysMsgContent.setText(messageEntity.getContent());
        }
    }
}
