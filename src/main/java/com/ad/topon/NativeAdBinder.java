/*
 * Fills one inflated native ad layout from an ATNativeMaterial and registers each filled view on
 * an ATNativePrepareInfo, so the SDK can attach its handlers. bindNativeAd first clears and
 * re-shows the layout's views, then sets the text, icon, main media, source line and choice logo,
 * collecting the views that should react to clicks. The media slot takes the material's own media
 * view, else a video built by createVideoView, else a main image loaded from a URL, each
 * mediaHeight pixels tall. dpToPx supplies the pixel size of the choice-logo area.
 */
package com.ad.topon;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;

import java.util.ArrayList;
import java.util.List;

public class NativeAdBinder {
    /**
     * The layout must contain every view looked up below except the logo container, which is
     * optional; the others are used without null checks.
     */
    public static void bindNativeAd(Context context, ATNativeMaterial material, View adView, ATNativePrepareInfo prepareInfo,
                                    int mediaHeight) {
        // 1设置素材内容
        // 获取每个元素的视图引用
        TextView titleView = adView.findViewById(R.id.native_ad_title);
        TextView descriptionView = adView.findViewById(R.id.native_ad_desc);
        TextView ctaButton = adView.findViewById(R.id.native_ad_install_btn);
        TextView fromView = adView.findViewById(R.id.native_ad_from);
        FrameLayout imageView = adView.findViewById(R.id.native_ad_image);
        FrameLayout mediaView = adView.findViewById(R.id.native_ad_content_image_area);
        ATNativeImageView logoView = adView.findViewById(R.id.native_ad_logo);
        View closeView = adView.findViewById(R.id.native_ad_close);

        // 清空所有视图内容
        titleView.setText("");
        // Clearing and re-showing these views lets a recycled layout start empty, and views that
        // an earlier bind hid for empty text become visible again.
        descriptionView.setText("");
        ctaButton.setText("");
        fromView.setText("");
        titleView.setText("");
        mediaView.removeAllViews();
        imageView.removeAllViews();
        logoView.setImageDrawable(null);

        // 可能需要确保所有的视图在重新绑定前都是可见的
        titleView.setVisibility(View.VISIBLE);
        descriptionView.setVisibility(View.VISIBLE);
        ctaButton.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        // 设置关闭按钮可见
        closeView.setVisibility(View.VISIBLE);

        // 关键clickView，后续用于注册到topon
        List<View> clickViewList = new ArrayList<>();

        // A fresh object is created for a null argument, but it is assigned only to the local
        // parameter, so the caller gets no reference to it.
        if (prepareInfo == null) {
            prepareInfo = new ATNativePrepareInfo();
        }

        String titleText = material.getTitle();
        String descText = material.getDescriptionText();
        View adIconView = material.getAdIconView();
        String iconImage = material.getIconImageUrl();
        String ctageneratedSource = material.getCallToActionText();
        // Media priority is the network's media view first, then a video URL, then the main image
        // URL. Only the image branch sets a main image view on prepareInfo, but all three add
        // their view to the click list.
        View mediaViewMaterial = material.getAdMediaView(mediaView);
        String adChoice = material.getAdChoiceIconUrl();
        String adFrom = material.getAdFrom();
        // For the choice logo, an icon URL takes priority over this logo view. With neither, or
        // with no logo container in the layout, no logo view is registered.
        View logoViewMaterial = material.getAdLogoView();

        // 广告标题
        titleView.setText(titleText);
        prepareInfo.setTitleView(titleView);
        clickViewList.add(titleView);

        // 广告文案
        descriptionView.setText(descText);
        prepareInfo.setDescView(descriptionView);
        clickViewList.add(descriptionView);

        // CTA（Call to Action）按钮
        if (!TextUtils.isEmpty(ctageneratedSource)) {
            ctaButton.setText(ctageneratedSource);
        } else {
            ctaButton.setVisibility(View.GONE);
        }
        // The CTA view is registered and made clickable even when it was hidden because its text
        // is empty.
        prepareInfo.setCtaView(ctaButton);
        clickViewList.add(ctaButton);

        // 广告图标
        ATNativeImageView icon = new ATNativeImageView(context);
        // Without a network-supplied icon view, this image view loads the icon URL; otherwise the
        // supplied view is used as it is.
        if (adIconView == null) {
            imageView.addView(icon);
            icon.setImage(iconImage);
            prepareInfo.setIconView(icon);
            clickViewList.add(icon);
        } else {
            // A View can have only one parent, and addView throws IllegalStateException for a view
            // that still has one. The view is therefore detached first, which also covers reuse
            // after an earlier bind.
            if (adIconView.getParent() != null) {
                ((ViewGroup) adIconView.getParent()).removeView(adIconView);
            }
            imageView.addView(adIconView);
            prepareInfo.setIconView(adIconView);
            clickViewList.add(adIconView);
        }

        // 图片素材
        if (mediaViewMaterial != null) {
            if (mediaViewMaterial.getParent() != null) {
                ((ViewGroup) mediaViewMaterial.getParent()).removeView(mediaViewMaterial);
            }
            // Sets full width and the caller's mediaHeight in pixels, centred in the media frame.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mediaHeight);
            layoutParams.gravity = Gravity.CENTER;

            mediaViewMaterial.setLayoutParams(layoutParams);
            mediaView.addView(mediaViewMaterial, layoutParams);

            clickViewList.add(mediaViewMaterial);
        } else if (!TextUtils.isEmpty(material.getVideoUrl())) {
            // 视频预览
            View videoView = createVideoView(context, material.getVideoUrl());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mediaHeight);
            layoutParams.gravity = Gravity.CENTER;
            videoView.setLayoutParams(layoutParams);
            mediaView.addView(videoView, layoutParams);
            clickViewList.add(videoView);
        } else {
            // 图片预览
            ATNativeImageView mainImage = new ATNativeImageView(context);
            mainImage.setImage(material.getMainImageUrl());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mediaHeight);
            mainImage.setLayoutParams(layoutParams);
            mediaView.addView(mainImage, layoutParams);
            prepareInfo.setMainImageView(mainImage);
            clickViewList.add(mainImage);
        }

        // 广告商信息，显示广告的提供来源
        if (!TextUtils.isEmpty(adFrom)) {
            fromView.setText(adFrom); // 广告账号，显示广告来源
        } else {
            fromView.setVisibility(View.GONE);
        }
        // The source view is registered even when it is hidden for an empty source, and it is
        // never added to the click list.
        prepareInfo.setAdFromView(fromView);

        // AdChoice图标
        if (!TextUtils.isEmpty(adChoice)) {
            logoView.setImage(adChoice); // 网络图片，广告图标
            prepareInfo.setAdLogoView(logoView);
        } else if (logoViewMaterial != null) {
            FrameLayout logoContainer = adView.findViewById(R.id.native_ad_logo_container);
            if (logoContainer != null) {
                logoContainer.setVisibility(View.VISIBLE);
                logoContainer.addView(logoViewMaterial);
                prepareInfo.setAdLogoView(logoViewMaterial);
            }
        }
        // Requests a 40x10 dp choice area at the bottom right. At density 2.75 this becomes 110x28
        // px through dpToPx's rounding.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPx(context, 40), dpToPx(context, 10)); // 宽度和高度
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT; // 定位在右下角
        prepareInfo.setChoiceViewLayoutParams(layoutParams);

        // 关闭按钮
        prepareInfo.setCloseView(closeView);

        // 设置需要响应点击事件的广告元素
        prepareInfo.setClickViewList(clickViewList); // 需要添加监听的可点击View

        // 2扩展信息时额外设置创意点击视图
        if (prepareInfo instanceof ATNativePrepareExInfo) {
            // Only the extended prepare info accepts a separate creative click list, and here it
            // holds just the description view.
            List<View> creativeClickViewList = new ArrayList<>();
            creativeClickViewList.add(descriptionView);
            ((ATNativePrepareExInfo) prepareInfo).setCreativeClickViewList(creativeClickViewList);

        }
    }

    /**
     * Adds 0.5 before truncating so that positive values round to the nearest pixel: 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Starts playback as soon as the view is built. The prepared listener is empty, so no looping,
     * volume or sizing change is applied when the video becomes ready.
     */
    public static View createVideoView(Context context, String videoUrl) {
        VideoView videoView = new VideoView(context);

        // Set the video URI.
        videoView.setVideoURI(Uri.parse(videoUrl));

        // Empty listener for when the video is prepared
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });

        // Start playing the video.
        videoView.start();

        return videoView;
    }
}
