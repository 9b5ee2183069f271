/*
 * Starts a local HTTP server that records each request's token header and serves a PNG. It then
 * asks Glide for a file from that server and checks the download and the single recorded token.
 */
package com.fenvino.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.fenvino.android.testing.AppTestBase;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.goldze.android.utils.AppEnv.AppGlobals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Glide finds the app's modules: images are fetched through OkHttp with the session token header. */
public class GlideModulesTest extends AppTestBase {

    @Test
    public void imageRequestsCarryTheSessionToken() throws Exception {
        List<String> tokens = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back from getAddress().
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", ex -> {
            // A request without the header is recorded as the string "null".
            tokens.add(String.valueOf(ex.getRequestHeaders().getFirst("token")));
            byte[] png = server.store().file("ad.png");
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        images.start();
        try {
            // Set before the request so the header carries this value.
            AppGlobals.token = "token-1";
            FutureTarget<File> image = Glide.with(RuntimeEnvironment.getApplication()).asFile()
                    .load("http://127.0.0.1:" + images.getAddress().getPort() + "/a.png").submit();
            await(image::isDone);
            assertTrue(image.get().length() > 0);
            // Exactly one request reached the server, carrying the token.
            assertEquals(List.of("token-1"), tokens);
        } finally {
            images.stop(0);
        }
    }
}
