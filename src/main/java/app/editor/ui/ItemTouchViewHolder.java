package app.editor.ui;

/**
 * A view holder that marks itself while it is dragged and unmarks itself when dropped.
 */
public interface ItemTouchViewHolder {
	void onItemSelected();

	/**
	 * Should undo whatever onItemSelected changed.
	 */
	void onItemClear();
}
