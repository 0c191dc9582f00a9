/*
 * Shows one join-group request, with the applicant's avatar, name, request text and postscript,
 * and lets the user accept it. start packs the group id, applicant account and both texts into the
 * Intent and launches for a result. initUiAndListener reads them back, fills the texts and asks
 * JoinGroupPresenterImpl for the applicant's contact, which comes back through showContact. The
 * accept button hands the group id and account to the presenter, and onJoinSuccess reports
 * RESULT_OK to the caller before closing.
 */
package com.zenrolix.kangwu.im.ui.group.joingroup;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.base.BaseMvpActivity;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;
import com.zenrolix.kangwu.ui.widgets.CircleImageView;

/**
 * 同意入群申请
 */
public class JoinGroupApplyActivity extends BaseMvpActivity
        implements JoinGroupContract.JoinGroupView {

    @BindView(R.id.civ_avatar)
    CircleImageView mIvAvatar = null;
    @BindView(R.id.tv_contact_name)
    TextView mTvName = null;
    @BindView(R.id.tv_contact_gender)
    TextView mTvGender = null;
    @BindView(R.id.tv_message_content)
    TextView mTvMessageContent = null;
    @BindView(R.id.tv_postscript)
    TextView mTvPostscript = null;

    /**
     * Both stay null when the Intent lacks these extras; acceptApplication then answers with a
     * toast instead of calling out.
     */
    private String mApplicantAccount = null;
    private String mGroupId = null;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * The result goes back to the given fragment under requestCode, and is RESULT_OK only after a
     * successful accept.
     */
    public static void start(KangwuDelegate fragment, String groupId, String applicantAccount,
                             String messageContent, String attachMessage, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), JoinGroupApplyActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("applicant_account", applicantAccount);
        intent.putExtra("message_content", messageContent);
        intent.putExtra("attach_message", attachMessage);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int initContentView() {
        return com.zenrolix.kangwu.im.R.layout.activity_join_group_apply;
    }

    @Override
    protected void initUiAndListener() {
        Intent intent = getIntent();
        if(intent != null) {
            mGroupId = intent.getStringExtra("group_id");
            mApplicantAccount = intent.getStringExtra("applicant_account");
            mTvMessageContent.setText(intent.getStringExtra("message_content"));
            mTvPostscript.setText(intent.getStringExtra("attach_message"));
        }
        // The lookup is skipped when there is no account; -1 is passed for the nid argument.
        if (mApplicantAccount != null) {
            ((JoinGroupPresenterImpl)presenter).loadContactInfo(-1, mApplicantAccount);
        }
    }

    @Override
    public void showContact(Contact contact) {
        // A null contact leaves the avatar and name as laid out.
        if (contact != null) {
            ImageLoader.load(JoinGroupApplyActivity.this, (String) contact.getAvatar(),
                    mIvAvatar, ImageLoaderOptions.DEFAULT);
            mTvName.setText(contact.getName());
        }
    }

    public JoinGroupPresenterImpl buildPresenter() {
        return new JoinGroupPresenterImpl(this);
    }

    @OnClick(R.id.btn_accept)
    void onButtonClick(View view) {
        if (view.getId() == com.zenrolix.kangwu.im.R.id.btn_accept) {
            ((JoinGroupPresenterImpl)presenter).acceptApplication(mGroupId, mApplicantAccount);
        }
    }

    @Override
    public void showToast(String msg) {
        ShowMsg(msg);
    }

    @Override
    public void onJoinSuccess() {
        showToast("接受成功，你已成为群的一员！");
        setResult(RESULT_OK);
        finish();
    }
}
