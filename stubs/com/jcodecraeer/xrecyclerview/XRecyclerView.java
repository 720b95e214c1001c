// Stand-in for XRecyclerView (not served): DeviceMusicActivity uses it as a plain RecyclerView.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class XRecyclerView extends RecyclerView {
    /**
     * The constructor only builds a plain RecyclerView in this stub, unlike XRecyclerView, whose
     * constructor also sets up its pull-to-refresh header and load-more footer.
     */
    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
