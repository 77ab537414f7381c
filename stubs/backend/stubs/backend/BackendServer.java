// Stand-in for the pharmacy shop's REST backend (ApiService at Util.URL) and the error-report server
// (ApiClientErros, under errors/); the payment gateways' stand-ins live in Gateways.java under gw/.
// A small HTTP server on localhost, state in memory, seeded from seed.json beside this file.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class BackendServer {

    /** Gateways a test has set to paid ("ifthenpay", "paycomet", "sibs", "vivawallet", "wannme", "eupago", "paypal", "tpvv"). */
    public static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int PAGE = 10;

    /** The whole in-memory state: the seed's arrays plus what the requests add. */
    public final JsonObject data;
    final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });

    interface Route { Object run(Req q) throws Exception; }

    static final class Fail extends RuntimeException {
        final int code;
        final Object body;
        Fail(int code, String msg) { this(code, msg, null); }
        Fail(int code, String msg, Object body) { super(msg); this.code = code; this.body = body; }
    }

    static final class Redirect extends RuntimeException {
        final String to;
        Redirect(String to) { super(to); this.to = to; }
    }

    /** One request: verb, path segments, headers, and every form, query or JSON field in p. */
    static final class Req {
        final String method, path, body;
        final String[] seg;
        final Headers headers;
        final JsonObject p = new JsonObject();

        Req(HttpExchange x) throws Exception {
            method = x.getRequestMethod();
            path = x.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            seg = path.split("/");
            headers = x.getRequestHeaders();
            try (InputStream in = x.getRequestBody()) { body = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
            form(x.getRequestURI().getRawQuery());
            String t = body.trim();
            if (t.startsWith("{")) new JsonParser().parse(t).getAsJsonObject().entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
            else if (t.startsWith("[")) p.add("_", new JsonParser().parse(t));
            else if (!t.startsWith("<")) form(t);
        }

        private void form(String s) throws Exception {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.addProperty(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        String s(String k) { return str(p, k); }
        int i(String k) { return (int) num(p, k); }
        double d(String k) { return num(p, k); }
        String h(String k) { String v = headers.getFirst(k); return v == null ? "" : v; }

        /** Refuses the request (400) when one of the fields is missing or blank. */
        Req need(String... keys) {
            for (String k : keys) if (s(k).trim().isEmpty()) throw new Fail(400, "Campo em falta: " + k);
            return this;
        }
    }

    private BackendServer(int port) throws Exception {
        data = loadSeed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        shop();
        Gateways.register(this);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    private static JsonObject loadSeed() throws Exception {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        if (in == null) in = Files.newInputStream(Paths.get(System.getProperty("backend.seed", "stubs/backend/stubs/backend/seed.json")));
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { return new JsonParser().parse(r).getAsJsonObject(); }
    }

    // ---- the generic core: routing, answers, JSON helpers ----

    void on(String route, Route r) { routes.put(route, r); }

    private Route find(Req q) {
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String[] k = e.getKey().split(" ", 2);
            if (k[0].equals(q.method) && match(k[1].split("/"), 0, q.seg, 0)) return e.getValue();
        }
        return null;
    }

    private static boolean match(String[] pat, int i, String[] seg, int j) {
        if (i == pat.length) return j == seg.length;
        if (pat[i].equals("**")) return match(pat, i + 1, seg, j) || j < seg.length && match(pat, i, seg, j + 1);
        return j < seg.length && (pat[i].equals("*") || pat[i].equals(seg[j])) && match(pat, i + 1, seg, j + 1);
    }

    private void handle(HttpExchange x) {
        int code = 200;
        Object out;
        String location = null;
        try {
            Req q = new Req(x);
            Route r = find(q);
            if (r == null) throw new Fail(404, "Not found: " + q.method + " " + q.path);
            synchronized (this) { out = r.run(q); }
        } catch (Fail f) {
            code = f.code;
            out = f.body != null ? f.body : obj("error", f.getMessage(), "message", f.getMessage());
        } catch (Redirect r) {
            code = 302;
            location = r.to.replace("{base}", url());
            out = "<html><body><a href=\"" + location + "\">" + location + "</a></body></html>";
        } catch (Exception e) {
            code = 500;
            out = obj("error", String.valueOf(e));
        }
        try (OutputStream os = x.getResponseBody()) {
            byte[] b;
            String type;
            if (out instanceof byte[]) {
                b = (byte[]) out;
                type = "image/png";
            } else {
                String s = (out instanceof String ? (String) out : GSON.toJson(ints(GSON.toJsonTree(out)))).replace("{base}", url());
                type = s.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
                b = s.getBytes(StandardCharsets.UTF_8);
            }
            x.getResponseHeaders().set("Content-Type", type);
            if (location != null) x.getResponseHeaders().set("Location", location);
            x.sendResponseHeaders(code, b.length);
            os.write(b);
        } catch (Exception ignored) {
        }
    }

    /** Whole numbers written as 1, not 1.0, for the int fields of the app's pojos. */
    private static JsonElement ints(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() && e.getAsDouble() % 1 == 0) return new JsonPrimitive(e.getAsLong());
        if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, ints(e.getAsJsonArray().get(i)));
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(ints(m.getValue()));
        return e;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String k) { return toD(str(o, k)); }

    static double toD(String s) {
        try { return Double.parseDouble(s.replace(',', '.')); } catch (NumberFormatException e) { return 0; }
    }

    static JsonObject copy(JsonObject o) { return o.deepCopy(); }

    JsonArray arr(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    List<JsonObject> all(String name, Predicate<JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(name)) if (f.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject first(String name, Predicate<JsonObject> f) {
        List<JsonObject> l = all(name, f);
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject byId(String name, Object id) { return first(name, o -> num(o, "id") == toD(String.valueOf(id)) && o.has("id")); }

    JsonObject mustId(String name, Object id) {
        JsonObject o = byId(name, id);
        if (o == null) throw new Fail(404, "Não existe: " + name + " " + id);
        return o;
    }

    /** Adds o to the array with the next free id and returns it. */
    JsonObject insert(String name, JsonObject o) {
        int max = 0;
        for (JsonElement e : arr(name)) max = Math.max(max, (int) num(e.getAsJsonObject(), "id"));
        o.addProperty("id", max + 1);
        arr(name).add(o);
        return o;
    }

    static JsonArray list(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static <T> List<T> page(List<T> l, int from) { return l.subList(Math.min(Math.max(from, 0), l.size()), Math.min(Math.max(from, 0) + PAGE, l.size())); }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    static byte[] digest(String algo, String s) {
        try {
            return MessageDigest.getInstance(algo).digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(String algo, String s) {
        byte[] d = digest(algo, s);
        return String.format("%0" + d.length * 2 + "x", new BigInteger(1, d));
    }

    static JsonObject ok(String msg) { return obj("message", msg, "success", true); }

    /** The Secret header that the "verify/" calls carry. */
    static void secret(Req q) {
        if (q.h("Secret").isEmpty()) throw new Fail(401, "Secret em falta");
    }

    /** The user whose session token the Token header carries; 401 otherwise. */
    JsonObject user(Req q) {
        Integer id = sessions.get(q.h("Token"));
        if (id == null) throw new Fail(401, "Token inválido");
        return mustId("users", id);
    }

    JsonObject config() { return data.getAsJsonObject("configApp"); }

    void tell(JsonObject u, String title, String msg) {
        insert("notifications", obj("user_id", u == null ? 0 : num(u, "id"), "title", title, "message", msg, "created_at", now()));
    }

    void mail(String to, String subject) { insert("outbox", obj("to", to, "subject", subject, "date", now())); }

    // ---- the shop backend ----

    private void shop() {
        on("GET verify/starting/app", q -> { secret(q); return appData(); });
        on("POST errors/send/error", q -> {
            if (q.h("Token").isEmpty()) throw new Fail(401, "Token em falta");
            return insert("errorReports", obj("local_error", q.need("local_error").s("local_error"), "error", q.s("error"), "date", now()));
        });
        on("GET img/**", q -> Gateways.PNG);
        on("GET blog/*", q -> "<html><body><h1>" + str(mustId("blogs", q.seg[1]), "title") + "</h1>" + str(mustId("blogs", q.seg[1]), "content") + "</body></html>");
        account();
        catalogue();
        orders();
        health();
        services();
    }

    private JsonObject appData() {
        JsonObject r = obj("appVersion", data.get("appVersion"), "config", data.get("config"), "configApp", config(),
                "shipping", data.get("shipping"), "brandsTop", data.get("brandsTop"));
        JsonArray ent = new JsonArray();
        for (JsonElement e : arr("enterprises")) ent.add(enterprise(e.getAsJsonObject()));
        r.add("enterprises", ent);
        r.add("payments", list(all("payments", p -> num(p, "active") == 1)));
        List<JsonObject> prods = all("products", p -> true);
        r.add("families", list(counts(prods, "familyName", null).keySet().stream().map(f -> obj("familyName", f)).collect(Collectors.toList())));
        r.add("subfamilies", subfamilies(prods));
        r.add("brands", brands(prods));
        return r;
    }

    /** A store as the app reads it: the schedule as a JSON-array string, the counties as objects. */
    JsonObject enterprise(JsonObject e) {
        JsonObject o = copy(e);
        o.addProperty("schedule", "[" + e.get("schedule") + "]");
        JsonArray c = new JsonArray();
        for (JsonElement s : e.getAsJsonArray("counties")) c.add(obj("countie", s));
        o.add("counties", c);
        return o;
    }

    static Map<String, Integer> counts(List<JsonObject> prods, String key, String key2) {
        Map<String, Integer> m = new LinkedHashMap<>();
        prods.stream().sorted(Comparator.comparing((JsonObject p) -> str(p, key)).thenComparing(p -> key2 == null ? "" : str(p, key2)))
                .forEach(p -> m.merge(key2 == null ? str(p, key) : str(p, key) + "\n" + str(p, key2), 1, Integer::sum));
        return m;
    }

    static JsonArray subfamilies(List<JsonObject> prods) {
        JsonArray a = new JsonArray();
        counts(prods, "familyName", "subfamilyName").forEach((k, n) -> a.add(obj("familyname", k.split("\n")[0], "subfamilyName", k.split("\n")[1], "total", n)));
        return a;
    }

    static JsonArray brands(List<JsonObject> prods) {
        JsonArray a = new JsonArray();
        counts(prods, "brandName", "subfamilyName").forEach((k, n) -> a.add(obj("brandname", k.split("\n")[0], "subfamilyName", k.split("\n")[1], "total", n)));
        return a;
    }

    // ---- account ----

    private void account() {
        on("POST authenticate", this::login);
        on("GET resend-activation-email", q -> {
            JsonObject u = user(q);
            mail(str(u, "email"), "Ative a sua conta");
            return ok("Email de ativação enviado");
        });
        on("POST verify/send/activation/code", q -> {
            secret(q);
            JsonObject u = first("users", o -> str(o, "mobilePhone").equals(q.need("phone").s("phone")));
            if (u != null && num(u, "active") == 1) {
                u.addProperty("smsCode", String.format("%06d", new Random().nextInt(1000000)));
                insert("outbox", obj("to", str(u, "mobilePhone"), "subject", "Código de acesso: " + str(u, "smsCode"), "date", now()));
            }
            return obj("exist", u == null ? 0 : 1, "active", u == null ? 0 : num(u, "active"));
        });
        on("POST verify/check/data/user", q -> {
            secret(q);
            JsonObject u = first("users", o -> str(o, "mobilePhone").equals(q.s("phone")) && !q.s("phone").isEmpty()
                    || q.s("email").contains("@") && str(o, "email").equalsIgnoreCase(q.s("email")));
            return obj("exist", u == null ? 0 : 1, "active", u == null ? 0 : num(u, "active"), "phone", q.s("phone"), "email", u == null ? 0 : 1);
        });
        on("POST email-password-updated", q -> {
            JsonObject u = user(q);
            String email = q.need("email", "password").s("email");
            if (first("users", o -> o != u && str(o, "email").equalsIgnoreCase(email)) != null) throw new Fail(403, "Email já registado");
            u.addProperty("email", email);
            u.addProperty("password", q.s("password"));
            return ok("Dados atualizados");
        });
        on("POST register/user", q -> {
            q.need("name", "email", "password", "mobilePhone");
            JsonObject old = first("users", o -> str(o, "email").equalsIgnoreCase(q.s("email")));
            if (old != null && num(old, "active") == 1) throw new Fail(403, "Já existe uma conta com este email");
            if (old != null) {
                mail(str(old, "email"), "Ative a sua conta");
                throw new Fail(405, "Conta por ativar: email reenviado");
            }
            JsonObject u = copy(q.p);
            u.remove("register_by");
            for (String k : new String[]{"card", "taxNumber", "avatar", "smsCode"}) u.addProperty(k, "");
            u.addProperty("active", 0);
            u.addProperty("type", "type1");
            u.addProperty("accumulated", "0");
            u.addProperty("balance", "0");
            u.addProperty("balanceTypeMoney", "€");
            u.addProperty("registerDate", now());
            u.addProperty("updated_at", now());
            insert("users", u).addProperty("card", String.format("2%011d", (int) num(u, "id")));
            mail(str(u, "email"), "Ative a sua conta");
            return ok("Registo efetuado");
        });
        on("POST recover-password", q -> {
            JsonObject u = first("users", o -> str(o, "email").equalsIgnoreCase(q.need("email").s("email")));
            if (u == null) throw new Fail(403, "Email não registado");
            mail(str(u, "email"), "Recuperar palavra-passe");
            return ok("Email enviado");
        });
        on("POST token-updated", q -> {
            if (!q.s("tokenFirebase").isEmpty() && first("devices", d -> str(d, "tokenFirebase").equals(q.s("tokenFirebase"))) == null)
                insert("devices", obj("tokenFirebase", q.s("tokenFirebase"), "device", q.s("device")));
            return ok("Token guardado");
        });
        on("POST logout", q -> {
            arr("devices").remove(first("devices", d -> str(d, "tokenFirebase").equals(q.s("tokenFirebase"))));
            return ok("Sessão terminada");
        });
        on("POST change/password", q -> {
            JsonObject u = user(q);
            if (!str(u, "password").equals(q.need("password_old", "password_new").s("password_old"))) throw new Fail(403, "Palavra-passe atual errada");
            u.addProperty("password", q.s("password_new"));
            return ok("Palavra-passe alterada");
        });
        on("POST updateUser", q -> {
            JsonObject u = user(q);
            String email = q.need("email", "name").s("email");
            if (first("users", o -> o != u && str(o, "email").equalsIgnoreCase(email)) != null) throw new Fail(403, "Email já registado");
            for (String k : new String[]{"email", "avatar", "name", "locality", "mobilePhone", "taxNumber"}) u.addProperty(k, q.s(k));
            u.addProperty("sex", q.i("sex"));
            u.addProperty("updated_at", now());
            return ok("Perfil atualizado");
        });
    }

    /** authenticate: e-mail + password, card or tax number + mobile, or SMS code + mobile. */
    private Object login(Req q) {
        String email = q.s("email"), card = q.s("card"), nif = q.s("nif"), code = q.s("code"), mobile = q.s("mobilePhone");
        Predicate<JsonObject> who;
        if (!email.isEmpty()) who = u -> str(u, "email").equalsIgnoreCase(email) && str(u, "password").equals(q.s("password")) && !q.s("password").isEmpty();
        else if (!card.isEmpty()) who = u -> str(u, "card").equals(card) && str(u, "mobilePhone").equals(mobile);
        else if (!nif.isEmpty()) who = u -> str(u, "taxNumber").equals(nif) && str(u, "mobilePhone").equals(mobile);
        else if (!code.isEmpty()) who = u -> str(u, "smsCode").equals(code) && str(u, "mobilePhone").equals(mobile);
        else throw new Fail(400, "Dados de acesso em falta");
        JsonObject u = first("users", who);
        if (u == null) throw new Fail(403, "Dados de acesso inválidos");
        if (!code.isEmpty()) u.addProperty("smsCode", "");
        String token = UUID.randomUUID().toString();
        sessions.put(token, (int) num(u, "id"));
        if (!q.s("tokenFirebase").isEmpty()) u.addProperty("tokenFirebase", q.s("tokenFirebase"));
        JsonObject v = copy(u);
        v.remove("smsCode");
        v.addProperty("password", str(u, "password").isEmpty() ? "" : hex("SHA-1", str(u, "password")));
        JsonArray cars = new JsonArray(); // the app takes what unpaid orders hold off the balance itself
        for (JsonObject o : all("orders", o -> num(o, "user_id") == num(u, "id")))
            cars.add(obj("entity", str(o, "entity"), "discount", num(o, "discount"), "cached", num(o, "cached")));
        v.addProperty("availableBalance", String.format(Locale.ROOT, "%.2f", num(u, "balance")));
        return obj("token", token, "user", v, "cars", cars);
    }

    // ---- catalogue ----

    static boolean active(JsonObject c) {
        String today = now().substring(0, 10);
        return c != null && str(c, "release_date").compareTo(today) <= 0 && today.compareTo(str(c, "end_date")) <= 0;
    }

    double levelDiscount(Req q) {
        String level = q.h("Client");
        return num(data.getAsJsonObject("levels"), level.equals("admin") ? "type1" : level);
    }

    /** A product as every product endpoint returns it, priced for the client level of the request. */
    JsonObject view(JsonObject p, Req q) {
        JsonObject v = copy(p);
        double price = num(p, "price"), min = price;
        JsonObject c = byId("campaigns", str(p, "campaign"));
        if (!active(c)) c = null;
        if (num(p, "blockPromo") > 0 && c != null) min = num(p, "blockPromo");
        else if (c != null && !str(c, "calculacion").contains(":")) min = price * (1 - num(c, "obs") / 100);
        else if (c != null && num(c, "discount") == 1 && str(c, "condition").equals(">1"))
            min = price - Double.parseDouble(str(c, "calculacion").substring(str(c, "calculacion").lastIndexOf(':') + 1));
        min = Math.round(min * 100) / 100.0;
        v.addProperty("discount_max", 0); // the campaign's, as its other keys
        if (c == null) v.addProperty("blockPromo", 0);
        else for (String k : new String[]{"title", "release_date", "end_date", "image_link", "obs", "condition", "calculacion",
                "condition_help", "is_offer", "discount", "typename", "discount_max"}) v.add(k, c.get(k));
        v.add("campaignsID", c == null ? null : c.get("id"));
        v.addProperty("MAX", price);
        v.addProperty("MIN", min);
        v.addProperty("VALUECLIENT", levelDiscount(q));
        JsonArray tags = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("attributes")) {
            JsonObject a = mustId("attributes", id.getAsInt());
            tags.add(obj("typeName", a.get("typeName"), "attributeName", a.get("attributeName")));
        }
        v.add("tags", tags);
        v.remove("attributes");
        return v;
    }

    JsonArray views(List<JsonObject> l, Req q) { return list(l.stream().map(p -> view(p, q)).collect(Collectors.toList())); }

    /** The products of verify/products/list/filter, without the sub-family and attribute filters when asked. */
    private List<JsonObject> filtered(Req q, boolean sub, boolean attrs) {
        String name = q.s("name").toLowerCase(), brand = q.s("brandName"), fam = q.s("familyName"), subf = q.s("subfamilyName");
        double lo = q.d("min_value"), hi = q.p.has("max_value") ? q.d("max_value") : Double.MAX_VALUE;
        Set<Integer> want = Arrays.stream(q.s("attribute_id").split(",")).filter(s -> !s.trim().isEmpty()).map(s -> Integer.parseInt(s.trim())).collect(Collectors.toSet());
        return all("products", p -> {
            JsonObject v = view(p, q);
            if (!name.isEmpty() && !(str(p, "NAME") + " " + str(p, "description") + " " + str(p, "barcode")).toLowerCase().contains(name)) return false;
            if (!brand.isEmpty() && !str(p, "brandName").equalsIgnoreCase(brand)) return false;
            if (!fam.isEmpty() && !str(p, "familyName").equalsIgnoreCase(fam)) return false;
            if (sub && !subf.isEmpty() && !str(p, "subfamilyName").equalsIgnoreCase(subf)) return false;
            if (num(v, "MIN") < lo || num(v, "MIN") > hi) return false;
            if (q.i("onlypromo") == 1 && v.get("campaignsID").isJsonNull()) return false;
            if (!attrs || want.isEmpty()) return true;
            Map<String, Boolean> byType = new LinkedHashMap<>();
            for (Integer id : want) byType.merge(str(mustId("attributes", id), "typeName"), p.getAsJsonArray("attributes").contains(GSON.toJsonTree(id)), Boolean::logicalOr);
            return !byType.containsValue(false);
        });
    }

    private void catalogue() {
        on("POST verify/products/list/filter", q -> {
            secret(q);
            List<JsonObject> l = filtered(q, true, true);
            Comparator<JsonObject> by = q.s("typeSearch").equals("NAME") ? Comparator.comparing(p -> str(p, "NAME").toLowerCase())
                    : q.s("typeSearch").equals("PRICE") ? Comparator.comparingDouble(p -> num(view(p, q), "MIN")) : null;
            if (by != null) l.sort(q.s("typeOrder").equals("DESC") ? by.reversed() : by);
            else if (q.s("typeOrder").equals("DESC")) java.util.Collections.reverse(l);
            JsonArray subs = new JsonArray();
            if (!q.s("familyName").isEmpty() || !q.s("brandName").isEmpty())
                counts(filtered(q, false, true), "subfamilyName", null).keySet().forEach(s -> subs.add(obj("name", s, "subfamilyName", s,
                        "photo", str(first("products", p -> str(p, "subfamilyName").equals(s)), "images_link"))));
            Map<String, JsonArray> types = new LinkedHashMap<>();
            Set<Integer> seen = new LinkedHashSet<>();
            for (JsonObject p : filtered(q, true, false)) for (JsonElement id : p.getAsJsonArray("attributes")) seen.add(id.getAsInt());
            for (Integer id : seen) {
                JsonObject a = mustId("attributes", id);
                types.computeIfAbsent(str(a, "typeName"), k -> new JsonArray()).add(obj("id", id, "attributeName", a.get("attributeName")));
            }
            JsonArray tags = new JsonArray();
            types.forEach((t, a) -> tags.add(obj("typeName", t, "listAttributes", a)));
            JsonArray brands = new JsonArray();
            counts(l, "brandName", null).keySet().forEach(b -> brands.add(obj("name", b, "photo", "", "subfamilyName", "")));
            return obj("products", views(page(l, q.i("next")), q), "tags", tags, "subfamalies", subs, "brands", brands);
        });
        on("POST verify/filters/by/family", q -> {
            secret(q);
            List<JsonObject> l = all("products", p -> str(p, "familyName").equalsIgnoreCase(q.need("family").s("family")));
            JsonArray b = new JsonArray();
            counts(l, "brandName", null).forEach((k, n) -> b.add(obj("brandname", k, "subfamilyName", "", "total", n)));
            return obj("brands", b, "subfamilies", subfamilies(l));
        });
        on("GET verify/families/brands/active", q -> {
            secret(q);
            List<JsonObject> prods = all("products", p -> true);
            JsonArray fams = new JsonArray(), tops = new JsonArray();
            counts(prods, "familyName", null).entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                    .forEach(e -> fams.add(obj("name", e.getKey(), "photo", str(first("families", f -> str(f, "name").equals(e.getKey())), "photo"))));
            for (JsonElement t : data.getAsJsonArray("brandsTop"))
                if (first("products", p -> str(p, "brandName").equals(str(t.getAsJsonObject(), "name"))) != null)
                    tops.add(obj("name", t.getAsJsonObject().get("name"), "photo", t.getAsJsonObject().get("photo")));
            return obj("brandsTop", tops, "familiesTop", fams);
        });
        on("GET verify/news/active-campaigns", q -> {
            secret(q);
            return obj("activeCampaigns", list(all("campaigns", BackendServer::active)), "news", obj("itens", list(all("news", n -> true))));
        });
        on("POST verify/check/product/promotion", q -> {
            secret(q);
            JsonObject c = mustId("campaigns", q.need("id").s("id"));
            if (!active(c)) throw new Fail(404, "Campanha terminada");
            List<JsonObject> l = all("products", p -> str(p, "campaign").equals(str(c, "id")) && num(p, "id") > q.d("last_id"));
            JsonArray a = new JsonArray();
            for (JsonObject p : page(l, 0)) a.add(campaignProduct(view(p, q)));
            return obj("products", a);
        });
        on("POST verify/item/products", q -> {
            secret(q);
            JsonArray ids = mustId("news", q.need("item_id").s("item_id")).getAsJsonArray("products");
            return obj("products", views(page(all("products", p -> ids.contains(p.get("id"))), q.i("next")), q), "tags", new JsonArray(), "subfamalies", new JsonArray());
        });
        on("POST verify/info/service/news", q -> {
            secret(q);
            return q.need("type").s("type").equals("news") ? obj("info", mustId("news", q.s("id"))) : obj("infoService", service(mustId("services", q.s("id"))));
        });
        on("POST verify/blogs", q -> {
            secret(q);
            String cat = q.s("category");
            List<JsonObject> l = all("blogs", b -> cat.isEmpty() || cat.equals("0") || str(b, "category").equalsIgnoreCase(cat));
            l.sort(Comparator.comparing((JsonObject b) -> str(b, "created")).reversed());
            JsonArray a = new JsonArray();
            for (JsonObject b : page(l, q.i("next"))) {
                JsonObject v = copy(b);
                v.remove("content");
                v.addProperty("description_url", "{base}blog/" + str(b, "id"));
                a.add(v);
            }
            return obj("blogs", a);
        });
        on("POST getAllNotifications", q -> {
            JsonObject u = q.h("Token").isEmpty() ? null : user(q);
            List<JsonObject> l = all("notifications", n -> num(n, "user_id") == 0 || u != null && num(n, "user_id") == num(u, "id"));
            l.sort(Comparator.comparing((JsonObject n) -> str(n, "created_at")).reversed());
            return obj("notifications", list(l));
        });
        on("POST verify/products", q -> {
            secret(q);
            return obj("products", list(List.of(view(mustId("products", q.need("id").s("id")), q))));
        });
        on("POST verify/register/product/ask", q -> {
            secret(q);
            JsonObject p = mustId("products", q.i("product_id"));
            if (q.s("email").isEmpty() && q.s("user_id").isEmpty() && q.s("token").isEmpty()) throw new Fail(400, "Contacto em falta");
            JsonObject a = first("stockAlerts", o -> num(o, "product_id") == num(p, "id") && str(o, "email").equals(q.s("email")) && str(o, "user_id").equals(q.s("user_id")));
            return a != null ? a : insert("stockAlerts", obj("product_id", num(p, "id"), "user_id", q.s("user_id"), "email", q.s("email"), "token", q.s("token"), "date", now()));
        });
        on("POST verify/check/products/list", q -> {
            secret(q);
            JsonArray out = new JsonArray();
            if (q.p.has("products") && q.p.get("products").isJsonArray())
                for (JsonElement e : q.p.getAsJsonArray("products")) {
                    JsonObject p = byId("products", str(e.getAsJsonObject(), "product_id"));
                    if (p != null) out.add(view(p, q));
                }
            List<Integer> ok = new ArrayList<>();
            for (String id : q.s("recipes").split("[,;]")) {
                JsonObject r = id.trim().isEmpty() ? null : byId("recepts", id.trim());
                if (r != null && str(r, "status").equals("completed") && str(r, "final").equals("OK")) ok.add((int) num(r, "id"));
            }
            return obj("data", out, "recipes", ok);
        });
    }

    /** A product in the keys of a campaign's product list. */
    static JsonObject campaignProduct(JsonObject v) {
        JsonObject o = copy(v);
        o.add("name", v.get("NAME"));
        o.add("price", v.get("MAX"));
        double max = num(v, "MAX"); // the adapter reads VALUECLIENT as the campaign's percentage off
        o.addProperty("VALUECLIENT", max > 0 ? (max - num(v, "MIN")) / max * 100 : 0);
        return o;
    }

    // ---- orders and the shop's payment records ----

    private void orders() {
        on("POST create/order", q -> createOrder(q, user(q)));
        on("POST verify/create/order", q -> { secret(q); return createOrder(q, null); });
        on("POST check/coupon", q -> {
            secret(q);
            JsonObject c = first("coupons", o -> str(o, "code").equalsIgnoreCase(q.need("code").s("code")));
            String today = now().substring(0, 10);
            if (c == null || str(c, "end_date").compareTo(today) < 0 || num(c, "used") >= num(c, "max_uses")) throw new Fail(404, "Cupão inválido");
            JsonArray valid = new JsonArray();
            for (JsonObject p : all("products", p -> str(c, "familyName").isEmpty() || str(p, "familyName").equals(str(c, "familyName"))))
                valid.add(obj("product_id", num(p, "id"), "id", num(p, "id")));
            return obj("coupon", c, "validProducts", valid);
        });
        on("POST shopping/client/carts", q -> {
            JsonObject u = user(q);
            List<JsonObject> l = all("orders", o -> num(o, "user_id") == num(u, "id"));
            l.sort(Comparator.comparingDouble((JsonObject o) -> num(o, "id")).reversed());
            JsonArray cars = new JsonArray(), addr = new JsonArray();
            for (JsonObject o : page(l, q.i("next"))) {
                JsonObject v = copy(o);
                v.remove("lines");
                v.remove("address_data");
                cars.add(v);
                addr.add(o.get("address_data"));
            }
            return obj("cars", cars, "arrayAdress", addr);
        });
        on("POST shopping/cart/products", q -> obj("products", myOrder(q, q.need("id").s("id")).get("lines")));
        on("POST ifthenpay/mb", q -> {
            JsonObject o = myOrder(q, q.need("car_id", "total_purchase").s("car_id"));
            JsonObject ift = data.getAsJsonObject("gateways");
            int sub = (int) num(ift, "mbSubEntity"), id = (int) num(o, "id") % 10000;
            String chk = String.format("%05d%03d%04d%08d", (int) num(ift, "mbEntity"), sub, id, Math.round(q.d("total_purchase") * 100));
            int[] w = {3, 30, 9, 90, 27, 76, 81, 34, 49, 5, 50, 15, 53, 45, 62, 38, 89, 17, 73, 51};
            int sum = 0;
            for (int i = 0; i < 20; i++) sum += (chk.charAt(19 - i) - '0') * w[i];
            String ref = String.format("%03d%04d%02d", sub, id, 98 - sum % 97);
            String end = LocalDate.now().plusDays((long) num(byId("payments", 1), "days_to_pay")).toString();
            o.addProperty("entity", str(ift, "mbEntity"));
            o.addProperty("reference", ref);
            o.addProperty("data_end_pay", end);
            return obj("entity", str(ift, "mbEntity"), "reference", ref, "value", q.s("total_purchase"));
        });
        on("POST ifthenpay/mbway", q -> {
            JsonObject o = myOrder(q, q.need("car_id").s("car_id"));
            String phone = q.s("phone").isEmpty() ? q.s("mobile") : q.s("phone");
            if (!phone.matches("\\d{9}")) throw new Fail(400, "Telemóvel inválido");
            o.addProperty("payment_number", phone);
            return obj("IdPedido", str(o, "id"), "Valor", str(o, "total_purchase"), "CodigoMoeda", "EUR", "DataHora", now(),
                    "MsgDescricao", "Pedido de pagamento enviado para " + phone, "Estado", PAID.contains("ifthenpay") ? paid(o, "000") : "000");
        });
        on("POST shopping-cart-pay-info", q -> {
            JsonObject o = myOrder(q, q.need("id", "reference").s("id"));
            for (String k : new String[]{"entity", "reference", "data_end_pay"}) o.addProperty(k, q.s(k));
            return ok("Referência guardada");
        });
        on("POST wannme/payId", q -> {
            JsonObject o = myOrder(q, q.need("car_id", "pay_number", "url_pay").s("car_id"));
            o.addProperty("payment_number", q.s("pay_number"));
            o.addProperty("url_pay", q.s("url_pay"));
            o.addProperty("checksum", q.s("checksum"));
            o.addProperty("data_end_pay", q.s("data_end_pay"));
            return ok("Pagamento registado");
        });
        on("POST wannme/payId/failed", q -> {
            status(myOrder(q, q.need("car_id").s("car_id")), 6);
            return ok("Encomenda cancelada");
        });
        on("GET paypal/status/*/*", q -> {
            JsonObject o = myOrder(q, q.seg[3]);
            o.addProperty("payment_number", q.seg[2]);
            if (PAID.contains("paypal")) paid(o, "");
            return obj("status", PAID.contains("paypal") ? "COMPLETED" : "PENDING", "id_pay", q.seg[2], "id_car", num(o, "id"));
        });
    }

    JsonObject myOrder(Req q, String id) {
        JsonObject o = mustId("orders", id);
        if (num(o, "user_id") != num(user(q), "id")) throw new Fail(404, "Encomenda não encontrada");
        return o;
    }

    void status(JsonObject o, int id) {
        JsonObject s = data.getAsJsonObject("orderStatus");
        o.getAsJsonArray("status").add(obj("data", now(), "statusName", str(s, "" + id), "status_id", id));
    }

    /** Marks an order paid (status 2) and settles the card balance it used; returns v. */
    <T> T paid(JsonObject o, T v) {
        JsonArray st = o.getAsJsonArray("status");
        if (num(st.get(st.size() - 1).getAsJsonObject(), "status_id") != 2) {
            status(o, 2);
            JsonObject u = byId("users", str(o, "user_id"));
            if (u != null && num(o, "cached") == 0) u.addProperty("balance", String.format(Locale.ROOT, "%.2f", num(u, "balance") - num(o, "discount")));
            o.addProperty("cached", 1);
        }
        return v;
    }

    private Object createOrder(Req q, JsonObject u) {
        JsonObject ord = q.p.has("order") ? q.p.getAsJsonObject("order") : null, ship = q.p.has("shipping") ? q.p.getAsJsonObject("shipping") : new JsonObject();
        if (ord == null || !q.p.has("car") || q.p.getAsJsonArray("car").size() == 0) throw new Fail(400, "Encomenda sem produtos");
        JsonObject pay = byId("payments", str(ord, "payment_id"));
        if (pay == null) throw new Fail(400, "Método de pagamento inválido");
        if (u == null && num(config(), "buyWithoutLoggin") != 1) throw new Fail(403, "Compra sem registo indisponível");
        JsonArray lines = new JsonArray();
        for (JsonElement e : q.p.getAsJsonArray("car")) {
            JsonObject l = copy(e.getAsJsonObject()), p = mustId("products", str(l, "product_id"));
            if (num(l, "quantity") < 1 || num(p, "stock") < num(l, "quantity")) throw new Fail(409, "Sem stock: " + str(p, "NAME"));
            l.addProperty("barcode", str(p, "barcode"));
            l.addProperty("recipe_id", (int) num(l, "recipe_id"));
            lines.add(l);
        }
        if (num(ord, "coupon_id") > 0) {
            JsonObject c = mustId("coupons", str(ord, "coupon_id"));
            if (num(c, "used") >= num(c, "max_uses")) throw new Fail(409, "Cupão esgotado");
            c.addProperty("used", num(c, "used") + 1);
        }
        for (JsonElement e : lines) {
            JsonObject p = byId("products", str(e.getAsJsonObject(), "product_id"));
            p.addProperty("stock", num(p, "stock") - num(e.getAsJsonObject(), "quantity"));
        }
        JsonObject o = insert("orders", obj("user_id", u == null ? 0 : num(u, "id"), "data", now(), "cached", 0, "status", new JsonArray()));
        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).getAsJsonObject().addProperty("shopping_cart_id", num(o, "id"));
            lines.get(i).getAsJsonObject().addProperty("id", num(o, "id") * 100 + i + 1);
        }
        for (String k : new String[]{"discount", "discount_first", "discount_coupon", "discount_promotion", "total_purchase", "total_shipping"})
            o.addProperty(k, num(ord, k));
        for (String k : new String[]{"nif", "email", "card", "obs", "payment_number", "coupon_id"}) o.addProperty(k, str(ord, k));
        o.addProperty("payment_id", (int) num(pay, "id"));
        o.addProperty("paymentName", str(pay, "name_es"));
        o.addProperty("paymentdescription", str(pay, "description_es"));
        JsonObject store = first("enterprises", e -> str(e, "name").equalsIgnoreCase(str(ord, "type_shipping_name")));
        o.addProperty("type", store == null ? str(ord, "type_shipping_name") : str(store, "name")); // a pick-up store as the shop names it
        o.addProperty("type_shipping_id", (int) num(ship, "type_shipping_id"));
        o.addProperty("user", str(ship, "name").isEmpty() ? str(u, "name") : str(ship, "name"));
        o.addProperty("address", str(ship, "street"));
        o.addProperty("phone", str(ship, "mobile"));
        o.addProperty("sending_data_address_id", num(o, "id"));
        for (String k : new String[]{"url_pay", "entity", "reference", "data_end_pay", "mov_idbw"}) o.addProperty(k, "");
        o.addProperty("additionalPayment", 0);
        o.add("address_data", obj("name", str(ship, "name"), "street", str(ship, "street"), "door", str(ship, "door"),
                "postal_code", str(ship, "postal_code"), "locality", str(ship, "locality"), "mobile", str(ship, "mobile")));
        o.add("lines", lines);
        status(o, num(pay, "id") == 6 || num(pay, "id") == 7 ? 1 : 3);
        if (u != null) tell(u, "Encomenda nº " + str(o, "id"), "Recebemos a sua encomenda de " + str(o, "total_purchase") + "€.");
        return obj("car_id", num(o, "id"), "id", num(o, "id"), "message", "Encomenda criada");
    }

    // ---- health: measurements and prescriptions ----

    private void health() {
        on("GET info/types/measurement", q -> {
            JsonObject u = user(q);
            String h = last(u, "ALTURA"), w = last(u, "PESO");
            double m = toD(h) / 100, imc = m > 0 ? toD(w) / (m * m) : 0;
            return obj("types", arr("measurementTypes"), "tempHeight", h, "tempWeight", w, "imc", Math.round(imc * 100) / 100.0);
        });
        on("POST info/measurement", q -> {
            JsonObject u = user(q);
            List<JsonObject> l = all("measurements", m -> num(m, "user_id") == num(u, "id") && num(m, "measurementtype_id") == q.i("measurementtype_id"));
            l.sort(Comparator.comparing(m -> str(m, "date") + str(m, "hour")));
            return obj("measurement", list(l));
        });
        on("POST register/measurement", q -> {
            JsonObject u = user(q), t = mustId("measurementTypes", q.need("measurementtype_id", "date", "hour", "results").s("measurementtype_id"));
            String[] parts = q.s("results").split(";");
            if (parts.length != str(t, "nameValues").split(";").length) throw new Fail(400, "Número de valores errado");
            JsonArray res = new JsonArray();
            for (String s : parts) {
                if (!s.trim().replace(',', '.').matches("-?\\d+(\\.\\d+)?")) throw new Fail(400, "Valor inválido: " + s);
                res.add(s.trim());
            }
            if (!q.s("date").matches("\\d{4}-\\d{2}-\\d{2}") || !q.s("hour").matches("\\d{2}:\\d{2}")) throw new Fail(400, "Data inválida");
            return insert("measurements", obj("user_id", num(u, "id"), "measurementtype_id", num(t, "id"), "date", q.s("date"), "hour", q.s("hour"),
                    "results", q.s("results"), "result", res));
        });
        on("POST erase/measurement", q -> {
            JsonObject u = user(q), m = mustId("measurements", q.need("id").s("id"));
            if (num(m, "user_id") != num(u, "id")) throw new Fail(404, "Medição não encontrada");
            arr("measurements").remove(m);
            return ok("Medição apagada");
        });
        on("GET list/recepts", q -> {
            JsonObject u = user(q);
            JsonArray a = new JsonArray();
            for (JsonObject r : all("recepts", r -> num(r, "user_id") == num(u, "id"))) {
                JsonObject v = copy(r);
                v.remove("products");
                a.add(v);
            }
            return obj("recepies", a);
        });
        on("POST add/recept", q -> {
            JsonObject u = user(q);
            boolean photo = !q.s("image_link").isEmpty();
            if (!photo && q.s("code_access").isEmpty()) throw new Fail(400, "Receita sem dados");
            JsonObject r = insert("recepts", obj("user_id", num(u, "id"), "number", q.s("number"), "code_access", q.s("code_access"),
                    "code_right", q.s("code_right"), "obs", q.s("obs"), "generic_id", q.i("generic_id"), "image", photo ? "OK" : "KO",
                    "image_data", q.s("image_link"), "status", "pending", "final", "", "pendingUserData", "", "barcode", "", "updated_at", now(), "products", new JsonArray()));
            tell(u, "Receita nº " + str(r, "id"), "Recebemos a sua receita. Vamos verificá-la.");
            return ok("Receita recebida");
        });
        on("GET recept/products/*", q -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : myRecept(q, q.seg[2]).getAsJsonArray("products")) {
                JsonObject l = copy(e.getAsJsonObject()), p = mustId("products", str(l, "product_id"));
                l.add("product", obj("brandName", p.get("brandName"), "familyName", p.get("familyName"), "subfamilyName", p.get("subfamilyName"),
                        "barcode", p.get("barcode"), "images_link", p.get("images_link")));
                a.add(l);
            }
            return obj("products", a);
        });
        on("POST recept/products", q -> {
            JsonObject u = user(q);
            for (JsonElement e : q.p.getAsJsonArray("products")) {
                JsonObject l = e.getAsJsonObject(), r = myRecept(q, str(l, "recipes_id"));
                JsonObject line = null;
                for (JsonElement x : r.getAsJsonArray("products")) if (str(x.getAsJsonObject(), "id").equals(str(l, "id"))) line = x.getAsJsonObject();
                if (line == null) throw new Fail(404, "Produto não pertence à receita");
                if (num(l, "quantity") < 0 || num(l, "quantity") > num(line, "max")) throw new Fail(400, "Quantidade inválida");
                line.addProperty("quantity", (int) num(l, "quantity"));
                r.addProperty("updated_at", now());
            }
            return ok("Receita atualizada para " + str(u, "name"));
        });
    }

    String last(JsonObject u, String type) {
        JsonObject t = first("measurementTypes", m -> str(m, "name").equalsIgnoreCase(type));
        return all("measurements", m -> t != null && num(m, "user_id") == num(u, "id") && num(m, "measurementtype_id") == num(t, "id")).stream()
                .max(Comparator.comparing(m -> str(m, "date") + str(m, "hour"))).map(m -> str(m, "results")).orElse("0");
    }

    JsonObject myRecept(Req q, String id) {
        JsonObject r = mustId("recepts", id);
        if (num(r, "user_id") != num(user(q), "id")) throw new Fail(404, "Receita não encontrada");
        return r;
    }

    // ---- services and appointments ----

    /** A service with its stores, its time blocks and the (block, day) pairs already booked. */
    JsonObject service(JsonObject s) {
        JsonObject v = copy(s);
        JsonArray ents = new JsonArray(), blocks = new JsonArray(), closed = new JsonArray();
        for (JsonElement id : s.getAsJsonArray("stores")) {
            JsonObject e = enterprise(mustId("enterprises", id.getAsInt()));
            e.remove("counties");
            ents.add(e);
        }
        for (JsonElement b : s.getAsJsonArray("blocks")) blocks.add(obj("appointment", b));
        Map<String, Integer> booked = new LinkedHashMap<>();
        for (JsonObject e : all("events", e -> num(e, "service_id") == num(s, "id") && num(e, "appointment_id") > 0))
            booked.merge(str(e, "appointment_id") + " " + str(e, "appointment_data").substring(0, 10), 1, Integer::sum);
        booked.forEach((k, n) -> {
            JsonObject b = copy(block(s, k.split(" ")[0]));
            b.addProperty("appointment_data", k.split(" ")[1] + " " + str(b, "timeStart") + ":00");
            b.addProperty("eventmarked", n);
            closed.add(b);
        });
        v.remove("stores");
        v.remove("blocks");
        v.add("listEnterprises", ents);
        v.add("listAppointments", blocks);
        v.add("listAppointmentsClosed", closed);
        return v;
    }

    static JsonObject block(JsonObject s, String id) {
        for (JsonElement b : s.getAsJsonArray("blocks")) if (str(b.getAsJsonObject(), "id").equals(id)) return b.getAsJsonObject();
        throw new Fail(404, "Bloco não existe");
    }

    private void services() {
        on("GET verify/services", q -> {
            secret(q);
            return obj("services", list(all("services", s -> true).stream().map(this::service).collect(Collectors.toList())));
        });
        on("POST mark-event", q -> {
            JsonObject u = user(q), s = mustId("services", q.need("service_id").s("service_id"));
            String when = q.s("appointment_data");
            if (!q.s("pharma_id").isEmpty() && !s.getAsJsonArray("stores").contains(GSON.toJsonTree(q.i("pharma_id")))) throw new Fail(400, "Farmácia não presta este serviço");
            if (num(s, "acceptAppointment") != 1) throw new Fail(403, "Serviço sem marcações");
            if (q.i("appointment_id") > 0) {
                if (!when.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) throw new Fail(400, "Data inválida");
                JsonObject b = block(s, q.s("appointment_id"));
                LocalDate day = LocalDate.parse(when.substring(0, 10));
                if (day.getDayOfWeek().getValue() % 7 + 1 != num(b, "daysOfWeek") || !when.substring(11).equals(str(b, "timeStart")))
                    throw new Fail(400, "Bloco não disponível nesse dia");
                if (all("events", e -> str(e, "appointment_id").equals(q.s("appointment_id")) && str(e, "appointment_data").startsWith(day.toString())).size() >= num(b, "limit"))
                    throw new Fail(403, "Bloco completo");
            } else if (num(s, "type") != 2 && !when.matches("\\d{4}[/-]\\d{2}[/-]\\d{2} \\d{2}:\\d{2}")) throw new Fail(400, "Data inválida");
            else if (num(s, "type") == 2 && first("events", e -> num(e, "service_id") == num(s, "id") && num(e, "user_id") == num(u, "id")) != null)
                throw new Fail(403, "Já está inscrito");
            // kept as a datetime column keeps it: "yyyy-MM-dd HH:mm:ss", or null for a sign-up
            JsonObject e = insert("events", obj("user_id", num(u, "id"), "service_id", num(s, "id"), "appointment_data", when.isEmpty() ? null : when.replace('/', '-') + ":00", "appointment_id", q.i("appointment_id"),
                    "pharma_id", q.s("pharma_id"), "obs", q.s("obs"), "deal", 0, "marked", 0, "accomplished", 0));
            tell(u, str(s, "title"), when.isEmpty() ? "Inscrição registada." : "Marcação registada para " + when + ".");
            return e;
        });
        on("GET list/events", q -> {
            JsonObject u = user(q);
            JsonArray a = new JsonArray();
            for (JsonObject e : all("events", e -> num(e, "user_id") == num(u, "id"))) {
                JsonObject s = mustId("services", str(e, "service_id")), v = copy(e);
                for (String k : new String[]{"title", "imagesLink", "hyperLink", "resume", "videoLink", "type", "releaseDate", "endDate"}) v.add(k, s.get(k));
                v.addProperty("pharmaname", str(byId("enterprises", str(e, "pharma_id")), "name"));
                a.add(v);
            }
            return obj("events", a);
        });
        on("DELETE mark-service/*", q -> {
            JsonObject u = user(q), e = mustId("events", q.seg[1]);
            if (num(e, "user_id") != num(u, "id")) throw new Fail(404, "Marcação não encontrada");
            arr("events").remove(e);
            return ok("Marcação cancelada");
        });
    }
}
