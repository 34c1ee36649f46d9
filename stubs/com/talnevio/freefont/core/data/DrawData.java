// Stand-in for the free-font DrawData (its font engine under com/talnevio is not in the build): how a text effect is drawn.
package com.talnevio.freefont.core.data;

public class DrawData {
    /** Animation type (see TA); null draws the text still. */
    public Integer aniType;
    /** Text colour (ARGB); null keeps the view's own. */
    public Integer color;
}
