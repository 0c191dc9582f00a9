/*
 * Shows the signed-in user's profile as a seven-row list and handles avatar changes.
 * initProfileItems builds the rows from AccountManager data and string resources, then attaches
 * the adapter, the dividers and this delegate as the click listener. Tapping the avatar row
 * registers a callback under ON_CROP_PHOTO and then calls choosePhoto. When an image URI arrives,
 * it is shown in that row, uploaded to the user API, saved as the account's new avatar URL and
 * then sent to the IM session. Tapping the QR code row opens the QR code screen.
 */
package com.zenrolix.kangwu.medicalassistant.ui.personal.profile;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.app.ConfigKeys;
import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.entity.DUser;
import com.zenrolix.kangwu.im.session.ImSession;
import com.zenrolix.kangwu.listener.ResultCallback;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.api.UserApiHolder;
import com.zenrolix.kangwu.medicalassistant.ui.personal.qrcode.MyQRCodeDelegate;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;
import com.zenrolix.kangwu.ui.profilelist.ProfileListAdapter;
import com.zenrolix.kangwu.util.callback.Callback;
import com.zenrolix.kangwu.util.callback.CallbackManager;
import com.zenrolix.kangwu.util.callback.CallbackType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserProfileDelegate extends KangwuDelegate implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private Uri cropUri = null;
    @Override
    public Object getLayout() {
        return R.layout.delegate_recycler_view;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        setTitleRes(R.string.personal_info);

        initProfileItems();
    }

    /**
     * Row ids 1 to 7 are the values onItemClick switches on. Item type 2 is used only by the
     * avatar row, 6 only by the QR code row and 1 by the plain text rows; the adapter decides how
     * each type is drawn.
     */
    private void initProfileItems() {
        // The avatar falls back to an empty string when no one is logged in.
        String avatar = AccountManager.isLoggedIn() ? AccountManager.getUser().getAvatar() : "";
        ProfileEntity avatarItem = new ProfileEntity.Builder()
                .setItemType(2)
                .setId(1)
                .setTitle("头像")
                .setValue(avatar)
                .build();
        String name = AccountManager.getUser().getName();
        ProfileEntity nameItem = new ProfileEntity.Builder()
                .setItemType(1)
                .setId(2)
                .setTitle("姓名")
                .setValue(name)
                .build();
        ProfileEntity qrCodeItem = new ProfileEntity.Builder()
                .setItemType(6)
                .setId(3)
                .setTitle("我的二维码")
                .setValue(getString(R.string.qr_code))
                .build();
        // The hospital value comes from a fixed string resource, not from account data.
        ProfileEntity hospitalItem = new ProfileEntity.Builder()
                .setItemType(1)
                .setId(4)
                .setTitle("医院")
                .setValue(getString(R.string.ningxiang_peoples_hospital))
                .build();
        String department = AccountManager.getDepartment();
        ProfileEntity departmentItem = new ProfileEntity.Builder()
                .setItemType(1)
                .setId(5)
                .setTitle("科室")
                .setValue(department)
                .build();
        String code = AccountManager.getUser().getCode();
        ProfileEntity codeItem = new ProfileEntity.Builder()
                .setItemType(1)
                .setId(6)
                .setTitle("康务号")
                .setValue(code)
                .build();
        String levelName = AccountManager.getUser().getLevelName();
        ProfileEntity titleItem = new ProfileEntity.Builder()
                .setItemType(1)
                .setId(7)
                .setTitle("职称")
                .setValue(levelName)
                .build();
        // Rows are added in display order. onItemClick takes a row from this list by position and
        // then dispatches on its id.
        List<ProfileEntity> data = new ArrayList<>();
        data.add(avatarItem);
        data.add(nameItem);
        data.add(qrCodeItem);
        data.add(hospitalItem);
        data.add(departmentItem);
        data.add(codeItem);
        data.add(titleItem);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        ProfileListAdapter adapter = new ProfileListAdapter(data);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration();
        // Every divider defaults to size 1 with a start inset of 20, while keys 2 and 6 get the
        // larger DividerDefaults block size.
        itemDecoration.setDividerProvider(new SparseDividerProvider.Builder()
                .setDefaultSize(1)
                .setStartInset(20)
                .putSize(2, DividerDefaults.dividerBlockSize)
                .putSize(6, DividerDefaults.dividerBlockSize)
                .build()
        );
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Dispatch is by row id, not position, so reordering the list keeps each row's behavior; ids
     * other than 1 and 3 do nothing on tap.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List data = adapter.getData();
        ProfileEntity profileEntity = (ProfileEntity) data.get(position);
        switch (profileEntity.getId()) {
            case 1:
                // The callback is registered before choosePhoto is called so it is already in
                // place when an image is delivered under ON_CROP_PHOTO. The avatar ImageView is
                // looked up inside the tapped row's view.
                pickAvatar((ImageView) view.findViewById(R.id.civ_avatar));
                choosePhoto(this, true);
                break;
            case 3:
                getSupportDelegate().start(new MyQRCodeDelegate());
                break;
        }
    }

    /**
     * The callback captures the tapped row's ImageView, so the preview appears in that row before
     * the upload begins.
     */
    private void pickAvatar(final ImageView imageView) {
        CallbackManager
                .getInstance()
                .register(CallbackType.ON_CROP_PHOTO, new Callback<Uri>() {
                    @Override
                    public void accept(Uri uri) {
                        ImageLoader.load(getContext(), uri, imageView,
                                ImageLoaderOptions.DEFAULT);
                        startCrop(uri);
                    }
                });
    }

    /**
     * Despite its name, this does no cropping: it takes the URI's path component as a file path
     * and uploads that file.
     */
    private void startCrop(Uri uri) {
        uploadAvatar(new File(uri.getPath()));
    }

    /**
     * Sends the file as one multipart form part named file, with the auth headers as parameters.
     * On success it stores the returned path as the avatar URL and mirrors the file to the IM
     * session.
     */
    public void uploadAvatar(File avatarFile) {
        WeakHashMap<String, String> params = RequestHeaders.getAuthHeaders();
        // The part's content type is multipart/form-data, not an image type.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), avatarFile);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", avatarFile.getName(), requestBody)
                .build();
        UserApiHolder.getApi().uploadAvatar(params, body)
                .compose(RxSchedulers.<BaseEntity<String>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<String>>(getContext()) {
                    @Override
                    protected void onSuccess(BaseEntity<String> result) {
                        // The new URL is saved only while someone is logged in, but the IM upload
                        // below runs either way.
                        if (AccountManager.isLoggedIn()) {
                            DUser user = AccountManager.getUser();
                            // The URL is the API host value directly followed by the returned
                            // data, with no separator added; host A and data B give AB. The Object
                            // cast selects String.valueOf(Object), so a null host becomes the text
                            // null.
                            String url = String.valueOf((Object) AppHelper.getConfigValue(ConfigKeys.API_HOST)) + result.getData();
                            user.setAvatar(url);
                            AccountManager.saveUser(user);
                        }

                        // The IM upload starts only after the server upload succeeds.
                        uploadToIm(avatarFile);
                    }
                });
    }

    private void uploadToIm(File avatarFile) {
        // Both callbacks are empty, so the IM result is neither shown to the user nor acted on.
        ImSession.uploadAvatar(avatarFile, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void o) {

            }

            @Override
            public void onError(int errorCode, Throwable cause) {

            }
        });
    }
}
