package com.ad.topon;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/*
用法如下：
// 创建对话框实例
AlertDialog loadingDialog = LoadingDialogFactory.createLoadingDialog(this);
// 显示对话框
loadingDialog.show();
 */

public class LoadingDialogFactory {

    /**
     * Returns the dialog unshown. Because it cannot be cancelled, the caller must dismiss it. The
     * spinner gets 32 dp padding on every side.
     */
    public static AlertDialog createLoadingDialog(Activity activity) {
        // Create a ProgressBar and set a padding for it
        ProgressBar progressBar = new ProgressBar(activity);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, activity.getResources().getDisplayMetrics());
        progressBar.setPadding(padding, padding, padding, padding);

        // Create a new AlertDialog and set the ProgressBar as its view
        return new AlertDialog.Builder(activity)
                .setView(progressBar)
                .setCancelable(false)  // 这行代码防止用户手动取消对话框
                .create();
    }
}
