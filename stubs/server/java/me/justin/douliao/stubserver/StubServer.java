// Stand-in for the app's backend (the douliao-app server cannot be had): a small HTTP server on a
// loopback port that answers the app's /douliao-app/... calls from in-memory state.
package me.justin.douliao.stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Start with {@link #start(int)} (0 picks a free port) or from the command line
 * ({@code StubServer [port]}, default 8080). The state is loaded from stubserver/seed.json on the
 * class path at every start, so each instance begins from the same data.
 */
public final class StubServer {

    static final String SEED = "stubserver/seed.json";

    private final HttpServer server;

    private StubServer(HttpServer server) {
        this.server = server;
    }

    /** Binds 127.0.0.1 only. */
    public static StubServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        State state = State.fromSeed(SEED, baseUrl);
        server.createContext("/", new Router(state));
        server.start();
        return new StubServer(server);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** For example "http://127.0.0.1:8080", without a trailing slash. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = start(port);
        System.out.println("stub server listening on " + stub.getBaseUrl());
    }
}
