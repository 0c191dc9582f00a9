/*
 * Shows the detail of one calling message. newInstance stores the message id in the arguments,
 * onCreate reads it back, and lazy init asks the presenter to load it. The presenter then calls
 * showCallingData, which fills the bound text views and caches the data for later clicks. Tapping
 * accept sends acceptCall through the presenter, and markAccepted then selects the accept icon,
 * which blocks further accept requests.
 */
package com.zenrolix.kangwu.medicalassistant.ui.message.calling;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.CallingData;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.util.datetime.DateTime;

public class CallingMsgDelegate extends BaseMvpDelegate implements View.OnClickListener, CallingMsgContract.CallingView {

    protected static final String TAG = CallingMsgDelegate.class.getSimpleName();

    @BindView(R.id.callerName)
    TextView callerName;
    @BindView(R.id.sickRoom)
    TextView sickRoom;
    @BindView(R.id.bedNumber)
    TextView bedNumber;
    @BindView(R.id.inpatientNum)
    TextView inpatientNum;
    @BindView(R.id.call_msgTime)
    TextView callMsgTime;
    @BindView(R.id.call_msgTitle)
    TextView callMsgTitle;
    @BindView(R.id.call_msgContent)
    TextView callMsgContent;
    @BindView(R.id.call_msgLocation)
    TextView callMsgLocation;
    @BindView(R.id.locationView)
    LinearLayout locationView;
    @BindView(R.id.getMsgLocation)
    ImageView getMsgLocation;
    @BindView(R.id.call_msgAccept)
    ImageView callMsgAccept;
    @BindView(R.id.call_msgView)
    ImageView callMsgView;

    /**
     * Stays 0 when there are no arguments and becomes -1 when the key is missing; loadDetail
     * ignores ids that are not above zero, so in both cases nothing loads.
     */
    private long messageId;
    /**
     * Null until the first successful load; both click branches check it before use.
     */
    private CallingData callingData;

    @Override
    public BasePresenter createPresenter() {
        // The casts in onLazyInitView and onClick rely on this returning a CallingMsgPresenter.
        return newPresenter();
    }

    public static CallingMsgDelegate newInstance(long messageId) {
        CallingMsgDelegate delegate = new CallingMsgDelegate();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putLong("message_id", messageId);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            messageId = getArguments().getLong("message_id", -1);
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_callling_msg;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        setListeners();
    }

    @Override
    public void onLazyInitView(Bundle bundle) {
        super.onLazyInitView(bundle);
        ((CallingMsgPresenter) presenter).loadDetail(messageId);
    }

    @Override
    public void showCallingData(CallingData data) {
        // A response with null data leaves the screen and the cached data unchanged.
        if (data != null) {
            callingData = data;

            if (toolbar != null) {
                // The toolbar title is the type name with a fixed suffix; the toolbar may be
                // absent, so it is checked first.
                toolbar.setTitle(data.getTypeName() + "\u547c\u53eb\u8be6\u60c5");
            }

            callerName.setText(data.getName());
            sickRoom.setText(data.getArea());
            bedNumber.setText(data.getBedNo());
            inpatientNum.setText(data.getInpatientNo());
            // createTime is wrapped in DateTime and shown in that class's toString format.
            callMsgTime.setText(new DateTime(data.getCreateTime()).toString());
            callMsgTitle.setText(data.getTypeName() + "\u670d\u52a1\u8bf7\u6c42\uff01");
            callMsgContent.setText(data.getContent());
            // Status 2 shows accept as selected, so onClick will not send acceptCall again; other
            // values leave the current selection as it is rather than clearing it.
            if (data.getStatus() == 2) {
                callMsgAccept.setSelected(true);
            }
        }
    }

    public CallingMsgPresenter newPresenter() {
        return new CallingMsgPresenter(getContext());
    }

    private void setListeners() {
        getMsgLocation.setOnClickListener(this);
        callMsgAccept.setOnClickListener(this);
        callMsgView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getMsgLocation:
                // The location panel only opens; a second tap finds it visible and does nothing,
                // and the address is filled in only if data has already loaded.
                if (locationView.getVisibility() == View.GONE) {
                    locationView.setVisibility(View.VISIBLE);
                    if (callingData != null) {
                        callMsgLocation.setText(callingData.getAddress());
                    }
                }
                break;
            case R.id.call_msgAccept:
                // The selected state guards against a duplicate accept, and the id comes from the
                // loaded data, not from messageId.
                if (!callMsgAccept.isSelected() && callingData != null) {
                    ((CallingMsgPresenter) presenter).acceptCall(callingData.getId());
                }
                break;
            // Taps on call_msgView arrive here and have no effect.
            default:
                break;
        }
    }

    @Override
    public void markAccepted() {
        // Called only after the server confirms the accept request.
        callMsgAccept.setSelected(true);
    }
}
