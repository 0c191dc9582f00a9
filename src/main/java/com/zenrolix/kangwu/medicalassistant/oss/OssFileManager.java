package com.zenrolix.kangwu.medicalassistant.oss;

import android.text.TextUtils;

import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.AliOssStsToken;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.util.file.FileOpenUtil;

import java.io.File;
import java.util.List;

/**
 * Process-wide holder. The instance exists only after requestToken succeeds; getInstance returns
 * null before then.
 */
public class OssFileManager {
    private static OssFileManager instance;
    private static boolean initialized = false;

    private AliOssStsToken token = null;
    private OssClientWrapper ossClient;

    private OssFileManager(AliOssStsToken token) {
        this.token = token;
        // A null token would leave ossClient null, but requestToken only passes non-null tokens.
        ossClient = OssClientWrapper.create(this.token);
    }

    /**
     * Only the first token creates the instance. Tokens passed on later calls are ignored, and the
     * existing instance is returned.
     */
    private static OssFileManager createInstance(AliOssStsToken token) {
        if (instance == null) {
            synchronized (OssFileManager.class) {
                if (instance == null) {
                    instance = new OssFileManager(token);
                    initialized = true;
                }
            }
        }
        return instance;
    }

    public static final boolean isInitialized() {
        return initialized;
    }

    /**
     * Every call sends a new token request. Once an instance exists, its token is kept, but the
     * callback still fires.
     */
    public static void requestToken(TokenReadyCallback callback) {
        HospitalApiHolder.getApi()
            .getOssToken()
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(new BaseObserver<BaseEntity<AliOssStsToken>>() {
                @Override
                protected void onSuccess(BaseEntity<AliOssStsToken> entity) {
                    AliOssStsToken token = entity.getData();
                    // A success response without data leaves the instance unchanged and skips the
                    // callback.
                    if (token != null) {
                        if (createInstance(token) != null) {
                            if (callback != null) {
                                // Notify those waiting for the token.
                                callback.onTokenReady();
                            }
                        }
                    }
                }
            });
    }

    public static OssFileManager getInstance() {
        return instance;
    }

    /**
     * Fetch a file from OSS server. It will lookup the local cache directory
     * first, and download the file if it cannot be found locally.
     *
     * @param objectKey The object name for the file on OSS server, which is also the file
     *                  name in the cache directory.
     * @param callback  The callbacks for different result.
     */
    public void fetchFile(String objectKey, FileDownloadCallback callback) {
        // The cache keeps the key's folders, so "a/x.jpg" and "b/x.jpg" are cached apart as
        // "a/x.jpg" and "b/x.jpg" under the cache directory.
        String cacheName = getFileName(objectKey);
        String cacheDir = new File(StoragePaths.CACHE_DIR, objectKey).getParent();

        // Check with the local file first
        File cached = FileOpenUtil.findFile(cacheDir, cacheName);
        if (cached != null) {
            if (callback != null) {
                callback.onSuccess(cached);
            }
            return;
        }

        // Download if the local file does not exist
        ossClient.downloadFile(objectKey, cacheDir, cacheName, callback);
    }

    /**
     * Upload a list of files to OSS server. Using the files' paths as input.
     *
     * @param images  A list of file paths.
     * @param callback The progress callback for this upload request, which can be
     *                 invoked multiple times for one request.
     */
    public void uploadImages(List<String> images, UploadCallback callback) {
        // A null or empty list returns without any callback, so onAllUploaded is not reported for
        // it. The list is consumed in place and must be mutable.
        if (images == null || images.size() == 0) {
            return;
        }
        // Iterate through the list and upload
        uploadImageList(images, callback);
    }

    /**
     * Delete a list of files in the OSS server
     *
     * @param images The list of object names to be deleted.
     * @param callback The callbacks for this deletion request.
     */
    public void deleteFiles(List<String> images, UploadCallback callback) {
        // Same rules as uploadImages: no callback for an empty list, and the list is emptied as
        // items succeed.
        if (images == null || images.size() == 0) {
            return;
        }
        deleteFileList(images, callback);
    }

    /**
     * Get the file name from a file's path or a file's object name
     *
     * @param fullPath The full path of the file
     * @return File name of this file
     */
    private String getFileName(String fullPath) {
        return new File(fullPath).getName();
    }

    /**
     * Upload a list of files one after another.
     *
     * @param images The list of images to be uploaded
     * @param callback The callbacks to inform the caller
     */
    private void uploadImageList(final List<String> images, final UploadCallback callback) {
        // Return if the list is empty
        if (images.size() <= 0) {
            if (callback != null) {
                callback.onAllUploaded();
            }
            return;
        }

        // Acquire the next image, skipping empty entries
        final String imagePath = images.get(0);
        if (TextUtils.isEmpty(imagePath)) {
            // Empty entries are skipped by recursing synchronously. Each consecutive empty entry
            // adds one stack frame.
            images.remove(0);
            uploadImageList(images, callback);
        } else {
            // Upload the first image in the list
            int dotIndex = imagePath.lastIndexOf(".");
            String extension = dotIndex >= 0 ? imagePath.substring(dotIndex) : "";
            // The key is the current time in milliseconds plus the original extension. For
            // example, "/sdcard/a.jpg" at 1500000000000 becomes
            // "resources/images/1500000000000.jpg". A path without a dot gets no extension.
            final String objectKey = "resources/images/" + System.currentTimeMillis() + extension;

            // 上传图片
            ossClient.uploadFile(objectKey, imagePath, new ResultCallback() {
                @Override
                public void onSuccess(String url) {
                    if (callback != null) {
                        callback.onItemUploaded(url);
                    }

                    // Remove the current image and upload next
                    images.remove(0);
                    uploadImageList(images, callback);
                }

                @Override
                public void onError(String message) {
                    if (callback != null) {
                        // A failure ends the run, and onAllUploaded is never called for it.
                        callback.onUploadError(message);
                    }
                    // Stop the upload if error occur
                }
            });
        }
    }
    /**
     * Delete a list of files one after another.
     *
     * @param images The list of image object names to be deleted.
     * @param callback The callbacks to inform the caller
     */
    private void deleteFileList(final List<String> images, final UploadCallback callback) {
        // Return if the list is empty
        if (images.size() <= 0) {
            if (callback != null) {
                // Deletions reuse the upload callbacks; onAllUploaded signals that every entry was
                // deleted.
                callback.onAllUploaded();
            }
            return;
        }

        // Acquire the next image, skipping empty entries
        final String imagePath = images.get(0);
        if (TextUtils.isEmpty(imagePath)) {
            images.remove(0);
            deleteFileList(images, callback);
        } else {
            // Delete the first image in the list
            String objectKey = imagePath.replace(OssClientWrapper.mediaBase(), "");

            // 删除图片
            ossClient.deleteFile(objectKey, new ResultCallback() {
                @Override
                public void onSuccess(String object) {
                    if (callback != null) {
                        // onItemUploaded receives null here, because deleteFile reports no path on
                        // success.
                        callback.onItemUploaded(object);
                    }

                    // Remove the current image and delete next
                    images.remove(0);
                    deleteFileList(images, callback);
                }

                @Override
                public void onError(String message) {
                    if (callback != null) {
                        callback.onUploadError(message);
                    }
                    // Stop the deletion if error occur
                }
            });
        }
    }
}
