/*
 * Builds the file provider authority from the app's package name when the class loads.
 */
package com.zenrolix.kangwu.util.file;

import com.zenrolix.kangwu.app.AppHelper;

public final class FileProviderConfig
{
    public final static String authority =
            AppHelper.getAppContext().getPackageName() + ".file.provider";
}
