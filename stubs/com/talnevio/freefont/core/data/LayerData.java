// Stand-in for the free-font LayerData (its font engine is outside code): one layer drawn for every character.
package com.talnevio.freefont.core.data;

import java.util.List;

public class LayerData {
    /** 0 the text, 1 an image or colour in the character's shape, 2 the layers of layerDatas. */
    public int type;
    public List<LayerData> layerDatas;
    public DrawParam drawParam;
    public PaintParam paintParam;
    public float offsetX, offsetY, scale, degree;
    /** Colours ("#rrggbb") and image file names, by character index. */
    public IndexParam<String> colors, imgs;

    public static class DrawParam {
        public ClipParam clipParam;
        public OffsetParam offsetParam;
    }

    public static class ClipParam {
        /** Share of the character's height, from its top, that the layer shows. */
        public float span;
    }

    public static class PaintParam {
        public ShaderParam shaderParam;
    }

    /** A shader; the stand-in draws none (see layer.PaintHandler). */
    public static class ShaderParam {
    }
}
