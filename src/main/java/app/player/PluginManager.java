/*
 * Process-wide holder of a PluginFactory and a Context. getInstance returns the instance made when
 * Holder first loads. init must run before getPlugin or getFactory, since the fields start null.
 * Tags travel in a bundle under "_tag", the same key as Plugin.TAG_KEY.
 */
package app.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Manager for {@link Plugin}
 */

public final class PluginManager {

    public PluginFactory factory;
    public Context context;

    public static class Holder {

        public static PluginManager instance = new PluginManager();

        public static PluginManager getInstance() {
            return instance;
        }
    }

    public void init(Context context, PluginFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    public static Bundle createTagBundle(String tag) {
        Bundle extra = new Bundle();
        extra.putString("_tag", tag);
        return extra;
    }

    public static PluginManager getInstance() {
        return Holder.getInstance();
    }

    public static String  getTag(Bundle bundle) {
        String tag = null;
        if (bundle != null) {
            tag = bundle.getString("_tag");
        }
        // A missing bundle, a missing tag or an empty tag all yield "", never null.
        if (TextUtils.isEmpty(tag)) {
            tag = "";
        }
        return tag;
    }

    @NonNull
    public PluginFactory getFactory() {

        return factory;
    }

    @Nullable
    public Plugin getPlugin(String type) {
        // type is used only as the tag; every call goes through createPreview.
        return this.factory.createPreview(context, createTagBundle(type));
    }

}
