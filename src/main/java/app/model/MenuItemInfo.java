/*
 * Plain holder for a menu entry's icon, title and action, filled by the constructor.
 */
package app.model;

public class MenuItemInfo
{
    public int icon;
    public String title;

    public int action;

    public MenuItemInfo(int icon, String title, int action)
    {
        this.icon = icon;
        this.title = title;
        this.action = action;
    }
}
