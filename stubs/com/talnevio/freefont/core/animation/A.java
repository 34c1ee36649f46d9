// Stand-in for the free-font animation factory A (its font engine is outside code): every type is drawn per character through a BaseAnimation.
package com.talnevio.freefont.core.animation;

import android.view.View;

public class A {
    public static final long DURATION = 1000;

    /** The animation of the given type (see BaseAnimation), stopped, looping once a second. */
    public static TA createTAByType(int type, View view) {
        return new BaseAnimation2IA(new BaseAnimation(type, view, DURATION));
    }
}
