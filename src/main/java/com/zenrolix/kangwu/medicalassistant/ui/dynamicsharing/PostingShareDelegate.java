/*
 * Screen for posting a shared link with a title, address and comment under the SHARING subtype.
 * newInstance stores the link and page title in the arguments, and readArguments copies them into
 * fields. initWidgets then puts them into the edit boxes and focuses the comment box. The toolbar
 * action sends the three boxes to submitPost, and loading an existing post replaces the prefilled
 * values with its text, link and title.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.NewsMultiItemEntity;

public class PostingShareDelegate extends BasePostNewsDelegate {

    private static final DynamicSubtypeEnum SUBTYPE = DynamicSubtypeEnum.SHARING;

    /**
     * Used only to prefill the edit boxes; the values that get posted are read back from the
     * boxes.
     */
    private String linkUrl;
    private String htmlTitle;
    @BindView(R.id.edt_title)
    EditText mEdtTitle = null;
    @BindView(R.id.edt_link_url)
    EditText mEdtLinkUrl = null;
    @BindView(R.id.edt_content)
    EditText mEdtContent = null;

    public static PostingShareDelegate newInstance(DynamicTypeEnum dynamicType,
                                                   long ownerId, String publicNumberId,
                                                   String linkUrl, String htmlTitle) {
        PostingShareDelegate delegate = new PostingShareDelegate();
        Bundle bundle = new Bundle();
        bundle.putInt("dynamic_type", dynamicType.getValue());
        bundle.putLong("owner_id", ownerId);
        bundle.putString("mpId", publicNumberId);
        bundle.putString("link_url", linkUrl);
        bundle.putString("html_title", htmlTitle);
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    protected void readArguments(Bundle args) {
        // The base runs first; then the two keys that only this screen's newInstance writes are
        // read, each null if absent.
        super.readArguments(args);
        linkUrl = args.getString("link_url");
        htmlTitle = args.getString("html_title");
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_posting_share;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        super.initWidgets(savedInstanceState, rootView);
        mEdtLinkUrl.setText(linkUrl);
        mEdtTitle.setText(htmlTitle);
        mEdtContent.setFocusable(true);
        mEdtContent.requestFocus();
    }

    @Override
    public void onTitleMoreClick() {
        super.onTitleMoreClick();
        hideSoftKeyboard(toolbar);
        String linkUrl = mEdtLinkUrl.getText().toString();
        // The boxes are read at click time, so any edits to the prefilled link or title are what
        // gets posted.
        submitPost(mEdtTitle.getText().toString(), mEdtContent.getText().toString(), linkUrl, SUBTYPE);
    }

    @Override
    protected void loadImagesFromEntity(NewsMultiItemEntity newsEntity) {
        super.loadImagesFromEntity(newsEntity);
        mEdtContent.setText(newsEntity.getContent());
        // Puts the cursor at the end of the loaded text; content must be non-null here because its
        // length is read.
        mEdtContent.setSelection(newsEntity.getContent().length());
        mEdtLinkUrl.setText(newsEntity.getLinkUrl());
        mEdtTitle.setText(newsEntity.getTitle());
    }
}
