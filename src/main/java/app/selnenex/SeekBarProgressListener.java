/*
 * Adapts SeekBar events to a single onProgress callback, forwarding every change, whether from the
 * user or from code, and ignoring touch start and stop.
 */
package app.selnenex;

import android.widget.SeekBar;

public abstract class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener
{
    public abstract void onProgress(int progress);

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        onProgress(progress);
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) { }
    @Override public void onStopTrackingTouch (SeekBar seekBar) { }
}
