/*
 * A toolbar row that inflates a title text and a back image into itself and exposes both as
 * fields. The one- and two-argument constructors inflate through initViews, and the two-argument
 * one then applies the title attribute from XML. Callers change the text with setTitle and react
 * to taps on the back image through OnBackListener.
 */
package com.github.pelvenor.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.pelvenor.R;

public class SimpleToolbar extends LinearLayout {

    public TextView titleView;
    public ImageView backView;
    public String title;

    public interface OnBackListener {
        void onClick();
    }

    public SimpleToolbar(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Unlike the other constructors this one never calls initViews, so titleView and backView stay
     * null and setOnBackListener does nothing.
     */
    public SimpleToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SimpleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleToolbar);
        title = typedArray.getString(R.styleable.SimpleToolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        typedArray.recycle();
    }

    public final void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // the toolbar's own children.
        View toolbarLayout = layoutInflater.inflate(R.layout.simple_toolbar, this, true);
        titleView = toolbarLayout.findViewById(R.id.toolbar_title);
        backView = toolbarLayout.findViewById(R.id.toolbar_back);
    }

    public void setOnBackListener(final OnBackListener listener) {
        if (backView != null) {
            // Each call replaces the previous click listener on the back image, so only the latest
            // OnBackListener is told of a tap.
            backView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick();
                }
            });
        }
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }
}
