// Stand-in for Jay-Goo's RangeSeekBar (not served): the vertical bar, its maximum at the top.
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalRangeSeekBar extends RangeSeekBar {
    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
