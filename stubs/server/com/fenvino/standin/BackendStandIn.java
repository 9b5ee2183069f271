package com.fenvino.standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend gateway: an HTTP server on 127.0.0.1 that answers each
 * POST {@code <service>/v<version>} (JSON body, or multipart form fields for uploads) with the
 * backend's envelope, from an in-memory {@link Store}. Tests and the start run it in-process.
 * GET {@code files/<name>} serves stored files (seed/files and uploads); GET {@code v1/<account>/<path>}
 * (the fixed media hosts' paths, sent here by the app's app.media.url setting) serves the stored
 * file of that path or name, else, for a picture, seed/files' placeholder.png.
 */
public final class BackendStandIn {
    /** The area endpoint classes, in com.fenvino.standin.endpoints; each is loaded if present. */
    static final String[] AREAS = {"StartEndpoints", "FeedEndpoints", "CampusEndpoints", "MeEndpoints",
            "ImEndpoints", "SearchEndpoints", "TribeEndpoints", "MusicEndpoints", "PublishEndpoints", "MiscEndpoints"};
    static final Gson GSON = new Gson();
    /** The system property the app's NetworkUtil reads for its base URL. */
    public static final String BASE_URL_PROPERTY = "app.base.url";

    private final Store store = new Store();
    private final Router router = new Router(this);
    private final List<Call> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Deque<String[]>> forced = new HashMap<>();
    private final File seedDir;
    private HttpServer http;

    public BackendStandIn() {
        this(new File(System.getProperty("standin.seed", "stubs/server/seed")));
    }

    public BackendStandIn(File seedDir) {
        this.seedDir = seedDir;
    }

    /**
     * Starts a stand-in where the app will look for it: on the port of a 127.0.0.1 URL already in
     * the app.base.url property (so the URL stays the same for every test class of one JVM), else
     * on a free port, and sets the property to its URL.
     */
    public static BackendStandIn startForApp() throws IOException {
        BackendStandIn s = new BackendStandIn();
        Matcher m = Pattern.compile("http://127\\.0\\.0\\.1:(\\d+)/").matcher(System.getProperty(BASE_URL_PROPERTY, ""));
        try {
            s.start(m.matches() ? Integer.parseInt(m.group(1)) : 0);
        } catch (IOException busy) {
            s.start(0);
        }
        System.setProperty(BASE_URL_PROPERTY, s.url());
        return s;
    }

    /** Binds 127.0.0.1:port (0 = a free port), registers the areas present, loads the seed files. */
    public BackendStandIn start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        for (String area : AREAS) {
            Class<?> c;
            try {
                c = Class.forName("com.fenvino.standin.endpoints." + area);
            } catch (ClassNotFoundException absent) {
                continue;
            }
            try {
                ((Endpoints) c.getDeclaredConstructor().newInstance()).register(router);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load " + c, e);
            }
        }
        loadSeeds();
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The URL under which a stored file is served. */
    public String fileUrl(String name) {
        return url() + "files/" + name;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    public Store store() {
        return store;
    }

    /** Every call received so far, in order. */
    public List<Call> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The bodies of the calls to one service, in order. */
    public List<Map<String, Object>> requests(String service) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Call c : requests()) if (c.service.equals(service)) out.add(c.body);
        return out;
    }

    /** The body of the last call to the service, or null. */
    public Map<String, Object> lastRequest(String service) {
        List<Map<String, Object>> l = requests(service);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** The next call to the service is answered with this status (and no data); later calls as usual. */
    public void failNext(String service, String status) {
        failNext(service, status, "status " + status);
    }

    public synchronized void failNext(String service, String status, String desc) {
        forced.computeIfAbsent(service, s -> new ArrayDeque<>()).add(new String[]{status, desc});
    }

    private synchronized String[] takeForced(String service) {
        Deque<String[]> q = forced.get(service);
        return q == null ? null : q.poll();
    }

    private void loadSeeds() throws IOException {
        File[] seeds = seedDir.listFiles((d, n) -> n.endsWith(".json"));
        if (seeds == null) return;
        Arrays.sort(seeds);
        for (File f : seeds) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("${base}", url());
            Map<String, List<Map<String, Object>>> tables =
                    GSON.fromJson(text, new TypeToken<Map<String, List<LinkedHashMap<String, Object>>>>() {}.getType());
            for (Map.Entry<String, List<Map<String, Object>>> t : tables.entrySet())
                for (Map<String, Object> rec : t.getValue()) store.table(t.getKey()).insert(rec);
        }
        File[] files = new File(seedDir, "files").listFiles();
        if (files != null) for (File f : files) store.putFile(f.getName(), Files.readAllBytes(f.toPath()));
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("files/")) {
                byte[] file = store.file(path.substring("files/".length()));
                respond(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("v1/")) {
                byte[] file = mediaFile(path.replaceFirst("^v1/[^/]*/", ""));
                respond(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            String[] seg = path.split("/");
            String last = seg[seg.length - 1];
            boolean versioned = last.matches("v\\d+(\\.\\d+)*") && seg.length > 1;
            String service = versioned ? seg[seg.length - 2] : last;
            String version = versioned ? last.substring(1) : "";
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            Map<String, Object> body = new LinkedHashMap<>();
            List<Call.Upload> files = new ArrayList<>();
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("multipart/")) {
                parseMultipart(in, type, body, files);
            } else if (in.length > 0) {
                Map<String, Object> json = GSON.fromJson(new String(in, StandardCharsets.UTF_8),
                        new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
                if (json != null) body.putAll(json);
            }
            Call call = new Call(service, version, body, files, headers, this);
            log.add(call);
            Reply reply;
            String[] f = takeForced(service);
            Router.Handler h = router.find(service, version);
            if (f != null) reply = Reply.status(f[0], f[1]);
            else if (h == null) reply = Reply.message("unknown service " + service);
            else reply = h.handle(call);
            respond(ex, 200, GSON.toJson(reply.envelope).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            respond(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        }
    }

    /** A media path's file: stored under the path, or under its last segment, or the placeholder for a picture. */
    private byte[] mediaFile(String path) {
        byte[] file = store.file(path);
        if (file == null) file = store.file(path.substring(path.lastIndexOf('/') + 1));
        if (file == null && path.toLowerCase().matches(".*\\.(jpe?g|png|gif|webp)")) file = store.file("placeholder.png");
        return file;
    }

    private static void respond(HttpExchange ex, int code, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** multipart/form-data: text parts go into the body map, parts with a filename into files. */
    private static void parseMultipart(byte[] in, String type, Map<String, Object> body, List<Call.Upload> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!b.find()) return;
        // ISO-8859-1 keeps one char per byte, so the bytes of each part come back unchanged.
        String all = new String(in, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"").matcher(head);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher ctype = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName.find()) {
                files.add(new Call.Upload(name.group(1), fileName.group(1), ctype.find() ? ctype.group(1) : null, bytes));
            } else {
                body.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
