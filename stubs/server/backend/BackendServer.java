// Stand-in for the app's backend server (not available here), run on loopback by the tests and the start.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend server (the Retrofit interfaces in http/server/) and for the map
 * service's reverse geocoder (geocoder/v2/, reached through the JVM's http.proxyHost/http.proxyPort
 * pointed at this server). Runs on 127.0.0.1 at a free port with in-memory state; stations and car
 * brands come from stubs/server/data (or the directory in system property backend.data).
 * The SMS gateway is a stand-in too: each code "sent" is logged to System.out and kept for lastCode().
 */
public final class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Review states of users and cars. */
    public static final String PENDING_SUBMIT = "pendingSubmit";
    public static final String PENDING_AUTHENTICATE = "pendingAuthenticate";
    public static final String PASSED = "passed";
    public static final String REJECT = "reject";

    /** An account; username is the phone it registered with. */
    public static final class User {
        public final long id;
        public final String username;
        public volatile String password;
        public volatile String phone;
        public volatile String nickname;
        public volatile String gender;
        public volatile String logo;
        public volatile String authenticateStatus = PENDING_SUBMIT;
        public volatile String realName;
        public volatile String idNumber;
        public volatile String identityType;
        public volatile String attach;
        /** Ids of the stations the user favours. */
        public final Set<String> favourites = new CopyOnWriteArraySet<>();
        public final List<Car> cars = new CopyOnWriteArrayList<>();

        User(long id, String username, String password) {
            this.id = id;
            this.username = username;
            this.password = password;
            this.phone = username;
        }
    }

    /** A user's car; new cars wait for review (pendingAuthenticate). */
    public static final class Car {
        public final long id;
        public final String brandId, brandName, modelId, modelName;
        public final String plateNumber, identifyNum, engineNum, authenticateAttach;
        public volatile String authenticateState = PENDING_AUTHENTICATE;

        Car(long id, String brandId, String brandName, String modelId, String modelName,
            String plateNumber, String identifyNum, String engineNum, String authenticateAttach) {
            this.id = id;
            this.brandId = brandId;
            this.brandName = brandName;
            this.modelId = modelId;
            this.modelName = modelName;
            this.plateNumber = plateNumber;
            this.identifyNum = identifyNum;
            this.engineNum = engineNum;
            this.authenticateAttach = authenticateAttach;
        }
    }

    // Test hooks shared by every server; start() resets them.
    private record Rule(String prefix, String kind, String code, String message, long millis) {
    }

    private static final List<Rule> RULES = new ArrayList<>();
    static volatile int releaseBuild;
    static volatile int releaseAllowed;
    static volatile String releaseUrl;
    static volatile String releaseContent;

    private final HttpServer http;
    private final ExecutorService pool;
    private final String url;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    final Rsa rsa = new Rsa();
    final Accounts accounts;
    final Stations stations;
    final Cars cars;
    final CommonApi common;

    private BackendServer() throws IOException {
        File data = dataDir();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 50);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        accounts = new Accounts(this);
        common = new CommonApi(this);
        stations = new Stations(this, read(new File(data, "stations.json")));
        cars = new Cars(this, read(new File(data, "brands.json")));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server with fresh state on 127.0.0.1 at a free port; resets the static hooks. */
    public static BackendServer start() {
        synchronized (RULES) {
            RULES.clear();
        }
        releaseBuild = 1;
        releaseAllowed = 1;
        releaseUrl = null;
        releaseContent = "1. 优化充电站搜索\n2. 修复已知问题";
        try {
            BackendServer s = new BackendServer();
            s.http.start();
            System.out.println("[backend] listening at " + s.url);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- test hooks ----

    /** appRelease/android answers these; url null means url()+"files/app.apk". */
    public static void setRelease(int build, int allowedBuild, String url, String content) {
        releaseBuild = build;
        releaseAllowed = allowedBuild;
        releaseUrl = url;
        releaseContent = content;
    }

    /** The next request whose path (no leading "/") starts with pathPrefix answers this result code and message. */
    public static void failNext(String pathPrefix, String code, String message) {
        addRule(new Rule(pathPrefix, "fail", code, message, 0));
    }

    /** The next matching request answers this HTTP status (a non-2xx reply). */
    public static void httpErrorNext(String pathPrefix, int status) {
        addRule(new Rule(pathPrefix, "http", String.valueOf(status), "服务器错误", 0));
    }

    /** The next matching request waits millis before it is handled (for timeouts). */
    public static void delayNext(String pathPrefix, long millis) {
        addRule(new Rule(pathPrefix, "delay", null, null, millis));
    }

    /** The next matching request gets a cut-off reply and a closed connection (a transport failure). */
    public static void dropNext(String pathPrefix) {
        addRule(new Rule(pathPrefix, "drop", null, null, 0));
    }

    private static void addRule(Rule r) {
        synchronized (RULES) {
            RULES.add(r);
        }
    }

    private static Rule takeRule(String path) {
        synchronized (RULES) {
            for (Iterator<Rule> it = RULES.iterator(); it.hasNext(); ) {
                Rule r = it.next();
                if (path.startsWith(r.prefix())) {
                    it.remove();
                    return r;
                }
            }
        }
        return null;
    }

    /** The last SMS code sent to phone for type (REGISTER, LOGIN, RESET_PASSWORD), null if none. */
    public String lastCode(String phone, String type) {
        return accounts.lastCode(phone, type);
    }

    /** Creates a user (auth status pendingSubmit) and returns a valid token for it. */
    public synchronized String addUser(String phone, String password) {
        return accounts.token(accounts.create(phone, password));
    }

    /** A new valid token for an existing user. */
    public synchronized String issueToken(String phone) {
        User u = accounts.users.get(phone);
        if (u == null) {
            throw new IllegalArgumentException("no user " + phone);
        }
        return accounts.token(u);
    }

    /** Every token issued so far stops being valid (requests then answer "401"). */
    public synchronized void expireTokens() {
        accounts.tokens.clear();
    }

    public User user(String phone) {
        return accounts.users.get(phone);
    }

    public Collection<User> users() {
        return Collections.unmodifiableCollection(new ArrayList<>(accounts.users.values()));
    }

    public Set<String> favourites(String phone) {
        User u = user(phone);
        return u == null ? Collections.emptySet() : new LinkedHashSet<>(u.favourites);
    }

    public List<Car> cars(String phone) {
        User u = user(phone);
        return u == null ? Collections.emptyList() : new ArrayList<>(u.cars);
    }

    public void setAuthStatus(String phone, String status) {
        user(phone).authenticateStatus = status;
    }

    public void setCarState(long carId, String state) {
        for (User u : accounts.users.values()) {
            for (Car c : u.cars) {
                if (c.id == carId) {
                    c.authenticateState = state;
                }
            }
        }
    }

    /** A stored file (upload or logo) by name, null if none. */
    public byte[] file(String name) {
        return common.file(name);
    }

    /** "METHOD path" of every request received, in order (path without the leading "/"). */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** How many requests had a path starting with pathPrefix. */
    public int requestCount(String pathPrefix) {
        int n = 0;
        for (String r : requests) {
            if (r.substring(r.indexOf(' ') + 1).startsWith(pathPrefix)) {
                n++;
            }
        }
        return n;
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            path = path == null ? "" : path.replaceFirst("^/+", "");
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            requests.add(ex.getRequestMethod().toUpperCase() + " " + path);
            Rule rule = takeRule(path);
            if (rule != null) {
                switch (rule.kind()) {
                    case "drop" -> {
                        // Headers promise more than is sent: the client's read fails (no retry).
                        ex.sendResponseHeaders(200, 1000);
                        ex.getResponseBody().write("{\"resultCode\"".getBytes(StandardCharsets.UTF_8));
                        ex.getResponseBody().flush();
                        ex.close();
                        return;
                    }
                    case "fail" -> {
                        Http.send(ex, Http.result(rule.code(), rule.message()));
                        return;
                    }
                    case "http" -> {
                        Http.send(ex, Http.json(Integer.parseInt(rule.code()), Http.map("resultCode", rule.code(), "message", rule.message())));
                        return;
                    }
                    default -> Thread.sleep(rule.millis());
                }
            }
            Http.Req req = new Http.Req(ex, path, body);
            Http.Reply reply;
            try {
                synchronized (this) {
                    reply = route(req);
                }
            } catch (Http.ApiError e) {
                reply = Http.result(e.code, e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Http.result("500", "服务器内部错误");
            }
            Http.send(ex, reply);
        } catch (IOException | InterruptedException e) {
            // The client went away (e.g. after its timeout) or the server is stopping.
            ex.close();
        }
    }

    private Http.Reply route(Http.Req r) {
        String[] s = r.seg;
        String m = r.method;
        String first = s.length > 0 ? s[0] : "";
        if (r.path.startsWith("geocoder/v2")) {
            return common.geocoder(r);
        }
        Http.Reply reply = switch (first) {
            case "common" -> s.length == 2 && s[1].equals("publicKey") && m.equals("GET") ? common.publicKey()
                    : s.length == 2 && s[1].equals("file") && m.equals("POST") ? common.upload(r) : null;
            case "files" -> s.length == 2 && m.equals("GET") ? common.serve(s[1]) : null;
            case "appRelease" -> s.length == 2 && s[1].equals("android") && m.equals("GET") ? common.release() : null;
            case "captcha", "register", "login", "member" -> accounts.route(r);
            case "station", "concern" -> stations.route(r);
            case "brand", "car" -> cars.route(r);
            default -> null;
        };
        return reply != null ? reply : Http.json(404, Http.map("resultCode", "404", "message", "接口不存在"));
    }

    // ---- data files ----

    private static File dataDir() {
        String prop = System.getProperty("backend.data");
        if (prop != null) {
            return new File(prop);
        }
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/data");
            if (new File(f, "stations.json").isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("stubs/server/data not found from " + System.getProperty("user.dir"));
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** Runs the server alone until the process is killed. */
    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }
}
