/*
 * Abstract source of a frame encoder, together with the output path and display name that go with
 * it.
 */
package app.export;

import android.content.Context;

public abstract class EncoderFactory {
    public abstract FrameEncoder createEncoder();

    public abstract String getOutputPath(Context context);

    public abstract String getName();
}
