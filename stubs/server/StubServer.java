/*
 * Stand-in for the app's servers (API, profile CDN, number-list CDN, analytics, IVR), for runs
 * on this machine: a plain-http server on localhost built on the JDK's com.sun.net.httpserver,
 * with no other dependencies. Every answer is computed from the request and the data folder:
 *   profiles/<name>/<version>.json  profile documents (phones[].phone are the profile's numbers)
 *   lists/<blocking|outgoing>/<etag>.csv  number lists (line 1 config JSON, then number;label;...)
 *   businesses.json, users.json  small businesses and registered users
 * Bloom filters (/phone.bloomer of the profiles' numbers, /api/smallBusiness/bloom of the
 * businesses') are Guava BloomFilter<CharSequence> streams, base64 in {"bloom": ...}.
 * /assets/lucy/standard(-modern).html?profile= is a plain page naming the profile.
 * The one-time-code sign-in is a plain stand-in: the code is printed (and kept for /stub/otp).
 * Gzip request bodies are unpacked. Each request is logged with its status; GET /stub/log returns
 * the log.
 *
 *   java stubs/server/StubServer.java --port 8089 --data stubs/server/data
 * (--port 0 takes a free port; the first line printed is "StubServer listening on <port>").
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;

public class StubServer {
    final Path data;
    final List<String> log = Collections.synchronizedList(new ArrayList<>());
    final List<Map<String, Object>> users;
    final List<Map<String, Object>> businesses;
    final Map<String, String> tokens = new ConcurrentHashMap<>();       // token -> phone
    final Map<String, String[]> otpSessions = new ConcurrentHashMap<>(); // sessionKey -> {phone, code}

    StubServer(Path data) throws IOException {
        this.data = data;
        users = list(readJson(data.resolve("users.json")));
        businesses = list(readJson(data.resolve("businesses.json")));
        for (Map<String, Object> user : users) {
            if (user.get("token") != null) tokens.put((String) user.get("token"), (String) user.get("phone"));
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 8089;
        String data = "stubs/server/data";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            if (args[i].equals("--data")) data = args[i + 1];
        }
        StubServer stub = new StubServer(Paths.get(data));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", stub::handle);
        server.start();
        System.out.println("StubServer listening on " + server.getAddress().getPort());
    }

    // ---- dispatch ----

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] raw = ex.getRequestBody().readAllBytes();
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                raw = new GZIPInputStream(new java.io.ByteArrayInputStream(raw)).readAllBytes();
            }
            String body = new String(raw, StandardCharsets.UTF_8);
            try {
                dispatch(ex, path, q, body);
            } finally {
                String line = ex.getRequestMethod() + " " + ex.getRequestURI() + " " + ex.getResponseCode();
                log.add(line + (body.isEmpty() ? "" : "\n" + body));
                System.out.println(line);
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", "bad request: " + e);
        }
    }

    void dispatch(HttpExchange ex, String path, Map<String, String> q, String body) throws IOException {
        if (path.equals("/stub/log")) {
            send(ex, 200, "text/plain", String.join("\n", log));
        } else if (path.equals("/stub/otp")) {
            String[] session = otpSessions.get(q.getOrDefault("sessionKey", ""));
            send(ex, session == null ? 404 : 200, "text/plain", session == null ? "no session" : session[1]);
        } else if (path.equals("/phone.check")) {
            phoneCheck(ex, q.getOrDefault("profile", ""));
        } else if (path.equals("/phone.address2")) {
            addressUpdate(ex, map(parse(body)));
        } else if (path.equals("/phone.address3")) {
            addressBook(ex, "true".equals(q.get("full")));
        } else if (path.equals("/phone.bloomer")) {
            sendJson(ex, 200, bloom(profilePhones(profiles())));
        } else if (path.equals("/wellknown")) {
            wellknown(ex);
        } else if (path.equals("/profile")) {
            profile(ex, q);
        } else if (path.matches("/frontier-api/phones/(blocking|outgoing)-list/common/cdn")) {
            numberList(ex, path.contains("blocking") ? "blocking" : "outgoing", q);
        } else if (path.equals("/frontier-api/pushes/firebase/subscribe")) {
            Map<String, Object> req = map(parse(body));
            sendJson(ex, 200, result(req.get("userId") != null ? null : 2, "userId missing", null));
        } else if (path.equals("/frontier-api/verifySMS/otp")) {
            otp(ex, map(parse(body)));
        } else if (path.equals("/frontier-api/verifySMS/confirmOtp")) {
            confirmOtp(ex, map(parse(body)));
        } else if (path.equals("/collect") || path.equals("/batch")) {
            send(ex, body.isEmpty() ? 400 : 200, "text/plain", body.isEmpty() ? "no hits" : "ok " + body.split("\n").length);
        } else if (path.equals("/userdata")) {
            Map<String, Object> req = map(parse(body));
            sendJson(ex, req.get("deviceId") != null ? 200 : 400, result(req.get("deviceId") != null ? null : 2, "deviceId missing", null));
        } else if (path.equals("/integration/endCall")) {
            Map<String, Object> req = map(parse(body));
            sendJson(ex, 200, result(req.get("callerId") != null ? null : 2, "callerId missing", null));
        } else if (path.matches("/assets/lucy/standard(-modern)?\\.html")) {
            standardPage(ex, q.getOrDefault("profile", ""));
        } else if (path.startsWith("/api/")) {
            api(ex, path.substring(4), q, body.isEmpty() ? new LinkedHashMap<>() : map(parse(body)));
        } else {
            send(ex, 404, "text/plain", "not found: " + path);
        }
    }

    // ---- profiles ----

    /** name -> (version -> document), from profiles/<name>/<version>.json */
    Map<String, TreeMap<Long, Object>> profiles() throws IOException {
        Map<String, TreeMap<Long, Object>> all = new TreeMap<>();
        Path dir = data.resolve("profiles");
        if (!Files.isDirectory(dir)) return all;
        try (Stream<Path> files = Files.walk(dir, 2)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".json")).collect(Collectors.toList())) {
                String version = file.getFileName().toString().replace(".json", "");
                all.computeIfAbsent(file.getParent().getFileName().toString(), k -> new TreeMap<>())
                        .put(Long.parseLong(version), readJson(file));
            }
        }
        return all;
    }

    long storeVersion(Map<String, TreeMap<Long, Object>> all) {
        long v = 0;
        for (TreeMap<Long, Object> versions : all.values()) v = Math.max(v, versions.lastKey());
        return v;
    }

    /** Every number the profiles' latest versions own, sorted. */
    static List<String> profilePhones(Map<String, TreeMap<Long, Object>> all) {
        List<String> phones = new ArrayList<>();
        for (TreeMap<Long, Object> versions : all.values()) phones.addAll(phonesOf(versions.lastEntry().getValue()));
        Collections.sort(phones);
        return phones;
    }

    /** The bloomer version (above 0) follows the set of numbers, so it moves when one comes or goes. */
    long bloomerVersion(Map<String, TreeMap<Long, Object>> all) {
        return 1 + (profilePhones(all).hashCode() & 0x7fffffffL);
    }

    /** The zip views the profiles name (url zip://host/path/x.zip/page as http://host/path/x.zip). */
    void wellknown(HttpExchange ex) throws IOException {
        List<Object> zips = new ArrayList<>();
        for (TreeMap<Long, Object> versions : profiles().values()) {
            Object url = map(versions.lastEntry().getValue()).get("url");
            if (url instanceof String && ((String) url).startsWith("zip://") && ((String) url).contains(".zip/")) {
                String zip = "http://" + ((String) url).substring("zip://".length());
                zips.add(zip.substring(0, zip.indexOf(".zip/") + ".zip".length()));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("zips", zips);
        sendJson(ex, 200, answer);
    }

    static List<String> phonesOf(Object profile) {
        List<String> phones = new ArrayList<>();
        for (Object p : list(map(profile).get("phones"))) phones.add((String) map(p).get("phone"));
        return phones;
    }

    /** Lower-case hex of SHA-256 with no zero padding per byte, as the app builds it. */
    static String appHash(String phone) throws IOException {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(phone.getBytes(StandardCharsets.UTF_8))) {
                sb.append(Integer.toHexString(b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    void phoneCheck(HttpExchange ex, String key) throws IOException {
        Map<String, TreeMap<Long, Object>> all = profiles();
        List<Object> found = new ArrayList<>();
        for (Map.Entry<String, TreeMap<Long, Object>> e : all.entrySet()) {
            Object latest = e.getValue().lastEntry().getValue();
            boolean match = e.getKey().equals(key);
            for (String phone : phonesOf(latest)) match |= appHash(phone).equals(key);
            if (match) found.add(latest);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("profiles", found);
        answer.put("version", storeVersion(all));
        answer.put("bloomer", bloomerVersion(all));
        sendJson(ex, 200, answer);
    }

    void addressUpdate(HttpExchange ex, Map<String, Object> req) throws IOException {
        Map<String, TreeMap<Long, Object>> all = profiles();
        List<Object> changed = new ArrayList<>();
        for (Object item : list(req.get("query"))) {
            TreeMap<Long, Object> versions = all.get((String) map(item).get("name"));
            Object sync = map(item).get("sync");
            long since = sync == null ? 0 : ((Number) sync).longValue();
            if (versions != null && versions.lastKey() > since) changed.add(versions.lastEntry().getValue());
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("profiles", changed);
        answer.put("version", storeVersion(all));
        answer.put("bloomer", bloomerVersion(all));
        sendJson(ex, 200, answer);
    }

    void addressBook(HttpExchange ex, boolean full) throws IOException {
        Map<String, TreeMap<Long, Object>> all = profiles();
        List<Object> entries = new ArrayList<>();
        String host = ex.getRequestHeaders().getFirst("Host");
        for (Map.Entry<String, TreeMap<Long, Object>> e : all.entrySet()) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("n", e.getKey());
            entry.put("v", e.getValue().lastKey());
            entry.put("u", "http://" + host + "/profile?name=" + java.net.URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8));
            entry.put("a", full ? 1 : 0);
            entries.add(entry);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("version", storeVersion(all));
        answer.put("bloomer", bloomerVersion(all));
        answer.put("profiles", entries);
        String text = write(answer);
        String etag = "\"" + appHash(text) + "\"";
        ex.getResponseHeaders().set("ETag", etag);
        if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) {
            send(ex, 304, null, null);
        } else {
            send(ex, 200, "application/json", text);
        }
    }

    /** A stored version in full, or with patchfrom the JSON patch from that version to it. */
    void profile(HttpExchange ex, Map<String, String> q) throws IOException {
        String name = q.getOrDefault("name", "");
        TreeMap<Long, Object> versions = profiles().get(name);
        if (versions == null) {
            send(ex, 404, "text/plain", "no profile " + name);
            return;
        }
        long v = q.containsKey("v") ? Long.parseLong(q.get("v")) : versions.lastKey();
        Object target = versions.containsKey(v) ? versions.get(v) : versions.lastEntry().getValue();
        long from = q.containsKey("patchfrom") ? Long.parseLong(q.get("patchfrom")) : -1;
        Map<String, Object> answer = new LinkedHashMap<>();
        if (from > 0 && versions.containsKey(from)) {
            List<Object> ops = new ArrayList<>();
            diff(versions.get(from), target, "", ops);
            // The app reads the company's entry as an object: {"patches": [...]}.
            Map<String, Object> patch = new LinkedHashMap<>();
            patch.put("patches", ops);
            answer.put(name, patch);
            sendJson(ex, 200, "application/json-patch+json", answer);
        } else {
            answer.put("profile", target);
            sendJson(ex, 200, answer);
        }
    }

    /** A profile's standard page (standard.html, standard-modern.html): a plain page naming it from its latest document. */
    void standardPage(HttpExchange ex, String name) throws IOException {
        TreeMap<Long, Object> versions = profiles().get(name);
        if (versions == null) {
            send(ex, 404, "text/plain", "no profile " + name);
            return;
        }
        Map<String, Object> profile = map(versions.lastEntry().getValue());
        String title = String.valueOf(profile.getOrDefault("title", name)).replace("&", "&amp;").replace("<", "&lt;");
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + String.join(", ", phonesOf(profile)) + "</p></body></html>");
    }

    /**
     * RFC 6902 operations that turn a into b: objects key by key, arrays of one length element by
     * element, anything else replaced whole.
     */
    static void diff(Object a, Object b, String path, List<Object> ops) {
        if (a instanceof List && b instanceof List && list(a).size() == list(b).size()) {
            for (int i = 0; i < list(a).size(); i++) diff(list(a).get(i), list(b).get(i), path + "/" + i, ops);
        } else if (a instanceof Map && b instanceof Map) {
            Map<String, Object> ma = map(a), mb = map(b);
            for (String k : ma.keySet()) {
                if (!mb.containsKey(k)) ops.add(op("remove", path + "/" + pointer(k), null));
            }
            for (Map.Entry<String, Object> e : mb.entrySet()) {
                String p = path + "/" + pointer(e.getKey());
                if (!ma.containsKey(e.getKey())) ops.add(op("add", p, e.getValue()));
                else diff(ma.get(e.getKey()), e.getValue(), p, ops);
            }
        } else if (!Objects.equals(a, b)) {
            ops.add(op("replace", path, b));
        }
    }

    static String pointer(String key) {
        return key.replace("~", "~0").replace("/", "~1");
    }

    static Map<String, Object> op(String op, String path, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("op", op);
        m.put("path", path);
        if (!op.equals("remove")) m.put("value", value);
        return m;
    }

    // ---- number lists ----

    /**
     * lists/<name>/<etag>.csv, newest last by file name. The client's etag names the list it holds:
     * the newest gives 304, an older one a diff (+;number;rest / -;number;), anything else the whole
     * list. Header hash carries the newest etag, isDiff which of the two was sent.
     */
    void numberList(HttpExchange ex, String name, Map<String, String> q) throws IOException {
        Path dir = data.resolve("lists").resolve(name);
        List<Path> files;
        try (Stream<Path> s = Files.list(dir)) {
            files = s.filter(p -> p.toString().endsWith(".csv")).sorted().collect(Collectors.toList());
        }
        Path newest = files.get(files.size() - 1);
        String etag = newest.getFileName().toString().replace(".csv", "");
        String held = q.getOrDefault("etag", ex.getRequestHeaders().getFirst("If-None-Match"));
        ex.getResponseHeaders().set("hash", etag);
        if (etag.equals(held)) {
            send(ex, 304, null, null);
            return;
        }
        List<String> current = Files.readAllLines(newest, StandardCharsets.UTF_8);
        Path old = dir.resolve(held + ".csv");
        StringBuilder out = new StringBuilder(current.get(0)).append('\n');
        boolean isDiff = held != null && !held.contains("/") && Files.exists(old);
        if (isDiff) {
            TreeMap<String, String> before = rows(Files.readAllLines(old, StandardCharsets.UTF_8));
            TreeMap<String, String> after = rows(current);
            TreeMap<String, String> lines = new TreeMap<>();
            for (String num : before.keySet()) if (!after.containsKey(num)) lines.put(num, "-;" + num + ";");
            for (Map.Entry<String, String> e : after.entrySet()) {
                if (!e.getValue().equals(before.get(e.getKey()))) lines.put(e.getKey(), "+;" + e.getKey() + ";" + e.getValue());
            }
            for (String line : lines.values()) out.append(line).append('\n');
        } else {
            for (Map.Entry<String, String> e : rows(current).entrySet()) out.append(e.getKey()).append(';').append(e.getValue()).append('\n');
        }
        ex.getResponseHeaders().set("isDiff", String.valueOf(isDiff));
        send(ex, 200, "text/csv", out.toString());
    }

    /** number -> rest of the line, String-sorted; the config line is skipped. */
    static TreeMap<String, String> rows(List<String> lines) {
        TreeMap<String, String> rows = new TreeMap<>();
        for (String line : lines.subList(1, lines.size())) {
            int cut = line.indexOf(';');
            if (cut > 0) rows.put(line.substring(0, cut), line.substring(cut + 1));
        }
        return rows;
    }

    // ---- one-time-code sign-in (plain stand-in) ----

    void otp(HttpExchange ex, Map<String, Object> req) throws IOException {
        String phone = (String) req.get("phone");
        if (phone == null || !phone.matches("\\+?[0-9]{6,15}")) {
            sendJson(ex, 200, result(2, "invalid phone", null));
            return;
        }
        String session = UUID.randomUUID().toString();
        String code = String.format("%04d", Math.floorMod(session.hashCode(), 10000));
        otpSessions.put(session, new String[]{phone, code});
        System.out.println("OTP for " + phone + ": " + code);
        Map<String, Object> answer = result(null, null, null);
        answer.put("sessionKey", session);
        answer.put("code", 60);
        sendJson(ex, 200, answer);
    }

    void confirmOtp(HttpExchange ex, Map<String, Object> req) throws IOException {
        String[] session = otpSessions.get(String.valueOf(req.get("sessionKey")));
        if (session == null || !session[1].equals(String.valueOf(req.get("code")))) {
            sendJson(ex, 200, result(session == null ? 36 : 35, session == null ? "unknown session" : "wrong code", null));
            return;
        }
        otpSessions.remove(String.valueOf(req.get("sessionKey")));
        String token = UUID.randomUUID().toString();
        tokens.put(token, session[0]);
        Map<String, Object> answer = result(null, null, null);
        answer.put("token", token);
        sendJson(ex, 200, answer);
    }

    // ---- app API: users, businesses, profile list ----

    void api(HttpExchange ex, String op, Map<String, String> q, Map<String, Object> req) throws IOException {
        String phone = tokens.get(String.valueOf(req.getOrDefault("token", q.get("token"))));
        Map<String, Object> user = find(users, "phone", phone);
        switch (op) {
            case "/login":
                sendJson(ex, 200, user == null ? result(3, "user not found", null) : result(null, null, user));
                break;
            case "/register":
                if (phone == null) {
                    sendJson(ex, 200, result(3, "unknown token", null));
                } else if (user != null) {
                    sendJson(ex, 200, result(1, "user exists", null));
                } else {
                    user = new LinkedHashMap<>(req);
                    user.remove("token");
                    user.put("phone", phone);
                    users.add(user);
                    sendJson(ex, 200, result(null, null, user));
                }
                break;
            case "/business/join":
            case "/business/edit": {
                Map<String, Object> owned = find(businesses, "owner", phone);
                if (user == null) {
                    sendJson(ex, 200, result(2, "owner not registered", null));
                } else if (op.endsWith("join") && owned != null) {
                    sendJson(ex, 200, result(1, "business exists", null));
                } else if (op.endsWith("edit") && owned == null) {
                    sendJson(ex, 200, result(3, "no business", null));
                } else {
                    Map<String, Object> business = owned != null ? owned : new LinkedHashMap<>();
                    Object image = req.get("image");
                    business.putAll(req);
                    business.remove("token");
                    business.remove("image");
                    // the picked logo is kept as a data URL; an edit without a new one keeps the old logo
                    if (image != null && !String.valueOf(image).isEmpty()) business.put("logoUrl", "data:image/png;base64," + image);
                    business.putIfAbsent("logoUrl", "");
                    business.put("owner", phone);
                    business.putIfAbsent("id", (long) businesses.size() + 1);
                    business.put("shortLink", "http://" + ex.getRequestHeaders().getFirst("Host") + "/b/" + business.get("id"));
                    business.putIfAbsent("status", "PENDING");
                    if (owned == null) businesses.add(business);
                    sendJson(ex, 200, result(null, null, business));
                }
                break;
            }
            case "/profiles":
                profileList(ex, q);
                break;
            case "/smallBusiness": {
                Map<String, Object> found = null;
                for (Map<String, Object> b : businesses) if (smbPhones(b).contains(q.get("phone"))) found = b;
                sendJson(ex, 200, found == null ? result(3, "not found", null) : result(null, null, found));
                break;
            }
            case "/smallBusiness/bloom": {
                List<String> numbers = new ArrayList<>();
                for (Map<String, Object> b : businesses) numbers.addAll(smbPhones(b));
                sendJson(ex, 200, bloom(numbers));
                break;
            }
            default:
                send(ex, 404, "text/plain", "no api " + op);
        }
    }

    /** Stored profiles and businesses whose name or search title holds the search text, a page from offset page. */
    void profileList(HttpExchange ex, Map<String, String> q) throws IOException {
        String search = q.getOrDefault("search", "").toLowerCase();
        List<Object> rows = new ArrayList<>();
        for (TreeMap<Long, Object> versions : profiles().values()) {
            Map<String, Object> p = map(versions.lastEntry().getValue());
            rows.add(row(p.get("profile"), p.get("logo"), p.getOrDefault("search-title", p.get("profile"))));
        }
        for (Map<String, Object> b : businesses) rows.add(row(b.get("name"), b.get("logoUrl"), b.get("name")));
        rows.removeIf(r -> !String.valueOf(map(r).get("search-title")).toLowerCase().contains(search));
        int size = Integer.parseInt(q.getOrDefault("size", "200"));
        int page = Math.min(Integer.parseInt(q.getOrDefault("page", "0")), rows.size());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("profiles", rows.subList(page, Math.min(rows.size(), page + size)));
        sendJson(ex, 200, answer);
    }

    static Map<String, Object> row(Object profile, Object logo, Object title) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("profile", profile);
        m.put("logo", logo);
        m.put("search-title", title);
        return m;
    }

    static List<String> smbPhones(Map<String, Object> business) {
        List<String> phones = new ArrayList<>();
        for (Object p : list(business.get("phone"))) phones.add((String) map(p).get("phone"));
        return phones;
    }

    static Map<String, Object> find(List<Map<String, Object>> items, String key, String value) {
        for (Map<String, Object> item : items) if (value != null && value.equals(item.get(key))) return item;
        return null;
    }

    /** Result{status, code, message, data}: code null means SUCCESS. */
    static Map<String, Object> result(Integer code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", code == null ? "SUCCESS" : "ERROR");
        if (code != null) {
            m.put("code", code);
            m.put("message", message);
        }
        if (data != null) m.put("data", data);
        return m;
    }

    // ---- Guava BloomFilter<CharSequence> (stringFunnel UTF-8, MURMUR128_MITZ_64) in writeTo form ----

    static Map<String, Object> bloom(List<String> numbers) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("bloom", Base64.getEncoder().encodeToString(bloomFilter(numbers, 0.01)));
        return answer;
    }

    static byte[] bloomFilter(List<String> items, double fpp) throws IOException {
        long n = Math.max(1, items.size());
        long bits = (long) (-n * Math.log(fpp) / (Math.log(2) * Math.log(2)));
        int hashes = Math.max(1, (int) Math.round((double) bits / n * Math.log(2)));
        long[] words = new long[(int) ((bits + 63) / 64)];
        long bitSize = (long) words.length * 64;
        for (String item : items) {
            long[] h = murmur3x64128(item.getBytes(StandardCharsets.UTF_8));
            long combined = h[0];
            for (int i = 0; i < hashes; i++) {
                long index = (combined & Long.MAX_VALUE) % bitSize;
                words[(int) (index >>> 6)] |= 1L << index;
                combined += h[1];
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream dout = new DataOutputStream(out);
        dout.writeByte(1); // MURMUR128_MITZ_64
        dout.writeByte(hashes);
        dout.writeInt(words.length);
        for (long w : words) dout.writeLong(w);
        return out.toByteArray();
    }

    static long[] murmur3x64128(byte[] d) {
        final long c1 = 0x87c37b91114253d5L, c2 = 0x4cf5ad432745937fL;
        long h1 = 0, h2 = 0;
        ByteBuffer bb = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
        int blocks = d.length / 16;
        for (int i = 0; i < blocks; i++) {
            long k1 = bb.getLong(i * 16), k2 = bb.getLong(i * 16 + 8);
            h1 ^= Long.rotateLeft(k1 * c1, 31) * c2;
            h1 = (Long.rotateLeft(h1, 27) + h2) * 5 + 0x52dce729;
            h2 ^= Long.rotateLeft(k2 * c2, 33) * c1;
            h2 = (Long.rotateLeft(h2, 31) + h1) * 5 + 0x38495ab5;
        }
        long k1 = 0, k2 = 0;
        int off = blocks * 16;
        for (int i = d.length - off - 1; i >= 0; i--) {
            long b = d[off + i] & 0xFFL;
            if (i >= 8) k2 ^= b << ((i - 8) * 8);
            else k1 ^= b << (i * 8);
        }
        if (d.length - off > 8) h2 ^= Long.rotateLeft(k2 * c2, 33) * c1;
        if (d.length - off > 0) h1 ^= Long.rotateLeft(k1 * c1, 31) * c2;
        h1 ^= d.length;
        h2 ^= d.length;
        h1 += h2;
        h2 += h1;
        h1 = fmix(h1);
        h2 = fmix(h2);
        h1 += h2;
        h2 += h1;
        return new long[]{h1, h2};
    }

    static long fmix(long k) {
        k = (k ^ (k >>> 33)) * 0xff51afd7ed558ccdL;
        k = (k ^ (k >>> 33)) * 0xc4ceb9fe1a85ec53L;
        return k ^ (k >>> 33);
    }

    // ---- http helpers ----

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static void sendJson(HttpExchange ex, int code, Object value) throws IOException {
        sendJson(ex, code, "application/json", value);
    }

    static void sendJson(HttpExchange ex, int code, String type, Object value) throws IOException {
        send(ex, code, type + "; charset=utf-8", write(value));
    }

    static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- JSON (objects as LinkedHashMap, arrays as ArrayList, numbers as Long or BigDecimal) ----

    static Object readJson(Path file) throws IOException {
        return Files.exists(file) ? parse(Files.readString(file)) : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> list(Object o) {
        return o instanceof List ? (List<T>) o : new ArrayList<>();
    }

    static Object parse(String text) {
        int[] at = {0};
        Object v = value(text, at);
        skip(text, at);
        if (at[0] != text.length()) throw new IllegalArgumentException("JSON ends at " + at[0]);
        return v;
    }

    static void skip(String s, int[] at) {
        while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) at[0]++;
    }

    static Object value(String s, int[] at) {
        skip(s, at);
        char c = s.charAt(at[0]);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            at[0]++;
            skip(s, at);
            if (s.charAt(at[0]) == '}') { at[0]++; return m; }
            while (true) {
                skip(s, at);
                String key = (String) value(s, at);
                skip(s, at);
                expect(s, at, ':');
                m.put(key, value(s, at));
                skip(s, at);
                if (s.charAt(at[0]++) == '}') return m;
            }
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            at[0]++;
            skip(s, at);
            if (s.charAt(at[0]) == ']') { at[0]++; return l; }
            while (true) {
                l.add(value(s, at));
                skip(s, at);
                if (s.charAt(at[0]++) == ']') return l;
            }
        }
        if (c == '"') {
            StringBuilder sb = new StringBuilder();
            for (at[0]++; s.charAt(at[0]) != '"'; at[0]++) {
                char ch = s.charAt(at[0]);
                if (ch == '\\') {
                    char e = s.charAt(++at[0]);
                    if (e == 'u') { sb.append((char) Integer.parseInt(s.substring(at[0] + 1, at[0] + 5), 16)); at[0] += 4; }
                    else sb.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                } else sb.append(ch);
            }
            at[0]++;
            return sb.toString();
        }
        for (String word : new String[]{"true", "false", "null"}) {
            if (s.startsWith(word, at[0])) {
                at[0] += word.length();
                return word.equals("null") ? null : Boolean.valueOf(word);
            }
        }
        int start = at[0];
        while (at[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(at[0])) >= 0) at[0]++;
        String num = s.substring(start, at[0]);
        if (num.isEmpty()) throw new IllegalArgumentException("JSON value expected at " + start);
        return num.matches("-?\\d+") ? (Object) Long.valueOf(num) : new BigDecimal(num);
    }

    static void expect(String s, int[] at, char c) {
        if (s.charAt(at[0]++) != c) throw new IllegalArgumentException("'" + c + "' expected at " + (at[0] - 1));
    }

    static String write(Object v) {
        if (v == null) return "null";
        if (v instanceof String) {
            StringBuilder sb = new StringBuilder("\"");
            for (char c : ((String) v).toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            return sb.append('"').toString();
        }
        if (v instanceof Map) {
            List<String> parts = new ArrayList<>();
            for (Map.Entry<String, Object> e : map(v).entrySet()) parts.add(write(e.getKey()) + ":" + write(e.getValue()));
            return "{" + String.join(",", parts) + "}";
        }
        if (v instanceof List) {
            List<String> parts = new ArrayList<>();
            for (Object o : list(v)) parts.add(write(o));
            return "[" + String.join(",", parts) + "]";
        }
        return v.toString();
    }
}
