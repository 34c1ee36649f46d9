// Stand-in for the free-font text animation TA (its font engine is outside code): one looping animation of a text view.
package com.talnevio.freefont.core.animation;

public abstract class TA {
    /** The animation itself: a BaseAnimation for BaseAnimation2IA, a view Animation for Animation2IA. */
    public abstract Object getValue();

    public abstract long getDuration();

    public abstract void start();

    public abstract void stop();
}
