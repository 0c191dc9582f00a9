/*
 * Shows the passed images in a ViewPager and starts at the given position. The delete button
 * removes the page on screen from the list, in place. Every way out goes through onBackPressed.
 * That method returns whatever is left with code 1005, including when the last image is deleted.
 */
package com.zenrolix.kangwu.ui.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;
import com.zenrolix.kangwu.ui.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through "extra_image_items" from "selected_image_position"; the delete button drops the
 * shown image. Leaving returns the remaining list with result code 1005 under
 * "extra_image_items".
 */
public class ImagePreviewDelActivity extends Activity {

    /**
     * The same list that is shown, edited in place and returned as the result.
     */
    private ArrayList<ImageItem> items;
    private ViewPager pager;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked; a missing extra becomes an empty list, so the rest of the code
        // never sees null.
        items = (ArrayList<ImageItem>) getIntent().getSerializableExtra("extra_image_items");
        if (items == null) {
            items = new ArrayList<>();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button delete = new Button(this);
        delete.setText("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the item at the current page, then notifies the adapter, which rebuilds
                // the pages through getItemPosition.
                if (!items.isEmpty()) {
                    items.remove(pager.getCurrentItem());
                    pager.getAdapter().notifyDataSetChanged();
                }
                // Once the list is empty, leaving through onBackPressed still delivers the empty
                // list as a result. A screen that started empty also leaves on its first tap.
                if (items.isEmpty()) {
                    onBackPressed();
                }
            }
        });
        root.addView(delete, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        pager = new ViewPager(this);
        pager.setAdapter(new PreviewAdapter());
        // ViewPager clamps the index to the pages it has, so an out-of-range position does not
        // fail.
        pager.setCurrentItem(getIntent().getIntExtra("selected_image_position", 0));
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        // Sets the result on every back press, even with no deletions, so the caller always gets
        // 1005 with the current list.
        Intent intent = new Intent();
        intent.putExtra("extra_image_items", items);
        setResult(1005, intent);
        finish();
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePreviewDelActivity.this);
            String path = items.get(position).getPath();
            // sourceType 1 is a server URL; others are local files
            Object model = items.get(position).getSourceType() == 1 ? path : new File(path);
            ImageLoader.load(ImagePreviewDelActivity.this, model, imageView, ImageLoaderOptions.NEWS_IMAGE);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * POSITION_NONE makes the pager drop and recreate every page after a delete; otherwise a
         * kept view could show the image of the removed index.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
