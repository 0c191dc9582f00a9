/*
 * Grid adapter for the images of a post, capped at maxCount, that appends a blank ImageItem as an
 * add-image placeholder while there is room. hasAddButton records whether that placeholder is the
 * last row. Binding, clicks, removal and getSelectedImages all use it to tell the placeholder from
 * real images. Taps go to an ImageSelectCallback: the placeholder calls onAddImageClick, any other
 * cell calls onImageRemoved, and a delete badge calls onImageSelected.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;
import com.zenrolix.kangwu.ui.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {

    private final int maxCount;
    private ImageSelectCallback listener = null;
    /**
     * True while the last row is the placeholder rather than an image.
     */
    private boolean hasAddButton;

    public ImagePickerAdapter(List<ImageItem> data, int maxCount) {
        super(R.layout.item_image_layout);
        super.setOnItemClickListener(this);
        super.setOnItemChildClickListener(this);
        this.maxCount = maxCount;
        setImages(data);
    }

    /**
     * With maxCount 9, for example, eight images get a placeholder (nine rows) and nine images get
     * none.
     */
    public void setImages(List<ImageItem> images) {
        replaceData(images);
        if (mData.size() < maxCount) {
            hasAddButton = true;
            addData(new ImageItem());
        } else {
            hasAddButton = false;
        }
    }

    /**
     * Returns only the real images. With the placeholder, it is a copy of every row but the last,
     * so 5 rows give 4 images; without it, it is the adapter's own list.
     */
    public List<ImageItem> getSelectedImages() {
        List<ImageItem> data = getData();
        int displayCount = data.size();
        if (hasAddButton) {
            --displayCount;
            return new ArrayList<>(data.subList(0, displayCount));
        } else {
            return data;
        }
    }

    public void setListener(ImageSelectCallback listener) {
        this.listener = listener;
    }

    @Override
    public void remove(int position) {
        super.remove(position);
        // Restores the placeholder once a full grid drops below the cap; for example, nine images
        // minus one leaves eight plus a new placeholder.
        if (getItemCount() < maxCount && !hasAddButton) {
            addData(new ImageItem());
            hasAddButton = true;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        bindImage(helper, item);
    }

    protected void bindImage(BaseViewHolder holder, ImageItem item) {
        int position = holder.getLayoutPosition();
        final ImageView imageView = holder.getView(R.id.iv_img);
        // The delete badge is hidden only on the placeholder cell.
        holder.setVisible(
                R.id.tv_delete,
                !hasAddButton || position != getItemCount() - 1
        );
        if (hasAddButton && position == getItemCount() - 1) {
            imageView.setImageResource(R.mipmap.ic_takephotos);
        } else {
            // 加载图片
            ImageLoader.load(mContext, item.getPath(), imageView, ImageLoaderOptions.THUMBNAIL);
        }
        // Registers the badge so its taps reach onItemChildClick.
        holder.addOnClickListener(R.id.tv_delete);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ImageItem item = (ImageItem) adapter.getData().get(position);
        if (hasAddButton && position == getItemCount() - 1) {
            // 添加图片
            if (listener != null) {
                listener.onAddImageClick();
            }
        } else {
            // 预览图片
            if (listener != null) {
                listener.onImageRemoved(item, position);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ImageItem item = (ImageItem) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_delete:
                if (listener != null) {
                    listener.onImageSelected(item, position);
                }
                break;
        }
    }
}
