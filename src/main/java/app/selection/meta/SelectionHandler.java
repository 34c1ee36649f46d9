/*
 * Contract for a selection model: the item count, plus reading and writing the selected state of
 * each index.
 */
package app.selection.meta;

public interface SelectionHandler {

    int getItemCount();

    boolean isSelected(int i);
    void setSelected(int i, boolean isSelect);

}
