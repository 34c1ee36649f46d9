// Stand-in for the free-font FontStyle (its font engine is outside code): in the order of Typeface's style values.
package com.talnevio.freefont.core.layer;

public enum FontStyle {
    NORMAL, BOLD, ITALIC, BOLD_ITALIC
}
