/*
 * Plain holder of a card's background, title, summary and action values, all set by the
 * constructor and publicly mutable.
 */
package app.model;

import annotation.FieldAnnotation;

public class CardInfo
{
    @FieldAnnotation
    public int background;

    public String title;

    public String summary;

    public int action;

    public CardInfo(int background, String title, String summary, int action)
    {
        this.background = background;
        this.title = title;
        this.summary = summary;
        this.action = action;
    }

}
