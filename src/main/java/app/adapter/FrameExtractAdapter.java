/*
 * Shows each extracted GIF frame file as a numbered thumbnail in a grid or list and lets the user
 * toggle frames on and off by tapping them. For every row, ItemListAdapter calls bindViews and
 * then bindItem. bindItem numbers the row from 1, loads the file with Glide using rounded corners,
 * and shows the check mark only when the row's position is in selectedPositions. A tap adds or
 * removes that position, reports the new count to the listener if one is set, and redraws all rows
 * so the check marks stay in step.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.landeza.selnenex.R;

import app.editor.ui.RoundedCornersTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * GIF拆帧时抽取帧列表的适配器
 *
 */

public class FrameExtractAdapter extends ItemListAdapter<File> {
    /**
     * These three view fields hold the widgets of whichever row bindViews last looked up, so
     * bindItem must run right after bindViews for the same row, as getView does.
     */
    private ImageView thumbnailView;
    private TextView tipView;
    private ImageView checkView;
    private OnSelectionChangedListener listener;
    /**
     * Selection is kept by row position, not by file. A position is held at most once, because a
     * tap removes it when it is already present.
     */
    private final List<Integer> selectedPositions = new ArrayList();

    /**
     * 构造函数
     *
     * @param items 数据项
     */
    public FrameExtractAdapter(List<File> items) {
        super(items);
    }

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.adapter_frame_extract;
    }

    /**
     * 绑定控件
     *
     * @param overView 数据项子View
     */
    @Override
    public void bindViews(View overView) {
        thumbnailView = overView.findViewById(R.id.image);
        tipView = overView.findViewById(R.id.tip);
        checkView = overView.findViewById(R.id.check);
    }

    /**
     * 绑定数据项
     *
     * @param file 文件
     * @param position 索引位置
     * @param context 上下文
     */
    @Override
    public void bindItem(File file, final int position, Context context) {
        // Labels start at 1, so position 0 shows "1".
        tipView.setText(String.valueOf(position + 1));

        Glide.with(context)
                .load(file).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(context, 2)))
                .into(thumbnailView);

        // 设置勾勾的显隐状态
        if (selectedPositions.contains(position)) {
            checkView.setVisibility(View.VISIBLE);
        } else {
            checkView.setVisibility(View.GONE);
        }

        // 点击时反转勾勾的显隐状态
        thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPositions.contains(position)) {
                    // Integer.valueOf makes remove drop the matching value rather than the element
                    // at index position.
                    selectedPositions.remove(Integer.valueOf(position));
                } else {
                    selectedPositions.add(position);
                }
                if (listener != null) {
                    listener.onSelectionChanged(selectedPositions.size());
                }
                // Redraws every visible row so each check mark matches selectedPositions again.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置监听器
     *
     * @param listener 选择监听事件
     */
    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 选择发生变化的监听
     *
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selectCount);
    }

}
