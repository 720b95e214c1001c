// Stand-in for QMUI Android 1.x (not served; 2.x needs AndroidX): a small dark tip dialog with a
// spinner (loading), an icon per type (info: blue "i", fail: red "×") and the tip text.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUILoadingView;

public class QMUITipDialog extends Dialog {
    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        public static final int ICON_TYPE_NOTHING = 0;
        public static final int ICON_TYPE_LOADING = 1;
        /**
         * ICON_TYPE_SUCCESS (2) is not defined in this stub, so a 2 passed in draws the blue "i"
         * as for INFO, whereas QMUI shows its success icon.
         */
        public static final int ICON_TYPE_FAIL = 3;
        public static final int ICON_TYPE_INFO = 4;

        private final Context mContext;
        private int mIconType = ICON_TYPE_NOTHING;
        private CharSequence mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(mContext);
            float density = mContext.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.setPadding(pad, pad, pad, pad);
            content.setMinimumWidth((int) (120 * density));
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xE6000000);
            background.setCornerRadius(8 * density);
            content.setBackground(background);
            if (mIconType == ICON_TYPE_LOADING) {
                int size = (int) (40 * density);
                content.addView(new QMUILoadingView(mContext, Color.WHITE), new LinearLayout.LayoutParams(size, size));
            } else if (mIconType != ICON_TYPE_NOTHING) {
                TextView icon = new TextView(mContext);
                icon.setGravity(Gravity.CENTER);
                icon.setTextColor(Color.WHITE);
                icon.setTextSize(24);
                icon.setText(mIconType == ICON_TYPE_FAIL ? "×" : "i");
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(mIconType == ICON_TYPE_FAIL ? 0xFFE53935 : 0xFF1E88E5);
                icon.setBackground(circle);
                int size = (int) (40 * density);
                content.addView(icon, new LinearLayout.LayoutParams(size, size));
            }
            if (mTipWord != null && mTipWord.length() > 0) {
                TextView text = new TextView(mContext);
                text.setText(mTipWord);
                text.setTextColor(Color.WHITE);
                text.setGravity(Gravity.CENTER);
                text.setPadding(0, pad / 2, 0, 0);
                content.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(content);
            return dialog;
        }
    }
}
