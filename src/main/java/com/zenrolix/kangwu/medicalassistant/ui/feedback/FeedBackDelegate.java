/*
 * Shows a feedback form and sends its text to the server. initWidgets attaches the click listener
 * to the submit button. On click, the trimmed text is checked: empty text shows a prompt,
 * otherwise it is posted with the auth headers through UserApiHolder. On success, a thank-you
 * toast is shown and the field is cleared.
 */
package com.zenrolix.kangwu.medicalassistant.ui.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.api.UserApiHolder;

import java.util.WeakHashMap;

public class FeedBackDelegate extends KangwuDelegate implements View.OnClickListener {
    protected static final String TAG = FeedBackDelegate.class.getSimpleName();
    @BindView(R.id.feedback_content)
    EditText feedback_content;
    @BindView(R.id.feedback_submit)
    Button feedback_submit;

    @Override
    public Object getLayout() {
        return R.layout.delegate_feed_back;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View RootView) {
        setListeners();
    }

    private void setListeners() {
        feedback_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_submit:
                // Trimming means input of only spaces counts as empty and is not sent.
                if (TextUtils.isEmpty(feedback_content.getText().toString().trim())) {
                    toast("请输入您的反馈意见");
                } else {
                    WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
                    // The text is read and trimmed again at send time, so the trimmed version is
                    // what is posted.
                    headers.put("content", feedback_content.getText().toString().trim());
                    UserApiHolder.getApi().submitFeedback(headers)
                            .compose(RxSchedulers.<BaseEntity<Void>>ioToMainTransformer())
                            .subscribe(new BaseObserver<BaseEntity<Void>>(getContext()) {
                                @Override
                                protected void onSuccess(BaseEntity<Void> voidBaseEntity) {
                                    toast("感谢您的反馈!");
                                    // Clearing only after success leaves the text in place when
                                    // the request fails.
                                    feedback_content.setText(null);
                                }

                            });
                }
                break;
            default:
        }
    }
}
