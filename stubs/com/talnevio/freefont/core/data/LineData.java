// Stand-in for the free-font LineData (its font engine is outside code): an image or colour drawn over or behind each line.
package com.talnevio.freefont.core.data;

public class LineData {
    /** Image file name under the view's source path; tinted by color when both are given. */
    public String bitmap;
    public Integer color;
    /** Height as a share of the line's height. */
    public float rh;
    /** A linedrawer.Gravity name. */
    public String gravity;
}
