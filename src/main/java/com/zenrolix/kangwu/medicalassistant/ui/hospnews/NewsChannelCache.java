/*
 * Stores news channels through CacheManager under one fixed key and reads them back as a new list.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospnews;

import android.content.Context;

import com.zenrolix.kangwu.account.CacheManager;
import com.zenrolix.kangwu.medicalassistant.entity.HospNewsInfo;

import java.util.LinkedList;
import java.util.List;

public class NewsChannelCache {

    public static void saveChannels(Context context, List<HospNewsInfo> channels) {
        // Null or empty lists are skipped, so saving an empty list never replaces an existing
        // cache.
        if (channels == null || channels.size() == 0) {
            return;
        }
        CacheManager.saveCache(context, "NewsChannelCache", channels);
    }

    public static List<HospNewsInfo> loadChannels(Context context) {
        List<HospNewsInfo> cache = (List<HospNewsInfo>) CacheManager.loadCache(context, "NewsChannelCache", HospNewsInfo.class);
        // Always returns a new non-null LinkedList, empty when nothing is cached, so callers only
        // need a size check.
        List<HospNewsInfo> targetChannels = new LinkedList<>();
        if (cache != null) {
            targetChannels.addAll(cache);
        }
        return targetChannels;
    }
}
