/*
 * Builds the prompt shown once the update package has been downloaded, asking whether to install
 * it. create returns a SweetAlert success dialog whose two buttons each report the user's choice
 * back to the update plugin through the inherited notifier calls, then close the dialog. Confirm
 * requests installation and cancel reports a user cancel.
 */
package com.prividor.cyx.module.util.update;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.prividor.cyx.R;
import com.prividor.cyx.module.util.StringUtils;

import org.lzh.framework.updatepluginlib.base.InstallNotifier;

public class SweetInstallDialog extends InstallNotifier{
    @Override
    public Dialog create(Activity activity) {
        // SUCCESS_TYPE picks the dialog variant with the success icon. The texts set below read
        // "downloaded", "start installing?", "OK" and "Cancel".
        SweetAlertDialog alertDialog=new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
        alertDialog.setTitleText("已经下载");
        alertDialog.setContentText("是否开始安装");
        alertDialog.setConfirmText("确定");
        alertDialog.setCancelText("取消");
        // The listeners are registered on the dialog rather than on button views, so the library
        // passes the dialog itself to each one, and each one dismisses it after reporting.
        alertDialog.setConfirmClickListener(new ConfirmListener());
        alertDialog.setCancelClickListener(new CancelListener());
        return alertDialog;
    }
    class ConfirmListener implements SweetAlertDialog.OnSweetClickListener {
        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            // The plugin is notified before the dismiss, so the install request is sent even
            // though the dialog closes right after.
            sendToInstall();
            sweetAlertDialog.dismiss();
        }
    }
    class CancelListener implements SweetAlertDialog.OnSweetClickListener {
        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            // Tells the plugin the install was declined. The dialog is closed either way.
            sendUserCancel();
            sweetAlertDialog.dismiss();
        }
    }
    private Dialog installDialog(Activity activity){
        final Dialog alertDialog=new Dialog(activity);
        View view=LayoutInflater.from(activity).inflate(R.layout.dialog_app_install,null);
        String content = update.getUpdateContent();
        if(update.isForced())
            view.findViewById(R.id.tv_dialog_update_no).setVisibility(View.GONE);
        content= StringUtils.isStrEmpty(content)?"您有新版本需要更新":content;
        ((TextView)view.findViewById(R.id.tv_content)).setText(content);
        view.findViewById(R.id.btn_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendToInstall();
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_dialog_update_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setContentView(view);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 修改对话框的尺寸
        WindowManager.LayoutParams layoutParams=alertDialog.getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        alertDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.width=(int)(displayMetrics.widthPixels*0.8F);
        layoutParams.height=(int)(displayMetrics.heightPixels*0.6F);
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.setCancelable(update.isIgnore());
        return alertDialog;
    }
}
