// Stand-in for the free-font ForegroundDrawer (its font engine is outside code): a line drawer drawn over the text.
package com.talnevio.freefont.core.linedrawer;

public interface ForegroundDrawer extends LineDrawer {
}
