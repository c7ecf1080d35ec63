/*
 * Stands in for the app's backend server (the REST service behind ApiConfig's URLs), which can't be
 * had here. It runs on this machine only: tests start it on a free port, and main() starts it for a
 * manual run. The app is pointed at it through the system property "suspensecat.api.base".
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The local stand-in backend. Every answer is the app's wrapper {code, message, data}, code 1 on
 * success. State starts from seed.json beside this class and lives in memory; writes change what
 * later reads return. Users are known by the Authorization token that login returned.
 */
public final class BackendServer {

    /** The system property that ApiConfig reads the base URL from. */
    public static final String BASE_URL_PROPERTY = "suspensecat.api.base";
    /** The port main() uses without an argument, the same as ApiConfig's default base URL. */
    public static final int DEFAULT_PORT = 18090;

    /**
     * Comment, reply and "my comments" lists read no page size from the client: every page holds
     * at most 10 items.
     */
    private static final int COMMENT_PAGE_SIZE = 10;
    private static final int REPLAY_PAGE_SIZE = 10;
    private static final int MY_COMMENT_PAGE_SIZE = 10;
    /**
     * How many comics the home index and the related-comics list show: the first 6 of their
     * ordering.
     */
    private static final int HOME_LIST_SIZE = 6;
    /**
     * 5 * 60 * 1000 = 300000 ms, so a code sent is accepted for five minutes.
     */
    private static final long CODE_LIFETIME_MILLIS = 5 * 60 * 1000L;
    /**
     * Counted per phone and per local date, so the limit starts over at local midnight.
     */
    private static final int CODES_PER_DAY = 10;
    /**
     * Measured in UTF-16 chars by String.length, after requireField has trimmed the value.
     */
    private static final int NICKNAME_MAX_LENGTH = 16;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final String baseUrl;
    private final byte[] placeholder;
    /**
     * Unseeded, so verification codes, shuffles and nickname suffixes differ from run to run.
     */
    private final Random random = new Random();
    /**
     * One counter for every id the server makes (users, uploads, shelf entries, comments, replies,
     * stories), so new ids never repeat across kinds; the first is 10000.
     */
    private final AtomicLong nextId = new AtomicLong(10000);

    /**
     * Not only the start state: comments, posts, story comments and appVersion in it are changed
     * in place and read back by later requests.
     */
    private final Seed seed;
    /**
     * Linked maps keep seed order; because the sorts used are stable, comics with equal keys come
     * out in this order.
     */
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<Long, Comic> comics = new LinkedHashMap<>();
    /**
     * Chapter id to the comic holding it, filled once in the constructor; no route adds chapters,
     * so it stays complete.
     */
    private final Map<Long, Comic> chapterOwners = new HashMap<>();
    /**
     * Token to user id; logout moves a token from here into expiredTokens, which is how user()
     * tells 8004 from 8001.
     */
    private final Map<String, Long> sessions = new HashMap<>();
    private final Set<String> expiredTokens = new HashSet<>();
    /**
     * Only the newest code per phone; each sendCode replaces it and a successful login removes it.
     */
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    /**
     * Never cleared, so lastSmsCode still answers after the code was used or expired.
     */
    private final Map<String, String> lastCodes = new HashMap<>();
    /**
     * Key is phone + "@" + local date; entries are never removed.
     */
    private final Map<String, Integer> smsCounts = new HashMap<>();
    /**
     * Keyed by a path without leading slash, e.g. "img/upload/10003"; handle strips the slash of
     * the request path to look it up.
     */
    private final Map<String, Upload> uploads = new HashMap<>();
    /**
     * Newest first, because addToShelf inserts at index 0.
     */
    private final List<Shelf> shelves = new ArrayList<>();
    /**
     * Only appended to; nothing reads it back.
     */
    private final List<Report> reports = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        // Bound to the loopback address only; with port 0 the system picks a free port.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Read from the bound socket rather than the argument, so port 0 still yields the real
        // port.
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Served for every /img/ path that has no upload, which covers all cover, page, banner and
        // avatar paths.
        placeholder = readAll(resource("placeholder.png"));
        try (InputStreamReader reader = new InputStreamReader(resource("seed.json"), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, Seed.class);
        }
        // A later seed user with the same id replaces an earlier one in the map.
        for (User user : seed.users) {
            users.put(user.id, user);
        }
        for (Comic comic : seed.comics) {
            comics.put(comic.id, comic);
            for (Chapter chapter : comic.chapters) {
                chapterOwners.put(chapter.id, comic);
            }
        }
        // Registered before start() runs the server, so no request can reach handle before every
        // field above is set.
        server.createContext("/", this::handle);
    }

    /** Starts a server on the given port of 127.0.0.1; 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        // Construction binds the port; start begins serving requests.
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    /** Starts the server on args[0] or DEFAULT_PORT and prints its base URL. */
    public static void main(String[] args) throws IOException {
        // A non-numeric argument throws NumberFormatException before any server is created.
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        // Sets the property in this JVM only.
        System.setProperty(BASE_URL_PROPERTY, backend.getBaseUrl());
        System.out.println(backend.getBaseUrl());
    }

    /** The base URL, e.g. "http://127.0.0.1:18090/", ending with "/". */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * A delay of 0 closes at once without waiting for exchanges in progress.
     */
    public void stop() {
        server.stop(0);
    }

    /** The last verification code "sent" to the phone, or null if none was. */
    public synchronized String lastSmsCode(String phone) {
        // Synchronized on the same monitor as handle, so it never reads the map in the middle of a
        // request.
        return lastCodes.get(phone);
    }

    /** Publishes an app version, as the backend's operators do: later update checks answer with it. */
    public synchronized void publishAppVersion(String versionName, int versionCode, boolean force) {
        // Only these three fields change; url, updateContent and size keep their seed values.
        seed.appVersion.versionName = versionName;
        seed.appVersion.versionCode = versionCode;
        seed.appVersion.force = force;
    }

    private static InputStream resource(String name) throws IOException {
        // A relative name resolves inside this class's package, hence the "backend/" in the
        // message.
        InputStream in = BackendServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("missing class path resource backend/" + name);
        }
        return in;
    }

    // ---- HTTP plumbing ----

    private synchronized void handle(HttpExchange exchange) throws IOException {
        // handle is synchronized, so requests run one at a time and none of the maps or seed lists
        // needs further locking.
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                // substring(1) drops the leading "/", so "/img/upload/10003" finds key
                // "img/upload/10003".
                Upload upload = uploads.get(path.substring(1));
                send(exchange, 200, upload == null ? "image/png" : upload.contentType,
                        upload == null ? placeholder : upload.bytes);
            } else if (path.startsWith("/share/") || path.startsWith("/pages/")) {
                send(exchange, 200, "text/html;charset=utf-8",
                        "<html><body><h1>Suspense Cat</h1><p>Local page</p></body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                Object data;
                try {
                    // Building the Call reads the whole body and decodes the query; a malformed
                    // "%" escape there is a RuntimeException, so it ends in code 8000.
                    data = route(new Call(exchange));
                } catch (ApiException e) {
                    // Business errors keep HTTP status 200 and carry their own code and message.
                    sendJson(exchange, wrap(e.code, e.getMessage(), null));
                    return;
                }
                // Compared by identity with a private sentinel, because many handlers return null
                // as valid success data.
                if (data == NOT_FOUND) {
                    sendJson(exchange, 404, wrap(0, "no such endpoint", null));
                } else {
                    sendJson(exchange, wrap(1, "success", data));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Any other RuntimeException, including NullPointerException from a handler, becomes
            // code 8000 with status 200.
            sendJson(exchange, wrap(8000, "server error", null));
        } finally {
            // Runs on every path, including an IOException from reading the body, so each exchange
            // is closed once.
            exchange.close();
        }
    }

    private static Map<String, Object> wrap(int code, String message, Object data) {
        // A linked map keeps the JSON keys in the order code, message, data.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        // With Gson's default settings a null map value is left out, so a success with no data is
        // sent as only code and message.
        body.put("data", data);
        return body;
    }

    private void sendJson(HttpExchange exchange, Object body) throws IOException {
        // Every JSON answer but the unknown-endpoint one goes out with HTTP 200.
        sendJson(exchange, 200, body);
    }

    private void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json;charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // The exact byte count is sent as Content-Length; for zero bytes HttpServer switches to
        // chunked encoding, which still yields an empty body.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Closes the stream it reads, so both class path resources and request bodies are closed here.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end; 0 cannot occur with a non-empty buffer, so "> 0" ends
            // the loop only at the end.
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Returned by route when no pattern matched; handle answers it with HTTP 404 and code 0.
     */
    private static final Object NOT_FOUND = new Object();

    /** A business error: answered as {code, message} with HTTP 200. */
    private static final class ApiException extends RuntimeException {
        /**
         * The business code sent in the wrapper, e.g. 8001 for no login or 208 for a deleted
         * comment.
         */
        final int code;

        ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Code 8002: a required query parameter or body field is absent or blank.
     */
    private static ApiException missing(String name) {
        return new ApiException(8002, "必填参数为空: " + name);
    }

    /**
     * Code 8003: a value is present but does not parse or does not pass a check.
     */
    private static ApiException invalid(String what) {
        return new ApiException(8003, "参数校验失败: " + what);
    }

    /** One request: method, path segments, query, body, and the wildcard values of the matched route. */
    private final class Call {
        /**
         * An inner class so that user() and viewerId() can read the server's sessions,
         * expiredTokens and users.
         */
        final HttpExchange exchange;
        final String method;
        final String[] segments;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        final List<String> args = new ArrayList<>();
        private JsonObject json;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            // Leading and trailing slashes are stripped first, so "/api/comments/5/" gives ["api",
            // "comments", "5"] and "/" gives [""], which route rejects.
            this.segments = path.replaceAll("^/+|/+$", "").split("/");
            // Split before decoding, so an encoded "&" or "=" stays inside its value:
            // "keyWord=a%26b" gives "a&b".
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    // A repeated name keeps its last value: "page=1&page=2" gives page "2".
                    int eq = pair.indexOf('=');
                    // A pair without "=" (e.g. "?1&pageSize=1") has no name and is skipped.
                    if (eq > 0) {
                        query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                    }
                }
            }
            // Read for every API call, GETs included; json() parses it only on first use.
            this.body = readAll(exchange.getRequestBody());
        }

        /** Whether method and path match the pattern, "*" matching one segment; fills args. */
        boolean is(String method, String pattern) {
            String[] parts = pattern.split("/");
            if (!this.method.equalsIgnoreCase(method) || parts.length != segments.length) {
                return false;
            }
            List<String> values = new ArrayList<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("*")) {
                    values.add(segments[i]);
                } else if (!parts[i].equals(segments[i])) {
                    return false;
                }
            }
            // args changes only on a full match, and route stops at the first match, so args
            // always belongs to the route being run.
            args.clear();
            args.addAll(values);
            return true;
        }

        long argId(int index) {
            // A non-numeric path value gives 8003 naming "id".
            return parseId(args.get(index), "id");
        }

        String param(String name) {
            String value = query.get(name);
            // An empty value counts as absent, so "order=" is treated like no order at all.
            return value == null || value.isEmpty() ? null : value;
        }

        String requireParam(String name) {
            String value = param(name);
            if (value == null) {
                // Code 8002 naming the parameter.
                throw missing(name);
            }
            return value;
        }

        int intParam(String name, int defaultValue) {
            String value = param(name);
            // Parsed as a long then cast, so values outside the int range wrap: 4294967297 becomes
            // 1. A non-number gives 8003.
            return value == null ? defaultValue : (int) parseId(value, name);
        }

        JsonObject json() {
            // Parsed once and cached; an empty body becomes an empty object, so every field reads
            // as null.
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    json = text.isEmpty() ? new JsonObject() : gson.fromJson(text, JsonObject.class);
                } catch (RuntimeException e) {
                    // Anything Gson cannot read as a JSON object, an array body included, ends
                    // here as 8003.
                    throw invalid("body is not JSON");
                }
            }
            return json;
        }

        /** A body field as text (numbers too), or null when absent. */
        String field(String name) {
            // Objects and arrays read as null; numbers and booleans come back as their text, so
            // {"sourceId": 12} gives "12".
            JsonElement element = json().get(name);
            return element == null || element.isJsonNull() || !element.isJsonPrimitive() ? null : element.getAsString();
        }

        String requireField(String name) {
            String value = field(name);
            // A blank value such as "  " counts as missing; the value returned is trimmed.
            if (value == null || value.trim().isEmpty()) {
                throw missing(name);
            }
            return value.trim();
        }

        String token() {
            // The header value is used as the token itself, with no scheme prefix removed; a
            // missing header becomes "", which no session holds.
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            return token == null ? "" : token.trim();
        }

        /** The user of the Authorization token: 8001 without a known one, 8004 for a logged-out one. */
        User user() {
            // The expired set is checked first, so a logged-out token gives 8004 and not 8001.
            String token = token();
            if (expiredTokens.contains(token)) {
                throw new ApiException(8004, "登录凭据已过期,请重新登录");
            }
            Long userId = sessions.get(token);
            if (userId == null) {
                throw new ApiException(8001, "请先登录");
            }
            return users.get(userId);
        }

        /** The user id if a known token came along, else -1 (anonymous reading). */
        long viewerId() {
            // Logged-out tokens are no longer in sessions, so they read as anonymous; -1 matches
            // no user, leaving praised, published and liked flags false.
            Long userId = sessions.get(token());
            return userId == null ? -1 : userId;
        }
    }

    private static String decode(String text) {
        try {
            // URLDecoder also turns "+" into a space; UTF-8 is always supported, so the catch
            // below only satisfies the checked exception.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long parseId(String text, String name) {
        try {
            // Surrounding spaces are allowed: " 12 " gives 12; "1.5" or "abc" gives 8003 naming
            // the value.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw invalid(name);
        }
    }

    private String abs(String path) {
        return path == null || path.startsWith("http://") || path.startsWith("https://") ? path : baseUrl + path;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Arguments alternate key and value; every key must be a String, and keys keep their
            // order in the JSON.
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** PageHelper-style page: pageNum, pageSize, total, pages, firstPage, lastPage, list. */
    private static Map<String, Object> page(List<?> items, int pageNum, int pageSize) {
        // Example: 25 items, pageNum 3, pageSize 10 gives items 21 to 25, pages 3 and lastPage
        // true (30 >= 25); pageNum 5 gives an empty list; an empty list gives pages 0 and lastPage
        // true. Values below 1 are raised to 1.
        int number = Math.max(1, pageNum);
        int size = Math.max(1, pageSize);
        List<?> list = slice(items, number, size);
        // The long cast keeps number * size from overflowing int for large page numbers.
        boolean last = (long) number * size >= items.size();
        return map("pageNum", number, "pageSize", size, "total", items.size(),
                "pages", (items.size() + size - 1) / size, "list", list,
                "firstPage", number == 1, "isFirstPage", number == 1, "lastPage", last, "isLastPage", last);
    }

    private static <T> List<T> slice(List<T> items, int page, int size) {
        // from is capped at the list size, so a page past the end is empty rather than an error;
        // example: 7 items, page 2, size 6 gives from 6, to 7, one item.
        long from = Math.min((long) (Math.max(1, page) - 1) * Math.max(1, size), items.size());
        long to = Math.min(from + Math.max(1, size), items.size());
        // Copied out of the subList view, so the caller may change the result without touching the
        // source.
        return new ArrayList<>(items.subList((int) from, (int) to));
    }

    // ---- routing ----

    private Object route(Call c) {
        // Every API path starts with "api"; anything else, and "/api" alone, is an unknown
        // endpoint.
        if (c.segments.length < 2 || !c.segments[0].equals("api")) {
            return NOT_FOUND;
        }
        // account
        if (c.is("GET", "api/account/code")) return sendCode(c);
        if (c.is("POST", "api/account/login")) return login(c);
        if (c.is("GET", "api/account/logout")) return logout(c);
        if (c.is("GET", "api/user/info")) return userJson(c.user());
        if (c.is("POST", "api/user/modify")) return modifyUser(c);
        if (c.is("POST", "api/user/head-portrait")) return modifyHeadPortrait(c);
        if (c.is("GET", "api/app/update")) return checkUpdate(c);
        // home and discovery
        if (c.is("GET", "api/home/banners")) return banners();
        if (c.is("GET", "api/home/random6")) return randomComics(6);
        if (c.is("GET", "api/home/random4")) return randomComics(4);
        // Default type 2; the answer is a plain array of the first 6 comics, not a page.
        if (c.is("GET", "api/home/index")) return comicsJson(slice(homeList(c.intParam("type", 2)), 1, HOME_LIST_SIZE));
        if (c.is("GET", "api/home/more")) return comicPage(homeList(c.intParam("type", 2)), c);
        // Answers just the comic id, after comic() has checked that it exists (code 200 if not).
        if (c.is("GET", "api/banner-cartoon/*")) return comic(c.argId(0)).id;
        if (c.is("GET", "api/ranking")) return comicPage(ranking(c.intParam("type", 3)), c);
        // The seed lists are sent as they are, each entry as its id and name.
        if (c.is("GET", "api/category/types")) return seed.categories;
        if (c.is("GET", "api/category/areas")) return seed.areas;
        if (c.is("GET", "api/category/states")) return seed.states;
        if (c.is("GET", "api/category/query")) return combinationQuery(c);
        if (c.is("GET", "api/articles")) return articlePage(c);
        if (c.is("GET", "api/articles/*")) return articleDetail(c.argId(0));
        if (c.is("GET", "api/tag-top")) return topTags();
        if (c.is("GET", "api/tags/*")) return comicsOfTag(c);
        if (c.is("GET", "api/search")) return search(c);
        // comics and chapters
        if (c.is("GET", "api/cartoon-detail/*")) return comicDetail(c.argId(0));
        if (c.is("GET", "api/cartoon-related/*")) return relatedComics(c.argId(0));
        if (c.is("GET", "api/cartoons/*/chapters")) return chapterPage(c);
        if (c.is("GET", "api/chapters/*/pictures")) return picturePage(c);
        if (c.is("POST", "api/chapters/*/statistics")) return chapterRead(c.argId(0));
        if (c.is("GET", "api/chapter-nav")) return chapterNeighbour(c);
        // bookshelf
        if (c.is("GET", "api/bookrack-status/*")) return shelfStatus(c);
        if (c.is("POST", "api/bookrack/*")) return addToShelf(c);
        if (c.is("GET", "api/bookrack")) return shelfList(c);
        if (c.is("DELETE", "api/bookrack")) return deleteFromShelf(c);
        // comic and chapter comments
        if (c.is("GET", "api/comments")) return commentList(c);
        if (c.is("GET", "api/comment-total")) return commentTotal(c);
        // JsonObject.has is true even for "storyId": null, which then fails in addStoryComment
        // with 8002.
        if (c.is("POST", "api/comments")) return c.json().has("storyId") ? addStoryComment(c) : addComment(c);
        if (c.is("DELETE", "api/comments/*")) return deleteComment(c);
        if (c.is("POST", "api/comments/*/praise")) return praiseComment(c);
        if (c.is("POST", "api/comments/*/report")) return reportComment(c);
        if (c.is("GET", "api/comments/*/replays")) return replayPage(c, false);
        if (c.is("POST", "api/comments/*/replay")) return addReplay(c);
        if (c.is("DELETE", "api/comments/*/replay/*")) return deleteReplay(c);
        if (c.is("POST", "api/comments/*/replay/*/praise")) return praiseReplay(c);
        if (c.is("POST", "api/comments/*/replay/*/report")) return reportReplay(c);
        if (c.is("GET", "api/my/comments")) return myComments(c);
        if (c.is("GET", "api/my/comments/*/replays")) return replayPage(c, true);
        if (c.is("GET", "api/my/unread-replays")) return unreadReplays(c.user());
        // ghost market
        if (c.is("GET", "api/market/columns")) return marketColumns();
        if (c.is("GET", "api/market/columns/*")) return columnStories(c);
        if (c.is("POST", "api/stories")) return publishStory(c);
        if (c.is("GET", "api/stories/*")) return storyDetail(c);
        if (c.is("DELETE", "api/stories/*")) return deleteStory(c);
        if (c.is("PUT", "api/story-like/*")) return likeStory(c);
        if (c.is("POST", "api/upload/image")) return uploadImage(c);
        if (c.is("GET", "api/story-comments/*")) return storyComments(c);
        if (c.is("DELETE", "api/story-comments/*")) return deleteStoryComment(c);
        if (c.is("PUT", "api/story-comment-like/*")) return likeStoryComment(c);
        if (c.is("GET", "api/story-comment-replies/*")) return storyReplies(c);
        if (c.is("POST", "api/story-replies/*")) return addStoryReply(c);
        if (c.is("DELETE", "api/story-replies/*/*")) return deleteStoryReply(c);
        if (c.is("PUT", "api/story-reply-like/*/*")) return likeStoryReply(c);
        if (c.is("POST", "api/reports")) return report(c);
        if (c.is("GET", "api/story-search")) return storySearch(c);
        if (c.is("GET", "api/my/stories")) return myStories(c);
        return NOT_FOUND;
    }

    // ---- account ----

    private Object sendCode(Call c) {
        // Example of the check: "13800000000" passes (1 followed by ten digits); ten digits or a
        // leading 2 give code 216.
        String phone = c.requireParam("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiException(216, "请使用合法的手机号码");
        }
        String countKey = phone + "@" + LocalDate.now();
        int count = smsCounts.getOrDefault(countKey, 0);
        if (count >= CODES_PER_DAY) {
            throw new ApiException(220, "每天最多能获取10次验证码");
        }
        // Counted before the code is made, so the tenth request of a day still gets a code and the
        // eleventh gives 220.
        smsCounts.put(countKey, count + 1);
        // Zero-padded to six digits: nextInt giving 4321 yields "004321".
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, new SmsCode(code, System.currentTimeMillis() + CODE_LIFETIME_MILLIS));
        lastCodes.put(phone, code);
        // The code goes to standard output instead of a text message.
        System.out.println("[backend] SMS verification code for " + phone + ": " + code);
        return null;
    }

    private Object login(Call c) {
        String phone = c.requireField("phone");
        String code = c.requireField("verificationCode");
        SmsCode sent = smsCodes.get(phone);
        // Expiry is strict: a code is still accepted at exactly expiresAt. 222 is checked before
        // 221, so a missing code is never reported as wrong.
        if (sent == null || sent.expiresAt < System.currentTimeMillis()) {
            throw new ApiException(222, "未获取验证码或验证码已过期");
        }
        // A wrong code does not remove the stored one, so the user may retry until it expires.
        if (!sent.code.equals(code)) {
            throw new ApiException(221, "验证码错误");
        }
        // Removed before the user is looked up, so the code is used up even if the account turns
        // out disabled.
        smsCodes.remove(phone);
        User user = null;
        // No break, so if several users share the phone the last one in map order is taken.
        for (User each : users.values()) {
            if (phone.equals(each.phone)) {
                user = each;
            }
        }
        if (user == null) {
            user = new User();
            user.id = nextId.getAndIncrement();
            user.phone = phone;
            user.nickName = "猫友" + phone.substring(phone.length() - 4);
            // Digits are appended until no other user has the name: if the name ending in "1234"
            // is taken, one try could give the same ending plus "7", i.e. "12347".
            while (nicknameTaken(user.nickName, user.id)) {
                user.nickName = user.nickName + random.nextInt(10);
            }
            users.put(user.id, user);
        }
        if (user.disabled) {
            throw new ApiException(224, "账户被禁用");
        }
        // 32 hex characters; earlier tokens of the same user stay valid, so several sessions can
        // be open at once.
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.id);
        return map("accessToken", token, "userInfo", userJson(user));
    }

    private Object logout(Call c) {
        // Called for its checks: an unknown token gives 8001 and an already logged-out one 8004
        // before anything changes.
        c.user();
        sessions.remove(c.token());
        expiredTokens.add(c.token());
        return null;
    }

    private boolean nicknameTaken(String nickname, long exceptUserId) {
        // Exact, case-sensitive match; the user being renamed is skipped, so setting one's own
        // current name again is allowed.
        for (User user : users.values()) {
            if (user.id != exceptUserId && nickname.equals(user.nickName)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> userJson(User user) {
        // storyCount counts only stories not deleted.
        return map("id", user.id, "headPortrait", abs(user.headPortrait), "nickName", user.nickName,
                "sex", user.sex, "storyCount", storiesOf(user.id).size());
    }

    private Object modifyUser(Call c) {
        User user = c.user();
        // One change per request: when the body has both keys, nickname wins and sex is ignored.
        if (c.json().has("nickname")) {
            String nickname = c.requireField("nickname");
            if (nickname.length() > NICKNAME_MAX_LENGTH) {
                throw invalid("nickname");
            }
            if (nicknameTaken(nickname, user.id)) {
                throw new ApiException(225, "昵称已存在");
            }
            user.nickName = nickname;
        } else if (c.json().has("sex")) {
            String sex = c.requireField("sex");
            // Compared as text; a JSON number 1 also passes because field() returns "1".
            if (!sex.equals("1") && !sex.equals("2")) {
                throw invalid("sex");
            }
            user.sex = sex;
        } else {
            throw missing("nickname or sex");
        }
        return null;
    }

    private Object modifyHeadPortrait(Call c) {
        User user = c.user();
        byte[] image;
        try {
            // The MIME decoder accepts base64 broken into lines; data it cannot decode gives 8003.
            image = Base64.getMimeDecoder().decode(c.requireField("base64data"));
        } catch (IllegalArgumentException e) {
            throw invalid("base64data");
        }
        // Stored as image/jpeg whatever the bytes are; the previous avatar upload stays in memory.
        user.headPortrait = store(image, "image/jpeg");
        return abs(user.headPortrait);
    }

    /** Keeps uploaded bytes and answers their path, served under /img/. */
    private String store(byte[] bytes, String contentType) {
        // Uploads are kept for the life of the server; the path has no leading slash so that abs()
        // can prefix it.
        Upload upload = new Upload();
        upload.bytes = bytes;
        upload.contentType = contentType;
        String path = "img/upload/" + nextId.getAndIncrement();
        uploads.put(path, upload);
        return path;
    }

    private Object checkUpdate(Call c) {
        // An absent or empty versionName gives 8002.
        String clientVersion = c.requireParam("versionName");
        AppVersion newest = seed.appVersion;
        // Example: client "1.9" against published "1.10" gives hasUpdate true; force is only true
        // together with hasUpdate.
        boolean hasUpdate = compareVersions(clientVersion, newest.versionName) < 0;
        return map("hasUpdate", hasUpdate, "force", hasUpdate && newest.force, "url", abs(newest.url),
                "versionName", newest.versionName, "versionCode", newest.versionCode,
                "updateContent", newest.updateContent, "size", newest.size);
    }

    /** Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"). */
    static int compareVersions(String a, String b) {
        // Missing parts count as 0, so "1.0" equals "1"; the result is -1, 0 or 1 from
        // Long.compare.
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int diff = Long.compare(versionPart(left, i), versionPart(right, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int index) {
        // Only the leading digits of a part count: "2-beta" reads as 2 and "beta" as 0; a part
        // with more digits than a long holds throws NumberFormatException, which handle answers
        // with 8000.
        if (index >= parts.length) {
            return 0;
        }
        Matcher digits = Pattern.compile("^\\d+").matcher(parts[index]);
        return digits.find() ? Long.parseLong(digits.group()) : 0;
    }

    // ---- comics ----

    private Comic comic(long id) {
        // An unknown comic gives business code 200, not 8003.
        Comic comic = comics.get(id);
        if (comic == null) {
            throw new ApiException(200, "漫画不存在");
        }
        return comic;
    }

    private Map<String, Object> comicJson(Comic comic) {
        // Both chapterStatus and finishedStatus embed this count; with 12 chapters both texts
        // carry 12.
        int chapters = comic.chapters.size();
        List<Named> tags = new ArrayList<>();
        for (long tagId : comic.tagIds) {
            // A tag id missing from seed.tags adds null to tagList; category is null likewise for
            // an unknown typeId.
            tags.add(named(seed.tags, tagId));
        }
        // Image paths are built from the id and are answered with the placeholder bytes.
        return map("id", comic.id, "name", comic.name, "imgPath", abs("img/comic/" + comic.id + ".png"),
                "thumbPath", abs("img/comic/" + comic.id + "-thumb.png"), "serializeStatus", comic.serializeStatus,
                "popularityTotal", comic.popularityTotal, "subscriptionTotal", comic.subscriptionTotal,
                "author", comic.author, "description", comic.description,
                "chapterStatus", "更新至第" + chapters + "话", "finishedStatus", "全" + chapters + "话",
                "createTime", comic.createTime, "updateDate", comic.updateDate, "typeId", comic.typeId,
                "chapterTotalNum", chapters, "category", named(seed.categories, comic.typeId), "tagList", tags);
    }

    private List<Map<String, Object>> comicsJson(List<Comic> list) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Comic comic : list) {
            result.add(comicJson(comic));
        }
        return result;
    }

    private Map<String, Object> comicPage(List<Comic> list, Call c) {
        // Paged on raw comics first, so comicJson runs only for the items of the requested page;
        // default page size 20.
        Map<String, Object> page = page(list, c.intParam("pageNum", 1), c.intParam("pageSize", 20));
        @SuppressWarnings("unchecked")
        List<Comic> items = (List<Comic>) page.get("list");
        page.put("list", comicsJson(items));
        return page;
    }

    private static Named named(List<Named> list, long id) {
        // Linear search; null when no entry has the id.
        for (Named each : list) {
            if (each.id == id) {
                return each;
            }
        }
        return null;
    }

    private List<Comic> sorted(List<Comic> list, Comparator<Comic> order) {
        // Copies first so the source list keeps its order; List.sort is stable, so ties keep the
        // order they had.
        List<Comic> result = new ArrayList<>(list);
        result.sort(order);
        return result;
    }

    /**
     * Both compare b with a, so the larger value comes first.
     */
    private static final Comparator<Comic> BY_POPULARITY = (a, b) -> Long.compare(b.popularityTotal, a.popularityTotal);
    private static final Comparator<Comic> BY_UPDATE = (a, b) -> Long.compare(b.updateDate, a.updateDate);

    /**
     * A negative status selects every comic; otherwise 1 is finished and 2 serializing, as
     * homeList and ranking use them.
     */
    private List<Comic> withStatus(int serializeStatus) {
        List<Comic> result = new ArrayList<>();
        for (Comic comic : comics.values()) {
            if (serializeStatus < 0 || comic.serializeStatus == serializeStatus) {
                result.add(comic);
            }
        }
        return result;
    }

    private Object randomComics(int count) {
        List<Comic> list = new ArrayList<>(comics.values());
        // Shuffled with the shared Random; with fewer comics than count, all of them are returned.
        Collections.shuffle(list, random);
        return comicsJson(list.subList(0, Math.min(count, list.size())));
    }

    private Object banners() {
        List<Map<String, Object>> json = new ArrayList<>();
        for (int i = 0; i < seed.banners.size(); i++) {
            Banner banner = seed.banners.get(i);
            // Images are numbered by position from 1; connect is made absolute only for type "3",
            // and "3".equals also copes with a null type.
            json.add(map("webImgUrl", abs("img/banner/" + (i + 1) + ".png"), "type", banner.type,
                    "connect", "3".equals(banner.type) ? abs(banner.connect) : banner.connect));
        }
        return json;
    }

    /** Home lists: type 2 the latest updated serializing comics, type 3 the finished ones by popularity. */
    private List<Comic> homeList(int type) {
        // Any other type gives 8003.
        if (type == 2) {
            return sorted(withStatus(2), BY_UPDATE);
        }
        if (type == 3) {
            return sorted(withStatus(1), BY_POPULARITY);
        }
        throw invalid("type");
    }

    /** Rankings: 1 finished, 2 serializing, 3 popularity, 4 subscriptions. */
    private List<Comic> ranking(int type) {
        switch (type) {
            case 1:
                return sorted(withStatus(1), BY_POPULARITY);
            case 2:
                return sorted(withStatus(2), BY_POPULARITY);
            case 3:
                return sorted(withStatus(-1), BY_POPULARITY);
            case 4:
                return sorted(withStatus(-1), (a, b) -> Long.compare(b.subscriptionTotal, a.subscriptionTotal));
            default:
                throw invalid("type");
        }
    }

    private Object combinationQuery(Call c) {
        // Each filter defaults to -1, and any negative value turns that filter off; e.g.
        // typeId=2&serializeStatus=1 gives finished comics of type 2.
        long typeId = c.intParam("typeId", -1);
        long area = c.intParam("area", -1);
        long status = c.intParam("serializeStatus", -1);
        List<Comic> list = new ArrayList<>();
        for (Comic comic : comics.values()) {
            if ((typeId < 0 || comic.typeId == typeId) && (area < 0 || comic.areaId == area)
                    && (status < 0 || comic.serializeStatus == status)) {
                list.add(comic);
            }
        }
        // "asc" gives the oldest update first; any other or no order gives the newest first.
        list.sort("asc".equals(c.param("order")) ? BY_UPDATE.reversed() : BY_UPDATE);
        return comicPage(list, c);
    }

    private Object topTags() {
        List<Named> tags = new ArrayList<>(seed.tags);
        // Counts are recomputed inside the comparator; the sort is stable, so tags with equal
        // counts keep seed order. At most 10 are returned.
        tags.sort((a, b) -> Integer.compare(comicsOfTag(b.id).size(), comicsOfTag(a.id).size()));
        return tags.subList(0, Math.min(10, tags.size()));
    }

    /**
     * Overloaded with the Call version below; this one takes the tag id and answers all matching
     * comics, most popular first.
     */
    private List<Comic> comicsOfTag(long tagId) {
        List<Comic> list = new ArrayList<>();
        for (Comic comic : comics.values()) {
            if (comic.tagIds.contains(tagId)) {
                list.add(comic);
            }
        }
        return sorted(list, BY_POPULARITY);
    }

    private Object comicsOfTag(Call c) {
        return comicPage(comicsOfTag(c.argId(0)), c);
    }

    /** Keyword search over name, author and tag names. */
    private Object search(Call c) {
        // An empty parameter gives 8002, but "  " passes and trims to "", which every comic
        // contains, so all comics are found.
        String keyword = c.requireParam("keyWord").trim().toLowerCase(Locale.ROOT);
        List<Comic> list = new ArrayList<>();
        for (Comic comic : comics.values()) {
            // Fields are joined with newlines, so a keyword cannot match across the end of one
            // field and the start of the next.
            StringBuilder text = new StringBuilder(comic.name).append('\n').append(comic.author);
            for (long tagId : comic.tagIds) {
                text.append('\n').append(named(seed.tags, tagId).name);
            }
            if (text.toString().toLowerCase(Locale.ROOT).contains(keyword)) {
                list.add(comic);
            }
        }
        return comicPage(sorted(list, BY_POPULARITY), c);
    }

    private Object comicDetail(long id) {
        Comic comic = comic(id);
        // Each detail request adds 1, so viewing a comic moves it up every popularity ordering.
        comic.popularityTotal++;
        return comicJson(comic);
    }

    /** Other comics of the same category or with a shared tag, most popular first. */
    private Object relatedComics(long id) {
        Comic comic = comic(id);
        List<Comic> list = new ArrayList<>();
        for (Comic other : comics.values()) {
            boolean sharesTag = false;
            for (long tagId : other.tagIds) {
                // True as soon as any tag of the other comic is among this comic's tags.
                sharesTag |= comic.tagIds.contains(tagId);
            }
            // Compared by identity, so the comic itself is never in its own related list.
            if (other != comic && (other.typeId == comic.typeId || sharesTag)) {
                list.add(other);
            }
        }
        return comicsJson(slice(sorted(list, BY_POPULARITY), 1, HOME_LIST_SIZE));
    }

    // ---- articles ----

    private Object articlePage(Call c) {
        // Paged over Article objects; the page's list is then replaced by their JSON.
        Map<String, Object> page = page(seed.articles, c.intParam("pageNum", 1), c.intParam("pageSize", 20));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object each : (List<?>) page.get("list")) {
            Article article = (Article) each;
            List<Map<String, Object>> numbers = new ArrayList<>();
            for (long comicId : article.cartoonIds) {
                // Both id and cartoonNumber carry the comic id; updateTime below repeats
                // createTime.
                numbers.add(map("id", comicId, "articleId", article.id, "cartoonNumber", comicId));
            }
            list.add(map("id", article.id, "name", article.name, "imgPath", abs("img/article/" + article.id + ".png"),
                    "thumbPath", abs("img/article/" + article.id + "-thumb.png"), "viewNum", article.viewNum,
                    "createTime", article.createTime, "updateTime", article.createTime, "addPrefix", false,
                    "pictureList", articlePictures(article), "numberList", numbers));
        }
        page.put("list", list);
        return page;
    }

    private List<Map<String, Object>> articlePictures(Article article) {
        List<Map<String, Object>> pictures = new ArrayList<>();
        for (int i = 1; i <= article.pictures; i++) {
            String path = "img/article/" + article.id + "-" + i + ".png";
            // Id is article id * 100 + index: article 3, picture 2 gives 302; ids stay distinct
            // across articles while each has at most 99 pictures.
            pictures.add(map("addPrefix", false, "id", article.id * 100 + i, "articleId", article.id,
                    "imgPath", abs(path), "thumbPath", abs(path), "orderNum", i));
        }
        return pictures;
    }

    private Object articleDetail(long id) {
        for (Article article : seed.articles) {
            if (article.id == id) {
                // Only the detail request counts a view; the list does not.
                article.viewNum++;
                List<Comic> list = new ArrayList<>();
                for (long comicId : article.cartoonIds) {
                    // An unknown comic id in the article gives code 200 after the view was already
                    // counted.
                    list.add(comic(comicId));
                }
                return map("id", article.id, "name", article.name, "imgPath", abs("img/article/" + id + ".png"),
                        "thumbPath", abs("img/article/" + id + "-thumb.png"), "desc", article.desc,
                        "viewNum", article.viewNum, "createTime", article.createTime, "updateTime", article.createTime,
                        "pictureList", articlePictures(article), "cartoonList", comicsJson(list));
            }
        }
        // An unknown article gives 8003, unlike an unknown comic.
        throw invalid("article id");
    }

    // ---- chapters ----

    private Chapter chapter(long id) {
        // The owner map finds the comic, then its chapter list is scanned; both failures give
        // 8003.
        Comic comic = chapterOwners.get(id);
        if (comic == null) {
            throw invalid("chapter id");
        }
        for (Chapter chapter : comic.chapters) {
            if (chapter.id == id) {
                return chapter;
            }
        }
        throw invalid("chapter id");
    }

    private Object chapterPage(Call c) {
        Comic comic = comic(c.argId(0));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < comic.chapters.size(); i++) {
            Chapter chapter = comic.chapters.get(i);
            // orderNum is the 1-based position in stored order, set before any reversal, so "desc"
            // keeps each chapter's number.
            list.add(map("id", chapter.id, "name", chapter.name, "orderNum", i + 1, "pageView", chapter.pageView));
        }
        // An empty or missing order is ascending, from the first chapter.
        if ("desc".equals(c.param("order"))) {
            Collections.reverse(list);
        }
        return page(list, c.intParam("pageNum", 1), c.intParam("pageSize", 20));
    }

    private Object picturePage(Call c) {
        Chapter chapter = chapter(c.argId(0));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 1; i <= chapter.pictures; i++) {
            String path = "img/page/" + chapter.id + "-" + i + ".png";
            // Id is chapter id * 1000 + page number: chapter 57, page 3 gives 57003.
            list.add(map("id", chapter.id * 1000 + i, "imgPath", abs(path), "thumbPath", abs(path), "orderNum", i));
        }
        return page(list, c.intParam("pageNum", 1), c.intParam("pageSize", 20));
    }

    private Object chapterRead(long chapterId) {
        Chapter chapter = chapter(chapterId);
        chapter.pageView++;
        // Besides the chapter's views, every read adds 1 to its comic's popularity.
        chapterOwners.get(chapterId).popularityTotal++;
        return null;
    }

    /** The chapter before (upDown 0) or after (upDown 1) the one of orderNum; 204/205 past either end. */
    private Object chapterNeighbour(Call c) {
        Comic comic = comic(parseId(c.requireParam("cartoonId"), "cartoonId"));
        int orderNum = (int) parseId(c.requireParam("orderNum"), "orderNum");
        // Default 1 (next); any value other than 1 means previous.
        boolean next = c.intParam("upDown", 1) == 1;
        int target = next ? orderNum + 1 : orderNum - 1;
        // Examples: orderNum 1 with upDown 0 gives target 0 and code 204; orderNum 50 on a
        // 10-chapter comic with upDown 0 gives target 49 and code 205, since orderNum itself is
        // not checked.
        if (target < 1) {
            throw new ApiException(204, "已是第一话");
        }
        if (target > comic.chapters.size()) {
            throw new ApiException(205, "已是最后一话");
        }
        Chapter chapter = comic.chapters.get(target - 1);
        return map("id", chapter.id, "orderNum", target, "name", chapter.name);
    }

    // ---- bookshelf ----

    private Shelf shelf(long userId, long comicId) {
        // Linear search by user and comic id; null when the comic is not on the shelf.
        for (Shelf shelf : shelves) {
            if (shelf.userId == userId && shelf.cartoonId == comicId) {
                return shelf;
            }
        }
        return null;
    }

    private Object shelfStatus(Call c) {
        // The comic's existence is not checked; an unknown id just reads as not on the shelf.
        if (shelf(c.user().id, c.argId(0)) == null) {
            // Business code 0 means not on the shelf; a success with no data means it is.
            throw new ApiException(0, "未加入书架");
        }
        return null;
    }

    private Object addToShelf(Call c) {
        User user = c.user();
        Comic comic = comic(c.argId(0));
        // Adding twice changes nothing, so subscriptionTotal counts each user once.
        if (shelf(user.id, comic.id) == null) {
            Shelf shelf = new Shelf();
            shelf.id = nextId.getAndIncrement();
            shelf.userId = user.id;
            shelf.cartoonId = comic.id;
            shelves.add(0, shelf);
            comic.subscriptionTotal++;
        }
        return null;
    }

    private Object shelfList(Call c) {
        User user = c.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Shelf shelf : shelves) {
            if (shelf.userId == user.id) {
                // available is always 1; comics.get finds the comic because entries are added only
                // after comic() checked it and comics are never removed.
                list.add(map("id", shelf.id, "userId", shelf.userId, "cartoonId", shelf.cartoonId, "available", 1,
                        "cartoons", comicJson(comics.get(shelf.cartoonId))));
            }
        }
        return list;
    }

    private Object deleteFromShelf(Call c) {
        User user = c.user();
        // The ids are comic ids, not shelf entry ids: "ids=12,,15" removes comics 12 and 15, skips
        // the blank and ignores ids not on the shelf.
        for (String id : c.requireParam("ids").split(",")) {
            if (!id.trim().isEmpty()) {
                // A non-numeric id gives 8003 after earlier ids in the list were already removed;
                // those removals stay.
                Shelf shelf = shelf(user.id, parseId(id, "ids"));
                if (shelf != null) {
                    shelves.remove(shelf);
                    comics.get(shelf.cartoonId).subscriptionTotal--;
                }
            }
        }
        return null;
    }

    // ---- comic and chapter comments ----

    private Comment comment(long id) {
        // Finds deleted comments too; callers that need a live one go through liveComment.
        for (Comment comment : seed.comments) {
            if (comment.id == id) {
                return comment;
            }
        }
        throw invalid("comment id");
    }

    private Comment liveComment(String id) {
        Comment comment = comment(parseId(id, "commentId"));
        if (comment.deleted) {
            // Code 208 for a deleted comment, while an unknown id gives 8003.
            throw new ApiException(208, "此评论已被删除");
        }
        return comment;
    }

    private Replay liveReplay(Comment comment, String id) {
        // An unknown and a deleted reply both give 208.
        long replayId = parseId(id, "replayId");
        for (Replay replay : comment.replays) {
            if (replay.id == replayId && !replay.deleted) {
                return replay;
            }
        }
        throw new ApiException(208, "此评论已被删除");
    }

    private static List<Replay> liveReplays(Comment comment) {
        List<Replay> list = new ArrayList<>();
        for (Replay replay : comment.replays) {
            if (!replay.deleted) {
                list.add(replay);
            }
        }
        return list;
    }

    private Map<String, Object> commentJson(Comment comment, long viewerId) {
        User author = users.get(comment.userId);
        List<Replay> replays = liveReplays(comment);
        List<Map<String, Object>> shown = new ArrayList<>();
        // Only the first two live replies, oldest first, go inside the comment; replaysSize still
        // counts them all.
        for (Replay replay : slice(replays, 1, 2)) {
            shown.add(replayJson(replay, viewerId));
        }
        // The id is sent as a string; tempPraiseNum is always 0 and tipOffNum is the number of
        // distinct reporters.
        return map("id", String.valueOf(comment.id), "userId", comment.userId, "userNickName", author.nickName,
                "headPortrait", abs(author.headPortrait), "content", comment.content, "createTime", comment.createTime,
                "praiseNum", comment.praisedBy.size(), "cartoonOrChapter", comment.cartoonOrChapter,
                "sourceId", comment.sourceId, "isDeleted", comment.deleted ? 0 : 1, "replaysSize", replays.size(),
                "praised", comment.praisedBy.contains(viewerId), "reported", comment.reportedBy.contains(viewerId),
                "published", comment.userId == viewerId, "replays", shown, "tempPraiseNum", 0,
                "tipOffNum", comment.reportedBy.size());
    }

    private Map<String, Object> replayJson(Replay replay, long viewerId) {
        User author = users.get(replay.userId);
        // The target user may not exist; replayToUserNickName is then empty.
        User to = users.get(replay.replayToUserId);
        return map("id", replay.id, "userId", replay.userId, "userNickName", author.nickName,
                "userHeadPortrait", abs(author.headPortrait), "content", replay.content,
                "createTime", replay.createTime, "praiseNum", replay.praisedBy.size(),
                "replayToUserNickName", to == null ? "" : to.nickName, "praised", replay.praisedBy.contains(viewerId),
                "published", replay.userId == viewerId, "reported", replay.reportedBy.contains(viewerId));
    }

    private List<Comment> commentsOf(int cartoonOrChapter, long sourceId) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : seed.comments) {
            // Deleted comments are left out of lists and totals.
            if (!comment.deleted && comment.cartoonOrChapter == cartoonOrChapter && comment.sourceId == sourceId) {
                list.add(comment);
            }
        }
        // Newest first by id: ids made by nextId grow with time.
        list.sort((a, b) -> Long.compare(b.id, a.id));
        return list;
    }

    /** commentOrder 1: newest first, after the cursor lastCommentId; 2: most praised first, by page. */
    private Object commentList(Call c) {
        // Default kind 1; sourceId is required and must be a number.
        List<Comment> list = commentsOf(c.intParam("cartoonOrChapter", 1), parseId(c.requireParam("sourceId"), "sourceId"));
        List<Comment> result;
        if (c.intParam("commentOrder", 1) == 2) {
            // Stable sort, so comments with equal praise stay newest first.
            list.sort((a, b) -> Integer.compare(b.praisedBy.size(), a.praisedBy.size()));
            result = slice(list, c.intParam("page", 1), COMMENT_PAGE_SIZE);
        } else {
            String cursor = c.param("lastCommentId");
            List<Comment> older = new ArrayList<>();
            for (Comment comment : list) {
                // The cursor is parsed per comment, so a bad lastCommentId gives 8003 only when
                // there are comments. Example: ids 30, 25, 20 with lastCommentId=25 give [20].
                if (cursor == null || comment.id < parseId(cursor, "lastCommentId")) {
                    older.add(comment);
                }
            }
            // Cursor mode always returns the first 10 older than the cursor; the "page" parameter
            // is not read.
            result = slice(older, 1, COMMENT_PAGE_SIZE);
        }
        List<Map<String, Object>> json = new ArrayList<>();
        for (Comment comment : result) {
            json.add(commentJson(comment, c.viewerId()));
        }
        return json;
    }

    private Object commentTotal(Call c) {
        // Cast to long so the answer's data is the count itself.
        return (long) commentsOf(c.intParam("cartoonOrChapter", 1), parseId(c.requireParam("sourceId"), "sourceId")).size();
    }

    private Object addComment(Call c) {
        User user = c.user();
        // The kind is read before sourceId; both must be present and numeric.
        int kind = (int) parseId(c.requireField("cartoonOrChapter"), "cartoonOrChapter");
        long sourceId = parseId(c.requireField("sourceId"), "sourceId");
        if (kind == 1) {
            // Kind 1 needs an existing comic (code 200 if not); kind 2 an existing chapter (8003
            // if not).
            comic(sourceId);
        } else if (kind == 2) {
            chapter(sourceId);
        } else {
            throw invalid("cartoonOrChapter");
        }
        Comment comment = new Comment();
        comment.id = nextId.getAndIncrement();
        comment.userId = user.id;
        comment.cartoonOrChapter = kind;
        comment.sourceId = sourceId;
        // Content is read only after the source was checked, so a missing content gives 8002 last.
        comment.content = c.requireField("content");
        comment.createTime = System.currentTimeMillis();
        seed.comments.add(comment);
        // The new id is answered as a string.
        return String.valueOf(comment.id);
    }

    private Object deleteComment(Call c) {
        User user = c.user();
        Comment comment = liveComment(c.args.get(0));
        // Only the author may delete; others get 8003. Replies stay stored but the comment answers
        // 208 from now on.
        if (comment.userId != user.id) {
            throw invalid("not your comment");
        }
        comment.deleted = true;
        return null;
    }

    private Object praiseComment(Call c) {
        // The comment is looked up before c.user() runs, so a bad comment id gives 8003 or 208
        // even without login; praise is a set, so repeats count once.
        liveComment(c.args.get(0)).praisedBy.add(c.user().id);
        return null;
    }

    private Object reportComment(Call c) {
        User user = c.user();
        liveComment(c.args.get(0)).reportedBy.add(user.id);
        return null;
    }

    /**
     * Replies of a comment, oldest first, after the cursor lastReplayId. Through "my comments" it
     * also marks them read for the caller; alreadyReadIds are those read before.
     */
    private Object replayPage(Call c, boolean markRead) {
        // The "my comments" route requires login (8001); the public one also serves anonymous
        // callers.
        long viewerId = markRead ? c.user().id : c.viewerId();
        Comment comment = liveComment(c.args.get(0));
        String cursor = c.param("lastReplayId");
        List<Replay> after = new ArrayList<>();
        for (Replay replay : liveReplays(comment)) {
            // Only replies newer than the cursor, oldest first: ids 11, 14, 18 with
            // lastReplayId=11 give 14 and 18.
            if (cursor == null || replay.id > parseId(cursor, "lastReplayId")) {
                after.add(replay);
            }
        }
        List<Long> alreadyRead = new ArrayList<>();
        List<Map<String, Object>> json = new ArrayList<>();
        for (Replay replay : slice(after, 1, REPLAY_PAGE_SIZE)) {
            // Checked before marking, so on the first "my comments" visit a reply is not in
            // alreadyReadIds and on the next it is. Only the returned page is marked.
            if (replay.readBy.contains(viewerId)) {
                alreadyRead.add(replay.id);
            }
            if (markRead) {
                replay.readBy.add(viewerId);
            }
            json.add(replayJson(replay, viewerId));
        }
        return map("alreadyReadIds", alreadyRead, "replays", json);
    }

    private Object addReplay(Call c) {
        User user = c.user();
        Comment comment = liveComment(c.args.get(0));
        Replay replay = new Replay();
        replay.id = nextId.getAndIncrement();
        replay.userId = user.id;
        String to = c.field("replayToUserId");
        // Defaults to the comment's author; an id given is not checked to belong to a user.
        replay.replayToUserId = to == null || to.isEmpty() ? comment.userId : parseId(to, "replayToUserId");
        replay.content = c.requireField("content");
        replay.createTime = System.currentTimeMillis();
        // The writer's own reply counts as read by them, so it never shows as their unread reply.
        replay.readBy.add(user.id);
        comment.replays.add(replay);
        return String.valueOf(replay.id);
    }

    private Object deleteReplay(Call c) {
        User user = c.user();
        Comment comment = liveComment(c.args.get(0));
        Replay replay = liveReplay(comment, c.args.get(1));
        // Either the reply's author or the comment's author may delete it.
        if (replay.userId != user.id && comment.userId != user.id) {
            throw invalid("not your reply");
        }
        replay.deleted = true;
        return null;
    }

    private Object praiseReplay(Call c) {
        User user = c.user();
        // As in praiseComment, the comment and reply are looked up only after c.user() has passed.
        liveReplay(liveComment(c.args.get(0)), c.args.get(1)).praisedBy.add(user.id);
        return null;
    }

    private Object reportReplay(Call c) {
        User user = c.user();
        liveReplay(liveComment(c.args.get(0)), c.args.get(1)).reportedBy.add(user.id);
        return null;
    }

    /** A reply is the user's unread one when it answers the user's comment or the user, by someone else. */
    private boolean unreadFor(Comment comment, Replay replay, long userId) {
        // Example: user 7 commented and user 9 replied; until 7 has opened the replies through "my
        // comments", the reply is unread for 7.
        return !replay.deleted && replay.userId != userId && !replay.readBy.contains(userId)
                && (comment.userId == userId || replay.replayToUserId == userId);
    }

    private Object myComments(Call c) {
        User user = c.user();
        List<Comment> mine = new ArrayList<>();
        // Deleted comments of the user are included here, unlike the public lists.
        for (Comment comment : seed.comments) {
            if (comment.userId == user.id) {
                mine.add(comment);
            }
        }
        mine.sort((a, b) -> Long.compare(b.id, a.id));
        List<Map<String, Object>> json = new ArrayList<>();
        for (Comment comment : slice(mine, c.intParam("page", 1), MY_COMMENT_PAGE_SIZE)) {
            int unread = 0;
            int joined = 0;
            for (Replay replay : comment.replays) {
                unread += unreadFor(comment, replay, user.id) ? 1 : 0;
                joined += !replay.deleted && replay.userId == user.id ? 1 : 0;
            }
            Map<String, Object> item = commentJson(comment, user.id);
            item.put("unReadReplayNum", unread);
            item.put("joinedReplayNum", joined);
            json.add(item);
        }
        return json;
    }

    /** The ids of the user's unread replies (MainActivity's badge). */
    private Object unreadReplays(User user) {
        List<Long> ids = new ArrayList<>();
        for (Comment comment : seed.comments) {
            for (Replay replay : comment.replays) {
                // Replies under a deleted comment are not counted.
                if (!comment.deleted && unreadFor(comment, replay, user.id)) {
                    ids.add(replay.id);
                }
            }
        }
        return ids;
    }

    // ---- ghost market ----

    private Column column(long id) {
        for (Column column : seed.columns) {
            // A hidden column is still found; publishStory rejects it on its own.
            if (column.id == id && !column.deleted) {
                return column;
            }
        }
        throw invalid("column id");
    }

    private List<Post> livePosts() {
        List<Post> list = new ArrayList<>();
        for (Post post : seed.posts) {
            if (!post.deleted) {
                list.add(post);
            }
        }
        // Newest first by createTime; deleted posts are left out.
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    private List<Post> storiesOf(long userId) {
        List<Post> list = new ArrayList<>();
        for (Post post : livePosts()) {
            if (post.userId == userId) {
                list.add(post);
            }
        }
        return list;
    }

    private Post post(String id) {
        long postId = parseId(id, "storyId");
        for (Post post : seed.posts) {
            // A deleted story gives 8003 like an unknown one.
            if (post.id == postId && !post.deleted) {
                return post;
            }
        }
        throw invalid("story id");
    }

    private List<StoryComment> liveStoryComments(long storyId) {
        List<StoryComment> list = new ArrayList<>();
        for (StoryComment comment : seed.storyComments) {
            if (comment.storyId == storyId && !comment.deleted) {
                list.add(comment);
            }
        }
        // Ordered by floor, so removing one leaves a gap in the numbers rather than renumbering.
        list.sort((a, b) -> Integer.compare(a.floorNum, b.floorNum));
        return list;
    }

    private Map<String, Object> postJson(Post post, long viewerId) {
        User author = users.get(post.userId);
        List<String> imgs = new ArrayList<>();
        for (String img : post.imgs) {
            imgs.add(abs(img));
        }
        int floors = 0;
        for (StoryComment comment : seed.storyComments) {
            // floors is the highest floor ever given, deleted comments included, while comments
            // counts live ones: floors 1 to 3 with floor 2 deleted give floors 3 and comments 2.
            floors = comment.storyId == post.id ? Math.max(floors, comment.floorNum) : floors;
        }
        // deleted is always false here, because every caller passes a story that is not deleted.
        return map("id", post.id, "userId", post.userId, "columnId", post.columnId, "content", post.content,
                "createTime", post.createTime, "clicks", post.clicks, "comments", liveStoryComments(post.id).size(),
                "likes", post.likedBy.size(), "floors", floors, "deleted", post.deleted,
                "headPortrait", abs(author.headPortrait), "nickName", author.nickName, "imgs", imgs,
                "isOfficial", author.official, "isUserLike", post.likedBy.contains(viewerId));
    }

    private List<Map<String, Object>> postsJson(List<Post> posts, long viewerId) {
        List<Map<String, Object>> json = new ArrayList<>();
        for (Post post : posts) {
            json.add(postJson(post, viewerId));
        }
        return json;
    }

    private Object marketColumns() {
        // Hidden and deleted columns are listed too, with their flags, in ascending priority.
        List<Column> list = new ArrayList<>(seed.columns);
        list.sort((a, b) -> Integer.compare(a.priority, b.priority));
        List<Map<String, Object>> json = new ArrayList<>();
        for (Column column : list) {
            int count = 0;
            // livePosts is rebuilt for each column; storyCount counts only stories not deleted.
            for (Post post : livePosts()) {
                count += post.columnId == column.id ? 1 : 0;
            }
            json.add(map("id", column.id, "title", column.title, "name", column.name,
                    "description", column.description, "image", abs("img/column/" + column.id + ".png"),
                    "priority", column.priority, "hidden", column.hidden, "deleted", column.deleted,
                    "createTime", column.createTime, "updateTime", column.createTime, "storyCount", count));
        }
        return json;
    }

    /** Stories of a column; sort 1 newest first, 2 hottest (likes and comments) first. */
    private Object columnStories(Call c) {
        Column column = column(c.argId(0));
        List<Post> list = new ArrayList<>();
        for (Post post : livePosts()) {
            if (post.columnId == column.id) {
                list.add(post);
            }
        }
        // sort 2 is stable, so stories of equal heat stay newest first; the page parameters here
        // are "page" and "size".
        if (c.intParam("sort", 1) == 2) {
            list.sort((a, b) -> Integer.compare(heat(b), heat(a)));
        }
        Map<String, Object> page = page(list, c.intParam("page", 1), c.intParam("size", 20));
        @SuppressWarnings("unchecked")
        List<Post> items = (List<Post>) page.get("list");
        page.put("list", postsJson(items, c.viewerId()));
        return page;
    }

    private int heat(Post post) {
        // Example: 4 likes and 3 live comments give heat 7.
        return post.likedBy.size() + liveStoryComments(post.id).size();
    }

    private Object publishStory(Call c) {
        User user = c.user();
        Column column = column(parseId(c.requireField("columnId"), "columnId"));
        // A hidden column gives the same 8003 as an unknown one.
        if (column.hidden) {
            throw invalid("column id");
        }
        Post post = new Post();
        post.id = nextId.getAndIncrement();
        post.columnId = column.id;
        post.userId = user.id;
        post.content = c.requireField("content");
        post.createTime = System.currentTimeMillis();
        JsonElement imgs = c.json().get("imgs");
        if (imgs != null && imgs.isJsonArray()) {
            for (JsonElement img : (JsonArray) imgs) {
                // Kept as sent; relative paths are made absolute only when the story is answered,
                // absolute URLs pass through.
                post.imgs.add(img.getAsString());
            }
        }
        seed.posts.add(post);
        return String.valueOf(post.id);
    }

    private Object storyDetail(Call c) {
        Post post = post(c.args.get(0));
        // Every detail request adds one click.
        post.clicks++;
        return postJson(post, c.viewerId());
    }

    private Object deleteStory(Call c) {
        User user = c.user();
        Post post = post(c.args.get(0));
        // Only the author may delete; others get 8003.
        if (post.userId != user.id) {
            throw invalid("not your story");
        }
        post.deleted = true;
        return null;
    }

    private Object likeStory(Call c) {
        User user = c.user();
        // A set, so liking twice counts once.
        post(c.args.get(0)).likedBy.add(user.id);
        return null;
    }

    /** A multipart upload of the part "file"; answers {path} with the URL it is served at. */
    private Object uploadImage(Call c) {
        c.user();
        String contentType = c.exchange.getRequestHeaders().getFirst("Content-Type");
        // Example: "multipart/form-data; boundary=XyZ" gives the delimiter "--XyZ"; quotes around
        // the boundary are dropped.
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            throw invalid("not multipart");
        }
        // ISO-8859-1 maps each byte to one char, so positions in text are byte offsets in c.body,
        // which copyOfRange below relies on.
        String text = new String(c.body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.group(1);
        int position = text.indexOf(delimiter);
        // The loop ends at the closing delimiter, the one followed by "--".
        while (position >= 0 && !text.startsWith("--", position + delimiter.length())) {
            int headersEnd = text.indexOf("\r\n\r\n", position);
            // A part's data ends right before CRLF plus the next delimiter; a body cut short ends
            // the loop and gives 8002.
            int next = headersEnd < 0 ? -1 : text.indexOf("\r\n" + delimiter, headersEnd);
            if (next < 0) {
                break;
            }
            String headers = text.substring(position, headersEnd);
            if (headers.contains("name=\"file\"")) {
                Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
                // headersEnd + 4 skips the blank line after the part headers.
                byte[] bytes = Arrays.copyOfRange(c.body, headersEnd + 4, next);
                // Only the first part named "file" is stored; without its own Content-Type it is
                // stored as image/png.
                return map("path", abs(store(bytes, type.find() ? type.group(1).trim() : "image/png")));
            }
            // + 2 skips the CRLF so position lands on the next delimiter.
            position = next + 2;
        }
        throw missing("file");
    }

    private StoryComment storyComment(String id) {
        long commentId = parseId(id, "storyCommentId");
        for (StoryComment comment : seed.storyComments) {
            if (comment.id == commentId) {
                // Deleted gives 208, an unknown id 8003.
                if (comment.deleted) {
                    throw new ApiException(208, "此评论已被删除");
                }
                return comment;
            }
        }
        throw invalid("story comment id");
    }

    private StoryReply storyReply(StoryComment comment, String id) {
        // A missing or deleted reply gives 208.
        long replyId = parseId(id, "storyReplyCommentId");
        for (StoryReply reply : comment.replies) {
            if (reply.id == replyId && !reply.deleted) {
                return reply;
            }
        }
        throw new ApiException(208, "此评论已被删除");
    }

    private long postAuthor(long storyId) {
        // Deleted stories count too; -1 when there is none, which matches no user.
        for (Post post : seed.posts) {
            if (post.id == storyId) {
                return post.userId;
            }
        }
        return -1;
    }

    private Map<String, Object> storyCommentJson(StoryComment comment, long viewerId) {
        User author = users.get(comment.userId);
        long postAuthor = postAuthor(comment.storyId);
        List<Map<String, Object>> replies = new ArrayList<>();
        // Only live replies; replyCount counts all of them while storyReplyComments holds the
        // first three.
        for (StoryReply reply : comment.replies) {
            if (!reply.deleted) {
                replies.add(storyReplyJson(reply, postAuthor, viewerId));
            }
        }
        return map("id", String.valueOf(comment.id), "userId", comment.userId, "storyId", comment.storyId,
                "content", comment.content, "replyCount", replies.size(), "likes", comment.likedBy.size(),
                "createTime", comment.createTime, "nickName", author.nickName, "headPortrait", abs(author.headPortrait),
                "isUserLike", comment.likedBy.contains(viewerId), "floorNum", comment.floorNum,
                "isFloorOwener", comment.userId == postAuthor, "isOfficial", author.official,
                "storyReplyComments", slice(replies, 1, 3));
    }

    /**
     * isFloorOwener is true when the writer is the story's author; the key is sent spelled as it
     * stands.
     */
    private Map<String, Object> storyReplyJson(StoryReply reply, long postAuthor, long viewerId) {
        User author = users.get(reply.userId);
        User to = users.get(reply.replyToUserId);
        return map("id", String.valueOf(reply.id), "userId", reply.userId, "content", reply.content,
                "likes", reply.likedBy.size(), "createTime", reply.createTime, "nickName", author.nickName,
                "headPortrait", abs(author.headPortrait), "isUserLike", reply.likedBy.contains(viewerId),
                "isFloorOwener", reply.userId == postAuthor, "isOfficial", author.official,
                "replyToUserId", reply.replyToUserId, "replyToUserNickName", to == null ? "" : to.nickName);
    }

    /** A story comment posted through getCommentUrl with {"storyId","content"}; it takes the next floor. */
    private Object addStoryComment(Call c) {
        User user = c.user();
        // Only a live story takes comments; a deleted or unknown one gives 8003.
        Post post = post(c.requireField("storyId"));
        StoryComment comment = new StoryComment();
        comment.id = nextId.getAndIncrement();
        comment.storyId = post.id;
        comment.userId = user.id;
        comment.content = c.requireField("content");
        comment.createTime = System.currentTimeMillis();
        // The highest floor among all comments of the story, deleted ones included, plus one: the
        // first comment gets floor 1 and floors are never reused.
        for (StoryComment each : seed.storyComments) {
            comment.floorNum = each.storyId == post.id ? Math.max(comment.floorNum, each.floorNum) : comment.floorNum;
        }
        comment.floorNum++;
        seed.storyComments.add(comment);
        return storyCommentJson(comment, user.id);
    }

    /** Comments of a story: master=true only the author's; order 1 by floor, 2 newest first. */
    private Object storyComments(Call c) {
        Post post = post(c.args.get(0));
        // Only the exact text "true" turns the filter on.
        boolean onlyMaster = "true".equals(c.param("master"));
        List<StoryComment> list = new ArrayList<>();
        for (StoryComment comment : liveStoryComments(post.id)) {
            if (!onlyMaster || comment.userId == post.userId) {
                list.add(comment);
            }
        }
        // order 2 reverses floor order, which puts the newest comment first.
        if (c.intParam("order", 1) == 2) {
            Collections.reverse(list);
        }
        List<Map<String, Object>> json = new ArrayList<>();
        for (StoryComment comment : slice(list, c.intParam("page", 1), c.intParam("size", 20))) {
            json.add(storyCommentJson(comment, c.viewerId()));
        }
        return json;
    }

    private Object deleteStoryComment(Call c) {
        User user = c.user();
        StoryComment comment = storyComment(c.args.get(0));
        // The commenter or the story's author may delete it.
        if (comment.userId != user.id && postAuthor(comment.storyId) != user.id) {
            throw invalid("not your comment");
        }
        comment.deleted = true;
        return null;
    }

    private Object likeStoryComment(Call c) {
        User user = c.user();
        storyComment(c.args.get(0)).likedBy.add(user.id);
        return null;
    }

    private Object storyReplies(Call c) {
        StoryComment comment = storyComment(c.args.get(0));
        long postAuthor = postAuthor(comment.storyId);
        List<Map<String, Object>> json = new ArrayList<>();
        // All live replies in insertion order, unpaged.
        for (StoryReply reply : comment.replies) {
            if (!reply.deleted) {
                json.add(storyReplyJson(reply, postAuthor, c.viewerId()));
            }
        }
        return json;
    }

    private Object addStoryReply(Call c) {
        User user = c.user();
        StoryComment comment = storyComment(c.args.get(0));
        StoryReply reply = new StoryReply();
        reply.id = nextId.getAndIncrement();
        reply.userId = user.id;
        String to = c.field("replyToUserId");
        // Defaults to the commenter.
        reply.replyToUserId = to == null || to.isEmpty() ? comment.userId : parseId(to, "replyToUserId");
        reply.content = c.requireField("content");
        reply.createTime = System.currentTimeMillis();
        comment.replies.add(reply);
        // Answers the whole comment, whose storyReplyComments holds only the first three replies,
        // so a fourth reply is not in it.
        return storyCommentJson(comment, user.id);
    }

    private Object deleteStoryReply(Call c) {
        User user = c.user();
        StoryComment comment = storyComment(c.args.get(0));
        StoryReply reply = storyReply(comment, c.args.get(1));
        // Only the reply's author may delete it; the story or comment author may not.
        if (reply.userId != user.id) {
            throw invalid("not your reply");
        }
        reply.deleted = true;
        return null;
    }

    private Object likeStoryReply(Call c) {
        User user = c.user();
        storyReply(storyComment(c.args.get(0)), c.args.get(1)).likedBy.add(user.id);
        return null;
    }

    /** Reports module 1 a story, 2 a story comment, 3 a reply as "commentId-replyId". */
    private Object report(Call c) {
        User user = c.user();
        int module = (int) parseId(c.requireField("module"), "module");
        String target = c.requireField("targetId");
        if (module == 1) {
            post(target);
        } else if (module == 2) {
            storyComment(target);
        } else if (module == 3 && target.contains("-")) {
            // Example: "12-34" looks up comment "12" and its reply "34"; the target must exist and
            // be live before anything is stored.
            storyReply(storyComment(target.substring(0, target.indexOf('-'))), target.substring(target.indexOf('-') + 1));
        } else {
            throw invalid("module");
        }
        Report report = new Report();
        report.userId = user.id;
        report.module = module;
        report.targetId = target;
        // The same user may report the same target again; each call adds an entry.
        reports.add(report);
        return null;
    }

    private Object storySearch(Call c) {
        // Matched against story content only, ignoring case; "  " trims to "" and matches every
        // story.
        String keyword = c.requireParam("content").trim().toLowerCase(Locale.ROOT);
        List<Post> list = new ArrayList<>();
        for (Post post : livePosts()) {
            if (post.content.toLowerCase(Locale.ROOT).contains(keyword)) {
                list.add(post);
            }
        }
        return postsJson(slice(list, c.intParam("page", 1), c.intParam("size", 20)), c.viewerId());
    }

    private Object myStories(Call c) {
        User user = c.user();
        // The caller's own stories, newest first, with isUserLike for the caller.
        return postsJson(slice(storiesOf(user.id), c.intParam("page", 1), c.intParam("size", 20)), user.id);
    }

    // ---- state, read from seed.json by Gson (field names are its keys) ----

    private static final class Seed {
        /**
         * Gson runs the field initializers, so a key missing from seed.json leaves an empty list,
         * while a missing appVersion stays null.
         */
        AppVersion appVersion;
        List<Named> categories = new ArrayList<>();
        List<Named> areas = new ArrayList<>();
        List<Named> states = new ArrayList<>();
        List<Named> tags = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Comic> comics = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        List<Column> columns = new ArrayList<>();
        List<Post> posts = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<StoryComment> storyComments = new ArrayList<>();
    }

    /** An id and name: categories, areas, serialize states and tags, sent as they are. */
    private static final class Named {
        /**
         * Sent to clients as is, so its field names are the JSON keys.
         */
        long id;
        String name;
    }

    private static final class AppVersion {
        String versionName;
        /**
         * Only sent back to clients; update checks compare versionName.
         */
        int versionCode;
        boolean force;
        String url;
        String updateContent;
        long size;
    }

    private static final class User {
        long id;
        String phone;
        String nickName;
        /**
         * These defaults apply to users made by login and to seed users without the keys.
         */
        String headPortrait = "img/avatar/default.png";
        String sex = "";
        boolean official;
        boolean disabled;
    }

    private static final class Chapter {
        long id;
        String name;
        /**
         * The number of page images; picturePage makes one entry per picture.
         */
        int pictures;
        long pageView;
    }

    private static final class Comic {
        long id;
        String name;
        String author;
        String description;
        int typeId;
        long areaId;
        /**
         * 1 finished, 2 serializing, as the home lists and rankings use them.
         */
        int serializeStatus;
        long popularityTotal;
        long subscriptionTotal;
        long createTime;
        long updateDate;
        List<Long> tagIds = new ArrayList<>();
        /**
         * List order is reading order: position + 1 is the orderNum used by chapterPage and
         * chapterNeighbour.
         */
        List<Chapter> chapters = new ArrayList<>();
    }

    private static final class Banner {
        /**
         * Type "3" makes banners() turn connect into an absolute URL.
         */
        String type;
        String connect;
    }

    private static final class Article {
        long id;
        String name;
        String desc;
        long viewNum;
        long createTime;
        /**
         * How many pictures articlePictures lists for the article.
         */
        int pictures;
        List<Long> cartoonIds = new ArrayList<>();
    }

    private static final class Column {
        long id;
        String name;
        String title;
        String description;
        /**
         * Lower values come first in the column list.
         */
        int priority;
        boolean hidden;
        boolean deleted;
        long createTime;
    }

    private static final class Post {
        long id;
        long columnId;
        long userId;
        String content;
        List<String> imgs = new ArrayList<>();
        long createTime;
        long clicks;
        boolean deleted;
        /**
         * User ids, so each user likes a story at most once.
         */
        Set<Long> likedBy = new HashSet<>();
    }

    private static final class Comment {
        long id;
        long userId;
        /**
         * 1 when sourceId is a comic id, 2 when it is a chapter id.
         */
        int cartoonOrChapter;
        long sourceId;
        String content;
        long createTime;
        boolean deleted;
        Set<Long> praisedBy = new HashSet<>();
        Set<Long> reportedBy = new HashSet<>();
        List<Replay> replays = new ArrayList<>();
    }

    private static final class Replay {
        long id;
        long userId;
        /**
         * Defaults to the comment's author when the request names no one.
         */
        long replayToUserId;
        String content;
        long createTime;
        boolean deleted;
        Set<Long> praisedBy = new HashSet<>();
        Set<Long> reportedBy = new HashSet<>();
        /**
         * Users who have seen the reply; unreadFor checks it and the writer is added on creation.
         */
        Set<Long> readBy = new HashSet<>();
    }

    private static final class StoryComment {
        long id;
        long storyId;
        long userId;
        String content;
        long createTime;
        /**
         * Set once from the story's highest floor plus one and never changed.
         */
        int floorNum;
        boolean deleted;
        Set<Long> likedBy = new HashSet<>();
        List<StoryReply> replies = new ArrayList<>();
    }

    private static final class StoryReply {
        long id;
        long userId;
        long replyToUserId;
        String content;
        long createTime;
        boolean deleted;
        Set<Long> likedBy = new HashSet<>();
    }

    private static final class SmsCode {
        final String code;
        /**
         * Absolute time in epoch milliseconds, compared with System.currentTimeMillis at login.
         */
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Upload {
        byte[] bytes;
        /**
         * Sent as the Content-Type when the upload is served under /img/.
         */
        String contentType;
    }

    private static final class Shelf {
        long id;
        long userId;
        /**
         * The comic id; shelf entries are looked up and deleted by it.
         */
        long cartoonId;
    }

    private static final class Report {
        long userId;
        /**
         * 1 story, 2 story comment, 3 reply; targetId keeps the text as sent.
         */
        int module;
        String targetId;
    }
}
