// Stand-in for the app's backend (the douliao-app server cannot be had): maps each /douliao-app/...
// path the app calls to its State operation and writes the answer in the app's envelope.
package me.justin.douliao.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Answers {"code":"000000","desc":"OK","object":...} on success and {"code":..,"desc":..} on
 * failure (adverts: "data" instead of "object"). Requests are handled one at a time.
 */
final class Router implements HttpHandler {

    private static final String PREFIX = "/douliao-app/";
    private static final String IMAGES = "/img/";

    private final State state;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    Router(State state) {
        this.state = state;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(IMAGES) && path.endsWith(".png")) {
                send(exchange, 200, "image/png", png(path.substring(IMAGES.length())));
                return;
            }
            if (!path.startsWith(PREFIX)) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject answer;
            try {
                answer = route(path.substring(PREFIX.length()), exchange);
            } catch (State.Fail fail) {
                answer = envelope(fail.code, fail.getMessage());
            } catch (JsonParseException | IllegalStateException | ClassCastException
                    | UnsupportedOperationException | NumberFormatException e) {
                answer = envelope(State.ERR, "请求格式错误");
            }
            if (answer == null) {
                send(exchange, 404, "application/json; charset=utf-8",
                        gson.toJson(envelope("000404", "接口不存在")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** One endpoint; null when the path is unknown. */
    private JsonObject route(String name, HttpExchange exchange) throws IOException {
        JsonElement body = readBody(exchange);
        JsonObject req = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String headerToken = exchange.getRequestHeaders().getFirst("accessToken");
        State.User caller = state.caller(exchange.getRequestHeaders().getFirst("accessUserId"), headerToken);

        synchronized (state) {
            if (name.startsWith("story/storyContentDyanmic/")) {
                // {id}/{rootId}: the root is worked out from the story itself.
                String[] ids = name.substring("story/storyContentDyanmic/".length()).split("/");
                return ok(state.storyDynamic(Long.parseLong(ids[0])));
            }
            switch (name) {
                // system, adverts
                case "system/config":
                    return ok(state.config());
                case "system/checkVersion":
                    return ok(state.checkVersion());
                case "advert/advertInfo": {
                    JsonObject o = envelope(State.OK, "OK");
                    o.add("data", state.adverts());
                    return o;
                }
                // users
                case "user/login":
                    return ok(state.login(req));
                case "user/refreshToken":
                    return ok(state.refreshToken(exchange.getRequestHeaders().getFirst("accessUserId"), headerToken));
                case "user/userInfo":
                    return ok(state.userInfo(req));
                case "user/updateInfo":
                    state.updateInfo(req, caller, headerToken);
                    return ok(null);
                case "user/attention":
                    state.attend(req, true);
                    return ok(null);
                case "user/cancelAttention":
                    state.attend(req, false);
                    return ok(null);
                case "user/attentionList":
                    return ok(state.attentionList(req));
                case "user/fansList":
                    return ok(state.fansList(req));
                case "user/like":
                    state.like(req, true);
                    return ok(null);
                case "user/cancelLike":
                    state.like(req, false);
                    return ok(null);
                case "user/likeList":
                    return ok(state.likeList(req));
                case "user/collection":
                    state.favorite(req, true);
                    return ok(null);
                case "user/cancelCollection":
                    state.favorite(req, false);
                    return ok(null);
                case "user/collectionList":
                    return ok(state.collectionList(req));
                case "user/userCollectionList":
                    return ok(state.userCollectionList(req));
                case "user/checkSuccessList":
                    return ok(state.userStories(req, State.STORY_APPROVED));
                case "user/unCheckList":
                    return ok(state.userStories(req, State.STORY_PENDING));
                case "user/checkFailList":
                    return ok(state.userStories(req, State.STORY_REJECTED));
                // channels
                case "channel/defaultChannel":
                    return ok(state.defaultChannels());
                case "channel/fullChannel":
                    return ok(state.fullChannels());
                case "channel/userChannel":
                    return ok(state.userChannels(req));
                case "channel/insertChannel":
                    state.insertChannel(req);
                    return ok(null);
                case "storyChannel/listByPage": {
                    String code = query(exchange, "channelCode");
                    String nowPage = query(exchange, "nowPage");
                    String pageSize = query(exchange, "pageSize");
                    return ok(state.listByPage(code != null ? code : State.Json.str(req, "channelCode"),
                            nowPage != null ? Integer.parseInt(nowPage) : State.Json.integer(req, "nowPage"),
                            pageSize != null ? Integer.parseInt(pageSize) : State.Json.integer(req, "pageSize")));
                }
                case "storyChannel/statistics":
                    return ok(state.statistics(req, caller));
                // stories
                case "story/storyContent":
                    return ok(state.storyContent(req));
                case "story/insertStory":
                    return ok(state.insertStory(req, caller));
                case "story/checkList":
                    return ok(state.checkList(req, caller));
                case "story/checkStory":
                    state.checkStory(req);
                    return ok(null);
                case "story/updateStoryChannel":
                    state.updateStoryChannel(req, caller);
                    return ok(null);
                case "story/refreshTop":
                    state.refreshTop(req, caller);
                    return ok(null);
                case "story/recommend":
                    state.recommend(req, caller);
                    return ok(null);
                case "story/hideStory":
                    state.hideStory(req, caller);
                    return ok(null);
                case "story/addVideo":
                    state.addVideo(req, caller);
                    return ok(null);
                case "story/copyRight":
                    state.copyRight(req);
                    return ok(null);
                case "story/copyRightList":
                    return ok(state.copyRightList(req));
                case "story/buyCopyRightList":
                    return ok(state.buyCopyRightList(req));
                case "story/updateReadCount":
                    state.updateReadCount(body);
                    return ok(null);
                case "story/attentionList":
                    return ok(state.attentionStories(req));
                // orders, bounties, money
                case "order/insert":
                    return ok(state.insertOrder(req));
                case "order/preOrder":
                    return ok(state.preOrder(req));
                case "order/solitaireDetail":
                    return ok(state.solitaireDetail(req));
                case "order/channelSolitaireList":
                    return ok(state.channelSolitaireList(req));
                case "order/childList":
                    return ok(state.childList(req));
                case "order/solitaireList":
                    return ok(state.solitaireList(req));
                case "order/solitaire":
                    state.solitaire(req);
                    return ok(null);
                case "order/userSolitaireDetailList":
                    return ok(state.userSolitaireDetailList(req));
                case "userAccount/transactionRecord":
                    return ok(state.transactionRecord(req));
                case "withdraw/checkList":
                    return ok(state.withdrawList(req, caller));
                case "withdraw/check":
                    state.withdrawCheck(req, caller);
                    return ok(null);
                // groups
                case "class/chooseRole":
                    return ok(state.chooseRole(req));
                case "class/updateClass":
                    return ok(state.updateClass(req));
                default:
                    return null;
            }
        }
    }

    private static JsonObject envelope(String code, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("desc", desc);
        return o;
    }

    private static JsonObject ok(JsonElement object) {
        JsonObject o = envelope(State.OK, "OK");
        if (object != null) {
            o.add("object", object);
        }
        return o;
    }

    private static JsonElement readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
        }
        String text = new String(buffer.toByteArray(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? null : new JsonParser().parse(text);
    }

    private static String query(HttpExchange exchange, String key) throws UnsupportedEncodingException {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return null;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (k.equals(key)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 32x32 placeholder picture in one colour picked from the name. */
    static byte[] png(String name) throws IOException {
        int size = 32;
        int hash = name.hashCode();
        byte r = (byte) (0x40 + ((hash >> 16) & 0x7f));
        byte g = (byte) (0x40 + ((hash >> 8) & 0x7f));
        byte b = (byte) (0x40 + (hash & 0x7f));
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                raw[i++] = r;
                raw[i++] = g;
                raw[i++] = b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        while (!deflater.finished()) {
            idat.write(chunk, 0, deflater.deflate(chunk));
        }
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = new byte[13];
        putInt(header, 0, size);
        putInt(header, 4, size);
        header[8] = 8; // bit depth
        header[9] = 2; // colour type: RGB
        pngChunk(out, "IHDR", header);
        pngChunk(out, "IDAT", idat.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] length = new byte[4];
        putInt(length, 0, data.length);
        out.write(length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] sum = new byte[4];
        putInt(sum, 0, (int) crc.getValue());
        out.write(sum);
    }

    private static void putInt(byte[] a, int at, int v) {
        a[at] = (byte) (v >>> 24);
        a[at + 1] = (byte) (v >>> 16);
        a[at + 2] = (byte) (v >>> 8);
        a[at + 3] = (byte) v;
    }
}
