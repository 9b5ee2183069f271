package com.fenvino.standin;

import java.util.HashMap;
import java.util.Map;

/** Service name (the path segment before "/v<version>") → handler. */
public final class Router {
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final BackendStandIn server;

    Router(BackendStandIn server) {
        this.server = server;
    }

    /** Serves the service at every version. */
    public void on(String service, Handler handler) {
        routes.put(service, handler);
    }

    /** Serves one version only ("2.0"); it wins over the any-version handler. */
    public void on(String service, String version, Handler handler) {
        routes.put(service + "/v" + version, handler);
    }

    public BackendStandIn server() {
        return server;
    }

    Handler find(String service, String version) {
        Handler h = routes.get(service + "/v" + version);
        return h != null ? h : routes.get(service);
    }
}
