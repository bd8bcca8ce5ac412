/*
 * Stand-in for the app's HTTP back end, which can't be had. It replaces the server behind
 * BaseApiPostMethod.URL and BaseApi_live_data.URL_live: a form POST to v100/index2.php (the live
 * interface adds ?uKey=...) whose one field "data" holds JSON naming the "action". Trains,
 * stations, fares, FAQ, packages, coupons, slide texts and news come from stubs/backend/data.json
 * (system property backend.data); accounts, codes, trusted devices, packages bought, histories,
 * notifications and reports live in memory, per instance. Codes it would text go to an outbox
 * (printed, and read back with lastText). Every reply is HTTP 200 with a JSON body, but for an
 * action that a test's own call (failWith) set to answer an HTTP error status with no body.
 * Standalone: java -cp <gson-2.10.1.jar> stubs/backend/java/backend/BackendServer.java [port]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class BackendServer {
    private static final ZoneId ZONE = ZoneId.of("Asia/Dhaka");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final long HOUR = 3_600_000L;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final JsonObject data;
    private final Random random = new Random();
    private final Map<String, Account> accounts = new LinkedHashMap<>();     // by phone
    private final Map<String, String> codes = new HashMap<>();               // phone/purpose -> OTP
    private final Map<String, JsonObject> lookups = new HashMap<>();         // txID -> unconfirmed live location
    private final Set<String> payments = new HashSet<>();                    // confirmed payment tran ids
    private final List<JsonObject> lostFound = new ArrayList<>();
    private final List<String[]> outbox = new ArrayList<>();
    private final Map<String, List<String>> received = new HashMap<>();      // action -> request JSON texts
    private final Map<String, Integer> failures = new HashMap<>();           // action -> HTTP error status
    private int nextId = 1001;

    private static final class Account {
        String uID, phone, pass, email, nid, refCode;
        boolean confirmed, unread = true;
        int points, referrals;
        JsonObject physician, trip, lastInfo;
        long tripUntil;
        final Set<String> devices = new HashSet<>(), coupons = new HashSet<>();
        final List<Pack> packs = new ArrayList<>();
        final List<JsonElement> transactions = new ArrayList<>(), history = new ArrayList<>(), notifications = new ArrayList<>();
    }

    private static final class Pack {
        String id, title, description, price, type;
        int remaining;
        LocalDate expiry;
    }

    private BackendServer(int port) throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of(System.getProperty("backend.data", "stubs/backend/data.json"))))
                .getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Back end stand-in on " + server.baseUrl() + "v100/index2.php");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last text sent to a phone number or e-mail address, or null. */
    public synchronized String lastText(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i)[0].equals(to)) return outbox.get(i)[1];
        }
        return null;
    }

    /** The JSON texts received so far under one action, oldest first. */
    public synchronized List<String> requests(String action) {
        return new ArrayList<>(received.getOrDefault(action, List.of()));
    }

    /** A test's own call: later requests under this action answer this HTTP status with no body; 0 ends it. */
    public synchronized void failWith(String action, int status) {
        if (status == 0) failures.remove(action);
        else failures.put(action, status);
    }

    private synchronized Integer failure(JsonObject q) {
        Integer status = failures.get(s(q, "action", ""));
        if (status != null) received.computeIfAbsent(s(q, "action", ""), k -> new ArrayList<>()).add(q.toString());
        return status;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        Integer status = null;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), json = null;
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals("data")) {
                    json = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
            if (!exchange.getRequestURI().getPath().endsWith("index2.php")) reply = fail("Unknown path");
            else if (json == null) reply = fail("The field data is missing");
            else {
                JsonObject q = JsonParser.parseString(json).getAsJsonObject();
                status = failure(q);
                reply = status == null ? dispatch(q) : null;
            }
        } catch (RuntimeException e) {
            reply = fail("Bad request: " + e.getMessage());
        }
        if (status != null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonObject dispatch(JsonObject q) {
        String action = s(q, "action", "");
        received.computeIfAbsent(action, k -> new ArrayList<>()).add(q.toString());
        switch (action) {
            case "userRegistration": return register(q);
            case "userLogin": return login(q);
            case "getOTP": return sendCode(q);
            case "deviceAuth": return deviceAuth(q);
            case "newUserLoginConfirmation": return confirmAccount(q);
            case "changePasswordByRecoverCode": return changePassword(q);
            case "getUserAccountInfo": return accountInfo(q, false);
            case "getUserDetails": return accountInfo(q, true);
            case "addCouponCode": return coupon(q);
            case "forcePopupWindow": return popup();
            case "getApplicationUpdates": return updates();
            case "allTrainList": return put(page(trainList(), q, "trains", 0), "dataType", "trainList");
            case "allStationList": return put(page(stationList(), q, "stations", 0), "dataType", "stationList");
            case "getFAQ": return faq(q);
            case "getSlideText": return slide(q);
            case "getLostFoundBreakingNewsOther": return news(q);
            case "stationsBasedOnTrainID": return route(q);
            case "getTrainListByFromToStations": return trainsBetween(q);
            case "getTrainTicketFare": return fare(q);
            case "getTrainLocationByTrainID": return locate(q);
            case "confirmSuccessTx": return confirmLookup(q);
            case "userLastHit": return lastHit(q);
            case "balanceEnquiry": return balance(q);
            case "getAllPackageList": return packageList();
            case "paymentConfirmationOnPackagePurchase": return purchase(q);
            case "getUserTransactionHistoryList": return history(q, "packages");
            case "getUserLiveTrainLocationHistoryList": return history(q, "requestHistory");
            case "getUserNotifications": return notifications(q);
            case "lostFoundRequest": return lostFound(q);
            case "medicalAttentionSeekerRegister": return medical(q);
            case "reportStoning": return report(q, "Your report is recorded. Reference no: S", "trainName", "date", "time", "coachNo");
            case "physicianRegistration": return physician(q);
            case "registerComplain": return report(q, "Your complaint is recorded. Reference no: C", "description");
            case "registerAdvice": return report(q, "Thank you for your advice. Reference no: A", "advice");
            default: return ok("ok"); // sendErrorToServer, setActivityCountToServer and any other action: recorded above
        }
    }

    // ---- accounts

    private JsonObject register(JsonObject q) {
        String phone = s(q, "phone", "").trim(), pass = s(q, "uPass", "");
        if (!phone.matches("01\\d{9}")) return fail("Please enter a valid mobile number");
        if (pass.isEmpty()) return fail("Please set a password");
        if (accounts.containsKey(phone)) return fail("This mobile number is already registered");
        Account a = new Account();
        a.uID = String.valueOf(nextId++);
        a.phone = phone;
        a.pass = pass;
        a.email = s(q, "email", "");
        a.nid = s(q, "nid", "");
        a.refCode = "REF" + a.uID;
        String device = "DV" + a.uID + Integer.toHexString(random.nextInt());
        a.devices.add(device);
        String by = s(q, "refCodeBy", "").trim();
        for (Account referrer : accounts.values()) {
            if (referrer.refCode.equalsIgnoreCase(by)) {
                referrer.points += data.get("referralPoints").getAsInt();
                referrer.referrals++;
            }
        }
        accounts.put(phone, a);
        text(phone, code(phone, "newRegistration", true));
        return ok("Registration successful. A verification code was sent to " + phone, "uID", a.uID, "deviceID", device);
    }

    private JsonObject login(JsonObject q) {
        Account a = accounts.get(s(q, "phone", ""));
        if (a == null) return fail("No account is registered with this number", "isPhysician", "0", "uEmail", "");
        JsonObject who = obj("isPhysician", a.physician != null ? "1" : "0", "uEmail", a.email, "uID", a.uID,
                "refCode", a.refCode, "refNumOfRequest", String.valueOf(a.referrals), "uNID", a.nid);
        if (!a.pass.equals(s(q, "uPass"))) return fail("Wrong password", "isPhysician", s(who, "isPhysician"), "uEmail", a.email);
        if (!a.confirmed) {
            return add(reply("2", "Enter the verification code sent to " + a.phone, "OTP", code(a.phone, "newRegistration", false)), who);
        }
        if (!a.devices.contains(s(q, "deviceID", ""))) {
            text(a.phone, code(a.phone, "deviceAuth", true));
            return add(reply("3", "This device is new to your account. Enter the code sent to " + a.phone), who);
        }
        return add(ok("Welcome"), who);
    }

    private JsonObject sendCode(JsonObject q) {
        String purpose = s(q, "OTPType", "");
        Account a = accounts.get(s(q, "phone", ""));
        if (a == null) return fail("No account is registered with this number");
        if (!List.of("newRegistration", "recoverPassword", "deviceAuth").contains(purpose)) return fail("Unknown code type");
        String to = "email".equalsIgnoreCase(s(q, "OTPDestinationType")) && !a.email.isEmpty() ? a.email : a.phone;
        String otp = code(a.phone, purpose, true);
        text(to, otp);
        JsonObject r = ok("A verification code was sent to " + to);
        if (purpose.equals("newRegistration")) r.addProperty("OTP", otp);
        return r;
    }

    private JsonObject deviceAuth(JsonObject q) {
        Account a = accounts.get(s(q, "phone", ""));
        if (a == null || !a.pass.equals(s(q, "uPass")) || !useCode(a.phone, "deviceAuth", s(q, "OTP"))) {
            return fail("Your code doesn't match");
        }
        a.devices.add(s(q, "deviceID", ""));
        return ok("This device is now trusted", "uID", a.uID);
    }

    private JsonObject confirmAccount(JsonObject q) {
        Account a = accounts.get(s(q, "phone", ""));
        if (a == null) return fail("No account is registered with this number");
        a.confirmed = true;
        codes.remove(a.phone + "/newRegistration");
        String device = s(q, "userDeviceID", "null");
        if (!device.equals("null")) a.devices.add(device);
        return ok("Your account is confirmed");
    }

    private JsonObject changePassword(JsonObject q) {
        Account a = accounts.get(s(q, "phone", ""));
        if (s(q, "newPass", "").isEmpty()) return fail("Please enter a new password");
        if (a == null || !useCode(a.phone, "recoverPassword", s(q, "recoverCode"))) return fail("The recovery code is not valid");
        a.pass = s(q, "newPass");
        return ok("Your password is changed");
    }

    private JsonObject accountInfo(JsonObject q, boolean details) {
        Account a = accounts.get(s(q, "phone", ""));
        if (a == null || !a.pass.equals(s(q, "uPass"))) return fail("Wrong mobile number or password");
        if (details) return ok("", "details", obj("phone", a.phone, "email", a.email, "nid", a.nid));
        return ok("", "accountInfo", obj("earnedPoints", a.points, "remainingRequests", String.valueOf(remaining(a))));
    }

    private JsonObject coupon(JsonObject q) {
        Account a = accounts.get(s(q, "phone", ""));
        String code = s(q, "couponCode", "").trim();
        if (a == null) return fail("Please log in to use a promo code");
        for (JsonObject c : list("coupons")) {
            if (!s(c, "code").equalsIgnoreCase(code)) continue;
            if (!a.coupons.add(s(c, "code"))) return reply("2", "You have already used this promo code");
            int requests = c.get("requests").getAsInt(), days = c.get("validity").getAsInt();
            addPack(a, s(c, "code"), "Promo " + s(c, "code"), "Promo code", "0", "package", requests, days);
            return ok("Promo code applied: " + requests + " requests added for " + days + " days");
        }
        return fail("This promo code is not valid");
    }

    private JsonObject popup() {
        JsonObject content = data.getAsJsonObject("popup");
        return content == null ? ok("", "status", "0") : ok("", "status", "1", "popupContent", content);
    }

    // ---- data

    private JsonObject updates() {
        JsonObject v = data.getAsJsonObject("versions");
        return obj("errorCode", 0, "message", "", "dataType", "applicationUpdates",
                "app", obj("version", s(v, "app"), "releaseNote", s(v, "releaseNote")),
                "db", obj("trainList", s(v, "trainList"), "stationList", s(v, "stationList"),
                        "faqList", s(v, "faqList"), "slideText", s(v, "slideText")));
    }

    private List<JsonElement> trainList() {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject t : list("trains")) rows.add(trainRow(t, rows.size(), 0, stops(t).size() - 1));
        return rows;
    }

    private List<JsonElement> stationList() {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject st : list("stations")) {
            rows.add(obj("index", rows.size(), "stationName", s(st, "name"), "lat", s(st, "lat"), "lon", s(st, "lon"), "isStop", "1"));
        }
        return rows;
    }

    private JsonObject faq(JsonObject q) {
        String current = s(data.getAsJsonObject("versions"), "faqList");
        return obj("errorCode", current.equalsIgnoreCase(s(q, "faqVersion")) ? "0" : "1", "message", "",
                "faqVersion", current, "list", data.get("faq"));
    }

    private JsonObject slide(JsonObject q) {
        int n = num(q, "slideNum", 0);
        List<JsonObject> slides = list("slides");
        if (n < 1 || n > slides.size()) return fail("No such slide", "slideCaption", "", "slideDetailText", "");
        JsonObject slide = slides.get(n - 1);
        return ok("", "slideCaption", s(slide, "caption"), "slideDetailText", s(slide, "text"));
    }

    private JsonObject news(JsonObject q) {
        List<String> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("news")) items.add("Breaking News: " + e.getAsString());
        for (JsonObject r : lostFound) {
            if (r.get("time").getAsLong() < System.currentTimeMillis() - 24 * HOUR) continue;
            items.add(("Lost".equalsIgnoreCase(s(r, "category")) ? "Lost: " : " Found: ") + s(r, "item") + " on "
                    + s(r, "trainName") + " at " + s(r, "station") + ", " + s(r, "date"));
        }
        Account a = user(q);
        return ok(String.join("###", items), "hasNotification", a != null && a.unread ? "1" : "0",
                "supportContact", s(data, "supportContact"));
    }

    private JsonObject route(JsonObject q) {
        JsonObject t = train(s(q, "key", ""));
        JsonArray stations = new JsonArray();
        if (t == null) return obj("errorCode", 1, "message", "No such train", "dataType", "stations", "currentEndIndex", -1, "stations", stations);
        JsonArray stops = stops(t);
        for (int i = 0; i < stops.size(); i++) {
            JsonObject st = station(name(stops, i));
            stations.add(obj("index", i, "stationName", name(stops, i), "departTime", time(stops, i), "lat", s(st, "lat"), "lon", s(st, "lon")));
        }
        return obj("errorCode", 0, "message", "", "dataType", "stations", "currentEndIndex", stops.size() - 1, "stations", stations);
    }

    private JsonObject trainsBetween(JsonObject q) {
        JsonArray rows = new JsonArray();
        for (JsonObject t : list("trains")) {
            int from = stopIndex(t, s(q, "stnFrom", "")), to = stopIndex(t, s(q, "stnTo", ""));
            if (from >= 0 && to > from) rows.add(trainRow(t, rows.size(), from, to));
        }
        return obj("errorCode", rows.size() == 0 ? 1 : 0, "message", rows.size() == 0 ? "No train available" : "",
                "dataType", "trains", "trains", rows);
    }

    private JsonObject fare(JsonObject q) {
        String name = s(q, "trainName", ""), from = s(q, "fromStation", ""), to = s(q, "toStation", ""), seat = s(q, "trainClass", "");
        for (JsonObject t : list("trains")) {
            int a = stopIndex(t, from), b = stopIndex(t, to);
            if (!(name.equalsIgnoreCase(s(t, "trainName")) || name.equals(s(t, "trainID"))) || a < 0 || b <= a) continue;
            if (!t.getAsJsonArray("classes").contains(new JsonPrimitive(seat))) return fail(seat + " is not available on " + name);
            int km = stops(t).get(b).getAsJsonArray().get(2).getAsInt() - stops(t).get(a).getAsJsonArray().get(2).getAsInt();
            long fare = Math.max(data.get("minimumFare").getAsLong(), Math.round(data.getAsJsonObject("fareRates").get(seat).getAsDouble() * km));
            return ok("BDT " + fare + " (" + km + " km)");
        }
        return fail(name + " does not run from " + from + " to " + to);
    }

    // ---- live location, charged one request when the app confirms the lookup

    private JsonObject locate(JsonObject q) {
        Account a = user(q);
        JsonObject t = train(s(q, "key", ""));
        String txID = s(q, "txID", ""), now = LocalDateTime.now(ZONE).format(STAMP);
        if (a == null || t == null || remaining(a) < 1) {
            String why = a == null ? "Please log in first" : t == null ? "No such train" : "You have no requests left. Please subscribe to a package.";
            return obj("errorCode", 1, "info", obj("message", why, "locationURL", "", "phone", "", "timeStamp", now, "txID", txID));
        }
        String[] at = position(t);
        String message = "<b>" + s(t, "trainName") + " (" + s(t, "trainID") + ")</b><br>" + at[0] + "<br>Updated " + now;
        JsonObject info = obj("message", message, "locationURL", "https://www.google.com/maps/search/?api=1&query=" + at[1] + "," + at[2],
                "phone", a.phone, "timeStamp", now, "txID", txID);
        lookups.put(txID, obj("uID", a.uID, "trainName", s(t, "trainName") + " (" + s(t, "trainID") + ")", "info", info));
        return obj("errorCode", 0, "info", info);
    }

    /** Where the timetable puts the train now: {text, lat, lon}. */
    private String[] position(JsonObject t) {
        LocalDateTime now = LocalDateTime.now(ZONE);
        JsonArray stops = stops(t);
        int m = now.getHour() * 60 + now.getMinute(), last = stops.size() - 1;
        String name = s(t, "trainName");
        if (now.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH).equalsIgnoreCase(s(t, "offDay"))) {
            return stand(stops, 0, name + " does not run today.");
        }
        if (m < minutes(stops, 0)) return stand(stops, 0, name + " waits at " + name(stops, 0) + " and leaves at " + time(stops, 0) + ".");
        if (m >= minutes(stops, last)) return stand(stops, last, name + " reached " + name(stops, last) + " at " + time(stops, last) + ".");
        int i = 0;
        while (minutes(stops, i + 1) <= m) i++;
        double f = (m - minutes(stops, i)) / (double) (minutes(stops, i + 1) - minutes(stops, i));
        JsonObject a = station(name(stops, i)), b = station(name(stops, i + 1));
        return new String[]{name + " left " + name(stops, i) + " at " + time(stops, i) + " and is due at " + name(stops, i + 1)
                + " at " + time(stops, i + 1) + ".", between(a, b, "lat", f), between(a, b, "lon", f)};
    }

    private String[] stand(JsonArray stops, int i, String text) {
        JsonObject st = station(name(stops, i));
        return new String[]{text, s(st, "lat"), s(st, "lon")};
    }

    private static String between(JsonObject a, JsonObject b, String key, double f) {
        double x = Double.parseDouble(s(a, key)), y = Double.parseDouble(s(b, key));
        return String.format(Locale.US, "%.4f", x + f * (y - x));
    }

    private JsonObject confirmLookup(JsonObject q) {
        JsonObject lookup = lookups.remove(s(q, "txID", ""));
        Account a = lookup == null ? null : byId(s(lookup, "uID"));
        if (a == null) return fail("No such transaction");
        Pack charged = null;
        for (Pack p : active(a)) {
            if (charged == null || p.expiry.isBefore(charged.expiry)) charged = p;
        }
        if (charged != null) charged.remaining--;
        JsonObject info = lookup.getAsJsonObject("info");
        // the history list shows plain text (the live screen renders the message's HTML)
        a.history.add(0, obj("trainName", s(lookup, "trainName"), "content", s(info, "message").replace("<br>", "\n").replaceAll("<[^>]+>", ""),
                "dateTime", s(info, "timeStamp")));
        a.lastInfo = info;
        return ok("Confirmed");
    }

    private JsonObject lastHit(JsonObject q) {
        Account a = user(q);
        if (a == null || a.lastInfo == null) {
            return obj("errorCode", 1, "info", obj("message", "No live location request yet", "locationURL", "", "phone", "",
                    "timeStamp", "", "txID", s(q, "txID", "")));
        }
        return obj("errorCode", 0, "info", a.lastInfo);
    }

    // ---- packages, balance and lists

    private JsonObject balance(JsonObject q) {
        Account a = user(q);
        JsonArray packs = new JsonArray();
        if (a == null) return fail("Please log in first", "packages", packs, "totalPackage", 0);
        for (Pack p : active(a)) {
            packs.add(obj("id", p.id, "title", p.title, "description", p.description, "packagePrice", p.price,
                    "remainingRequests", String.valueOf(p.remaining), "expiryDate", p.expiry.toString(), "type", p.type));
        }
        if (packs.size() == 0) return fail("", "packages", packs, "totalPackage", 0);
        return ok("Remaining requests: " + remaining(a), "packages", packs, "totalPackage", packs.size());
    }

    private JsonObject packageList() {
        return ok("", "packages", data.get("packages"), "totalPackage", list("packages").size(),
                "customPackages", data.get("customPackages"), "totalCustomPackage", list("customPackages").size());
    }

    private JsonObject purchase(JsonObject q) {
        Account a = user(q);
        if (a == null) return fail("Please log in first");
        if (!s(q, "status", "").toUpperCase(Locale.ROOT).startsWith("VALID")) return fail("The payment was not completed");
        String id = s(q, "packageID", ""), tran = s(q, "tranID", ""), title;
        if (payments.contains(tran)) return fail("This payment is already confirmed");
        int requests, days;
        double price;
        if ("custom".equalsIgnoreCase(s(q, "packageTypeName"))) {
            JsonObject c = find("customPackages", id);
            requests = num(q, "numberOfRequests", 0);
            days = num(q, "numberOfDays", 0);
            if (c == null || days < 1 || requests < num(c, "rangeStart", 0) || requests > num(c, "rangeEnd", 0)) {
                return fail("This custom package is not available");
            }
            price = requests * num(c, "pricePerRequest", 0) * (100 - num(c, "discount", 0)) / 100;
            title = "Custom " + requests + " requests";
        } else {
            JsonObject p = find("packages", id);
            if (p == null) return fail("This package is not available");
            requests = num(p, "totalRequest", 0);
            days = num(p, "validity", 0);
            price = Double.parseDouble(s(p, "packagePrice"));
            title = s(p, "title");
        }
        double amount;
        try {
            amount = Double.parseDouble(s(q, "amount", "0"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount < price) return fail("The amount paid does not cover the price");
        payments.add(tran);
        addPack(a, id, title, requests + " requests for " + days + " days", String.valueOf(Math.round(price)),
                "custom".equalsIgnoreCase(s(q, "packageTypeName")) ? "custom" : "package", requests, days);
        return ok("Subscribed to " + title);
    }

    private JsonObject history(JsonObject q, String key) {
        Account a = user(q);
        if (a == null) return put(page(List.of(), q, key, 1), "message", "Please log in first");
        return page(key.equals("packages") ? a.transactions : a.history, q, key, 0);
    }

    private JsonObject notifications(JsonObject q) {
        Account a = user(q);
        List<JsonElement> rows = new ArrayList<>();
        if (a != null) {
            rows.addAll(a.notifications);
            data.getAsJsonArray("notifications").forEach(rows::add);
            a.unread = false;
        }
        return put(page(rows, q, "notifications", rows.isEmpty() ? "1" : "0"), "totalNotifications", rows.size());
    }

    // ---- onboard

    private JsonObject lostFound(JsonObject q) {
        String uID = s(q, "uID", ""), ref = s(q, "referenceNo", "");
        if (s(q, "lost_foundItemName", "").isBlank() || s(q, "trainName", "").isBlank()) return fail("Please choose the item and the train");
        lostFound.add(obj("uID", uID, "category", s(q, "category"), "item", s(q, "lost_foundItemName"), "trainName", s(q, "trainName"),
                "station", s(q, "station", ""), "date", s(q, "date", ""), "details", s(q, "productDetails", ""),
                "referenceNo", ref, "time", System.currentTimeMillis()));
        return ok("Your " + s(q, "category").toLowerCase(Locale.ROOT) + " report is recorded. Reference no: " + ref);
    }

    private JsonObject medical(JsonObject q) {
        String train = s(q, "trainName");
        int told = 0;
        for (Account doctor : accounts.values()) {
            if (doctor.trip == null || doctor.tripUntil < System.currentTimeMillis() || !s(doctor.trip, "trainName").equalsIgnoreCase(train)) continue;
            notify(doctor, "Medical attention", "A passenger on " + train + ", coach " + s(q, "classNo", "") + ", seat "
                    + s(q, "seatNo", "") + " needs help. Symptoms: " + s(q, "symptoms", "not given"), "");
            told++;
        }
        return ok(told > 0 ? told + " onboard physician(s) have been told. Please stay in your seat."
                : "Your request is recorded. No physician is registered on this train now; please call " + s(data, "supportContact"));
    }

    private JsonObject physician(JsonObject q) {
        Account a = user(q);
        if (a == null) return fail("Please log in first");
        if (q.has("physicianName") || q.has("bmdcNo")) {
            if (s(q, "physicianName", "").isBlank() || s(q, "bmdcNo", "").isBlank()) return fail("Name and BMDC number are required");
            a.physician = obj("name", s(q, "physicianName"), "bmdcNo", s(q, "bmdcNo"), "speciality", s(q, "speciality", ""),
                    "station", s(q, "nearest_station", ""));
            return ok("Thank you, Dr. " + s(q, "physicianName") + ". You are registered as an onboard physician.");
        }
        if (a.physician == null) return fail("Only registered physicians can register a trip");
        if (q.has("trainName")) {
            a.trip = obj("trainName", s(q, "trainName"), "from", s(q, "fromStation", ""), "to", s(q, "toStation", ""));
            a.tripUntil = System.currentTimeMillis() + 12 * HOUR;
            return ok("You are the onboard physician on " + s(q, "trainName") + " from " + s(a.trip, "from") + " to "
                    + s(a.trip, "to") + " until " + LocalDateTime.now(ZONE).plusHours(12).format(STAMP) + ".");
        }
        if (a.trip == null || a.tripUntil < System.currentTimeMillis()) return fail("You have no registered trip");
        a.trip = null;
        return ok("Your trip registration is cancelled");
    }

    /** Reports kept in the request log; each needs the given fields. */
    private JsonObject report(JsonObject q, String done, String... required) {
        for (String field : required) {
            if (s(q, field, "").isBlank()) return fail("Please fill in " + String.join(", ", required));
        }
        return ok(done + received.get(s(q, "action")).size());
    }

    // ---- helpers

    private String code(String phone, String purpose, boolean fresh) {
        String key = phone + "/" + purpose;
        if (fresh || !codes.containsKey(key)) codes.put(key, String.format("%04d", random.nextInt(10000)));
        return codes.get(key);
    }

    private boolean useCode(String phone, String purpose, String given) {
        return given != null && codes.remove(phone + "/" + purpose, given);
    }

    private void text(String to, String code) {
        String message = "Example Corp: your verification code is " + code;
        outbox.add(new String[]{to, message});
        System.out.println("text to " + to + ": " + message);
    }

    private void addPack(Account a, String id, String title, String description, String price, String type, int requests, int days) {
        Pack p = new Pack();
        p.id = id;
        p.title = title;
        p.description = description;
        p.price = price;
        p.type = type;
        p.remaining = requests;
        p.expiry = LocalDate.now(ZONE).plusDays(days);
        a.packs.add(p);
        a.transactions.add(0, obj("id", a.transactions.size() + 1, "title", title, "packagePrice", price,
                "numberOfRequests", requests, "numberOfDays", days, "date", LocalDateTime.now(ZONE).format(STAMP)));
        notify(a, "Package", title + ": " + requests + " requests until " + p.expiry, "");
    }

    private void notify(Account a, String title, String description, String promoCode) {
        a.notifications.add(0, obj("title", title, "description", description,
                "date", LocalDateTime.now(ZONE).format(STAMP), "promoCode", promoCode));
        a.unread = true;
    }

    private List<Pack> active(Account a) {
        List<Pack> packs = new ArrayList<>();
        for (Pack p : a.packs) {
            if (p.remaining > 0 && !p.expiry.isBefore(LocalDate.now(ZONE))) packs.add(p);
        }
        return packs;
    }

    private int remaining(Account a) {
        int sum = 0;
        for (Pack p : active(a)) sum += p.remaining;
        return sum;
    }

    private Account byId(String uID) {
        for (Account a : accounts.values()) {
            if (a.uID.equals(uID)) return a;
        }
        return null;
    }

    /** The account named by uID, else by phone. */
    private Account user(JsonObject q) {
        Account a = byId(s(q, "uID", ""));
        return a != null ? a : accounts.get(s(q, "phone", ""));
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) items.add(e.getAsJsonObject());
        return items;
    }

    private JsonObject find(String key, String id) {
        for (JsonObject o : list(key)) {
            if (s(o, "id").equals(id)) return o;
        }
        return null;
    }

    /** A train by ID, else the first by name. */
    private JsonObject train(String key) {
        for (JsonObject t : list("trains")) {
            if (s(t, "trainID").equals(key)) return t;
        }
        for (JsonObject t : list("trains")) {
            if (s(t, "trainName").equalsIgnoreCase(key)) return t;
        }
        return null;
    }

    private JsonObject station(String name) {
        for (JsonObject st : list("stations")) {
            if (s(st, "name").equalsIgnoreCase(name)) return st;
        }
        return obj("name", name, "lat", "0", "lon", "0");
    }

    private JsonObject trainRow(JsonObject t, int index, int from, int to) {
        JsonArray stops = stops(t);
        return obj("index", index, "trainID", s(t, "trainID"), "trainName", s(t, "trainName"), "type", s(t, "type"),
                "departStation", name(stops, 0), "arrivalStation", name(stops, stops.size() - 1),
                "departTime", time(stops, from), "arrivalTime", time(stops, to), "offDay", s(t, "offDay"));
    }

    private static JsonArray stops(JsonObject t) {
        return t.getAsJsonArray("route");
    }

    private static int stopIndex(JsonObject t, String name) {
        JsonArray stops = stops(t);
        for (int i = 0; i < stops.size(); i++) {
            if (name(stops, i).equalsIgnoreCase(name)) return i;
        }
        return -1;
    }

    private static String name(JsonArray stops, int i) {
        return stops.get(i).getAsJsonArray().get(0).getAsString();
    }

    private static String time(JsonArray stops, int i) {
        return stops.get(i).getAsJsonArray().get(1).getAsString();
    }

    private static int minutes(JsonArray stops, int i) {
        String[] hm = time(stops, i).split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    /** One page of rows; currentEndIndex is the absolute index of its last row (-1 for none). */
    private static JsonObject page(List<JsonElement> rows, JsonObject q, String key, Object errorCode) {
        int start = Math.max(0, num(q, "indexStart", 0));
        int end = Math.min(rows.size(), start + Math.max(0, num(q, "numberOfData", rows.size())));
        JsonArray slice = new JsonArray();
        for (int i = start; i < end; i++) slice.add(rows.get(i));
        return obj("errorCode", errorCode, "message", "", key, slice, "currentEndIndex", end - 1, "totalDBRows", rows.size());
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String s(JsonObject o, String key, String fallback) {
        String value = s(o, key);
        return value == null ? fallback : value;
    }

    private static int num(JsonObject o, String key, int fallback) {
        try {
            return Integer.parseInt(s(o, key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static JsonObject put(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v == null ? "" : v.toString()));
        }
        return o;
    }

    private static JsonObject add(JsonObject o, JsonObject more) {
        for (Map.Entry<String, JsonElement> e : more.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    private static JsonObject obj(Object... pairs) {
        return put(new JsonObject(), pairs);
    }

    private static JsonObject reply(String errorCode, String message, Object... pairs) {
        return put(obj("errorCode", errorCode, "message", message), pairs);
    }

    private static JsonObject ok(String message, Object... pairs) {
        return reply("0", message, pairs);
    }

    private static JsonObject fail(String message, Object... pairs) {
        return reply("1", message, pairs);
    }
}
