/*
 * Stores and reads the user's chosen document categories through CacheManager under one key, which
 * HospDocPresenter and DocChannelPresenter share.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc;

import android.content.Context;

import com.zenrolix.kangwu.account.CacheManager;
import com.zenrolix.kangwu.medicalassistant.entity.HospFileInfo;

import java.util.LinkedList;
import java.util.List;

public class HospFileCache {
    private static final String CHANNEL_CACHE_KEY = "DocChannelCache";

    public static List<HospFileInfo> getCachedFiles(Context context){
        List fileList = (List) CacheManager.readCache(context, CHANNEL_CACHE_KEY,
                HospFileInfo.class);
        // Always returns a fresh list, empty when nothing is cached, so callers need no null
        // check.
        List<HospFileInfo> files = new LinkedList<>();
        if(fileList != null){
            files.addAll(fileList);
        }

        return files;
    }

    public static void cacheFiles(Context context, List<HospFileInfo> files){
        // A null or empty list is not written, so the previous cache stays in place.
        if(files == null || files.size() == 0){
            return;
        }

        CacheManager.saveCache(context, CHANNEL_CACHE_KEY, files);
    }
}
