/*
 * First step of sharing a link: the user types an address and the toolbar action asks the
 * presenter for the page title. openPostingShare then swaps this screen for PostingShareDelegate
 * with the link and title, passing on the type, owner and public number this screen was opened
 * with.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;

import com.zenrolix.kangwu.medicalassistant.R;

public class UrlShareDelegate extends BasePostNewsDelegate {
    @BindView(R.id.edt_link_url)
    EditText mEdtLinkUrl = null;

    public static UrlShareDelegate newInstance(DynamicTypeEnum dynamicType, long ownerId, String publicNumberId) {
        UrlShareDelegate delegate = new UrlShareDelegate();
        Bundle bundle = new Bundle();
        bundle.putInt("dynamic_type", dynamicType.getValue());
        bundle.putLong("owner_id", ownerId);
        bundle.putString("mpId", publicNumberId);
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_url_sharing;
    }

    @Override
    public void onTitleMoreClick() {
        hideSoftKeyboard(toolbar);
        // The presenter is cast to DynamicSharingPresenter on the next line, so it must be of that
        // type for this screen.
        String linkUrl = mEdtLinkUrl.getText().toString();
        ((DynamicSharingPresenter) presenter).fetchLinkTitle(linkUrl);
    }

    @Override
    public void openPostingShare(String linkUrl, String htmlTitle) {
        // dynamicType, ownerId and publicNumberId are not declared here, so they come from the
        // base delegate.
        PostingShareDelegate delegate = PostingShareDelegate.newInstance(dynamicType, ownerId, publicNumberId, linkUrl, htmlTitle);
        // startWithPop removes this screen as it opens the next one, so going back skips the URL
        // step.
        getSupportDelegate().startWithPop(delegate);
    }
}
