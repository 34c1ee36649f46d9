/*
 * Base adapter for list views that inflate one layout per row and bind a List of items by
 * position. getView reuses convertView through an ItemViewHolder stored as its tag. It then calls
 * bindViews and bindItem on every call, so subclasses look up their widgets and fill them each
 * time a row is shown.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表Adapter基类
 *
 */

public abstract class ItemListAdapter<T> extends BaseAdapter {

    public List<T> items;

    public static class ItemViewHolder {
        public View view;

        public ItemViewHolder(View view) {
            this.view = view;
        }
    }

    public ItemListAdapter(List<T> items) {
        this.items = items;
    }

    public abstract int getLayoutId();

    public abstract void bindViews(View view);

    public void bindItem(T item, int position, Context context) {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        Context context = parent.getContext();

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Runs for reused views too, so subclass view fields point at this row before bindItem
        // fills them.
        bindViews(holder.view);
        bindItem(items.get(position), position, context);

        return convertView;
    }

}
