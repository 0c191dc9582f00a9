/*
 * Fixed names for three kinds of callback, usable as stable keys.
 */
package com.zenrolix.kangwu.util.callback;

public enum CallbackType {
    ON_CROP_PHOTO,
    ON_SCAN_CODE,
    ON_CHOICE_PHOTO,
}
