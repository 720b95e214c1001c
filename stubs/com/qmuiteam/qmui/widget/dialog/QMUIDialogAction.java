// Stand-in for QMUI Android 1.x (not served; 2.x needs AndroidX): one button of a QMUIDialog.
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {
    /**
     * Only NEUTRAL and NEGATIVE are defined in this stub; QMUI also has ACTION_PROP_POSITIVE, with
     * value 0.
     */
    public static final int ACTION_PROP_NEUTRAL = 1;
    public static final int ACTION_PROP_NEGATIVE = 2;

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    final String text;
    final int prop;
    final ActionListener listener;

    QMUIDialogAction(String text, int prop, ActionListener listener) {
        this.text = text;
        this.prop = prop;
        this.listener = listener;
    }
}
