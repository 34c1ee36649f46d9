package app.gif.maker.model;

/**
 * One cell of the tool grid: icon, background colour, name and the tool id handed to the picker.
 */
public class Tool {
    private final int iconRes;
    private final int color;
    private final String name;
    private final int toolId;

    /**
     * Immutable. A changed tool needs a new instance.
     */
    public Tool(int iconRes, int color, String name, int toolId) {
        this.iconRes = iconRes;
        this.color = color;
        this.name = name;
        this.toolId = toolId;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public int getToolId() {
        return toolId;
    }
}
