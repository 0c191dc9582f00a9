/*
 * Wraps an OSS client built from an STS token and runs asynchronous download, upload and delete
 * requests against one fixed bucket. Each operation checks its key first and reports a bad key
 * straight to the caller's callback without making a request. Otherwise the SDK's completion
 * callback forwards the outcome. Failures on all three paths become one message string through
 * toErrorMessage. Uploads report the public address of the stored object, built from mediaBase
 * plus the key, while deletes report success with a null value. Instances come only from create,
 * which returns null when no token is given.
 */
package com.zenrolix.kangwu.medicalassistant.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.medicalassistant.entity.AliOssStsToken;
import com.zenrolix.kangwu.util.file.FileOpenUtil;
import com.zenrolix.kangwu.util.log.Logger;

import java.io.File;
import java.io.InputStream;

public class OssClientWrapper {
    /**
     * The SDK client shared by all three operations, set once by the private constructor.
     */
    private OSS client;

    private OssClientWrapper(OSS client) {
        this.client = client;
    }

    /**
     * Returns null for a null token, so callers must check the result before use. Requests time
     * out after 15 * 1000 = 15000 ms, both to connect and on the socket. At most 5 requests run at
     * once, and a failed request is retried up to 2 times. The endpoint comes from the
     * kangwu.oss.endpoint system property, with a built-in default.
     */
    public static OssClientWrapper create(AliOssStsToken token) {
        if (token == null) {
            return null;
        }

        StsCredentialProvider credentialProvider;
        credentialProvider = new StsCredentialProvider(token);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSClient oss = new OSSClient(AppHelper.getAppContext(),
            System.getProperty("kangwu.oss.endpoint", "https://oss-cn-shenzhen.aliyuncs.com/"), credentialProvider, conf);
        return new OssClientWrapper(oss);
    }

    /** The address stored images are shown from: this base + the object key (setting kangwu.oss.media). */
    static String mediaBase() {
        return System.getProperty("kangwu.oss.media", "http://media-bucket.example/");
    }

    // 异步下载文件
    public void downloadFile(String objectKey, final String localDir, final String localName, final FileDownloadCallback callback) {
        // A null or empty key is reported through the callback.
        if (objectKey == null || objectKey.equals("")) {
            Logger.logDebug("AsyncDownLoadFile", "File Name is null");
            if (callback != null) {
                callback.onFailure("File Name is null");
            }
            return;
        }
        // 构造下载文件请求
        GetObjectRequest get = new GetObjectRequest("kangwu", objectKey);

        // The result's stream is written to localDir/localName by FileOpenUtil, and whatever file
        // it returns is handed to the caller's onSuccess.
        client.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                InputStream inputStream = result.getObjectContent();
                // 将输入流中的数据存入文件
                File file = FileOpenUtil.saveToFile(inputStream, localDir, localName);
                if (callback != null) {
                    callback.onSuccess(file);
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                String msg = toErrorMessage(clientExcepion, serviceException);
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }

    // 异步上传文件
    public void uploadFile(final String objectKey, String filePath, final ResultCallback callback) {
        // Only the empty string is rejected here. The file must also exist before a put request is
        // built, so a missing path is reported without a network call.
        if ("".equals(objectKey)) {
            if (callback != null) {
                callback.onError("Object is Null");
            }
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            if (callback != null) {
                callback.onError("File Not Exist :" + filePath);
            }
            return;
        }

        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest("kangwu", objectKey,
            filePath);

        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (callback != null) {
                    // The reported value is an address, not the bare key: for the key
                    // resources/images/1700.jpg it is mediaBase() followed by
                    // resources/images/1700.jpg.
                    String url = mediaBase() + objectKey;
                    callback.onSuccess(url);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                String msg = toErrorMessage(clientExcepion, serviceException);
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }

    // 异步删除文件
    public void deleteFile(final String objectKey, final ResultCallback callback) {
        // As in downloadFile, an empty key is reported through the callback.
        if ("".equals(objectKey)) {
            Logger.logDebug("AsyncDeleteFile", "Object is Null");
            if (callback != null) {
                callback.onError("Object is Null");
            }
            return;
        }
        // 构造删除文件的请求
        DeleteObjectRequest delete = new DeleteObjectRequest("kangwu", objectKey);

        client.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                if (callback != null) {
                    // A delete has no result to report, so success carries null.
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                String msg = toErrorMessage(clientExcepion, serviceException);
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }

    /**
     * Returns an empty string when both exceptions are null. A client exception is printed and its
     * text kept. A service exception is logged field by field, and its text replaces the client
     * one, so when both are present the service message wins.
     */
    private String toErrorMessage(ClientException clientException,
                                  ServiceException serviceException) {
        // 请求异常
        String msg = "";
        if (clientException != null) {
            // 本地异常如网络异常等
            clientException.printStackTrace();
            msg = clientException.toString();
        }

        if (serviceException != null) {
            // 服务异常
            Logger.logError("ErrorCode", serviceException.getErrorCode());
            Logger.logError("RequestId", serviceException.getRequestId());
            Logger.logError("HostId", serviceException.getHostId());
            Logger.logError("RawMessage", serviceException.getRawMessage());

            msg = serviceException.toString();
        }
        return msg;
    }

}
