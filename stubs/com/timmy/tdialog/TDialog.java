/*
 * Stand-in for the TDialog library (com.timmy.tdialog, not served): a support DialogFragment that shows
 * the builder's layout at a share of the screen width; clicks on the listed view ids reach the
 * OnViewClickListener.
 */
package com.timmy.tdialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;

public class TDialog extends DialogFragment {
    private FragmentManager fragmentManager;
    private int layoutRes;
    private int width;
    private boolean cancelableOutside = true;
    private int[] clickIds = new int[0];
    private OnViewClickListener onViewClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(layoutRes, container, false);
        final BindViewHolder holder = new BindViewHolder(view);
        for (int id : clickIds) {
            View child = view.findViewById(id);
            if (child != null) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onViewClickListener != null) {
                            onViewClickListener.onViewClick(holder, v, TDialog.this);
                        }
                    }
                });
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(cancelableOutside);
        if (width > 0) {
            // Only the width is applied to the window here; the library's builder also takes a
            // height, gravity and dim amount, which this stub neither offers nor sets.
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public TDialog show() {
        show(fragmentManager, "TDialog");
        return this;
    }

    public static class Builder {
        private final TDialog dialog = new TDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            dialog.layoutRes = layoutRes;
            return this;
        }

        public Builder setScreenWidthAspect(Context context, float widthAspect) {
            dialog.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthAspect);
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            dialog.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            dialog.clickIds = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            dialog.onViewClickListener = listener;
            return this;
        }

        public TDialog create() {
            return dialog;
        }
    }
}
