/*
 * Screen for posting a text dynamic. The content box is sent with an empty title and an empty link
 * under the DYNAMIC subtype, and the base delegate handles images and the submit itself.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;

import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.NewsMultiItemEntity;

public class PostingDynamicDelegate extends BasePostNewsDelegate {

    private static final DynamicSubtypeEnum SUBTYPE = DynamicSubtypeEnum.DYNAMIC;

    @BindView(R.id.edt_content)
    EditText mEdtContent = null;

    /**
     * Writes the same three argument keys that the other posting factories in this package write.
     */
    public static PostingDynamicDelegate newInstance(DynamicTypeEnum dynamicType, long ownerId, String publicNumberId) {
        PostingDynamicDelegate delegate = new PostingDynamicDelegate();
        Bundle bundle = new Bundle();
        bundle.putInt("dynamic_type", dynamicType.getValue());
        bundle.putLong("owner_id", ownerId);
        bundle.putString("mpId", publicNumberId);
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_posting_news;
    }

    @Override
    public void onTitleMoreClick() {
        hideSoftKeyboard(toolbar);
        // Title and link are passed as empty strings because this screen has only a content field.
        submitPost("", mEdtContent.getText().toString(), "", SUBTYPE);
    }

    @Override
    protected void loadImagesFromEntity(NewsMultiItemEntity newsEntity) {
        // After the base loads the entity's images, the content box is refilled so that an edited
        // post opens with its text.
        super.loadImagesFromEntity(newsEntity);
        mEdtContent.setText(newsEntity.getContent());
    }
}
