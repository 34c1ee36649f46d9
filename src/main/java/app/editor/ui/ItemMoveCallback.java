package app.editor.ui;

public interface ItemMoveCallback {

	/**
	 * 从一个位置拖动到另一个位置
	 *
	 * @param oldPosition 开始的位置
	 * @param newPosition 移动到的位置
	 */
	void onItemMoved(int oldPosition, int newPosition);


	/**
	 * 删除项目
	 *
	 * @param position 当前item位置
	 */
	void onItemDismissed(int position);


}
