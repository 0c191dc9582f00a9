/*
 * Contract for the posting screens. The presenter publishes a new post, looks up a link's page
 * title, and edits an existing item given its current image string, the added images and the
 * images to drop. The view learns when a post succeeded and is asked to open the share form with a
 * link and title.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import com.zenrolix.kangwu.medicalassistant.entity.NewsMultiItemEntity;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

import java.util.List;

public interface ShareContract {

    interface Presenter extends BasePresenter {
        void publishDynamic(String title, String content, String linkUrl, DynamicTypeEnum type,
                            DynamicSubtypeEnum subType, List<String> images, long ownerId, String mpId);

        void fetchLinkTitle(String url);

        void editNewsItem(NewsMultiItemEntity entity, int index, String title, String content,
                          String linkUrl, String images, List<String> newImages, List<String> imagesToDelete);
    }

    interface ShareView extends IView {

        void onPostSuccess();

        void openPostingShare(String linkUrl, String htmlTitle);

    }

}
