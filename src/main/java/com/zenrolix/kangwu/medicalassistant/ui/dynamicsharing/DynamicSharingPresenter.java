/*
 * Posts new dynamics and edits existing news items for the view behind ShareContract, uploading
 * images to OSS before the server request. publishDynamic uploads the picked images and joins the
 * returned URLs with commas. It then sends them through addNews. editNewsItem first deletes
 * removed images from OSS, then uploads new ones and appends their URLs to the existing comma
 * list, then calls editNews. Both OSS helpers request a token first when OssFileManager is not yet
 * initialized. fetchLinkTitle reads a web page's title off the main thread so a link can be
 * shared.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import android.content.Context;
import android.text.TextUtils;

import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.oss.OssFileManager;
import com.zenrolix.kangwu.medicalassistant.oss.TokenReadyCallback;
import com.zenrolix.kangwu.medicalassistant.oss.UploadCallback;
import com.zenrolix.kangwu.medicalassistant.entity.NewsMultiItemEntity;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.functions.Consumer;

import org.jsoup.Jsoup;

/**
 * 发布动态与分享新闻
 */

public class DynamicSharingPresenter extends BasePresenterImpl<ShareContract.ShareView> implements ShareContract.Presenter {

    public DynamicSharingPresenter(Context context) {
        super(context);
    }

    /**
     * Shows loading, then either uploads the images or submits at once with an empty image string.
     * For example, two images whose uploads return u1 and u2 are built into "u1,u2," and trimmed
     * to "u1,u2" before submitDynamic.
     */
    @Override
    public void publishDynamic(final String title, final String content, final String linkUrl,
                               final DynamicTypeEnum type, final DynamicSubtypeEnum subType,
                               List<String> images, final long ownerId, final String mpId) {
        if (view != null) {
            view.showLoading();
        }
        // A null list and an empty list both skip OSS and send "" as images.
        if (images != null && images.size() > 0) {
            uploadToOss(images, new ImageUploadCallback(context) {
                @Override
                public void onAllUploaded() {
                    StringBuilder sb = new StringBuilder();
                    for (String item : uploadedImages) {
                        sb.append(item).append(",");
                    }
                    String str = sb.toString();
                    // Drops the trailing comma added after the last URL.
                    String join = str.substring(0, str.length() - 1);
                    submitDynamic(title, content, linkUrl, type, subType, join, ownerId, mpId);
                }
            });
        } else {
            submitDynamic(title, content, linkUrl, type, subType, "", ownerId, mpId);
        }
    }

    /**
     * An empty url only toasts. Otherwise the title is fetched on an io thread and the result is
     * handled on the main thread by the ioToMainTransformer.
     */
    @Override
    public void fetchLinkTitle(final String url) {
        if (TextUtils.isEmpty(url)) {
            if (view != null) {
                view.toast("链接地址不能为空！");
            }
        } else {
            if (view != null) {
                view.showLoading();
            }
            io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(io.reactivex.ObservableEmitter<String> e) throws Exception {
                    Map<String, String> headers = new HashMap<>();
                    try {
                        // Jsoup fetches and parses the page with a 60000 ms timeout, then takes
                        // the text of the head's title elements.
                        e.onNext(Jsoup.parse(new URL(url), 60000).head().getElementsByTag("title").text());
                    } catch (IOException ex) {
                        // On a network or parse failure, "" is passed on (RxJava refuses null); accept
                        // treats it as "could not read the title".
                        e.onNext("");
                        ex.printStackTrace();
                    }
                }
            }).compose(RxSchedulers.<String>ioToMainTransformer())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // Both branches hide the loading indicator shown above; only a
                            // non-empty title opens the share screen.
                            if (!TextUtils.isEmpty(s)) {
                                if (view != null) {
                                    view.hideLoading();
                                    view.openPostingShare(url, s);
                                }
                            } else if (view != null) {
                                view.hideLoading();
                                view.toast("解析Url失败!");
                            }
                        }
                    });
        }
    }

    /**
     * The entity is changed in place before any network call, so it keeps the new title, content
     * and link even if a later step fails. images is the existing comma-separated URL list, and
     * newImages are files still to upload.
     */
    @Override
    public void editNewsItem(final NewsMultiItemEntity entity, final int index,
                             final String title, final String content, final String linkUrl,
                             final String images, final List<String> newImages,
                             List<String> imagesToDelete) {
        if (view != null) {
            view.showLoading();
        }
        entity.setTitle(title);
        entity.setContent(content);
        entity.setLinkUrl(linkUrl);
        //首先删除OSS服务器上的图片
        if (imagesToDelete != null && imagesToDelete.size() > 0) {
            // Deletion runs first; the upload and update continue only from this callback's
            // onAllUploaded.
            deleteFromOss(imagesToDelete, new ImageUploadCallback(context) {
                @Override
                public void onAllUploaded() {
                    uploadImagesThenUpdate(entity, index, images, newImages);
                }
            });
        } else {
            uploadImagesThenUpdate(entity, index, images, newImages);
        }
    }

    /**
     * When OssFileManager is not initialized, the upload waits for the token callback instead of
     * running immediately.
     */
    private void uploadToOss(final List<String> images, final UploadCallback callback) {
        if (!OssFileManager.isInitialized()) {
            OssFileManager.requestToken(new TokenReadyCallback() {
                @Override
                public void onTokenReady() {
                    OssFileManager.getInstance().uploadImages(images, callback);
                }
            });
        } else {
            OssFileManager.getInstance().uploadImages(images, callback);
        }
    }

    /**
     * Same token-first order as uploadToOss, but deletes the listed files.
     */
    private void deleteFromOss(final List<String> images, final UploadCallback callback) {
        if (!OssFileManager.isInitialized()) {
            OssFileManager.requestToken(new TokenReadyCallback() {
                @Override
                public void onTokenReady() {
                    OssFileManager.getInstance().deleteFiles(images, callback);
                }
            });
        } else {
            OssFileManager.getInstance().deleteFiles(images, callback);
        }
    }

    /**
     * Builds the request map from the auth headers and adds the post fields as strings. The type
     * and subtype are sent as their enum values. createTime is the device clock in milliseconds at
     * submit time.
     */
    @SuppressWarnings("all")
    private void submitDynamic(String title, String content, String linkUrl,
                               DynamicTypeEnum type, DynamicSubtypeEnum subtypeEnum,
                               String images, long ownerId, String mpId) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("title", title);
        headers.put("content", content);
        headers.put("linkUrl", linkUrl);
        headers.put("type", String.valueOf(type.getValue()));
        headers.put("subType", String.valueOf(subtypeEnum.getValue()));
        headers.put("images", images);
        headers.put("createTime", String.valueOf(System.currentTimeMillis()));
        headers.put("ownerId", String.valueOf(ownerId));
        // mpId is added only when non-empty, so an empty value leaves the key out.
        if (!TextUtils.isEmpty(mpId)) {
            headers.put("mpId", mpId);
        }
        HospitalApiHolder.getApi()
                .addNews(headers)
                .compose(RxSchedulers.<BaseEntity<Void>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Void>>() {

                    @Override
                    protected void onSuccess(BaseEntity<Void> voidBaseEntity) {
                        // The view may be detached by the time the response arrives, hence the
                        // null check.
                        if (view != null) {
                            view.hideLoading();
                            view.onPostSuccess();
                        }
                    }

                    @Override
                    protected void showError(int errorCode, String message) {
                        // The base observer's error handling runs first, then the loading
                        // indicator shown by the caller is hidden.
                        super.showError(errorCode, message);
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                });
    }

    /**
     * Collects uploaded URLs in the order onItemUploaded is called. Subclasses supply
     * onAllUploaded to use the list. It is an inner class so it can reach the presenter's view.
     */
    abstract class ImageUploadCallback implements UploadCallback {

        private final Context context;
        protected final List<String> uploadedImages;

        public ImageUploadCallback(Context context) {
            this.context = context;
            uploadedImages = new ArrayList<>();
        }

        @Override
        public void onItemUploaded(String url) {
            uploadedImages.add(url);
        }

        /**
         * Hides loading and shows the error. Nothing here calls onAllUploaded, so the publish or
         * edit flow does not reach its server request after this.
         */
        @Override
        public void onUploadError(String err) {
            if (view != null) {
                view.hideLoading();
                view.toast("OSS服务操作失败：" + err);
            }
        }
    }

    /**
     * Uploads newImages, then appends their URLs to the existing list. For example, existing
     * "u1,u2" plus uploaded u3 gives "u1,u2,u3"; an empty existing list gives just "u3".
     */
    final void uploadImagesThenUpdate(final NewsMultiItemEntity entity, final int index,
                                      final String images, List<String> newImages) {
        if (newImages != null && newImages.size() > 0) {
            uploadToOss(newImages, new ImageUploadCallback(context) {
                @Override
                public void onAllUploaded() {
                    //图片已上传成功
                    //获取返回的url地址列表
                    StringBuilder sb = new StringBuilder();
                    for (String item : uploadedImages) {
                        sb.append(item).append(",");
                    }
                    String join = sb.substring(0, sb.length() - 1);
                    String allImages;
                    if (!TextUtils.isEmpty(images)) {
                        allImages = images + "," + join;
                    } else {
                        allImages = join;
                    }
                    entity.setImages(allImages);
                    updateNews(entity);
                }
            });
        } else {
            //不需要上传图片
            entity.setImages(images);
            updateNews(entity);
        }
    }

    /**
     * Sends the edited entity with its id. logo is added only when non-empty.
     */
    private void updateNews(final NewsMultiItemEntity entity) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("id", String.valueOf(entity.getId()));
        headers.put("title", entity.getTitle());
        headers.put("content", entity.getContent());
        headers.put("linkUrl", entity.getLinkUrl());
        headers.put("images", entity.getImages());
        if (!TextUtils.isEmpty(entity.getLogo())) {
            headers.put("logo", entity.getLogo());
        }
        // Keeps the entity's stored createTime, unlike submitDynamic which stamps the current
        // time.
        headers.put("createTime", String.valueOf(entity.getCreateTime()));
        HospitalApiHolder.getApi().editNews(headers)
                .compose(RxSchedulers.<BaseEntity<Void>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Void>>() {

                    @Override
                    protected void onSuccess(BaseEntity<Void> voidBaseEntity) {
                        if (view != null) {
                            view.hideLoading();
                            view.onPostSuccess();
                        }
                    }

                    @Override
                    protected void showError(int errorCode, String message) {
                        super.showError(errorCode, message);
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                });
    }
}
