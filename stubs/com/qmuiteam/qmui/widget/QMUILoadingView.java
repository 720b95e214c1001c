// Stand-in for QMUI Android 1.x (not served; 2.x needs AndroidX): a spinner usable in a layout.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class QMUILoadingView extends ProgressBar {
    public QMUILoadingView(Context context) {
        this(context, null);
    }

    public QMUILoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleSmall);
        setIndeterminate(true);
    }
}
