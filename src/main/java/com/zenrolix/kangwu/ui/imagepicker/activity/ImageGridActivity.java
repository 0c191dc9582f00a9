/*
 * Lists the device's images from MediaStore, newest first, in a three-column grid. When the camera
 * is enabled, a camera cell comes first. In single-select mode a tap returns that image at once.
 * In multi-select mode taps toggle items in the selected list up to the picker's cap, and the
 * button at the top returns them. Every exit with a result goes through finishWithResult. That
 * method may replace a lone item's path with a centre-cropped copy in the cache folder before it
 * puts the list into the result intent.
 */
package com.zenrolix.kangwu.ui.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;
import com.zenrolix.kangwu.ui.imagepicker.ImagePicker;
import com.zenrolix.kangwu.ui.imagepicker.bean.ImageItem;
import com.zenrolix.kangwu.ui.imagepicker.view.CropImageView;
import com.zenrolix.kangwu.util.file.FileProviderConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the device's images under the ImagePicker settings. Extra "TAKE" true opens the camera
 * at once. The picked images go back with result code 1004 under "extra_result_items"
 * (ArrayList of ImageItem). With crop on and single select, the image is cut to the output
 * size's proportions from its centre and scaled to it.
 */
public class ImageGridActivity extends Activity {

    /**
     * Matched in onActivityResult so that results from other requests are ignored.
     */
    private static final int REQUEST_TAKE = 1001;

    /**
     * Filled once in onCreate; grid positions are shifted by one against this list when the camera
     * cell is shown.
     */
    private final List<ImageItem> images = new ArrayList<>();
    /**
     * Picks in tap order; an ArrayList, so it can go into the result intent as a Serializable
     * extra.
     */
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private ImagePicker picker;
    /**
     * Set by each takePhoto call and read when the camera returns; it is the file the camera app
     * was asked to write.
     */
    private File takeFile;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        // The camera opens before the grid is built, but the grid is still built under it. If the
        // capture is cancelled, onActivityResult closes the screen because TAKE is set.
        if (getIntent().getBooleanExtra("TAKE", false)) {
            takePhoto();
        }
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        okButton = new Button(this);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(selected);
            }
        });
        root.addView(okButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final GridAdapter adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the camera enabled, position 0 is the camera cell and getItem returns null
                // for it, so the cell must be handled before the cast.
                if (picker.isCameraEnabled() && position == 0) {
                    takePhoto();
                    return;
                }
                ImageItem item = (ImageItem) adapter.getItem(position);
                // Single select returns the tapped image straight away, so the selected list is
                // never used.
                if (!picker.isMultiSelectEnabled()) {
                    ArrayList<ImageItem> one = new ArrayList<>();
                    one.add(item);
                    finishWithResult(one);
                } else if (selected.contains(item)) {
                    selected.remove(item);
                } else if (selected.size() < picker.getMaxSelectCount()) {
                    selected.add(item);
                } else {
                    // At the cap, for example 9 of 9, a new tap leaves the selection unchanged and
                    // shows only this toast; deselecting stays allowed.
                    Toast.makeText(ImageGridActivity.this, "最多选择" + picker.getMaxSelectCount() + "张图片",
                            Toast.LENGTH_SHORT).show();
                }
                // Redraws so that the dim overlay follows the new selection, then refreshes the
                // count on the button.
                adapter.notifyDataSetChanged();
                updateOkButton();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Sets the button's first label; with the defaults this is 完成(0/9).
        updateOkButton();
    }

    private void updateOkButton() {
        okButton.setText("完成(" + selected.size() + "/" + picker.getMaxSelectCount() + ")");
        // Hidden in single select because a tap already finishes the screen.
        okButton.setVisibility(picker.isMultiSelectEnabled() ? View.VISIBLE : View.GONE);
    }

    private void loadImages() {
        // Only the file path column is read, sorted by date added with the newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves images empty, so the grid shows only the camera cell or nothing.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.setPath(cursor.getString(0));
            images.add(item);
        }
        cursor.close();
    }

    private void takePhoto() {
        File dir = getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        // Falls back to internal files when external storage is unavailable; the millisecond
        // timestamp gives each capture its own name.
        takeFile = new File(dir != null ? dir : getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        // The camera app gets a FileProvider content Uri with write permission, because it cannot
        // write to this app's private path directly.
        Uri uri = FileProvider.getUriForFile(this, FileProviderConfig.authority, takeFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE) {
            return;
        }
        // A successful capture returns the new photo as the only item, skipping the grid and any
        // earlier selection.
        if (resultCode == RESULT_OK && takeFile != null) {
            ImageItem item = new ImageItem();
            item.setPath(takeFile.getAbsolutePath());
            ArrayList<ImageItem> one = new ArrayList<>();
            one.add(item);
            finishWithResult(one);
        } else if (getIntent().getBooleanExtra("TAKE", false)) {
            // opened only for the camera: nothing taken, nothing picked
            finish();
        }
    }

    private void finishWithResult(ArrayList<ImageItem> items) {
        // Crops only when crop is on, single select is on and there is exactly one item. In
        // multi-select mode, images are always returned uncropped, even a single photo from the
        // camera.
        if (picker.isCropEnabled() && !picker.isMultiSelectEnabled() && items.size() == 1) {
            String cropped = crop(items.get(0).getPath());
            // If cropping fails, the original path is kept, so the caller still gets an image.
            if (cropped != null) {
                // This changes the ImageItem in place, and in single select that is the same
                // object held in images.
                items.get(0).setPath(cropped);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("extra_result_items", items);
        // The result code is 1004, not RESULT_OK, so callers must test for that value.
        setResult(1004, intent);
        finish();
    }

    /**
     * Cuts the largest centred area with the output proportions, scales it to the output size and
     * saves it in the cache folder; a circle style without saveRectangle keeps only the circle.
     * Returns the new file's path, or null when the image can't be read or written.
     */
    private String crop(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        int outW = picker.getOutputWidth();
        int outH = picker.getOutputHeight();
        // The scale is the largest factor at which the output rectangle fits in the source. For
        // example, a 4000×3000 source with an 800×800 output gives min(5, 3.75) = 3.75.
        float scale = Math.min(source.getWidth() / (float) outW, source.getHeight() / (float) outH);
        int cropW = (int) (outW * scale);
        int cropH = (int) (outH * scale);
        // Centres the cut. Continuing the example, the cut is 3000×3000 at x = (4000−3000)/2 = 500
        // and y = 0.
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - cropW) / 2,
                (source.getHeight() - cropH) / 2, cropW, cropH);
        // Resamples the cut to exactly outW×outH with filtering; in the example, 3000×3000 goes
        // down to 800×800.
        Bitmap out = Bitmap.createScaledBitmap(cut, outW, outH, true);
        boolean circle = picker.getCropStyle() == CropImageView.Style.CIRCLE && !picker.isSaveRectangle();
        if (circle) {
            Bitmap round = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(round);
            Path clip = new Path();
            // The circle's radius is half the shorter side, so a non-square output keeps
            // transparent corners and strips at the sides.
            clip.addCircle(outW / 2f, outH / 2f, Math.min(outW, outH) / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
            canvas.drawBitmap(out, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
            out = round;
        }
        // A circle is saved as PNG so that the transparent area outside it survives, which JPEG
        // could not keep.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + (circle ? ".png" : ".jpg"));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // Quality 90 applies to JPEG; PNG is lossless and ignores it.
            out.compress(circle ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    private class GridAdapter extends BaseAdapter {

        /**
         * Shift between grid position and images index: 1 when the camera cell is shown, else 0.
         */
        private int offset() {
            return picker.isCameraEnabled() ? 1 : 0;
        }

        @Override
        public int getCount() {
            return images.size() + offset();
        }

        @Override
        public Object getItem(int position) {
            // Positions in the camera cell's range give null; every other position maps to
            // images[position − offset].
            return position < offset() ? null : images.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Three equal square columns, matching setNumColumns(3).
            int size = parent.getWidth() / 3;
            if (position < offset()) {
                TextView camera = new TextView(ImageGridActivity.this);
                camera.setText("拍照");
                camera.setGravity(android.view.Gravity.CENTER);
                camera.setLayoutParams(new GridView.LayoutParams(size, size));
                return camera;
            }
            ImageView imageView = new ImageView(ImageGridActivity.this);
            imageView.setLayoutParams(new GridView.LayoutParams(size, size));
            ImageItem item = (ImageItem) getItem(position);
            if (selected.contains(item)) {
                // A half-transparent black filter marks selected images.
                imageView.setColorFilter(Color.argb(0x80, 0, 0, 0));
            }
            // With no loader set in ImagePicker, cells stay empty, but taps still work.
            if (picker.getImageLoader() != null) {
                picker.getImageLoader().displayImage(ImageGridActivity.this, new File(item.getPath()),
                        imageView, ImageLoaderOptions.THUMBNAIL);
            }
            return imageView;
        }
    }
}
