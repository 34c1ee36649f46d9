package com.landeza.gifmaker;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.myfiles.AbsMyFilesActivity;
import com.google.android.material.tabs.TabLayout;
import com.landeza.gifmaker.tools.GifPlayerActivity;

import app.mediapicker.MediaBrowserFragment;

/**
 * The files the app saved: one browser tab a type (all pictures, pictures without GIFs, videos),
 * each opening on the app's save folder; the "type" extra picks the tab, and a tapped file opens
 * in the GIF player.
 */
public class MyFilesActivity extends AbsMyFilesActivity {
    /** The browser's type on each tab, in the order of this screen's types (all, image, video). */
    public static final int[] BROWSER_TYPES = {MediaBrowserFragment.TYPE_ALL,
            MediaBrowserFragment.TYPE_IMAGE, MediaBrowserFragment.TYPE_VIDEO};
    public static final int[] TAB_TITLES = {R.string.my_files_all, R.string.my_files_pictures,
            R.string.my_files_videos};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_file);
    }

    @Override
    public void showFiles() {
        setContentView(R.layout.activity_my_files_tabs);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ViewPager pager = findViewById(R.id.pager);
        // A limit of 3 keeps every tab's fragment alive, so switching tabs does not reload them.
        pager.setOffscreenPageLimit(BROWSER_TYPES.length);
        // This screen never builds the base grid: its views stay null and no folder query runs.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Tab position indexes BROWSER_TYPES; TAB_TITLES must keep the same length and
                // order.
                return MediaBrowserFragment.newInstance(BROWSER_TYPES[position]);
            }

            @Override
            public int getCount() {
                return BROWSER_TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
        // A GIF-only type has no tab of its own: its GIFs are on the first.
        pager.setCurrentItem(mediaType < BROWSER_TYPES.length ? mediaType : TYPE_ALL);
        // Set up after the adapter and current page, so the tabs match the pager.
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
    }

    @Override
    public Class<?> getTargetActivityClass() {
        return GifPlayerActivity.class;
    }

    @Override
    public String getSelectedFolderPath() {
        // The save folder's name is the path part the browser opens first.
        return getString(R.string.save_dir_name);
    }
}
