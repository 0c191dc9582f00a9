/*
 * Shows the settings screen for one chat contact: the account id arrives as an intent extra, the
 * contact's profile is fetched from the IM API, and the response fills the header views and builds
 * the settings list. The two switch rows act through their own checked listeners that call
 * TeamHelper2. Taps on the other rows go to ProfileItemClickListener, which is built with the same
 * account id. The contact field stays null until the fetch succeeds, so header taps are ignored
 * before then.
 */
package com.zenrolix.kangwu.im.ui.contacts.setting;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrolix.kangwu.im.api.ImApiProvider;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.ContactInfoEntity;
import com.zenrolix.kangwu.im.entity.Gender;
import com.zenrolix.kangwu.im.helper.TeamHelper2;
import com.zenrolix.kangwu.im.ui.contactdetail.ContactDetailInfoActivity;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.ui.base.BaseActivity;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;
import com.zenrolix.kangwu.ui.profilelist.ProfileListAdapter;
import com.zenrolix.kangwu.ui.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 联系人设置页
 */

public class ContactSettingActivity extends BaseActivity {

    @BindView(R.id.rcv_data_setting)
    RecyclerView mRecyclerView = null;
    @BindView(R.id.civ_avatar)
    CircleImageView mAvatar = null;
    @BindView(R.id.tv_nickname)
    TextView mTvNickName = null;
    @BindView(R.id.tv_gender)
    TextView mTvGender = null;
    @BindView(R.id.tv_doctor_flag)
    TextView mTvDoctorFlag = null;
    /**
     * Set only by a successful fetch in loadContactInfo; onViewClick checks it for null before
     * use.
     */
    private ContactEntity contact = null;
    /**
     * Read from the "account_id" extra, and null if the activity has no intent; also passed to
     * ProfileItemClickListener and the detail page.
     */
    private String accountId;

    /**
     * The "account_id" key written here must match the one read in initUiAndListener.
     */
    public static void start(Context context, String accountId) {
        Intent intent = new Intent(context, ContactSettingActivity.class);
        intent.putExtra("account_id", accountId);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return com.zenrolix.kangwu.im.R.layout.delegate_chat_setting;
    }

    @Override
    protected void initUiAndListener() {
        Intent intent = getIntent();
        if (intent != null) {
            accountId = intent.getStringExtra("account_id");
        }
        // The fetch starts before the list is configured; the list gets its adapter only in
        // bindContact, so it stays empty until a successful response.
        loadContactInfo(accountId);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerDecorator = new DividerItemDecoration();
        SparseDividerProvider sparseBlockProvider = new SparseDividerProvider.Builder()
                .setStartInset(DividerDefaults.mediumMargin)
                .putSize(3, DividerDefaults.dividerBlockSize)
                .putSize(4, -1)
                .build();
        dividerDecorator.setDividerProvider(sparseBlockProvider);
        mRecyclerView.addItemDecoration(dividerDecorator);

        // Row taps are dispatched by the entity ids set in bindContact, so those ids and the
        // switch in ProfileItemClickListener must stay in step.
        mRecyclerView.addOnItemTouchListener(new ProfileItemClickListener(this, accountId));
    }

    /**
     * Sends the account as the "imAccount" header on top of the auth headers. bindContact runs
     * only when both the envelope and its data are non-null, so an empty response leaves the
     * screen unfilled.
     */
    private void loadContactInfo(final String imAccount) {
        WeakHashMap<String, String> headrs = RequestHeaders.getAuthHeaders();
        headrs.put("imAccount", imAccount);
        ImApiProvider.getApi().getContactInfo(headrs).compose(RxSchedulers.<BaseEntity<ContactInfoEntity>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<ContactInfoEntity>>(this) {
                    @Override
                    protected void onSuccess(BaseEntity<ContactInfoEntity> baseEntity) {
                        if (baseEntity != null && baseEntity.getData() != null) {
                            ContactInfoEntity entity = baseEntity.getData();
                            if (baseEntity != null) {
                                contact = entity.getEntity();
                                bindContact(contact);
                            }
                        }
                    }
                });
    }

    /**
     * Fills the header and replaces the list adapter on each call. The list always has four rows
     * in this order: clear history, do not disturb, blacklist, then remove friend or add friend,
     * chosen by isMyFriend.
     */
    private void bindContact(final ContactEntity contact) {
        ImageLoader.load(this, contact.getAvatar(), mAvatar, ImageLoaderOptions.DEFAULT);
        // Falls back to the plain name only when the nickname is null, so an empty nickname is
        // shown as is.
        mTvNickName.setText(contact.getNickName() != null ? contact.getNickName() : contact.getName());
        // Any sex value other than Gender.MALE shows the female label.
        mTvGender.setText(contact.getSex() == Gender.MALE ? "男" : "女");
        // Type 2 shows the doctor flag and every other type hides it, so rebinding clears a flag
        // shown earlier.
        if (contact.getType() == 2) {
            mTvDoctorFlag.setVisibility(View.VISIBLE);
        } else {
            mTvDoctorFlag.setVisibility(View.GONE);
        }

        ProfileEntity clearHistory = new ProfileEntity.Builder()
                .setTitle(getString(com.zenrolix.kangwu.im.R.string.clear_chatting_history))
                .setItemType(1)
                .setId(3)
                .build();
        // The switch shows the inverse of isNeedMessageNotify, and the listener inverts again. For
        // example, a contact with notifications on starts with the switch off, and turning it on
        // passes false to setMessageNotify.
        ProfileEntity noDisturb = new ProfileEntity.Builder()
                .setTitle(getString(com.zenrolix.kangwu.im.R.string.message_do_not_disturb))
                .setItemType(3)
                .setId(4)
                .setValue(Boolean.toString(!contact.isNeedMessageNotify()))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        TeamHelper2.setMessageNotify(contact.getImAccount(), !isChecked, null);
                    }
                })
                .build();
        ProfileEntity addFriend = new ProfileEntity.Builder()
                .setTitle(getString(com.zenrolix.kangwu.im.R.string.add_friend))
                .setItemType(5)
                .setId(6)
                .build();
        ProfileEntity removeFriend = new ProfileEntity.Builder()
                .setTitle(getString(com.zenrolix.kangwu.im.R.string.delete_friends))
                .setItemType(5)
                .setId(2)
                .build();

        // The switch mirrors isInBlackList directly: checking adds the contact's IM account to the
        // blacklist and unchecking removes it. Ids 4 and 7 have no case in
        // ProfileItemClickListener, so these rows act only through their listeners.
        ProfileEntity addAdBlackList = new ProfileEntity.Builder()
                .setTitle(getString(com.zenrolix.kangwu.im.R.string.add_black_list))
                .setItemType(3)
                .setId(7)
                .setValue(Boolean.toString(contact.isInBlackList()))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            TeamHelper2.addToBlackList(contact.getImAccount());
                        } else {
                            TeamHelper2.removeFromBlackList(contact.getImAccount());
                        }
                    }
                })
                .build();

        List<ProfileEntity> entities = new ArrayList<>();
        entities.add(clearHistory);
        entities.add(noDisturb);
        entities.add(addAdBlackList);
        if (contact.isMyFriend()) {
            entities.add(removeFriend);
        } else {
            entities.add(addFriend);
        }

        ProfileListAdapter adapter = new ProfileListAdapter(entities);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * All four header views share this handler. It opens the detail page with the loaded contact's
     * id, the intent's account id and the fixed argument 2.
     */
    @OnClick({R.id.tv_nickname, R.id.tv_gender, R.id.civ_avatar, R.id.rl_contact_info})
    void onViewClick(View view) {
        // contact info not loaded yet
        if (contact == null) {
            return;
        }
        ContactDetailInfoActivity.start(this, contact.getId(), accountId, 2);
    }
}
