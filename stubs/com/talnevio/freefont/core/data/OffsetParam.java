// Stand-in for the free-font OffsetParam (its font engine is outside code): characters moved out of line.
package com.talnevio.freefont.core.data;

public class OffsetParam {
    /** Character indices; the character at positions[i] is moved by offsets[i] = {dx, dy} in pixels. */
    public int[] positions;
    public float[][] offsets;
}
