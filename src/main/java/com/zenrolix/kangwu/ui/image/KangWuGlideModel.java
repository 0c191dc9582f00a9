/*
 * An AppGlideModule subclass that overrides none of the base's configuration hooks.
 */
package com.zenrolix.kangwu.ui.image;

public class KangWuGlideModel extends com.bumptech.glide.module.AppGlideModule {
}
