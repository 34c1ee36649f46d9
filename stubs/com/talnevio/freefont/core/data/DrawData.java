// Stand-in for the free-font DrawData (its font engine is outside code): how a text effect is drawn.
package com.talnevio.freefont.core.data;

import java.util.List;

public class DrawData {
    /** Design size of a character; null for none. */
    public Float width, height;
    /** Animation type (see animation.A); null draws the text still. */
    public Integer aniType;
    /** Layers drawn for every character, in order. */
    public List<LayerData> layers;
    /** Images or colours drawn over and behind each line of the whole text. */
    public List<LineData> foreLayers, backLayers;
    public LayerData.ShaderParam shaderParam;
    /** A FontStyle name; null or empty for the typeface as it is. */
    public String fontStyle;
    /** Background image (a file under the view's source path) and colour ("#rrggbb"). */
    public String bgImg, bgColor;
}
