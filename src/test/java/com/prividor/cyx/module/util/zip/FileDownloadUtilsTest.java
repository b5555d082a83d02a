/*
 * Runs the download helper against a local HTTP server that serves a 64 KiB body at /app.apk in
 * slow chunks and answers 404 for any other path. setUp starts the server and gives Robolectric
 * the download service's binder. download starts one transfer and pumps the main looper until a
 * terminal callback arrives. The single test checks a successful transfer and then a failing one,
 * and both share the events list.
 */
package com.prividor.cyx.module.util.zip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadUtilsTest {
    private HttpServer server;
    /**
     * Filled in setUp with byte i at index i, wrapping every 256 bytes, so a misplaced or dropped
     * chunk shows up in the final byte comparison.
     */
    private final byte[] body = new byte[64 * 1024];
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        // Port 0 lets the system pick a free port, and download reads that port back through
        // getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (!exchange.getRequestURI().getPath().equals("/app.apk")) {
                // A length of -1 sends no body, so the downloader sees a bare 404 and must report
                // it through the error callback alone.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // Eight 8192-byte writes with a 30 ms pause after each stretch the transfer to
                // about a quarter second, which gives the downloader time to report progress
                // before it completes. The loop only covers the body exactly because 64 KiB is a
                // multiple of 8192.
                for (int off = 0; off < body.length; off += 8192) {
                    out.write(body, off, 8192);
                    out.flush();
                    Thread.sleep(30);
                }
            } catch (Exception ignored) {
            }
        });
        server.start();
        // 主机不自己绑定服务：把 manifest 里的下载服务交给 bindService
        Application app = RuntimeEnvironment.getApplication();
        Class<?> service = FileDownloadService.SeparateProcessService.class;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get()
                        .onBind(new Intent(app, service)));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Starts one transfer and waits for it. Callbacks only append to events, and the loop stops on
     * the first completed or error entry. Otherwise it gives up after 200 rounds of 25 ms sleep
     * plus 25 ms of looper time, roughly five seconds.
     */
    private void download(String name, File file) throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
        FileDownloadUtils.getInstance().startDownLoadFileSingle(url, file.getPath(), new FileDownloadUtils.FileDownLoaderCallBack() {
            @Override
            public void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                events.add("progress");
            }

            @Override
            public void downLoadError(BaseDownloadTask task, Throwable e) {
                events.add("error");
            }

            @Override
            public void downLoadCompleted(BaseDownloadTask task) {
                events.add("completed");
            }
        });
        for (int i = 0; i < 200 && !events.contains("completed") && !events.contains("error"); i++) {
            Thread.sleep(25);
            // Advances the main looper by 25 ms so work posted to it, such as callbacks dispatched
            // on the main thread, can run before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    @Test
    public void downloadsWithProgressOrReportsError() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "app.apk");
        download("app.apk", file);
        // Completion must be the last event and must follow at least one progress entry, and the
        // saved file must equal the served body byte for byte.
        assertEquals("completed", events.get(events.size() - 1));
        assertTrue(events.toString(), events.contains("progress"));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));

        // Cleared so the second download is judged alone; the missing path must yield exactly one
        // error and no progress.
        events.clear();
        download("missing.apk", new File(file.getParent(), "missing.apk"));
        assertEquals("[error]", events.toString());
    }
}
