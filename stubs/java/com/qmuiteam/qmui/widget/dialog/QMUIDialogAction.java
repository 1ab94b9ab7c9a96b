/* Stand-in for QMUI 1.x's QMUIDialogAction: the action listener the project passes to dialog builders. */
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
