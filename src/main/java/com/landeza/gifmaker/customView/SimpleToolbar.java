/*
 * Toolbar view that inflates a title-and-back-button layout into itself and exposes both views as
 * fields. The two-argument constructor also reads the title from the SimpleToolbar styleable, and
 * setOnBackListener forwards back-button clicks to a one-method callback.
 */
package com.landeza.gifmaker.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landeza.gifmaker.R;

import logging.Logger;

/**
 * <aside>自定义的 toolbar, 只有 title & back 按钮</aside>
 */
public class SimpleToolbar extends LinearLayout {
  public TextView titleView;
  public ImageView backButton;

  public SimpleToolbar(Context context) {
    super(context);
    Logger.log("初始化第一个参数");
    initViews(context);
  }

  public SimpleToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    Logger.log("初始化第二个参数");
    initViews(context);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleToolbar);
    // Index 0 is the first attribute of the SimpleToolbar styleable; if it is absent getString
    // returns null and the title is shown empty.
    String title = typedArray.getString(0);
    if (titleView != null) {
      titleView.setText(title);
    }
    typedArray.recycle();
  }

  /**
   * This constructor skips initViews, so titleView and backButton stay null and setOnBackListener
   * then does nothing.
   */
  public SimpleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public final void initViews(Context context) {
    View layout = LayoutInflater.from(context).inflate(R.layout.simple_toolbar, this, true);
    titleView = layout.findViewById(R.id.toolbar_title);
    backButton = layout.findViewById(R.id.toolbar_back);
  }

  public void setOnBackListener(OnBackListener listener) {
    if (backButton != null) {
      backButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onClick();
        }
      });
    }
  }

  public interface OnBackListener {
    void onClick();
  }
}
