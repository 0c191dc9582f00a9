/*
 * Mutable settings for one image pick, each field copied into the ImagePicker by ImagePickHelper
 * before launch; defaults give a single uncropped pick with the camera disabled and at most nine
 * images.
 */
package com.zenrolix.kangwu.ui.image;

import com.zenrolix.kangwu.ui.imagepicker.view.CropImageView;

/**
 * 图片提供者配置
 */
public class ImagePickConfig {

    public boolean enableCrop = false;//是否裁剪
    public boolean enableMultiSelect = false;//是否多选
    public boolean enableCamera = false;//是否显示相机

    public int maxSelectCount = 9;//最大选择图片数量
    public CropImageView.Style cropStyle = CropImageView.Style.RECTANGLE;//裁剪框的形状
    public int outputWidth = 800;//裁剪保存宽度
    public int outputHeight = 800;//裁剪保存高度
    public int focusWidth = 1000;//裁剪框的宽度
    public int focusHeight = 1000;//裁剪框的高度
}
