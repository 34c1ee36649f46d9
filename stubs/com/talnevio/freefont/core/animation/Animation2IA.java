// Stand-in for the free-font Animation2IA (its font engine is outside code): a TA whose value is a view Animation set on the whole text view; the stand-in's A makes none, every type is drawn per character.
package com.talnevio.freefont.core.animation;

public abstract class Animation2IA extends TA {
}
