/*
 * Shared base for the post and edit screens of dynamics: it keeps a grid of up to nine chosen
 * images, runs the image picker and the preview screen, and hands the post to a
 * DynamicSharingPresenter. Arguments are read in onCreate, and the grid and selectedImages are
 * created in initWidgets. Only then are the images of an entity set through setEditingEntity
 * loaded, so that call must come before the view is built. Images with source type 1 come from the
 * post being edited: submitPost sends them back as URLs and uploads the rest as files.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.NewsMultiItemEntity;
import com.zenrolix.kangwu.ui.image.ImagePickConfig;
import com.zenrolix.kangwu.ui.image.ImagePickHelper;
import com.zenrolix.kangwu.ui.imagepicker.activity.ImagePreviewDelActivity;
import com.zenrolix.kangwu.ui.imagepicker.bean.ImageItem;
import com.zenrolix.kangwu.ui.imagepicker.view.CropImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BasePostNewsDelegate extends BaseMvpDelegate implements ImageSelectCallback,
        ShareContract.ShareView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;

    private ImagePickerAdapter imageAdapter = null;
    /**
     * Row index of the edited post in its list, sent back with the edit request; it stays -1 while
     * a new post is being written.
     */
    private int editPosition = -1;
    private NewsMultiItemEntity editingEntity = null;

    /**
     * Images currently in the grid, without the adapter's add-button placeholder; the list is
     * created in initRecyclerView.
     */
    protected List<ImageItem> selectedImages;
    /**
     * Server URLs of original images removed while editing. The list exists only in edit mode, so
     * removals in a new post are not recorded.
     */
    protected List<String> deletedImageUrls;

    protected DynamicTypeEnum dynamicType;
    protected long ownerId;
    protected String publicNumberId;

    @Override
    protected BasePresenter createPresenter() {
        return createPostNewsPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            readArguments(arguments);
        }
    }

    protected void readArguments(Bundle arguments) {
        // A missing type defaults to 1, and fromValue maps 1, or any unknown number, to MINE. The
        // public number id is read under the key mpId.
        dynamicType = DynamicTypeEnum.fromValue(arguments.getInt("dynamic_type", 1));
        ownerId = arguments.getLong("owner_id");
        publicNumberId = arguments.getString("mpId");
    }

    protected DynamicSharingPresenter createPostNewsPresenter() {
        return new DynamicSharingPresenter(getContext());
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        initRecyclerView();

        // This runs after initRecyclerView so that selectedImages and the adapter exist when the
        // edited post's images are loaded.
        if (editingEntity != null) {
            deletedImageUrls = new ArrayList<>();
            loadImagesFromEntity(editingEntity);
        }
    }

    @Override
    public void onAddImageClick() {
        openImagePicker();
    }

    @Override
    public void openPostingShare(String title, String url) {
    }

    @Override
    public void onPostSuccess() {
        Toast.makeText(getContext(), "发布成功!", Toast.LENGTH_SHORT).show();
        popFragment();
    }

    @Override
    public void onImageSelected(ImageItem imageItem, int position) {
        // Called when an image's delete badge is tapped. Removing an original image (source type
        // 1) in edit mode records its URL so the edit request can report it as deleted; newly
        // picked images are just dropped.
        if (imageItem.getSourceType() == 1 &&
                deletedImageUrls != null) {
            deletedImageUrls.add(imageItem.getPath());
        }
        selectedImages.remove(imageItem);
        imageAdapter.remove(position);
    }

    @Override
    public void onImageRemoved(ImageItem item, int position) {
        // Called when an image cell other than the placeholder is tapped. It opens the preview
        // screen with the current images, minus the placeholder, at the tapped position, under
        // request code 101.
        Intent intent = new Intent(getActivity(), ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items",
                (ArrayList<ImageItem>) imageAdapter.getSelectedImages());
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1004 answers the picker (request 100) and appends the picked images. Result 1005
        // answers the preview screen (request 101) and replaces the list with what is left there.
        // The adapter is refilled from selectedImages each time, so the placeholder is re-added or
        // dropped as the count changes.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>)
                        data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selectedImages.addAll(images);
                    imageAdapter.setImages(selectedImages);
                }
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>)
                        data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selectedImages.clear();
                    selectedImages.addAll(images);
                    imageAdapter.setImages(selectedImages);
                }
            }
        }
    }

    /**
     * Must be called before the view is built, since initWidgets checks the entity only once to
     * load its images.
     */
    public void setEditingEntity(NewsMultiItemEntity entity, int position) {
        editingEntity = entity;
        editPosition = position;
    }

    protected void loadImagesFromEntity(NewsMultiItemEntity entity) {
        // A post without images has none to show (an empty string would split into one empty path).
        List<String> imageList = Arrays.asList(entity.getImages().split(","));
        if (!TextUtils.isEmpty(entity.getImages())) {
            List<ImageItem> imageItems = new ArrayList<>();
            // Each comma-separated URL becomes an item with source type 1. For example,
            // "a.jpg,b.jpg" gives two original images, which submitPost sends back as URLs rather
            // than uploading.
            for (String s : imageList) {
                ImageItem imageItem = new ImageItem();
                imageItem.setSourceType(1);
                imageItem.setPath(s);
                imageItems.add(imageItem);
            }
            selectedImages.addAll(imageItems);
            if (imageAdapter != null) {
                imageAdapter.setImages(imageItems);
            }
        }
    }

    /**
     * Splits the images: originals (source type 1) are joined into a comma-separated URL string,
     * and the others go into uploadList. A new post goes to publishDynamic with only the upload
     * list. An edit goes to editNewsItem with the kept URLs, the uploads and the removed URLs.
     * With no images, uploadList stays null.
     */
    protected void submitPost(String title, String content, String url, DynamicSubtypeEnum type) {
        StringBuilder stringBuilder = new StringBuilder();

        List<String> uploadList = null;
        if (selectedImages.size() > 0) {
            uploadList = new ArrayList<>();
            for (ImageItem img : selectedImages) {
                if (img.getSourceType() == 1) {
                    stringBuilder.append(img.getPath()).append(",");
                } else {
                    uploadList.add(img.getPath());
                }
            }
        }
        if (editingEntity == null) {
            ((DynamicSharingPresenter) presenter).publishDynamic(title, content, url,
                    dynamicType, type, uploadList, ownerId, publicNumberId);
        } else {
            String imgUrlStr = stringBuilder.toString();
            // 去掉末尾的逗号
            if (imgUrlStr.length() > 0) {
                // For example, kept images a and b build "a,b,", which becomes "a,b"; with none
                // kept the string stays empty.
                imgUrlStr = imgUrlStr.substring(0, imgUrlStr.length() - 1);
            }
            ((DynamicSharingPresenter) presenter).editNewsItem(
                    editingEntity, editPosition,
                    title, content, url, imgUrlStr, uploadList, deletedImageUrls);
        }
    }

    private void initRecyclerView() {
        // Four cells per row. Images plus placeholder never exceed nine cells, so the grid has at
        // most three rows.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setLayoutManager(layoutManager);

        selectedImages = new ArrayList<>();
        // Same cap as in openImagePicker; the two must match so that the picker never offers more
        // than the grid accepts.
        final int MAX_IMAGE_COUNT = 9;
        imageAdapter = new ImagePickerAdapter(selectedImages, MAX_IMAGE_COUNT);
        imageAdapter.setListener(this);
        mRecyclerView.setAdapter(imageAdapter);
    }

    private void openImagePicker() {
        final int MAX_IMAGE_COUNT = 9;

        // 设置图片选择配置
        ImagePickConfig imagePickConfig = new ImagePickConfig();
        imagePickConfig.enableMultiSelect = true;
        imagePickConfig.enableCamera = false;
        imagePickConfig.enableCrop = true;
        imagePickConfig.cropStyle = CropImageView.Style.RECTANGLE;
        // The picker may only add what is left; for example, with 3 images chosen it allows 6
        // more.
        imagePickConfig.maxSelectCount = MAX_IMAGE_COUNT - selectedImages.size();

        // 启动图片选择界面
        ImagePickHelper imagePicker = new ImagePickHelper(this);
        // Request code 100 is the one onActivityResult pairs with result 1004.
        imagePicker.showSourcePicker(imagePickConfig, 100);
    }
}
