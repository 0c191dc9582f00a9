package com.zenrolix.kangwu.util.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.zenrolix.kangwu.app.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具: names and places app files (camera shots, crops, downloads) and builds the intent that
 * opens a file in another app through a FileProvider.
 */
public final class FileOpenUtil {

    /**
     * The app's external files directory (its files directory when there is no external storage).
     */
    public static final String absoluteBasePath = basePath(AppHelper.getAppContext());

    private static String basePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /**
     * For example createFileName("IMG", "jpg") gives "IMG_20240305_141503_123.jpg".
     */
    public static String createFileName(String prefix, String extension) {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return prefix + "_" + time + "." + extension;
    }

    /**
     * A file named name in the folder dir under absoluteBasePath; the folder is created, the file
     * is not.
     */
    public static File createFile(String dir, String name) {
        File folder = new File(absoluteBasePath, dir);
        folder.mkdirs();
        return new File(folder, name);
    }

    /**
     * The file name in directory dir, or null when it does not exist.
     */
    public static File findFile(String dir, String name) {
        File file = new File(dir, name);
        return file.isFile() ? file : null;
    }

    /**
     * Copies the stream into dir/name and closes it. Returns the file, or null when writing fails.
     */
    public static File saveToFile(InputStream inputStream, String dir, String name) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
    }

    public static Intent getOpenFileIntent(String authority, String path) {
        int dot = path.lastIndexOf('.');
        return createOpenFileIntent(authority, path, dot >= 0 ? path.substring(dot + 1) : "");
    }

    /**
     * ACTION_VIEW for the file with the MIME type of its extension (with or without the dot),
     * readable by the receiving app.
     */
    public static Intent createOpenFileIntent(String authority, String path, String extension) {
        String ext = extension == null ? "" : extension.replace(".", "").toLowerCase(Locale.US);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Uri uri = FileProvider.getUriForFile(AppHelper.getAppContext(), authority, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime != null ? mime : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
