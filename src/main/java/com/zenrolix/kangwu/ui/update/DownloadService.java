/*
 * Downloads an APK on a background thread, shows its progress in a custom notification and opens
 * the system installer when the file is complete. start packs the URL, file name and activity
 * class into an intent; onStartCommand reads them, prepares the update directory, posts the
 * notification and starts the thread. The thread reports through handler messages: 0 for done, 1
 * with a percentage in arg1 for progress, and 2 for failure. Those messages run on the main
 * thread, where the notification with id 0 is updated or removed. The static running flag is set
 * in onCreate and cleared when a download succeeds or the service is destroyed.
 */
package com.zenrolix.kangwu.ui.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zenrolix.kangwu.ui.R;
import com.zenrolix.kangwu.util.file.DirectoryUtil;
import com.zenrolix.kangwu.util.file.FileProviderConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Service for downloading file
 *
 */
public class DownloadService extends Service {

    /**
     * Static, so other classes can read whether a download is active without binding to the
     * service.
     */
    public static boolean running = false;
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * Activity class opened from the notification, resolved from the class name passed in the
     * intent.
     */
    private Class targetClass;
    private String progressText = "正在下载";
    private String downloadUrl;
    private String apkName;
    private String saveDir;

    /**
     * Start download service
     *
     * @param context   Context for start
     * @param url       Download url
     * @param apkName   The apk name after download
     * @param mainClass The activity opened from the notification.
     */
    public static void start(Context context, String url, String apkName, Class mainClass) {
        // Extras hold plain strings, so the class travels by name and is looked up again with
        // Class.forName in onStartCommand.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("className", mainClass.getName());
        intent.putExtra("apkName", apkName);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        this.notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // These fields are overwritten on every start command. The handler and openInstaller read
        // them later, after the thread reports.
        downloadUrl = intent.getStringExtra("url");
        String className = intent.getStringExtra("className");
        apkName = intent.getStringExtra("apkName");
        try {
            // On ClassNotFoundException the stack trace is printed and targetClass keeps its
            // previous value, which is null on a first start.
            targetClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        saveDir = DirectoryUtil.getDirectory(this, "update");
        File savePath = new File(saveDir);
        // mkdirs also creates missing parents. A directory that cannot be created shows up later
        // as the FileOutputStream exception, which the thread turns into message 2.
        if (!savePath.exists()) savePath.mkdirs();
        // The path is built by plain string concatenation. openInstaller rebuilds it the same way,
        // so both must agree.
        final File apkFile = new File(saveDir + apkName);
        // Must run before the thread starts, because progress messages update
        // notification.contentView.
        showNotification();
        Toast.makeText(getBaseContext(), "正在下载...", Toast.LENGTH_SHORT).show();
        new Thread() {
            @Override
            public void run() {
                try {
                    downloadFile(downloadUrl, apkFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in downloadFile, including the 404 check, ends up here: message
                    // 2 removes the notification and shows a toast.
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();
        // If the process is killed, the system restarts the service with this same intent, and the
        // download starts again from the beginning.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Streams the URL into saveFile in 2 KB chunks and returns the byte count; it throws on any
     * network or file error.
     */
    private long downloadFile(String upPath, File saveFile) throws Exception {

        URL url = new URL(upPath);
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream out = null;
        long downlen = 0;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(20 * 1000);
            // Read before the stream is opened. It is -1 when the server sends no length.
            int size = conn.getContentLength();
            int responseCode = conn.getResponseCode();
            // Only 404 is rejected here; other error statuses make getInputStream throw.
            if (responseCode == 404) throw new Exception("fail!");
            is = conn.getInputStream();
            // false truncates any file left from an earlier attempt.
            out = new FileOutputStream(saveFile, false);
            byte[] buffer = new byte[2048];
            int readLen;
            int progress = 0;
            while ((readLen = is.read(buffer)) > 0) {
                out.write(buffer, 0, readLen);
                downlen += readLen;
                // 进度每增加4%才更新一次通知
                if (progress == 0 || (int) (((downlen * 100) / size)) - 4 > progress) {
                    progress += 4;
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.arg1 = progress;
                    handler.sendMessage(message);
                }
            }
            // Sent only after the whole body is written. The handler then removes the notification
            // and opens the installer.
            handler.sendEmptyMessage(0);
            running = false;
        } finally {
            if (conn != null)
                conn.disconnect();
            if (is != null)
                is.close();
            if (out != null)
                out.close();
            // Runs on success and on failure, so the service stops after one attempt. Messages
            // already sent are still handled by the handler.
            stopSelf();
        }
        return downlen;
    }

    /**
     * Does nothing if the downloaded file is missing.
     */
    private void openInstaller() {
        File apkfile = new File(saveDir + apkName);
        if (apkfile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                        FileProviderConfig.authority, apkfile);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
                // NEW_TASK is needed because the activity is started from a service context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        }
    }


    private void showNotification() {
        // 创建Notification
        String tickerText = "开始下载";
        int icon = R.mipmap.logo;
        long when = System.currentTimeMillis();
        notification = new Notification(icon, tickerText, when);
        // Marked ongoing, so the user cannot swipe it away while the download runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // 设置任务栏中下载进程显示的views
        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.layout_notification_view);
        contentView.setTextViewText(R.id.tv_download_progress, progressText);
        notification.contentView = contentView;
        // PendingIntent, 当用户点击任务栏上的Notification,产生动作
        Intent intent = new Intent(this, targetClass);
        // FLAG_UPDATE_CURRENT keeps an existing PendingIntent for request code 0 but replaces its
        // extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;
        // 将下载任务添加到任务栏中
        notificationManager.notify(0, notification);
    }

    /**
     * Created while the service is constructed, so it handles messages on the main thread; the
     * download thread only posts to it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    notificationManager.cancel(0);
                    openInstaller();
                    break;
                case 1:
                    int rate = msg.arg1;
                    // For example, arg1 48 sets the text to the progress label with (48%) appended
                    // and moves the bar to 48 of 100.
                    if (rate < 100) {
                        RemoteViews contentView = notification.contentView;
                        contentView.setTextViewText(R.id.tv_download_progress,
                                progressText + "(" + rate + "%)");
                        contentView.setProgressBar(R.id.pb_progress, 100, rate,
                                false);
                    } else {
                        // At 100 or more the notification becomes removable on tap and drops the
                        // custom layout.
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notification.contentView = null;
                        Intent intent = new Intent(getBaseContext(),
                                targetClass);
                        intent.putExtra("completed", "yes");
                        PendingIntent contentIntent = PendingIntent
                                .getActivity(getApplicationContext(), 0, intent,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    // Posting again with id 0 is what makes the changed views appear.
                    notificationManager.notify(0, notification);
                    break;
                case 2:
                    notificationManager.cancel(0);
                    Toast.makeText(getBaseContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };

    @Override
    public void onDestroy() {
        // Cleared here as well, so a failed download, which skips the reset in downloadFile, still
        // ends with running false.
        running = false;
        super.onDestroy();
    }

}
