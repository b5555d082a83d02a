/*
 * Stand-in for the update plugin's UpdateBuilder (the plugin is not served): holds the strategy,
 * dialogs and callbacks of one update check, and runs it. The check reads the update information
 * from the address in UpdateConfig, a JSON object:
 *   {"versionCode":2, "content":"...", "forced":false, "ignore":true, "url":"<file address>"}
 * and offers the update when versionCode is above the app's. Network work runs on background
 * threads named "update-..."; callbacks and dialogs run on the main thread.
 */
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.InstallNotifier;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

public class UpdateBuilder {
    private UpdateStrategy strategy;
    private CheckNotifier checkNotifier;
    private InstallNotifier installNotifier;
    private DownloadCallback downloadCallback;
    private CheckCallback checkCallback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    public UpdateBuilder setUpdateStrategy(UpdateStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public UpdateBuilder setCheckNotifier(CheckNotifier checkNotifier) {
        this.checkNotifier = checkNotifier;
        return this;
    }

    public UpdateBuilder setInstallNotifier(InstallNotifier installNotifier) {
        this.installNotifier = installNotifier;
        return this;
    }

    public UpdateBuilder setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
        return this;
    }

    public UpdateBuilder setCheckCallback(CheckCallback checkCallback) {
        this.checkCallback = checkCallback;
        return this;
    }

    /**
     * The library's builder falls back to the strategy, notifiers and callbacks set on
     * UpdateConfig, but this stub reads only what was set on this builder, so each one must be set
     * before check or download is called.
     */
    public void check() {
        checkCallback.onCheckStart();
        final UpdateConfig config = UpdateConfig.getConfig();
        final String url = config.getUrl();
        new Thread(() -> {
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                fetch(url, body, null);
                // The fields come from the fixed JSON keys shown in the header, while the library
                // hands the response to the parser set on UpdateConfig and takes the Update it
                // returns.
                JSONObject json = new JSONObject(body.toString("UTF-8"));
                Update update = new Update();
                update.setVersionCode(json.getInt("versionCode"));
                update.setUpdateContent(json.optString("content"));
                update.setForced(json.optBoolean("forced"));
                update.setIgnore(json.optBoolean("ignore"));
                update.setUpdateUrl(json.getString("url"));
                Context context = config.getContext();
                int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                main.post(() -> checked(update, current));
            } catch (UnknownHostException e) {
                // The JVM names only the host; Android's resolver words the failure like this.
                UnknownHostException unresolved = new UnknownHostException("Unable to resolve host \""
                        + Uri.parse(url).getHost() + "\": No address associated with hostname");
                main.post(() -> checkCallback.onCheckError(unresolved));
            } catch (Exception e) {
                main.post(() -> checkCallback.onCheckError(e));
            }
        }, "update-check").start();
    }

    private void checked(Update update, int current) {
        if (update.getVersionCode() <= current) {
            checkCallback.noUpdate();
            return;
        }
        checkCallback.hasUpdate(update);
        if (strategy.isShowUpdateDialog(update)) {
            checkNotifier.setBuilder(this);
            checkNotifier.setUpdate(update);
            checkNotifier.create(UpdateConfig.getConfig().getActivity()).show();
        } else {
            download(update);
        }
    }

    public void download(final Update update) {
        downloadCallback.onDownloadStart();
        final Activity activity = UpdateConfig.getConfig().getActivity();
        final ProgressDialog dialog = strategy.isShowDownloadDialog() ? new ProgressDialog(activity) : null;
        if (dialog != null) {
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
            dialog.setCancelable(false);
            dialog.show();
        }
        final File file = new File(UpdateConfig.getConfig().getContext().getCacheDir(), "update_" + update.getVersionCode() + ".apk");
        new Thread(() -> {
            try (OutputStream out = new FileOutputStream(file)) {
                fetch(update.getUpdateUrl(), out, (current, total) -> main.post(() -> {
                    if (dialog != null && total > 0) dialog.setProgress((int) (current * 100 / total));
                    downloadCallback.onDownloadProgress(current, total);
                }));
                main.post(() -> {
                    if (dialog != null) dialog.dismiss();
                    downloadCallback.onDownloadComplete(file);
                    if (strategy.isAutoInstall()) {
                        install(file);
                    } else {
                        installNotifier.setBuilder(this);
                        installNotifier.setUpdate(update);
                        installNotifier.setFile(file);
                        installNotifier.create(UpdateConfig.getConfig().getActivity()).show();
                    }
                });
            } catch (Exception e) {
                file.delete();
                main.post(() -> {
                    if (dialog != null) dialog.dismiss();
                    downloadCallback.onDownloadError(e);
                });
            }
        }, "update-download").start();
    }

    public void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UpdateConfig.getConfig().getContext().startActivity(intent);
    }

    public void userCancel() {
        checkCallback.onUserCancel();
    }

    private interface Progress {
        void on(long current, long total);
    }

    private static void fetch(String address, OutputStream out, Progress progress) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + address);
            }
            long total = connection.getContentLength();
            long current = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (progress != null) progress.on(current, total);
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
