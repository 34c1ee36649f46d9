package app.editor.ui;

import android.view.View;

/**
 *
 * 帧种的item点击事件
 */
public interface OnItemClickListener<T> {

	/**
	 * click callback
	 *
	 * @param view     被点击到的view
	 * @param bean     被点击到的数据
	 * @param position 当前item的位置
	 */
	void onItemClick(View view, T bean, int position);
}
