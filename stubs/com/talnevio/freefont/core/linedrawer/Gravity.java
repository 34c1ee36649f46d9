// Stand-in for the free-font linedrawer Gravity (its font engine is outside code): where in the line a line drawer's image sits.
package com.talnevio.freefont.core.linedrawer;

public enum Gravity {
    TOP, CENTER, BOTTOM
}
