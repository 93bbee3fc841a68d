/*
 * Shows a marketing page built from the image addresses in the "contentImgList" extra. Glide loads
 * the optional second image into the bottom ImageView. Glide also downloads the first image to a
 * file, which is then shown in a zoomable SubsamplingScaleImageView. Once the file is ready, its
 * decoded size chooses between a long-image setup with a fixed starting state and the default fit.
 * Clicks on the bottom image go to this activity's onClick.
 */
package com.tellerel.ydjk.consult.quick;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lorlerio.yidunhealthapp.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.util.AccountStorage;

import java.io.File;
import java.util.ArrayList;

public class MarketingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing);
        Intent intent = getIntent();
        // Index 0 is the zoomable content image; index 1, when the caller passes one, is the bottom
        // image.
        ArrayList<String> imgList = intent.getStringArrayListExtra("contentImgList");


        ImageView bottom = (ImageView) findView(R.id.m_marketing_bottom);
        bottom.setOnClickListener(this);
        // The extra must hold at least one entry, since index 0 is always read below. A second
        // entry is optional.
        if (imgList.size() > 1) {
            Glide.with(this).load(imgList.get(1)).into(bottom);
        }


        SubsamplingScaleImageView content = (SubsamplingScaleImageView) findView(R.id.m_marketing_content);
        content.setQuickScaleEnabled(true);
        // Allows zooming up to 15 times the source scale.
        content.setMaxScale(15.0F);
        content.setZoomEnabled(true);
        content.setMinimumScaleType(3);

        Glide.with(this).load(imgList.get(0)).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                //图片宽高
                int width = BitmapFactory.decodeFile(resource.getAbsolutePath()).getWidth();
                int heigth = BitmapFactory.decodeFile(resource.getAbsolutePath()).getHeight();
                // heigth / width is integer division, so this needs the image to be at least 3
                // times taller than wide and at least one screen high. Example: 1080x3300 gives 3
                // and passes, while 1080x3200 gives 2 and fails.
                if (heigth >= AccountStorage.getScreenHeight(MarketingActivity.this) && heigth / width >= 3){
                    content.setMinimumScaleType(2);//长图
                    // The ImageViewState arguments are scale 0.5, centre point (0, 0) and
                    // orientation 0, so the long image opens at half scale from its top-left.
                    content.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(0.5f, new PointF(0, 0), 0));
                } else {
                    content.setMinimumScaleType(3);
                    content.setImage(ImageSource.uri(Uri.fromFile(resource)));
                    content.setDoubleTapZoomStyle(3);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure only the default handling runs, so the content view stays without an
                // image.
                super.onLoadFailed(errorDrawable);
            }
        });

    }


    @Override
    public void onClick(View v) {
        v.getId();
    }
}
