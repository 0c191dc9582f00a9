/*
 * Shows a single avatar image. newInstance stores the URL in the arguments under "avatar_url".
 * initWidgets reads it once the ImageView is bound and loads it with the default image options.
 */
package com.zenrolix.kangwu.im.ui.contactdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;

public class UserAvatarDelegate extends KangwuDelegate{

    @BindView(R.id.iv_user_avatar)
    ImageView mIvUserAvatar = null;


    public static UserAvatarDelegate newInstance(String avatarUrl){
        UserAvatarDelegate delegate = new UserAvatarDelegate();
        Bundle args = new Bundle();
        args.putString("avatar_url", avatarUrl);
        delegate.setArguments(args);
        return delegate;
    }

    /**
     * Only calls super; the URL is read later, in initWidgets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Object getLayout() {
        return com.zenrolix.kangwu.im.R.layout.delegate_user_avatar;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        Bundle args = getArguments();
        // Without arguments the ImageView is left empty. A null URL inside them is passed to
        // ImageLoader unchanged.
        if (args != null){
            String avatar = args.getString("avatar_url");
            ImageLoader.load(getContext(), avatar, mIvUserAvatar, ImageLoaderOptions.DEFAULT);
        }
    }
}
