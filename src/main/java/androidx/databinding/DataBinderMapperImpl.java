/*
 * Maps each data binding layout of the app to the constructor of its binding class, and maps
 * layout tag names back to layout ids. The constructor registers the layouts through add, which
 * fills two lookup tables in step. getDataBinder turns a layout id into a new binding for an
 * inflated view. getLayoutId turns a root tag such as "layout/item_media_0" into that layout's id.
 * An unknown id gives null and an unknown tag gives 0.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import com.landeza.gifmaker.R;

import java.util.HashMap;
import java.util.Map;

import app.binding.ActivityGifPuzzleBindingImpl;
import app.binding.ActivityProBindingImpl;
import app.binding.DialogExportReminderBindingImpl;
import app.binding.FragmentMemesBindingImpl;
import app.binding.FragmentSearchBindingImpl;
import app.binding.FragmentTextGifAnimationBindingImpl;
import app.binding.FragmentTextGifCropBindingImpl;
import app.binding.FragmentTextGifEffectBindingImpl;
import app.binding.FragmentTextGifFontBindingImpl;
import app.binding.FragmentTextGifFontBindingImpl;
import app.binding.FragmentTextGifTemplateBindingImpl;
import app.binding.GifResultBinding;
import app.binding.ItemActionBinding;
import app.binding.ItemSearchHistoryBindingImpl;
import app.binding.ItemTextGifAnimationBindingImpl;
import app.binding.ItemTextGifAnimationNothingBindingImpl;
import app.binding.ItemTextGifEffectBindingImpl;
import app.binding.ItemTextGifFontBindingImpl;
import app.binding.ItemTextGifTemplateBindingImpl;
import app.binding.SquarePuzzleBinding;
import app.binding.TextGifLayoutBinding;
import app.binding.TextStyleBindingImpl;
import app.binding.ToolbarContainerBinding;
import picker.binding.ActivityMediaSelectorBindingImpl;
import picker.binding.DialogSortOrderBindingImpl;
import picker.binding.FolderItemBinding;
import picker.binding.FragmentMediaFolderBindingImpl;
import picker.binding.ItemBottomSelectMediaBindingImpl;
import picker.binding.ItemMediaBindingImpl;

/**
 * The app's binder mapper: each data binding layout and the constructor of its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Gives all binding constructors one signature, so a constructor reference such as
     * ActivityProBindingImpl::new can be stored in a single table.
     */
    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View view);
    }

    /**
     * Keyed by layout resource id. SparseArray stores the int keys without boxing them.
     */
    private final SparseArray<Factory> factories = new SparseArray<>();
    /**
     * Keyed by layout file name with no "layout/" prefix and no "_0" suffix, which matches the
     * form getLayoutId reduces a tag to.
     */
    private final Map<String, Integer> layoutsByName = new HashMap<>();

    /**
     * The order of the add calls does not matter. A later add with the same id or name overwrites
     * the earlier entry in both tables.
     */
    public DataBinderMapperImpl() {
        add(R.layout.activity_gif_puzzle, "activity_gif_puzzle", ActivityGifPuzzleBindingImpl::new);
        add(R.layout.activity_pro, "activity_pro", ActivityProBindingImpl::new);
        add(R.layout.dialog_export_reminder, "dialog_export_reminder", DialogExportReminderBindingImpl::new);
        add(R.layout.fragment_meme, "fragment_meme", FragmentMemesBindingImpl::new);
        add(R.layout.fragment_search, "fragment_search", FragmentSearchBindingImpl::new);
        add(R.layout.fragment_text_gif_animation, "fragment_text_gif_animation", FragmentTextGifAnimationBindingImpl::new);
        add(R.layout.fragment_text_gif_crop, "fragment_text_gif_crop", FragmentTextGifCropBindingImpl::new);
        add(R.layout.fragment_text_gif_effect, "fragment_text_gif_effect", FragmentTextGifEffectBindingImpl::new);
        add(R.layout.fragment_text_gif_font, "fragment_text_gif_font", FragmentTextGifFontBindingImpl::new);
        add(R.layout.fragment_text_gif_font, "fragment_text_gif_font", FragmentTextGifFontBindingImpl::new);
        add(R.layout.fragment_text_gif_template, "fragment_text_gif_template", FragmentTextGifTemplateBindingImpl::new);
        add(R.layout.fragment_online_gif_save, "fragment_online_gif_save", GifResultBinding::new);
        add(R.layout.item_puzzle_tool, "item_puzzle_tool", ItemActionBinding::new);
        add(R.layout.item_search_history, "item_search_history", ItemSearchHistoryBindingImpl::new);
        add(R.layout.item_text_gif_animation, "item_text_gif_animation", ItemTextGifAnimationBindingImpl::new);
        add(R.layout.item_text_gif_animation_nothing, "item_text_gif_animation_nothing", ItemTextGifAnimationNothingBindingImpl::new);
        add(R.layout.item_text_gif_effect, "item_text_gif_effect", ItemTextGifEffectBindingImpl::new);
        add(R.layout.item_text_gif_font, "item_text_gif_font", ItemTextGifFontBindingImpl::new);
        add(R.layout.item_text_gif_template, "item_text_gif_template", ItemTextGifTemplateBindingImpl::new);
        add(R.layout.item_puzzle, "item_puzzle", SquarePuzzleBinding::new);
        add(R.layout.activity_text_gif, "activity_text_gif", TextGifLayoutBinding::new);
        add(R.layout.fragment_text_style, "fragment_text_style", TextStyleBindingImpl::new);
        add(R.layout.activity_delogo, "activity_delogo", ToolbarContainerBinding::new);
        add(R.layout.activity_media_selector, "activity_media_selector", ActivityMediaSelectorBindingImpl::new);
        add(R.layout.dialog_sort_order, "dialog_sort_order", DialogSortOrderBindingImpl::new);
        add(R.layout.fragment_media_folder, "fragment_media_folder", FragmentMediaFolderBindingImpl::new);
        add(R.layout.item_bottom_select_media, "item_bottom_select_media", ItemBottomSelectMediaBindingImpl::new);
        add(R.layout.item_media, "item_media", ItemMediaBindingImpl::new);
        add(R.layout.item_media_folder, "item_media_folder", FolderItemBinding::new);
    }

    /**
     * Writes both tables together, so every name that getLayoutId can resolve maps to an id that
     * getDataBinder has a factory for.
     */
    private void add(int layoutId, String name, Factory factory) {
        factories.put(layoutId, factory);
        layoutsByName.put(name, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseArray.get returns null for an id that was never added. The method then returns
        // null instead of throwing.
        Factory factory = factories.get(layoutId);
        return factory == null ? null : factory.create(bindingComponent, view);
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag, or one not in the "layout/..." form, matches no registered layout, so 0
        // stands for no layout id.
        if (tag == null || !tag.startsWith("layout/")) {
            return 0;
        }
        String name = tag.substring("layout/".length());
        // Strips a trailing "_0", so "layout/item_media_0" and "layout/item_media" both look up
        // "item_media".
        if (name.endsWith("_0")) {
            name = name.substring(0, name.length() - 2);
        }
        Integer id = layoutsByName.get(name);
        // Unboxes the stored id. A name that was never added gives 0.
        return id == null ? 0 : id;
    }
}
