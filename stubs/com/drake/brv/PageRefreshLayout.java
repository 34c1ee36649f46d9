// Stand-in for BRV's PageRefreshLayout (com.drake.brv, not served as a jar): the frame around a paged list.
package com.drake.brv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A plain frame with no pull-to-refresh or scroll-triggered loading, unlike BRV's, which is built
 * on SmartRefreshLayout.
 */
public class PageRefreshLayout extends FrameLayout {
    public PageRefreshLayout(Context context) {
        super(context);
    }

    public PageRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Page being loaded, 1 for the first. */
    public int index = 1;

    private boolean hasMore = true;
    private Function1<? super PageRefreshLayout, Unit> refreshBlock;
    private Function1<? super PageRefreshLayout, Unit> loadMoreBlock;

    public PageRefreshLayout onRefresh(Function1<? super PageRefreshLayout, Unit> block) {
        refreshBlock = block;
        return this;
    }

    public PageRefreshLayout onLoadMore(Function1<? super PageRefreshLayout, Unit> block) {
        loadMoreBlock = block;
        return this;
    }

    /** Loads the first page again: the refresh block runs with index 1. */
    public void refresh() {
        index = 1;
        hasMore = true;
        if (refreshBlock != null) {
            refreshBlock.invoke(this);
        }
    }

    /** Loads the next page when the last one said there are more; the load-more block runs, else the refresh block. */
    public boolean loadMore() {
        if (!hasMore) {
            return false;
        }
        index++;
        Function1<? super PageRefreshLayout, Unit> block = loadMoreBlock != null ? loadMoreBlock : refreshBlock;
        if (block != null) {
            block.invoke(this);
        }
        return true;
    }

    /** Ends a load that brought no page: nothing more is loaded until the next refresh. */
    public void finish(boolean success) {
        if (!success) {
            hasMore = false;
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Puts a loaded page into the adapter (the given one, else the one of the list inside this layout): page 1
     * replaces the models, later pages are added; hasMore tells whether another page may follow.
     */
    public void addData(List<?> data, BindingAdapter adapter, Function0<Boolean> isEmpty,
                        Function1<? super BindingAdapter, Boolean> hasMore) {
        BindingAdapter target = adapter != null ? adapter : findAdapter(this);
        if (target == null) {
            throw new IllegalStateException("PageRefreshLayout holds no RecyclerView with a BindingAdapter");
        }
        if (index == 1) {
            target.setModels(data == null ? null : new java.util.ArrayList<Object>(data));
        } else {
            target.addModels(data == null ? null : new java.util.ArrayList<Object>(data));
        }
        // isEmpty is ignored here; BRV uses it to show the empty state on the first page.
        this.hasMore = hasMore == null || hasMore.invoke(target);
    }

    private static BindingAdapter findAdapter(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView && ((RecyclerView) child).getAdapter() instanceof BindingAdapter) {
                return (BindingAdapter) ((RecyclerView) child).getAdapter();
            }
            if (child instanceof ViewGroup) {
                BindingAdapter found = findAdapter((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
