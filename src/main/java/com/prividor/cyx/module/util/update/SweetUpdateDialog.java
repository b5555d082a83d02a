/*
 * Builds the prompt that offers a found update for download. create delegates to updateDialog,
 * which inflates a custom layout and fills it from the inherited update: a forced update hides the
 * decline option, and empty notes fall back to a default message. The download button sends a
 * download request and the decline option sends a user cancel, and each then dismisses the dialog.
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

import org.lzh.framework.updatepluginlib.base.CheckNotifier;

public class SweetUpdateDialog extends CheckNotifier {
    @Override
    public Dialog create(Activity activity) {
        return updateDialog(activity);
    }

    /**
     * 开始下载
     */
    class ConfirmListener implements SweetAlertDialog.OnSweetClickListener {
        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            sendDownloadRequest();
            sweetAlertDialog.dismiss();
        }
    }

    /**
     * 用户取消
     */
    class CancelListener implements SweetAlertDialog.OnSweetClickListener {
        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            sendUserCancel();
            sweetAlertDialog.dismiss();
        }
    }

    private Dialog updateDialog(Activity activity){
        final Dialog alertDialog=new Dialog(activity);
        View view= LayoutInflater.from(activity).inflate(R.layout.dialog_app_update_new,null);
        String content = update.getUpdateContent();
        // On a forced update the decline text is hidden, which leaves the download button as the
        // only button.
        if(update.isForced())
            view.findViewById(R.id.tv_dialog_update_no).setVisibility(View.GONE);
        // When StringUtils.isStrEmpty reports the notes empty, a default message meaning "you have
        // a new version that needs updating" is shown instead.
        content= StringUtils.isStrEmpty(content)?"您有新版本需要更新":content;
        ((TextView)view.findViewById(R.id.tv_content)).setText(content);
        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendDownloadRequest();
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_dialog_update_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the cancel to the plugin, then closes the prompt.
                sendUserCancel();
                alertDialog.dismiss();
            }
        });
        // This must come before the content view is set, because Android rejects window features
        // requested afterwards. The transparent background lets the layout's own shape show
        // through.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setContentView(view);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 修改对话框的尺寸
        WindowManager.LayoutParams layoutParams=alertDialog.getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        alertDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The window is sized to 80% of screen width and 60% of screen height. For example, a
        // 1080x1920 screen gives 864x1152 pixels, with any fraction dropped by the int cast.
        layoutParams.width=(int)(displayMetrics.widthPixels*0.8F);
        layoutParams.height=(int)(displayMetrics.heightPixels*0.6F);
        alertDialog.getWindow().setAttributes(layoutParams);
        // The back key can dismiss the dialog only when the update is marked as ignorable.
        alertDialog.setCancelable(update.isIgnore());
        return alertDialog;
    }
}
