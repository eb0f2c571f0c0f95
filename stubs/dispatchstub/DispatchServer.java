/*
 * STAND-IN: the dispatch API server (replacement for the real dispatch backend, which cannot be
 * had here). It is not the real service. It answers every call that the app makes, the way the
 * app's code reads it, over HTTP on 127.0.0.1, and computes every answer from its own
 * in-memory state and from earlier requests. State lives only as long as the process.
 *
 * Start: java -cp <android-all.jar> stubs/dispatchstub/DispatchServer.java [port]   (default 8080)
 * In-process: DispatchServer s = DispatchServer.start(0); starter._api = s.url(); ... s.stop();
 *
 * Seed (fixed):
 *  domain "1", short "dsp": payment types "1" Hotově (default), "2" Kartou, "4" Faktura;
 *    currencies CZK (default), EUR; arrivalMinutes 3,5,10,15; driverConfig useQueuingSystem=true,
 *    FreeNotificationPlayNonstop=false, HereApiKey="", CountryCode="CZ"; smsConfig.config.inUse=false;
 *    accepts external drivers (ride-code login).
 *  drivers: "novak"/"heslo1" d1/u1 nick "Novák" (Jan Novák, rating 4.5, cars c1,c2, car c1);
 *           "svoboda"/"heslo2" d2/u2 nick "Svoboda" (cars c2,c3, car c2).
 *  cars: c1 "Škoda Octavia" 1AB 2345, c2 "Toyota Corolla" 2CD 3456, c3 "VW Passat" 3EF 4567.
 *  queue area a1 "Centrum", centre 50.0875,14.4213, radius 1500 m, taxi stand s1 "Náměstí".
 *  dispatcher (chat) userId "disp1", nick "Dispečink".
 *  ride code "ABC123": ride 1001 in domain 1 without a driver.
 *  places (api2/ReverseGeocoding): Staroměstské náměstí 50.0875,14.4213; Václavské náměstí 1
 *    50.0810,14.4280; Náměstí Míru 50.0755,14.4378; Hlavní nádraží 50.0831,14.4353 (all ", Praha").
 *
 * Rules: tokens come from the two log-ins, Identity/Authenticate and the ride code's
 * Delivery/ExternalDriverGetAndAssignRideByCode (each log-in adds one and leaves the driver's earlier
 * tokens valid; User/DriverLogout revokes the token it is sent with), and are checked on every call
 * that sends one: unknown or missing token -> 401, except User/DriverLogout and
 * User/UpdateDriverOnlineState with an empty token -> 200 and nothing done. A
 * DriverId/driverId/IdentityId/UserId in the body (or the id in User/DriverDto's path) that is not
 * the token's driver -> 403. Unknown path -> 404, wrong method -> 405, body that is not one JSON
 * object or lacks a required key -> 400.
 * A log-in starts work, User/DriverLogout ends it (and leaves the queue). User/SetPause sets pause,
 * User/SetCarDriver the car (one of the driver's cars), User/UpdateDriverLocation and
 * User/UpdateDriverOnlineState position and last-GPS time. A position older than 60 s counts as old
 * for Delivery/AddDriverToQueue. Leaving a queue moves the drivers behind up, and each of them gets a
 * notification (type 2, subType MoveForwardToNextTaxiStand), drained by Info/GetDriverInfo.
 * Delivery/AddDriverToQueue refusals come as success:true with a message and no data (the app shows
 * a message only then).
 * Chat user ids of drivers are their driverIds (the app sends and compares driverId).
 *
 * Stand-in-only requests (no token):
 *  POST StandIn/Notify {username, type, subType, title, message, rideId?} queues a notification.
 *  POST StandIn/DispatchChat {username, message} adds a dispatcher chat message to that driver.
 */
package dispatchstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class DispatchServer {

    // ---------------------------------------------------------------- state
    private static final long OLD_GPS_MS = 60_000L;
    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    private static final class Domain {
        String id, shortName, defaultPayment, defaultCurrency;
        boolean externalDrivers, smsInUse;
        Map<String, String> payments = new LinkedHashMap<>();   // short -> name
        Map<String, String> currencies = new LinkedHashMap<>(); // short -> name
        int[] arrivalMinutes;
        Map<String, Object> driverConfig = new LinkedHashMap<>(); // code -> Boolean/Integer/String
    }

    private static final class Car { String id, name, spz, domainId; }

    private static final class Driver {
        String username, password, driverId, userId, domainId, nick, firstName, lastName, email, phone;
        Double rating;
        List<String> cars = new ArrayList<>();
        String car, token, lat, lon;
        boolean working, onPause;
        long lastGps;
        final List<JSONObject> notes = new ArrayList<>();
        final List<Chat> chat = new ArrayList<>();
    }

    private static final class Area {
        String id, name, domainId, standId, standName;
        double lat, lon, radius;
        final List<Entry> queue = new ArrayList<>();
    }

    private static final class Entry { String id; Driver driver; }

    private static final class Chat { String guid, text; boolean fromDispatch; long created, delivered; }

    private static final class Place { String name, domainId; double lat, lon; }

    private static final class Ride { String code, id, domainId; Driver driver; }

    /** An answer that is not 2xx (or a 2xx refusal): {success:false, message}. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    private final Map<String, Domain> domains = new LinkedHashMap<>();
    private final Map<String, Car> cars = new LinkedHashMap<>();
    private final List<Driver> drivers = new ArrayList<>();
    private final Map<String, Driver> tokens = new LinkedHashMap<>();
    private final List<Area> areas = new ArrayList<>();
    private final List<Place> places = new ArrayList<>();
    private final List<Ride> rides = new ArrayList<>();
    private final String dispatcherId = "disp1", dispatcherNick = "Dispečink";
    private final SecureRandom random = new SecureRandom();
    private int nextId = 3, nextEntry = 1;

    private final HttpServer server;
    private final ExecutorService pool;

    // ---------------------------------------------------------------- public surface
    public static DispatchServer start(int port) {
        try {
            return new DispatchServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("dispatch stand-in cannot bind 127.0.0.1:" + port, e);
        }
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        DispatchServer s = start(port);
        System.out.println("Dispatch API stand-in listening on " + s.url());
    }

    /** Snapshot of a driver's state, with the newest token (null for an unknown user name). */
    public synchronized JSONObject driver(String username) {
        Driver d = byUsername(username);
        if (d == null) return null;
        try {
            return new JSONObject().put("working", d.working).put("onPause", d.onPause)
                    .put("car", d.car == null ? "" : d.car).put("lat", d.lat == null ? "" : d.lat)
                    .put("lon", d.lon == null ? "" : d.lon).put("lastGps", d.lastGps)
                    .put("token", d.token == null ? "" : d.token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- setup
    private DispatchServer(int port) throws IOException {
        seed();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 16);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "dispatch-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::exchange);
        server.start();
    }

    private void seed() {
        Domain dom = new Domain();
        dom.id = "1"; dom.shortName = "dsp"; dom.externalDrivers = true; dom.smsInUse = false;
        dom.payments.put("1", "Hotově"); dom.payments.put("2", "Kartou"); dom.payments.put("4", "Faktura");
        dom.defaultPayment = "1";
        dom.currencies.put("CZK", "CZK"); dom.currencies.put("EUR", "EUR");
        dom.defaultCurrency = "CZK";
        dom.arrivalMinutes = new int[] {3, 5, 10, 15};
        dom.driverConfig.put("useQueuingSystem", true);
        dom.driverConfig.put("FreeNotificationPlayNonstop", false);
        dom.driverConfig.put("HereApiKey", "");
        dom.driverConfig.put("CountryCode", "CZ");
        domains.put(dom.id, dom);
        car("c1", "Škoda Octavia", "1AB 2345"); car("c2", "Toyota Corolla", "2CD 3456"); car("c3", "VW Passat", "3EF 4567");
        Driver a = driver("novak", "heslo1", "d1", "u1", "Novák", "Jan", "Novák", "c1", "c2");
        a.rating = 4.5;
        driver("svoboda", "heslo2", "d2", "u2", "Svoboda", null, null, "c2", "c3");
        Area area = new Area();
        area.id = "a1"; area.name = "Centrum"; area.domainId = "1"; area.lat = 50.0875; area.lon = 14.4213;
        area.radius = 1500; area.standId = "s1"; area.standName = "Náměstí";
        areas.add(area);
        place("Staroměstské náměstí, Praha", 50.0875, 14.4213);
        place("Václavské náměstí 1, Praha", 50.0810, 14.4280);
        place("Náměstí Míru, Praha", 50.0755, 14.4378);
        place("Hlavní nádraží, Praha", 50.0831, 14.4353);
        Ride ride = new Ride();
        ride.code = "ABC123"; ride.id = "1001"; ride.domainId = "1";
        rides.add(ride);
    }

    private void car(String id, String name, String spz) {
        Car c = new Car();
        c.id = id; c.name = name; c.spz = spz; c.domainId = "1";
        cars.put(id, c);
    }

    private Driver driver(String user, String pass, String driverId, String userId, String nick,
                          String first, String last, String... carIds) {
        Driver d = new Driver();
        d.username = user; d.password = pass; d.driverId = driverId; d.userId = userId; d.domainId = "1";
        d.nick = nick; d.firstName = first; d.lastName = last;
        d.cars.addAll(Arrays.asList(carIds));
        d.car = carIds.length > 0 ? carIds[0] : null;
        drivers.add(d);
        return d;
    }

    private void place(String name, double lat, double lon) {
        Place p = new Place();
        p.name = name; p.domainId = "1"; p.lat = lat; p.lon = lon;
        places.add(p);
    }

    // ---------------------------------------------------------------- HTTP
    private void exchange(HttpExchange ex) throws IOException {
        int status;
        JSONObject out;
        try {
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth == null ? "" : auth.trim();
            if (token.regionMatches(true, 0, "Bearer", 0, 6)) token = token.substring(6).trim();
            synchronized (this) {
                out = route(ex.getRequestMethod().toUpperCase(Locale.ROOT), ex.getRequestURI().getPath(), token, body);
            }
            status = 200;
        } catch (Fail f) {
            status = f.status;
            out = failure(f.getMessage());
        } catch (RuntimeException | JSONException e) {
            status = 500;
            out = failure("Stand-in error: " + e);
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JSONObject failure(String message) {
        try {
            return new JSONObject().put("success", false).put("message", message == null ? "" : message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final List<String> POSTS = Arrays.asList("identity/authenticate",
            "delivery/externaldrivergetandassignridebycode", "user/driverlogout", "item/searchtransportdevices",
            "identity/getupdateddomain", "delivery/isdriverinqueuearea", "delivery/adddrivertoqueue",
            "delivery/removedriverfromqueue", "info/getchatdriver", "info/addchatfromdriver", "user/setcardriver",
            "user/setpause", "api2/reversegeocoding", "info/getdriverinfo", "user/updatedriverlocation",
            "user/updatedriveronlinestate", "standin/notify", "standin/dispatchchat");

    private JSONObject route(String method, String rawPath, String token, String body) throws JSONException {
        String path = rawPath.replaceAll("/+", "/").replaceAll("^/|/$", "");
        String key = path.toLowerCase(Locale.ROOT);
        if (key.startsWith("user/driverdto/") && key.length() > "user/driverdto/".length()) {
            if (!method.equals("GET")) throw new Fail(405, "Use GET");
            return getDriver(authorised(token), path.substring("user/driverdto/".length()));
        }
        if (!POSTS.contains(key)) throw new Fail(404, "Unknown path: " + rawPath);
        if (!method.equals("POST")) throw new Fail(405, "Use POST");
        switch (key) {   // calls without a token
            case "identity/authenticate": return authenticate(parse(body));
            case "delivery/externaldrivergetandassignridebycode": return rideCode(parse(body));
            case "api2/reversegeocoding": return reverseGeocode(parse(body));
            case "standin/notify": return standInNotify(parse(body));
            case "standin/dispatchchat": return standInChat(parse(body));
            default: break;
        }
        if (token.isEmpty() && (key.equals("user/driverlogout") || key.equals("user/updatedriveronlinestate"))) {
            parse(body);
            return new JSONObject().put("success", false).put("message", "No token: nothing done");
        }
        Driver d = authorised(token);
        JSONObject b = parse(body);
        switch (key) {
            case "user/driverlogout": return logout(d, b, token);
            case "item/searchtransportdevices": return carConfig(d, b);
            case "identity/getupdateddomain": return domainConfig(d, b);
            case "delivery/isdriverinqueuearea": return isInArea(d, b);
            case "delivery/adddrivertoqueue": return addToQueue(d, b);
            case "delivery/removedriverfromqueue": return removeFromQueue(d, b);
            case "info/getchatdriver": return getChat(d, b);
            case "info/addchatfromdriver": return addChat(d, b);
            case "user/setcardriver": return setCar(d, b);
            case "user/setpause": return setPause(d, b);
            case "info/getdriverinfo": return notifications(d, b);
            case "user/updatedriverlocation":
            case "user/updatedriveronlinestate": return location(d, b);
            default: throw new Fail(404, "Unknown path: " + rawPath);
        }
    }

    // ---------------------------------------------------------------- request helpers
    private static JSONObject parse(String body) {
        try {
            JSONTokener t = new JSONTokener(body);
            Object v = t.nextValue();
            if (!(v instanceof JSONObject) || t.nextClean() != 0) throw new Fail(400, "Body must be one JSON object");
            return (JSONObject) v;
        } catch (JSONException e) {
            throw new Fail(400, "Malformed JSON: " + e.getMessage());
        }
    }

    private static Object value(JSONObject b, String key) {
        Object v = b.opt(key);
        return v == JSONObject.NULL ? null : v;
    }

    private static String text(JSONObject b, String key) {
        Object v = value(b, key);
        if (v == null) throw new Fail(400, "Missing " + key);
        if (v instanceof JSONObject || v instanceof JSONArray) throw new Fail(400, key + " must be a value");
        return String.valueOf(v);
    }

    private static String optText(JSONObject b, String key) {
        return value(b, key) == null ? "" : text(b, key);
    }

    private static boolean flag(JSONObject b, String key) {
        Object v = value(b, key);
        if (v instanceof Boolean) return (Boolean) v;
        if ("true".equalsIgnoreCase(String.valueOf(v))) return true;
        if ("false".equalsIgnoreCase(String.valueOf(v))) return false;
        throw new Fail(400, key + " must be true or false");
    }

    private static double coordinate(String s, String key) {
        try {
            double v = Double.parseDouble(s.trim());
            if (Double.isNaN(v) || Double.isInfinite(v)) throw new NumberFormatException();
            return v;
        } catch (NumberFormatException e) {
            throw new Fail(400, key + " is not a number: " + s);
        }
    }

    private Driver authorised(String token) {
        Driver d = token.isEmpty() ? null : tokens.get(token);
        if (d == null) throw new Fail(401, "Unknown token");
        return d;
    }

    /** The body's driver id (if sent) must be the token's driver. */
    private static void same(Driver d, JSONObject b, String key) {
        if (value(b, key) != null && !text(b, key).equals(d.driverId) && !text(b, key).equals(d.userId))
            throw new Fail(403, key + " is not the logged-in driver");
    }

    private Driver byUsername(String username) {
        for (Driver d : drivers) if (d.username.equalsIgnoreCase(String.valueOf(username))) return d;
        return null;
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private String logIn(Driver d) {
        d.token = newToken();
        tokens.put(d.token, d);
        d.working = true;
        d.onPause = false;
        return d.token;
    }

    private static JSONObject ok() throws JSONException { return new JSONObject().put("success", true); }

    // ---------------------------------------------------------------- identity
    private JSONObject authenticate(JSONObject b) throws JSONException {
        String user = text(b, "username"), pass = text(b, "password");
        Driver d = byUsername(user);
        if (d == null || !d.password.equals(pass))
            return new JSONObject().put("success", false).put("errorMessage", "Invalid user name or password");
        String token = logIn(d);
        return ok().put("token", token).put("driverId", d.driverId).put("userId", d.userId).put("domainIds", d.domainId);
    }

    private JSONObject rideCode(JSONObject b) throws JSONException {
        String code = text(b, "Enigma").trim();
        String first = optText(b, "FirstName").trim(), last = optText(b, "lastName").trim();
        Ride ride = null;
        for (Ride r : rides) if (r.code.equalsIgnoreCase(code)) ride = r;
        if (ride == null) return refusal("rideNotFound");
        if (ride.driver != null) return refusal("Ride already has driver");
        if (!domains.get(ride.domainId).externalDrivers) return refusal("failed-DomainSpedition=false");
        if (first.isEmpty() || last.isEmpty()) return refusal("failed-canContinueIsFalseOrDriverIsn'tAddedCorrectly");
        int n = nextId++;
        Driver d = driver("ext" + n, newToken().substring(0, 10), "d" + n, "u" + n, first + " " + last, first, last);
        d.domainId = ride.domainId;
        d.email = optText(b, "email");
        d.phone = optText(b, "phone");
        ride.driver = d;
        String token = logIn(d);
        notify(d, 2, "Assigned", "", "Jízda " + ride.code + " vám byla přidělena", ride.id);
        JSONObject data = new JSONObject().put("token", token).put("driverId", d.driverId).put("userId", d.userId)
                .put("domainIds", d.domainId).put("username", d.username).put("password", d.password);
        return ok().put("data", data);
    }

    private static JSONObject refusal(String message) throws JSONException {
        return new JSONObject().put("success", false).put("message", message);
    }

    private JSONObject logout(Driver d, JSONObject b, String token) throws JSONException {
        same(d, b, "DriverId");
        leaveQueue(d);
        tokens.remove(token);
        if (token.equals(d.token)) d.token = null;
        d.working = false;
        d.onPause = false;
        return ok();
    }

    // ---------------------------------------------------------------- config and driver
    private JSONObject carConfig(Driver d, JSONObject b) throws JSONException {
        same(d, b, "driverId");
        String domainId = text(b, "domainId");
        if (!domainId.equals(d.domainId)) throw new Fail(403, "Not a domain of this driver");
        JSONArray list = new JSONArray();
        for (String id : d.cars) {
            Car c = cars.get(id);
            if (c.domainId.equals(domainId)) list.put(new JSONObject().put("id", c.id).put("name", c.name).put("spz", c.spz));
        }
        return ok().put("data", list);
    }

    private JSONObject domainConfig(Driver d, JSONObject b) throws JSONException {
        same(d, b, "driverId");
        Domain dom = domains.get(text(b, "domainId"));
        if (dom == null || !dom.id.equals(d.domainId)) throw new Fail(404, "Unknown domain");
        JSONArray pay = new JSONArray(), cur = new JSONArray(), minutes = new JSONArray(), cfg = new JSONArray();
        for (Map.Entry<String, String> e : dom.payments.entrySet())
            pay.put(new JSONObject().put("short", e.getKey()).put("name", e.getValue()));
        for (Map.Entry<String, String> e : dom.currencies.entrySet())
            cur.put(new JSONObject().put("short", e.getKey()).put("name", e.getValue()));
        for (int m : dom.arrivalMinutes) minutes.put(m);
        for (Map.Entry<String, Object> e : dom.driverConfig.entrySet()) {
            Object v = e.getValue();
            String kind = v instanceof Boolean ? "boolValue" : v instanceof Integer ? "intValue" : "textValue";
            cfg.put(new JSONObject().put("code", e.getKey()).put("inUse", true).put(kind, v));
        }
        JSONObject data = new JSONObject().put("id", dom.id).put("short", dom.shortName)
                .put("defaultPaymentType", new JSONObject().put("short", dom.defaultPayment).put("name", dom.payments.get(dom.defaultPayment)))
                .put("paymentTypes", pay)
                .put("defaultCurrency", new JSONObject().put("short", dom.defaultCurrency).put("name", dom.currencies.get(dom.defaultCurrency)))
                .put("currencies", cur).put("arrivalMinutes", minutes).put("driverConfig", cfg)
                .put("smsConfig", new JSONObject().put("config", new JSONObject().put("inUse", dom.smsInUse)));
        return ok().put("data", data);
    }

    private JSONObject getDriver(Driver d, String id) throws JSONException {
        if (!id.equals(d.driverId)) throw new Fail(403, "Not the logged-in driver");
        JSONObject data = new JSONObject();
        Car car = d.car == null ? null : cars.get(d.car);
        if (car != null) data.put("defaultTransportDeviceId", car.id).put("defaultTransportName", car.name);
        data.put("state", new JSONObject().put("onPause", new JSONObject().put("success", d.onPause))
                .put("isWorking", new JSONObject().put("success", d.working)));
        data.put("nick", d.nick);
        if (d.firstName != null || d.lastName != null) {
            JSONObject contact = new JSONObject().put("firstName", d.firstName == null ? "" : d.firstName)
                    .put("lastName", d.lastName == null ? "" : d.lastName);
            if (d.email != null) contact.put("email", d.email);
            if (d.phone != null) contact.put("phone", d.phone);
            data.put("contact", contact);
        }
        if (d.rating != null) data.put("rating", d.rating);
        for (Area a : areas)
            for (int i = 0; i < a.queue.size(); i++)
                if (a.queue.get(i).driver == d) data.put("queue", queueItem(a, i));
        return ok().put("data", data);
    }

    // ---------------------------------------------------------------- queues
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6_371_000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static boolean inside(Driver d, Area a) {
        if (d.lat == null || d.lon == null) return false;
        return metres(coordinate(d.lat, "lat"), coordinate(d.lon, "lon"), a.lat, a.lon) <= a.radius;
    }

    private Area queueOf(Driver d) {
        for (Area a : areas) for (Entry e : a.queue) if (e.driver == d) return a;
        return null;
    }

    private JSONObject queueItem(Area a, int index) throws JSONException {
        Entry e = a.queue.get(index);
        return new JSONObject().put("id", e.id).put("domainId", a.domainId).put("DriverId", e.driver.driverId)
                .put("driverNick", e.driver.nick).put("areaId", a.id).put("areaName", a.name).put("position", index + 1)
                .put("taxiStandId", a.standId).put("taxiStandName", a.standName);
    }

    private JSONObject isInArea(Driver d, JSONObject b) throws JSONException {
        same(d, b, "DriverId");
        Area in = null;
        for (Area a : areas) if (a.domainId.equals(d.domainId) && in == null && inside(d, a)) in = a;
        Area queued = queueOf(d);
        JSONObject data = new JSONObject().put("inArea", in != null).put("inQueue", queued != null);
        Area shown = in != null ? in : queued;
        if (shown != null) data.put("areaId", shown.id).put("areaName", shown.name);
        return ok().put("data", data);
    }

    private Area area(Driver d, JSONObject b) {
        String id = text(b, "AreaId");
        for (Area a : areas) if (a.id.equals(id) && a.domainId.equals(d.domainId)) return a;
        return null;
    }

    private JSONObject addToQueue(Driver d, JSONObject b) throws JSONException {
        same(d, b, "DriverId");
        Area a = area(d, b);
        if (a == null) return ok().put("message", "failed-AreaNotFound");
        if (d.lastGps == 0 || System.currentTimeMillis() - d.lastGps > OLD_GPS_MS) return ok().put("message", "failed-OldGps");
        if (!inside(d, a)) return ok().put("message", "failed-DriverNotInArea");
        if (queueOf(d) != a) {
            leaveQueue(d);
            Entry e = new Entry();
            e.id = "q" + nextEntry++;
            e.driver = d;
            a.queue.add(e);
        }
        for (int i = 0; i < a.queue.size(); i++) if (a.queue.get(i).driver == d) return ok().put("data", queueItem(a, i));
        throw new IllegalStateException("driver missing from queue");
    }

    private JSONObject removeFromQueue(Driver d, JSONObject b) throws JSONException {
        same(d, b, "DriverId");
        Area a = area(d, b);
        if (a == null || queueOf(d) != a) return new JSONObject().put("success", false).put("message", "failed-DriverNotInQueue");
        leaveQueue(d);
        return ok().put("data", new JSONObject().put("areaId", a.id).put("inQueue", false));
    }

    /** Takes the driver out of any queue; everyone behind moves up one place and is told so. */
    private void leaveQueue(Driver d) {
        Area a = queueOf(d);
        if (a == null) return;
        int index = 0;
        while (a.queue.get(index).driver != d) index++;
        a.queue.remove(index);
        for (int i = index; i < a.queue.size(); i++)
            notify(a.queue.get(i).driver, 2, "MoveForwardToNextTaxiStand", "Queue",
                    "Posun ve frontě " + a.name + " (" + a.standName + "): jste na " + (i + 1) + ". místě", null);
    }

    // ---------------------------------------------------------------- chat
    private JSONObject chatItem(Driver d, Chat c, boolean showDelivered) throws JSONException {
        JSONObject driver = new JSONObject().put("userId", d.driverId).put("nick", d.nick).put("dispatching", false);
        JSONObject dispatch = new JSONObject().put("userId", dispatcherId).put("nick", dispatcherNick).put("dispatching", true);
        JSONObject item = new JSONObject().put("guid", c.guid).put("message", c.text)
                .put("author", c.fromDispatch ? dispatch : driver).put("recipient", c.fromDispatch ? driver : dispatch)
                .put("created", new JSONObject().put("time", TIME.format(Instant.ofEpochMilli(c.created))));
        if (showDelivered && c.delivered != 0)
            item.put("delivered", new JSONObject().put("time", TIME.format(Instant.ofEpochMilli(c.delivered))));
        return item;
    }

    private JSONObject getChat(Driver d, JSONObject b) throws JSONException {
        same(d, b, "IdentityId");
        boolean onlyNew = value(b, "onlyNonDelivered") != null && flag(b, "onlyNonDelivered");
        long now = System.currentTimeMillis();
        JSONArray list = new JSONArray();
        for (Chat c : d.chat) {
            if (onlyNew && c.delivered != 0) continue;
            list.put(chatItem(d, c, true));   // shows delivered only if it was delivered before this call
            if (c.delivered == 0) c.delivered = now;
        }
        return ok().put("data", list);
    }

    private JSONObject addChat(Driver d, JSONObject b) throws JSONException {
        same(d, b, "UserId");
        String text = text(b, "Message");
        if (text.trim().isEmpty()) return new JSONObject().put("success", false).put("message", "Empty message");
        Chat c = chat(d, text, false);
        c.delivered = c.created;
        return ok().put("data", new JSONArray().put(chatItem(d, c, true)));
    }

    private Chat chat(Driver d, String text, boolean fromDispatch) {
        Chat c = new Chat();
        c.guid = UUID.randomUUID().toString();
        c.text = text;
        c.fromDispatch = fromDispatch;
        c.created = System.currentTimeMillis();
        d.chat.add(c);
        return c;
    }

    // ---------------------------------------------------------------- car, pause
    private JSONObject setCar(Driver d, JSONObject b) throws JSONException {
        same(d, b, "DriverId");
        String id = text(b, "TransportId");
        Car c = cars.get(id);
        if (c == null || !d.cars.contains(id)) return new JSONObject().put("success", false).put("message", "Car " + id + " is not available to this driver");
        d.car = c.id;
        return ok().put("data", new JSONObject().put("currentTransportDevice", new JSONObject().put("id", c.id).put("name", c.name)));
    }

    private JSONObject setPause(Driver d, JSONObject b) throws JSONException {
        same(d, b, "DriverId");
        d.onPause = flag(b, "Accepted");
        return ok().put("data", new JSONObject().put("onPause", d.onPause));
    }

    // ---------------------------------------------------------------- monitor
    private JSONObject reverseGeocode(JSONObject b) throws JSONException {
        Object ll = value(b, "LatLng");
        if (!(ll instanceof JSONObject)) throw new Fail(400, "Missing LatLng");
        double lat = coordinate(text((JSONObject) ll, "Lat"), "Lat"), lon = coordinate(text((JSONObject) ll, "Lng"), "Lng");
        String shortName = optText(b, "domainShort");
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : places) {
            Domain dom = domains.get(p.domainId);
            if (!shortName.isEmpty() && !dom.shortName.equalsIgnoreCase(shortName)) continue;
            double m = metres(lat, lon, p.lat, p.lon);
            if (m < bestDistance) { bestDistance = m; best = p; }
        }
        JSONObject data = new JSONObject();
        if (best != null) data.put("nastup", best.name);
        return ok().put("data", data);
    }

    private JSONObject notifications(Driver d, JSONObject b) throws JSONException {
        same(d, b, "IdentityId");
        JSONArray list = new JSONArray();
        for (JSONObject n : d.notes) list.put(n);
        d.notes.clear();
        return ok().put("data", list);
    }

    private JSONObject location(Driver d, JSONObject b) throws JSONException {
        same(d, b, "driverId");
        String lat = text(b, "lat").trim(), lon = text(b, "lon").trim();
        coordinate(lat, "lat");
        coordinate(lon, "lon");
        d.lat = lat;
        d.lon = lon;
        d.lastGps = System.currentTimeMillis();
        return ok();
    }

    private void notify(Driver d, int type, String subType, String title, String message, String rideId) {
        try {
            JSONObject n = new JSONObject().put("type", type).put("subType", subType).put("title", title).put("message", message);
            if (rideId != null) n.put("rideId", rideId);
            d.notes.add(n);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- stand-in-only requests
    private JSONObject standInNotify(JSONObject b) throws JSONException {
        Driver d = byUsername(text(b, "username"));
        if (d == null) throw new Fail(404, "Unknown user name");
        if (!(value(b, "type") instanceof Number)) throw new Fail(400, "type must be a number");
        String rideId = value(b, "rideId") == null ? null : text(b, "rideId");
        if (rideId != null && !rideId.matches(".*[1-9].*")) throw new Fail(400, "rideId must hold a digit 1-9");
        notify(d, ((Number) value(b, "type")).intValue(), text(b, "subType"), optText(b, "title"), optText(b, "message"), rideId);
        return ok().put("pending", d.notes.size());
    }

    private JSONObject standInChat(JSONObject b) throws JSONException {
        Driver d = byUsername(text(b, "username"));
        if (d == null) throw new Fail(404, "Unknown user name");
        String text = text(b, "message");
        if (text.trim().isEmpty()) throw new Fail(400, "Empty message");
        return ok().put("data", chatItem(d, chat(d, text, true), true));
    }
}
