/*
 * Holds one shared set of picker settings that the picker screens read when they run. Every field
 * has a default, so the picker works without setup, but the image loader stays null until
 * setImageLoader is called. Each short-named setter forwards to a long-named one, so the two
 * naming schemes always end up in the same field. The settings are plain fields with no copying,
 * so a change made between picker launches applies to the next screen that reads them.
 */
package com.zenrolix.kangwu.ui.imagepicker;

import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imagepicker.view.CropImageView;

/**
 * Settings shared by the picker screens (one instance for the app). The application sets them
 * under the short names, ImagePickHelper under the longer ones; both set the same fields.
 */
public class ImagePicker {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ImagePicker instance = new ImagePicker();

    /**
     * Null until the application sets it; ImageGridActivity then draws blank thumbnails.
     */
    private ImageLoader imageLoader;
    private boolean cropEnabled = true;           //是否裁剪
    private boolean multiSelectEnabled = true;    //是否多选
    private boolean cameraEnabled = true;         //是否显示相机
    /**
     * Only matters with the CIRCLE style: when true, the cropped image stays a full rectangle
     * instead of being cut to a circle.
     */
    private boolean saveRectangle = false;        //是否按矩形区域保存
    /**
     * Read on every multi-select tap as the cap; when the cap is reached, further taps only show a
     * toast.
     */
    private int maxSelectCount = 9;               //最大选择图片数量
    private CropImageView.Style cropStyle = CropImageView.Style.RECTANGLE; //裁剪框的形状
    /**
     * outputWidth and outputHeight set both the aspect ratio of the centred cut and the final
     * pixel size of the cropped file.
     */
    private int outputWidth = 800;                //裁剪保存宽度
    private int outputHeight = 800;               //裁剪保存高度
    private int focusWidth = 280;                 //裁剪框的宽度
    private int focusHeight = 280;                //裁剪框的高度 (kept; the crop is automatic, see ImageGridActivity)

    public static ImagePicker getInstance() {
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isCropEnabled() {
        return cropEnabled;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }

    public CropImageView.Style getCropStyle() {
        return cropStyle;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public boolean isMultiSelectEnabled() {
        return multiSelectEnabled;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    /**
     * setCrop, setShowCamera, setSelectLimit, setStyle, setCropWidth and setCropHeight are aliases
     * that write the same fields as the long names.
     */
    public void setCrop(boolean crop) {
        setCropEnabled(crop);
    }

    public void setMultiSelectEnabled(boolean multiSelectEnabled) {
        this.multiSelectEnabled = multiSelectEnabled;
    }

    public void setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }

    public void setShowCamera(boolean showCamera) {
        setCameraEnabled(showCamera);
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setSelectLimit(int selectLimit) {
        setMaxSelectCount(selectLimit);
    }

    public void setCropStyle(CropImageView.Style cropStyle) {
        this.cropStyle = cropStyle;
    }

    public void setStyle(CropImageView.Style style) {
        setCropStyle(style);
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    /**
     * setCropWidth sets the output width, not the focus width.
     */
    public void setCropWidth(int cropWidth) {
        setOutputWidth(cropWidth);
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public void setCropHeight(int cropHeight) {
        setOutputHeight(cropHeight);
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    /**
     * setOutPutX and setOutPutY set the focus frame size, not the output size, despite their
     * names.
     */
    public void setOutPutX(int outPutX) {
        setFocusWidth(outPutX);
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setOutPutY(int outPutY) {
        setFocusHeight(outPutY);
    }
}
