// Stand-in for the free-font BackgroundDrawer (its font engine is outside code): a line drawer drawn behind the text.
package com.talnevio.freefont.core.linedrawer;

public interface BackgroundDrawer extends LineDrawer {
}
