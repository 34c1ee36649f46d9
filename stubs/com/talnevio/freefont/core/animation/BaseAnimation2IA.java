// Stand-in for the free-font BaseAnimation2IA (its font engine is outside code): a TA whose value is a BaseAnimation that the text's LayerSpan applies to each character.
package com.talnevio.freefont.core.animation;

public class BaseAnimation2IA extends TA {
    private final BaseAnimation animation;

    public BaseAnimation2IA(BaseAnimation animation) {
        this.animation = animation;
    }

    @Override
    public Object getValue() {
        return animation;
    }

    @Override
    public long getDuration() {
        return animation.getDuration();
    }

    @Override
    public void start() {
        if (!animation.isStarted()) {
            animation.start();
        }
    }

    @Override
    public void stop() {
        animation.cancel();
    }
}
