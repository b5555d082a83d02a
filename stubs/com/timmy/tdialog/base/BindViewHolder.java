/*
 * Stand-in for TDialog's view holder (com.timmy.tdialog, not served): holds the dialog's view.
 */
package com.timmy.tdialog.base;

import android.view.View;

public class BindViewHolder {
    /**
     * Only the root view is held; the library's holder also finds and caches child views by id.
     */
    public final View bindView;

    public BindViewHolder(View view) {
        bindView = view;
    }
}
