/*
 * Lets the user edit a group's option fields and background image, then saves them through
 * EditGroupInfoPresenter. Launch data arrives as the group_id string and a GroupAttrEntity, and
 * each option becomes an editable ProfileEntity row under a header that holds the background.
 * Tapping a row opens EditProfileActivity with request code 10005, and the returned text is
 * written into that same row object. Tapping the header registers a photo callback and opens the
 * picker, and the picked file path is kept in avatarPath. The toolbar action hands groupId,
 * profiles and avatarPath to the presenter, whose success callback shows a toast and closes the
 * screen.
 */
package com.zenrolix.kangwu.im.ui.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.im.entity.GroupAttrEntity;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.entity.OptionEntity;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.base.BaseMvpActivity;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;
import com.zenrolix.kangwu.ui.d.EmptyItemClickListener;
import com.zenrolix.kangwu.ui.photo.PhotoPicker;
import com.zenrolix.kangwu.ui.profilelist.EditProfileActivity;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;
import com.zenrolix.kangwu.ui.profilelist.ProfileListAdapter;
import com.zenrolix.kangwu.util.callback.Callback;
import com.zenrolix.kangwu.util.callback.CallbackManager;
import com.zenrolix.kangwu.util.callback.CallbackType;
import com.zenrolix.kangwu.util.file.DirectoryUtil;

import java.util.ArrayList;
import java.util.List;

public class EditGroupInfoActivity extends BaseMvpActivity
        implements View.OnClickListener, EditGroupContract.EditGroupView{

    /**
     * Uses startActivityForResult, so context must be an Activity or the cast throws
     * ClassCastException; the caller gets requestCode back in its own onActivityResult. The attrs
     * entity is read back below with getParcelableExtra.
     */
    public static void start(Context context, String groupId, GroupAttrEntity groupAttrEntity, int requestCode){
        final Intent intent = new Intent(context, EditGroupInfoActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_attrs", groupAttrEntity);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.rcv_group_profile)
    RecyclerView mRecyclerView = null;

    private GroupAttrEntity groupAttrs = null;
    /**
     * Row last tapped; onActivityResult writes the edited value into this object, so it must be
     * the entity taken from the adapter's data.
     */
    private ProfileEntity selectedProfile = null;
    private ProfileListAdapter profileAdapter = null;
    /**
     * The list passed to saveGroupInfo on the toolbar action; it stays null when the intent has no
     * group_attrs extra.
     */
    private ArrayList<ProfileEntity> profiles = null;
    /**
     * Local file path of a newly picked background; it stays null until a photo is chosen, and the
     * presenter skips the upload while it is empty.
     */
    private String avatarPath = null;
    private View headerView = null;
    private ImageView backgroundImage = null;
    private TextView changeImageView = null;
    private String groupId;

    @Override
    protected int initContentView() {
        return com.zenrolix.kangwu.im.R.layout.activity_edit_group_info;
    }

    @Override
    protected void initUiAndListener() {
        final Intent intent = getIntent();
        if (intent != null) {
            // groupId is read before the fetch because loadGroupInfo needs it; the result arrives
            // later in showGroupInfo.
            groupId = intent.getStringExtra("group_id");
            ((EditGroupInfoPresenter) presenter).loadGroupInfo(groupId);
            groupAttrs = intent.getParcelableExtra("group_attrs");
            String url = null;
            if (groupAttrs != null) {
                url = groupAttrs.getIcon();
                List<OptionEntity> options = groupAttrs.getOptions();
                profiles = new ArrayList<>();
                // Each option becomes one row of item type 1 that keeps the option's title and id,
                // with its description as the editable value; the presenter later maps the row id
                // to a team field.
                for (OptionEntity option : options) {
                    ProfileEntity profile = new ProfileEntity.Builder()
                            .setTitle(option.getTitle())
                            .setId(option.getId())
                            .setItemType(1)
                            .setValue(option.getDescription())
                            .build();
                    profiles.add(profile);
                }
            }
            // profiles is still null here when no attrs were passed.
            profileAdapter = new ProfileListAdapter(profiles);
            final LinearLayoutManager manager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(manager);
            DividerItemDecoration decoration = new DividerItemDecoration();
            // Row dividers start after a medium-margin inset.
            decoration.setDividerProvider(new SparseDividerProvider.Builder()
                    .setStartInset(DividerDefaults.mediumMargin)
                    .build());
            mRecyclerView.addItemDecoration(decoration);
            // url is null when there are no attrs; showGroupInfo may replace the header image once
            // the fetch returns.
            setupHeader(url);
            if (headerView != null) {
                profileAdapter.addHeaderView(headerView);
            }
            mRecyclerView.setAdapter(profileAdapter);
            // A row tap remembers the tapped entity and opens the editor with its title and value
            // under request code 10005, the same code onActivityResult checks.
            mRecyclerView.addOnItemTouchListener(new EmptyItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    final ProfileEntity profile = (ProfileEntity) adapter.getData().get(position);
                    selectedProfile = profile;
                    EditProfileActivity.start(EditGroupInfoActivity.this, profile.getTitle(), profile.getValue(), 10005);
                }
            });
        }
    }

    /**
     * Inflates the header without attaching it to the RecyclerView, because the adapter adds it.
     * It also shows the change-image label, sends clicks on the image and the label to onClick,
     * and loads url with background options.
     */
    private void setupHeader(String url) {
        headerView = getLayoutInflater().inflate(com.zenrolix.kangwu.im.R.layout.layout_group_background,
                mRecyclerView, false);
        backgroundImage = headerView.findViewById(com.zenrolix.kangwu.im.R.id.iv_group_background);
        changeImageView = headerView.findViewById(com.zenrolix.kangwu.im.R.id.tv_change_image);
        changeImageView.setVisibility(View.VISIBLE);
        backgroundImage.setOnClickListener(this);
        changeImageView.setOnClickListener(this);
        ImageLoader.load(this,
                url,
                backgroundImage, ImageLoaderOptions.BACKGROUND);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Each click on either view registers a fresh ON_CHOICE_PHOTO callback and only then opens
        // the photo dialog.
        if (id == com.zenrolix.kangwu.im.R.id.iv_group_background
                || id == com.zenrolix.kangwu.im.R.id.tv_change_image) {
            chooseBackground(backgroundImage);
            PhotoPicker.showPhotoDialog(this, false);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * The presenter field is cast to EditGroupInfoPresenter elsewhere in this class, which holds
     * only while this returns that type.
     */
    public EditGroupInfoPresenter buildPresenter() {
        return new EditGroupInfoPresenter(this);
    }

    /**
     * When a photo is chosen, its Uri is shown in iv at once and also resolved to a file path in
     * avatarPath, which the next save uploads.
     */
    private void chooseBackground(final ImageView iv) {
        CallbackManager.getInstance()
                .register(CallbackType.ON_CHOICE_PHOTO, new Callback<Uri>() {
                    @Override
                    public void accept(Uri uri) {
                        ImageLoader.load(EditGroupInfoActivity.this,
                                uri, iv, ImageLoaderOptions.BACKGROUND);
                        avatarPath = DirectoryUtil.getPathFromUri(EditGroupInfoActivity.this, uri);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the row editor are handled, so a cancelled edit leaves the row as
        // it was. An OK result without the profile_edit_result extra sets the row value to null.
        if (resultCode == Activity.RESULT_OK && requestCode == 10005) {
            if (data != null && selectedProfile != null) {
                String editValue = data.getStringExtra("profile_edit_result");
                selectedProfile.setValue(editValue);
                profileAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Saves whatever the rows and avatarPath hold at this moment, without comparing them to the
     * loaded values.
     */
    @Override
    public void onTitleMoreClick() {
        ((EditGroupInfoPresenter) presenter).saveGroupInfo(groupId, profiles, avatarPath);
    }

    /**
     * Reached from the presenter's save callback. It shows a success toast and finishes without
     * calling setResult.
     */
    @Override
    public void onSaveSuccess() {
        ShowMsg("修改成功！");
        finish();
    }

    @Override
    public void showGroupInfo(GroupEntity groupEntity) {
        // A null entity keeps the header image loaded from the attrs icon; otherwise the group's
        // background replaces it.
        if (groupEntity != null) {
            ImageLoader.load(this, groupEntity.getBackground(),
                    backgroundImage, ImageLoaderOptions.BACKGROUND);
        }
    }
}
