/*
 * Touch listener that hands every MotionEvent to the object zzs.a0 returns for the held zzs,
 * whenever that object is non-null.
 */
package galdarel;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.internal.zzs;

public final class AdTouchListener implements View.OnTouchListener
{
    // Outer class reference
    public final zzs owner;

    // Constructor
    public AdTouchListener(zzs outerInstance)
    {
        this.owner = outerInstance;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // Delegate to outer instance
        if (zzs.a0(owner) != null) {
        	zzs.a0(owner).zzd(event);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
