// Stand-in for the app's chat server (the hosts used by app.chat.ChatApi), for local runs and tests.
// Users live in memory only, and every answer is built from the request; no real AI or payment.
// Run: java stubs/server/ChatStubServer.java [port]   (default 8089, bound to the loopback address)
// Settings, read as a system property (-Dkey=value) or an environment variable with '.' as '_':
//   stub.closedChannels  comma-separated channels for which openState returns false (default none)
//   stub.latestVersion   latest versionCode for updateVersion (default 1)
//   stub.updateNotes     update text (default "New version available")
//   stub.updateType      0 = dialog can be dismissed, 1 = forced update (default 0)
//   stub.espeak          text-to-speech program (default /usr/bin/espeak-ng)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.regex.*;
import java.util.stream.Collectors;

/**
 * Serves JSON over HTTP on the loopback address. handle takes the last path segment as the
 * endpoint name, parses a POST body into maps and lists with the nested Json class, and passes it
 * to the matching method in endpoints; a GET to access_token goes to wxToken instead. A BadRequest
 * thrown by an endpoint, and any other RuntimeException (as code 500), is sent back as HTTP 200
 * with code and msg fields, so the status differs from 200 only for unknown paths (404) and
 * non-POST methods (405). Accounts live only in the users map keyed by username: they are created
 * on the first login or payVip, numbered from nextId, and each User is read and written under its
 * own lock. Replies are built from the request itself. textToAudio alone runs an outside program,
 * the speech command named by the stub.espeak setting, and returns its WAV file as Base64.
 */
public class ChatStubServer {

    /** A request that cannot be served; sent as HTTP 200 with {"code":<code>,"msg":...}. */
    @SuppressWarnings("serial")
    static class BadRequest extends RuntimeException {
        final int code;
        BadRequest(int code, String msg) { super(msg); this.code = code; }
        BadRequest(String msg) { this(400, msg); }
    }

    /** One account; fields are guarded by the object's own lock. */
    static final class User {
        int id;
        String username, token, phone = "";
        double price;
        long vipDate;
    }

    private static final Pattern TAXON = Pattern.compile("\\b(kingdom|phylum|class|order|family|genus|species)=([^,}]*)");
    private static final Pattern ARRAY_PROMPT = Pattern.compile("(?i)\\s*Reply with a JSON array of objects with name, description and relationships");
    private static final Pattern YEAR_INPUT = Pattern.compile("^(-?\\d{1,4})(?:\\s+Search\\s+(.*))?$");

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<String, Function<Map<String, Object>, Map<String, Object>>> endpoints = Map.of(
            "login", this::login, "payVip", this::payVip, "openState", this::openState,
            "updateVersion", this::updateVersion, "question", this::question,
            "understandImagesALi", this::understandImage, "getBiology", this::biology,
            "getHistory", this::history, "textToAudio", this::textToAudio);

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ChatStubServer stub = new ChatStubServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", stub::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("ChatStubServer listening on " + server.getAddress().getPort());
    }

    // ---- dispatch: the last path segment names the endpoint, whatever the prefix ----

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            String name = path.substring(path.lastIndexOf('/') + 1);
            String method = ex.getRequestMethod();
            var endpoint = endpoints.get(name);
            if (name.equals("access_token") && method.equals("GET")) {
                send(ex, 200, wxToken(ex.getRequestURI().getRawQuery()));
            } else if (endpoint == null) {
                send(ex, 404, obj("code", 404, "msg", "unknown endpoint: " + path));
            } else if (!method.equals("POST")) {
                send(ex, 405, obj("code", 405, "msg", "use POST"));
            } else {
                Map<String, Object> reply;
                try {
                    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    if (!(Json.parse(body) instanceof Map<?, ?> req)) throw new BadRequest("body must be a JSON object");
                    @SuppressWarnings("unchecked") var fields = (Map<String, Object>) req;
                    reply = endpoint.apply(fields);
                } catch (BadRequest e) {
                    reply = obj("code", e.code, "msg", e.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = obj("code", 500, "msg", "stub error: " + e);
                }
                System.out.println("POST " + path + " -> " + reply.get("code"));
                send(ex, 200, reply);
            }
        }
    }

    static void send(HttpExchange ex, int status, Map<String, Object> body) throws IOException {
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes); // the caller's try (ex) closes the stream
    }

    // ---- endpoints ----

    Map<String, Object> login(Map<String, Object> req) {
        User user = findOrCreate(requireString(req, "username"), optString(req, "phone"));
        return obj("code", 200, "user", userJson(user));
    }

    Map<String, Object> payVip(Map<String, Object> req) {
        String username = requireString(req, "username");
        double price = toNumber(req, "price").doubleValue();
        long vipDate = toNumber(req, "vipDate").longValue();
        if (!Double.isFinite(price)) throw new BadRequest("price must be a finite number");
        User user = findOrCreate(username, optString(req, "phone"));
        synchronized (user) {
            user.price = price;
            user.vipDate = vipDate;
        }
        return obj("code", 200, "user", userJson(user));
    }

    Map<String, Object> openState(Map<String, Object> req) {
        String channel = requireField(req, "CHANNEL").toString().trim();
        boolean closed = Arrays.stream(config("stub.closedChannels", "").split(","))
                .map(String::trim).anyMatch(c -> !c.isEmpty() && c.equalsIgnoreCase(channel));
        return obj("code", 200, "state", !closed);
    }

    Map<String, Object> updateVersion(Map<String, Object> req) {
        long current = toNumber(req, "appVersion").longValue();
        if (current >= Long.parseLong(config("stub.latestVersion", "1").trim())) return obj("code", 200, "text", "");
        return obj("code", 200, "text", config("stub.updateNotes", "New version available"),
                "updateType", Integer.parseInt(config("stub.updateType", "0").trim()));
    }

    Map<String, Object> question(Map<String, Object> req) {
        if (!(req.get("messages") instanceof List<?> messages) || messages.isEmpty()) {
            throw new BadRequest("messages must be a non-empty array");
        }
        String lastUser = null, lastAny = null;
        for (Object m : messages) {
            if (!(m instanceof Map<?, ?> msg) || msg.get("content") == null) continue;
            lastAny = msg.get("content").toString();
            if ("user".equals(msg.get("role"))) lastUser = lastAny;
        }
        String asked = lastUser != null ? lastUser : lastAny;
        if (asked == null) throw new BadRequest("messages carry no content");
        // The history search asks for a JSON array of {name, description, relationships}: it gets
        // one about the text it names (after the last ':' before the request).
        Matcher wantsArray = ARRAY_PROMPT.matcher(asked);
        if (wantsArray.find()) {
            String topic = asked.substring(0, wantsArray.start()).replaceAll("^.*:", "").replaceAll("[\\s.]+$", "").trim();
            return history(obj("inputText", topic.isEmpty() ? asked : topic));
        }
        return obj("code", 200, "text", "[stub] You asked: \"" + asked + "\" (" + messages.size()
                + " message(s) in the conversation). This is a stand-in answer from the local stub server.");
    }

    Map<String, Object> understandImage(Map<String, Object> req) {
        // The app joins several pictures with commas (Base64 has none); a data: URL header is dropped.
        String[] images = requireString(req, "base64Image").replaceAll("data:[^,]*,", "").split(",");
        int bytes = 0;
        try {
            for (String image : images) bytes += Base64.getDecoder().decode(image.replaceAll("\\s", "")).length;
        } catch (IllegalArgumentException e) {
            throw new BadRequest("base64Image is not valid base64");
        }
        if (bytes == 0) throw new BadRequest("base64Image is empty");
        return obj("code", 200, "text", "[stub] Question: \"" + optString(req, "text") + "\". Received " + images.length
                + " image(s) of " + bytes + " bytes; this is a stand-in description from the local stub server.");
    }

    Map<String, Object> biology(Map<String, Object> req) {
        String input = requireString(req, "inputText").trim();
        // Outside Chinese locales callers append "en" (BiologyMapFragment) or "eng" (MapWebFragment).
        int marker = input.endsWith("eng") ? 3 : input.endsWith("en") ? 2 : 0;
        boolean english = marker > 0;
        String name = input.substring(0, input.length() - marker).trim();
        if (name.isEmpty()) throw new BadRequest("inputText holds no scientific name");
        // The prompt embeds Kotlin map text such as {kingdom=Animalia, phylum=Chordata, ...}.
        Map<String, String> known = new HashMap<>();
        Matcher m = TAXON.matcher(urlDecode(optString(req, "messages")));
        while (m.find()) {
            String value = m.group(2).trim();
            if (!value.isEmpty() && !value.equals("null")) known.putIfAbsent(m.group(1), value);
        }
        String[] words = name.split("\\s+");
        Map<String, Object> record = obj("scientificName", name);
        // The species search reads the record as a living taxon (key) or a fossil one (oid, nam, vid, rnk).
        int key = Math.floorMod(name.toLowerCase(Locale.ROOT).hashCode(), 9_000_000) + 1;
        record.putAll(obj("key", key, "oid", String.valueOf(key), "nam", name, "vid", String.valueOf(key), "rnk", "species"));
        for (String rank : List.of("kingdom", "phylum", "class", "order", "family")) {
            record.put(rank, known.getOrDefault(rank, english ? "Unknown" : "未知"));
        }
        String genus = known.getOrDefault("genus", words[0]);
        record.put("genus", genus);
        record.put("species", known.getOrDefault("species", words.length > 1 ? words[0] + " " + words[1] : name));
        record.put("content", english
                ? name + " is a species of the genus " + genus + " (stand-in description from the local stub server)."
                : name + " 是 " + genus + " 属的一个物种（本地替身服务器生成的示例说明）。");
        return obj("code", 200, "text", Json.write(record));
    }

    Map<String, Object> history(Map<String, Object> req) {
        String input = requireString(req, "inputText").trim();
        if (input.isEmpty()) throw new BadRequest("inputText is empty");
        String prompt = urlDecode(optString(req, "messages")).trim();
        String excerpt = prompt.length() > 60 ? prompt.substring(0, 60) + "..." : prompt;
        // Year searches send "<year> Search Year" or "<year> Search <tag>".
        Matcher m = YEAR_INPUT.matcher(input);
        String year = m.matches() ? m.group(1) : null;
        String topic = year == null ? input
                : m.group(2) == null || m.group(2).equalsIgnoreCase("Year") ? year : year + " " + m.group(2).trim();
        List<Object> records = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            records.add(obj("name", year != null ? topic + " event " + i : topic + " " + i,
                    "relationships", year != null ? "Event of the year " + year : "Related to " + topic,
                    "description", "Stand-in record " + i + " of 3 for \"" + topic + "\""
                            + (excerpt.isEmpty() ? "" : "; prompt: \"" + excerpt + "\"") + ".",
                    "main", topic));
        }
        return obj("code", 200, "text", Json.write(records));
    }

    Map<String, Object> textToAudio(Map<String, Object> req) {
        String text = requireString(req, "text").trim();
        if (text.isEmpty()) throw new BadRequest("text is empty");
        Path wav = null;
        try {
            wav = Files.createTempFile("chatstub-", ".wav");
            List<String> cmd = new ArrayList<>(List.of(config("stub.espeak", "/usr/bin/espeak-ng"), "-w", wav.toString()));
            if (text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)) {
                cmd.addAll(List.of("-v", "cmn"));
            }
            cmd.add(text.startsWith("-") ? " " + text : text); // keep the text from reading as an option
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            boolean done = p.waitFor(30, TimeUnit.SECONDS);
            if (!done) p.destroyForcibly();
            byte[] audio = Files.readAllBytes(wav);
            if (!done || p.exitValue() != 0 || audio.length < 44) {
                throw new BadRequest(500, "espeak-ng failed" + (done ? " (exit " + p.exitValue() + ")" : ": timed out"));
            }
            return obj("code", 200, "text", Base64.getEncoder().encodeToString(audio));
        } catch (IOException | InterruptedException e) {
            throw new BadRequest(500, "espeak-ng failed: " + e);
        } finally {
            if (wav != null) wav.toFile().delete();
        }
    }

    /** The WeChat OAuth code exchange; like WeChat, errors come back as HTTP 200 with errcode. */
    static Map<String, Object> wxToken(String rawQuery) {
        // Only the code parameter is read, so appid, secret and grant_type are ignored, and the
        // same code gives the same tokens on every call because they are hashes of it. WeChat, by
        // contrast, checks the app credentials and accepts a given code only once.
        Matcher m = Pattern.compile("(?:^|&)code=([^&]*)").matcher(rawQuery == null ? "" : rawQuery);
        String code = m.find() ? urlDecode(m.group(1)) : "";
        if (code.isBlank()) return obj("errcode", 40029, "errmsg", "invalid code");
        return obj("access_token", "stub_at_" + digest("at", code), "expires_in", 7200,
                "refresh_token", "stub_rt_" + digest("rt", code), "openid", "o" + digest("openid", code).substring(0, 27),
                "scope", "snsapi_userinfo", "unionid", "u" + digest("unionid", code).substring(0, 27));
    }

    // ---- helpers ----

    User findOrCreate(String username, String phone) {
        if (username.isBlank()) throw new BadRequest("username is empty");
        User user = users.computeIfAbsent(username, key -> {
            User u = new User();
            u.id = nextId.getAndIncrement();
            u.username = key;
            u.token = "stub_" + digest("token", key + System.nanoTime()).substring(0, 32);
            return u;
        });
        synchronized (user) {
            if (!phone.isEmpty()) user.phone = phone;
        }
        return user;
    }

    /** UserBean JSON (vipDate in epoch seconds, 0 for a new user), sent as a string inside the reply. */
    static String userJson(User u) {
        synchronized (u) {
            return Json.write(obj("id", u.id, "username", u.username, "token", u.token, "phone", u.phone,
                    "pass", "", "price", u.price, "vipDate", u.vipDate, "isUpdata", false));
        }
    }

    static Object requireField(Map<String, Object> req, String key) {
        if (req.get(key) == null) throw new BadRequest("missing field: " + key);
        return req.get(key);
    }

    static String requireString(Map<String, Object> req, String key) {
        if (!(requireField(req, key) instanceof String s)) throw new BadRequest(key + " must be a string");
        return s;
    }

    static String optString(Map<String, Object> req, String key) {
        return Objects.toString(req.get(key), "");
    }

    /** A number sent either as a JSON number or as a numeric string. */
    static Number toNumber(Map<String, Object> req, String key) {
        Object v = requireField(req, key);
        if (v instanceof Number n) return n;
        try {
            return new BigDecimal(v.toString().trim());
        } catch (NumberFormatException e) {
            throw new BadRequest(key + " must be numeric");
        }
    }

    static String config(String key, String def) {
        String v = System.getProperty(key, System.getenv(key.replace('.', '_')));
        return v == null ? def : v;
    }

    static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String digest(String salt, String value) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((salt + ":" + value).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(hash);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /**
     * Small tolerant JSON reader and writer: objects become LinkedHashMap, arrays ArrayList, numbers
     * Long or Double. It accepts a BOM, trailing commas and raw control characters inside strings.
     */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String text) {
            Json p = new Json(text.startsWith("\uFEFF") ? text.substring(1) : text);
            Object v = p.value();
            if (p.peek() != 0) throw p.fail("trailing characters");
            return v;
        }

        private BadRequest fail(String why) { return new BadRequest("malformed JSON at " + i + ": " + why); }

        /** Skips whitespace and returns the next character, or 0 at the end. */
        private char peek() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
            return i < s.length() ? s.charAt(i) : 0;
        }

        private Object value() {
            char c = peek();
            if (c == '{' || c == '[') {
                char close = c == '{' ? '}' : ']';
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                i++;
                while (peek() != close) {
                    if (c == '[') {
                        list.add(value());
                    } else {
                        if (peek() != '"') throw fail("expected a key");
                        String key = string();
                        if (peek() != ':') throw fail("expected ':'");
                        i++;
                        map.put(key, value());
                    }
                    if (peek() == ',') i++;
                    else if (peek() != close) throw fail("expected ',' or '" + close + "'");
                }
                i++;
                return c == '{' ? map : list;
            }
            if (c == '"') return string();
            for (String word : List.of("true", "false", "null")) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String num = s.substring(start, i);
            try {
                return num.matches("-?\\d{1,18}") ? (Object) Long.parseLong(num) : (Object) Double.parseDouble(num);
            } catch (NumberFormatException e) {
                i = start;
                throw fail(c == 0 ? "unexpected end" : "unexpected character '" + c + "'");
            }
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++; // opening quote
            while (i < s.length()) {
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') {
                    b.append(c);
                } else if (i < s.length()) {
                    char e = s.charAt(i++);
                    int simple = "bfnrt".indexOf(e);
                    if (simple >= 0) {
                        b.append("\b\f\n\r\t".charAt(simple));
                    } else if (e != 'u') {
                        b.append(e); // \" \\ \/ and any other escaped character, literally
                    } else {
                        try {
                            b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                            i += 4;
                        } catch (RuntimeException x) {
                            throw fail("bad \\u escape");
                        }
                    }
                }
            }
            throw fail("unterminated string");
        }

        static String write(Object v) {
            if (v instanceof Map<?, ?> map) {
                return map.entrySet().stream().map(e -> write(e.getKey().toString()) + ":" + write(e.getValue()))
                        .collect(Collectors.joining(",", "{", "}"));
            }
            if (v instanceof List<?> list) return list.stream().map(Json::write).collect(Collectors.joining(",", "[", "]"));
            if (!(v instanceof String str)) return String.valueOf(v); // Number, Boolean or null
            StringBuilder b = new StringBuilder("\"");
            for (char c : str.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20 || c == '\u2028' || c == '\u2029') b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            return b.append('"').toString();
        }
    }
}
