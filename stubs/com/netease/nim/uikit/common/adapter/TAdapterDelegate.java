// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.common.adapter;

import android.view.View;
import android.view.ViewGroup;

/** Builds the row for an item of a TAdapter. */
public interface TAdapterDelegate {
    View getView(int position, Object item, View convertView, ViewGroup parent);
}
