/*
 * Shows one contact's profile: a header with avatar, name, gender and code above a list of
 * ProfileEntity rows. Arguments pass from the Bundle into fields in onCreate. onLazyInitView then
 * gives the operate type and message to the presenter before loadContact, and the presenter
 * answers through showContact and showProfileItems. Row taps are dispatched by row id to editing,
 * postscript, chat, friend, blacklist and phone actions. Calls go through an EasyPermissions check
 * for CALL_PHONE; the number is kept in a field so the retry after the grant can dial it.
 */
package com.zenrolix.kangwu.im.ui.contactdetail;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.joanzapata.iconify.widget.IconTextView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.im.api.ImApiProvider;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.Gender;
import com.zenrolix.kangwu.im.helper.ImGroupHelper;
import com.zenrolix.kangwu.im.ui.contacts.setting.ContactSettingActivity;
import com.zenrolix.kangwu.im.ui.postscript.ApplyPostscriptActivity;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;
import com.zenrolix.kangwu.ui.widgets.CircleImageView;

import java.util.List;
import java.util.WeakHashMap;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class ContactDetailsDelegate extends BaseMvpDelegate<ContactDetailPresenter> implements BaseQuickAdapter.OnItemClickListener, ContactDetailContract.ViewContract{

    /**
     * Assigned by ContactDetailsDelegate_ViewBinding.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;

    /**
     * These widgets live in the inflated list header, not the root layout, so bindViews finds them
     * by hand.
     */
    private CircleImageView avatarView = null;
    private TextView nicknameView = null;
    private IconTextView genderView = null;
    private TextView codeView = null;

    /**
     * May arrive empty. In that case showContact fills it from the loaded contact, and every
     * account-based action in onItemClick waits until it is non-empty.
     */
    private String imAccount = null;
    private int contactId = -1;

    private UserProfileAdapter profileAdapter = null;
    private DividerItemDecoration itemDecoration = null;
    private int operateType = -1;
    private String attachedMessage = null;

    /**
     * Stays null until the presenter delivers a contact through showContact.
     */
    private ContactEntity contact;//联系人

    private View headerView = null;

    /**
     * Uses the same argument keys as the Intent extras in ContactDetailInfoActivity.
     */
    public static ContactDetailsDelegate newInstance(int contactId, String imAccount, int operateType, String attachedMessage){
        ContactDetailsDelegate fragment = new ContactDetailsDelegate();
        Bundle args = new Bundle();
        args.putString("im_account", imAccount);
        args.putInt("contact_id", contactId);
        args.putInt("operate_type", operateType);
        args.putString("attached_message", attachedMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null){
            imAccount = arg.getString("im_account");
            contactId = arg.getInt("contact_id", -1);
            operateType = arg.getInt("operate_type", -1);
            attachedMessage = arg.getString("attached_message");
        }
    }

    @Override
    protected ContactDetailPresenter createPresenter() {
        return new ContactDetailPresenter(getActivity());
    }

    @Override
    public Object getLayout() {
        return com.zenrolix.kangwu.im.R.layout.delegate_contact_details;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        setupRecyclerView();
        // Runs after the list is set up, so updates the observer pushes find the adapter ready.
        presenter.registerContactObserver();
    }

    private void setupRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        profileAdapter = new UserProfileAdapter(null);

        // Inflated against the RecyclerView without attaching it, so it gets list layout params;
        // addHeaderView then places it above the rows.
        headerView = LayoutInflater.from(getContext()).inflate(com.zenrolix.kangwu.im.R.layout.layout_contact_header, mRecyclerView, false);

        bindViews(headerView);

        profileAdapter.addHeaderView(headerView);


        profileAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(profileAdapter);

        itemDecoration = new DividerItemDecoration();
        mRecyclerView.removeItemDecoration(itemDecoration);
        mRecyclerView.addItemDecoration(itemDecoration);

    }

    @Override
    public void onLazyInitView(Bundle outState) {
        super.onLazyInitView(outState);
        // The source is set before the load starts, so it is already in place when loadContact
        // runs.
        presenter.setSource(operateType, attachedMessage);
        presenter.loadContact(contactId, imAccount);
    }

    @Override
    public void showContact(final ContactEntity contact) {
        if (contact != null){
            this.contact = contact;
            if (TextUtils.isEmpty(imAccount)){
                imAccount = contact.getImAccount();
            }

            if (contact.isMyFriend() || contact.isInBlackList()){
                if (toolbar != null){
                    toolbar.setRightText(com.zenrolix.kangwu.im.R.string.icon_more);
                    toolbar.setRightTextVisibility(View.VISIBLE);
                }
            }else{
                if (toolbar != null){
                    toolbar.setRightTextVisibility(View.GONE);
                }
            }


            ImageLoader.load(this, contact.getAvatar(), avatarView, ImageLoaderOptions.DEFAULT);
            String nickName = null;
            // Only a null nickname falls back to the name; an empty nickname is shown as it is.
            if (contact.getNickName() != null){
                nickName =  contact.getNickName();
            }
            else {
                nickName = contact.getName();
            }

            nicknameView.setText(nickName);
            String genderIcon = null;
            // Any value other than Gender.MALE gets the female icon and pink color.
            if (contact.getSex() == Gender.MALE){
                genderIcon = Gender.MALE_ICON_TEXT;
                genderView.setTextColor(getResources().getColor(com.zenrolix.kangwu.im.R.color.light_blue));
            }else{
                genderIcon = Gender.FEMALE_ICON_TEXT;
                genderView.setTextColor(getResources().getColor(com.zenrolix.kangwu.im.R.color.pink));
            }
            genderView.setText(genderIcon);
            String code = String.format("康务号:%1$s", contact.getCode());
            codeView.setText(code);
        }
    }

    @Override
    public void showProfileItems(List<ProfileEntity> items, SparseDividerProvider dividerProvider) {
        if (profileAdapter != null){
            profileAdapter.replaceData(items);
            itemDecoration.setDividerProvider(dividerProvider);
        }
    }

    @Override
    public void onTitleMoreClick() {
        if (contact.isMyFriend() || contact.isInBlackList()){
            ContactSettingActivity.start(getActivity(), contact.getImAccount());
        }
    }

    /**
     * 绑定上方的控件
     */
    private void bindViews(View rootView){
        if (rootView != null){
            avatarView = (CircleImageView) rootView.findViewById(com.zenrolix.kangwu.im.R.id.civ_avatar);
            nicknameView = (TextView) rootView.findViewById(com.zenrolix.kangwu.im.R.id.tv_nickname);
            genderView = (IconTextView) rootView.findViewById(com.zenrolix.kangwu.im.R.id.tv_gender);
            codeView = (TextView) rootView.findViewById(com.zenrolix.kangwu.im.R.id.tv_code);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contact != null){
                        // The avatar value is cast to String, which assumes getAvatar returns a
                        // String or null.
                        UserAvatarDelegate userAvatarDelegate = UserAvatarDelegate.newInstance((String) contact.getAvatar());
                        getSupportDelegate().start(userAvatarDelegate);
                    }

                }
            });
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProfileEntity item = (ProfileEntity) adapter.getData().get(position);
        switch (item.getId()){
            case 1:{
                UserProfileItemEditActivity.start(getActivity(), 1, item.getValue());
                break;
            }

            case 5:{
                if (imAccount != null && !TextUtils.isEmpty(imAccount)){
                    ApplyPostscriptActivity.start(getActivity(), imAccount, 1);
                }
                break;
            }

            case 6:{
                if (imAccount != null && !TextUtils.isEmpty(imAccount)){
                    ImGroupHelper.startChat(getActivity(), imAccount);
                }
                break;
            }

            case 7:{
                if (imAccount != null && !TextUtils.isEmpty(imAccount)){
                    addFriend(imAccount);
                }
                break;
            }


            case 8:{
                if (imAccount != null && !TextUtils.isEmpty(imAccount)){
                    addToBlackList(imAccount);
                }
                break;
            }

            case 9:{
                if (imAccount != null && !TextUtils.isEmpty(imAccount)){
                    removeFromBlackList(imAccount);
                }
                break;
            }

            case 10:
            case 11:{
                // Stored in a field because callWithCheck takes no arguments; EasyPermissions
                // calls it again with no arguments after the permission is granted.
                phoneNumber = item.getValue();
                if (!TextUtils.isEmpty(phoneNumber)){
                    callWithCheck();
                }
                break;
            }
        }
    }

    /**
     * ACTION_CALL places the call directly rather than opening the dialer, which is why
     * callWithCheck checks CALL_PHONE first.
     */
    private  void dialPhone(String phone){
        // 用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private String phoneNumber;

    /**
     * EasyPermissions calls this method again once request code 1003 is granted, so the code in
     * the annotation must match the one passed to requestPermissions.
     */
    @AfterPermissionGranted(1003)
    public void callWithCheck(){
        String[] permissions = {Manifest.permission.CALL_PHONE};
        if (hasPermissions(getContext(), permissions)){
            dialPhone(phoneNumber);
            return;
        }
        // Request one permission
        requestPermissions(this,
                com.zenrolix.kangwu.R.string.rationale_call_phone,
                1003, permissions);
    }

    /**
     * The account goes in as a header on top of the auth headers. Only success is handled here,
     * and it closes this screen (back: pops it, or finishes ContactDetailInfoActivity where it is the only one).
     */
    private void addFriend(final String imAccount){
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("account", imAccount);

        ImApiProvider.getApi().addFriend(headers)
                .compose(RxSchedulers.<BaseEntity<Object>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Object>>(getContext()) {
                    @Override
                    protected void onSuccess(BaseEntity<Object> baseEntity) {
                        // The screen may have been detached before the response arrived. Without
                        // this check, the toast and the back press would fail on a null activity.
                        if (getActivity() == null){
                            return;
                        }
                        Toast.makeText(getActivity(), "添加好友成功", Toast.LENGTH_SHORT).show();
                        getActivity().onBackPressed();
                    }
                });
    }

    /**
     * 将用户加入黑名单
     * @param imAccount
     */
    private void addToBlackList(String imAccount){
        // Only success gives feedback, a toast. Failures and exceptions are ignored, and the
        // profile list is not reloaded here.
        NIMClient.getService(FriendService.class)
                .addToBlackList(imAccount)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        Toast.makeText(getContext(), "加入黑名单成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * 将用户从黑名单中移出
     * @param imAccount
     */
    private void removeFromBlackList(String imAccount){
        // Same callback handling as addToBlackList: a toast on success, and nothing on failure or
        // exception.
        NIMClient.getService(FriendService.class)
                .removeFromBlackList(imAccount)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        Toast.makeText(getContext(), "移出黑名单成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }
}
