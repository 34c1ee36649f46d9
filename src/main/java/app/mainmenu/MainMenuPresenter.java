/*
 * Carries out the main menu actions for HomeActivity, which is used both as the Context and as the
 * launcher of intents. Video capture is started for a result. handleActivityResult turns that
 * result into a VideoTrimActivity launch and reports whether it consumed the result. Both item
 * lists are built fresh, with localized strings, on each call.
 */
package app.mainmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import app.model.CardInfo;
import app.model.MenuItemInfo;

import com.landeza.gifmaker.EzMediaPickerActivity;
import com.landeza.gifmaker.EzMultiImagePickerActivity;
import com.landeza.gifmaker.R;
import com.landeza.gifmaker.ui.HomeActivity;
import com.landeza.gifmaker.trim.VideoTrimActivity;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * present the main menu business
 */
public class MainMenuPresenter implements MainMenuContract {

    public HomeActivity activity;
    /**
     * Request code that handleActivityResult matches to recognise the video capture result.
     */
    public static final int REQUEST_VIDEO_CAPTURE = 1;

    public MainMenuPresenter(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void pickImages() {
        startIntent(new Intent(activity, EzMultiImagePickerActivity.class));
    }

    @Override
    public void recordVideo() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Without a camera app that can handle the intent, nothing starts and nothing is shown.
        if (takeVideoIntent.resolveActivity(getContext().getPackageManager()) != null) {
            activity.startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
        }
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any other request code, or a capture that did not return RESULT_OK, returns false so the
        // caller can handle it.
        if (requestCode == REQUEST_VIDEO_CAPTURE && resultCode == Activity.RESULT_OK) {
            // A missing Intent and a missing Uri are handled alike, with a toast and no trim
            // screen.
            Uri uri = data != null ? data.getData() : null;
            if (uri == null) {
                Toast.makeText(getContext(), R.string.exception_file_not_found, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(getContext(), VideoTrimActivity.class);
                intent.putExtra("uri", uri);
                startIntent(intent);
            }
            // Returns true even when the Uri was missing, because the toast already handled the
            // result.
            return true;
        }
        return false;
    }

    @Override
    public List<MenuItemInfo> getEditItems() {
        // Items are shown in this insertion order; the trailing numbers are passed through to
        // MenuItemInfo unchanged.
        List<MenuItemInfo> items = new ArrayList<>();
        items.add(new MenuItemInfo(R.drawable.my_file, activity.getString(R.string.my_file), 21));
        items.add(new MenuItemInfo(R.drawable.quick_edit_gif, activity.getString(R.string.quick_edit_gif), 40));
        items.add(new MenuItemInfo(R.drawable.gif_to_video, activity.getString(R.string.gif_to_video), 41));
        items.add(new MenuItemInfo(R.drawable.gif_to_picture, activity.getString(R.string.gif_to_picture), 42));
        items.add(new MenuItemInfo(R.drawable.crop_gif, activity.getString(R.string.crop_gif), 44));
        items.add(new MenuItemInfo(R.drawable.rotate_gif, activity.getString(R.string.rotate_gif), 45));
        items.add(new MenuItemInfo(R.drawable.reverse_gif, activity.getString(R.string.reverse_gif), 43));
        return items;
    }

    @Override
    public void openEditPicker() {
        EzMediaPickerActivity.startForGifMaker(activity);
    }

    @Override
    public List<CardInfo> getCreateItems() {
        // Each card gets an icon, a title, a subtitle and a number, in display order.
        List<CardInfo> items = new ArrayList<>();
        items.add(new CardInfo(R.drawable.video_to_gif, activity.getString(R.string.video_to_gif), activity.getString(R.string.creativity), 1));
        items.add(new CardInfo(R.drawable.picture_to_gif, activity.getString(R.string.picture_to_gif), activity.getString(R.string.imagination), 0));
        items.add(new CardInfo(R.drawable.edit_gif, activity.getString(R.string.edit_gif), activity.getString(R.string.interesting), 2));
        items.add(new CardInfo(R.drawable.camera_to_gif, activity.getString(R.string.camera_to_gif), activity.getString(R.string.convenient), 3));
        return items;
    }

    @Override
    public void openCreatePicker() {
        EzMediaPickerActivity.startForVideo(activity);
    }

    public final Context getContext() {
        return activity;
    }

    public final void startIntent(Intent intent) {
        activity.startActivity(intent);
    }
}
