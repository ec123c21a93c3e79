// Stand-in for the app's API server (the real one can't be had here): a small in-memory
// HTTP/JSON server, bound to 127.0.0.1, that implements the endpoints the Android app calls
// (sign-in/sign-up, password reset, mobile update, version, dashboard banner, notifications,
// device details, password change, product verification, ratings, feedback, warranty
// registration with multipart invoice upload, crash reports) and serves files under /files/.
// State is seeded from the classpath resource /stubserver-seed.json (+ /files/<name> images)
// and kept in public fields so tests can inspect or change it.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;

public class ApiServer {
    private static final String DENIED = "Authorization has been denied for this request.";
    private static final String NOT_REGISTERED = "Email id is not registered.";
    private static final String NO_PRODUCT = "Product not found.";
    private static final String WARRANTY_TAKEN = "Warranty is already registered for this product.";
    private static final String NO_NOTIFICATION = "Notification not found.";
    private static final String[] ACCOUNT_FIELDS = {"FullName", "MobileNo", "EmailId", "Country", "State",
            "City", "Address", "PinCode", "Password", "SignupType", "ProfileImage"};
    private static final String[] USER_FIELDS = {"FullName", "MobileNo", "EmailId", "Country", "State",
            "City", "Address", "PinCode", "ProfileImage", "SignupType"};

    public final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> products = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public volatile JsonObject version = new JsonObject();
    public final List<JsonObject> verifications = syncList(), feedback = syncList(), registrations = syncList(),
            deviceDetails = syncList(), crashReports = syncList(), ratingRequests = syncList();
    public final Map<String, List<JsonObject>> notifications = new ConcurrentHashMap<>();

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, List<Double>> ratings = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private int nextReferenceId = 1001;
    private int uploadSeq = 0;
    private HttpServer server;
    private ExecutorService executor;

    private static List<JsonObject> syncList() { return Collections.synchronizedList(new ArrayList<>()); }

    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer();
        s.seed();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", ex -> s.handle(ex));
        s.executor = Executors.newCachedThreadPool();
        s.server.setExecutor(s.executor);
        s.server.start();
        return s;
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.baseUrl());
    }

    private void seed() throws IOException {
        JsonObject seed;
        try (InputStream in = ApiServer.class.getResourceAsStream("/stubserver-seed.json")) {
            if (in == null) throw new IOException("/stubserver-seed.json not found on the classpath");
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        if (seed.has("version")) version = seed.getAsJsonObject("version");
        if (seed.has("accounts")) {
            for (JsonElement e : seed.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                for (String f : ACCOUNT_FIELDS) if (!a.has(f)) a.addProperty(f, "");
                accounts.put(lower(str(a, "EmailId")), a);
            }
        }
        if (seed.has("products")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("products").entrySet()) {
                products.put(e.getKey(), e.getValue().getAsJsonObject());
                loadFile(str(e.getValue().getAsJsonObject(), "ImageFile"));
            }
        }
        int id = 1;
        if (seed.has("notifications")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("notifications").entrySet()) {
                List<JsonObject> list = syncList();
                for (JsonElement n : e.getValue().getAsJsonArray()) {
                    JsonObject o = n.getAsJsonObject();
                    o.addProperty("Id", id++);
                    list.add(stamp(o));
                }
                notifications.put(lower(e.getKey()), list);
            }
        }
        loadFile("banner.png");
        loadFile("genuine.mp3");
    }

    private void loadFile(String name) throws IOException {
        if (name.isEmpty() || files.containsKey(name)) return;
        try (InputStream in = ApiServer.class.getResourceAsStream("/files/" + name)) {
            if (in != null) files.put(name, readAll(in));
        }
    }

    private static final class Reply {
        final int status; final String type; final byte[] body;
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    private static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;
        BadRequest(String msg) { super(msg); }
    }

    private final class Req {
        final HttpExchange ex; final String method, path, host; final Map<String, String> query; final byte[] body;
        private JsonObject json;

        Req(HttpExchange ex, byte[] body) {
            this.ex = ex;
            this.body = body;
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            path = ex.getRequestURI().getPath();
            query = parseForm(ex.getRequestURI().getRawQuery());
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null || h.trim().isEmpty() ? "127.0.0.1:" + server.getAddress().getPort() : h.trim();
        }

        String q(String key) { String v = query.get(key); return v == null ? "" : v; }
        String header(String key) { String v = ex.getRequestHeaders().getFirst(key); return v == null ? "" : v; }
        String url(String file) { return "http://" + host + "/files/" + file; }

        JsonObject json() {
            if (json != null) return json;
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) return json = new JsonObject();
            try {
                JsonElement e = gson.fromJson(text, JsonElement.class);
                if (e == null || !e.isJsonObject()) throw new BadRequest("Invalid request body.");
                return json = e.getAsJsonObject();
            } catch (JsonParseException e) {
                throw new BadRequest("Invalid request body.");
            }
        }
    }

    private void handle(HttpExchange ex) {
        Reply reply;
        try {
            Req r = new Req(ex, readAll(ex.getRequestBody()));
            synchronized (this) { reply = route(r); }
        } catch (BadRequest e) {
            reply = hard(400, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = hard(500, "Internal server error.");
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            ex.getResponseBody().write(reply.body);
        } catch (IOException ignored) { // client went away
        } finally {
            ex.close();
        }
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject env(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("ResponseCode", code);
        o.addProperty("ResponseMessage", msg);
        if (data != null) o.add("ResponseData", data);
        return o;
    }

    private Reply json(int status, JsonObject o) {
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private Reply ok(String msg, JsonElement data) { return json(200, env(200, msg, data)); }
    private Reply soft(int code, String msg) { return json(200, env(code, msg, null)); }
    private Reply hard(int status, String msg) { return json(status, env(status, msg, null)); }
    private Reply denied() { return hard(401, DENIED); }
    private Reply text(int status, String s) {
        return new Reply(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private String authEmail(Req r) {
        String token = r.header("Authorization").trim();
        return token.isEmpty() ? null : tokens.get(token);
    }

    private Reply route(Req r) {
        if (r.method.equals("GET") && r.path.startsWith("/files/")) return serveFile(r.path.substring(7));
        String key = r.method + " " + r.path;
        switch (key) {
            case "POST /api/MobileUsers/mUserSignin": return signin(r);
            case "POST /api/MobileUsers/mUserSignup": return signup(r);
            case "GET /api/Mail/ResetPasswordLink": return resetPassword(r);
            case "GET /api/MobileUsers/mUpdateMobile": return updateMobile(r);
            case "GET /api/MobileUsers/GetVersion": return ok("Success.", obj("Res", version));
            case "GET /api/MobileUsers/GetDashboardImage":
                return ok("Success.", obj("Imagepath", new JsonPrimitive(r.url("banner.png"))));
            case "GET /api/MobileUsers/GetNotificationsList": return json(200, notificationList(r.q("Email")));
            case "POST /api/MobileUsers/ReadNotification": return readNotification(r, false);
            case "POST /api/MobileUsers/ReadSingleNotification": return readNotification(r, true);
            case "POST /api/MobileUsers/mDeviceTrackDetails":
                deviceDetails.add(r.json());
                return ok("Device details saved.", new JsonObject());
            case "POST /api/MobileUsers/mUserUpdate": return changePassword(r);
            case "POST /api/ProductVerify": return verifyProduct(r);
            case "POST /api/UsersFeedback/PostRating": return postRating(r);
            case "POST /api/UsersFeedback/PostFeedback": return postFeedback(r);
            case "POST /api/MobileUsers/IsProductWarrantyRegistered": return isWarrantyRegistered(r);
            case "POST /api/FileUpload/UploadInvoice": return uploadInvoice(r);
            case "POST /api/MobileUsers/UserWarrantyRegistrationList": return warrantyList(r);
            case "POST /api/": return crashReport(r);
            default: return hard(404, "Not found.");
        }
    }

    private Reply serveFile(String name) {
        byte[] data = files.get(name);
        if (data == null) return hard(404, "Not found.");
        String ext = extension(name);
        String type = ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg"
                : ext.equals("mp3") ? "audio/mpeg" : "application/octet-stream";
        return new Reply(200, type, data);
    }

    private JsonObject userObject(JsonObject acc, String token) {
        JsonObject u = new JsonObject();
        for (String f : USER_FIELDS) u.addProperty(f, str(acc, f));
        u.addProperty("Token", token);
        return u;
    }

    private String issueToken(JsonObject acc) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        tokens.put(sb.toString(), lower(str(acc, "EmailId")));
        return sb.toString();
    }

    private Reply signin(Req r) {
        JsonObject b = r.json();
        JsonObject acc = accounts.get(lower(str(b, "EmailId")));
        String pw = acc == null ? "" : str(acc, "Password");
        if (acc == null || pw.isEmpty() || !pw.equals(str(b, "Password")))
            return soft(401, "Invalid email id or password.");
        return ok("Login successful.", userObject(acc, issueToken(acc)));
    }

    private Reply signup(Req r) {
        JsonObject b = r.json();
        String email = str(b, "EmailId").trim();
        if (email.isEmpty()) return soft(400, "Email id is required.");
        String type = str(b, "SignupType").trim();
        boolean social = type.equalsIgnoreCase("Google") || type.equalsIgnoreCase("Facebook");
        JsonObject existing = accounts.get(lower(email));
        if (social) {
            if (existing != null) return ok("Login successful.", userObject(existing, issueToken(existing)));
        } else {
            if (existing != null) return soft(409, "Email id is already registered.");
            if (str(b, "Password").isEmpty()) return soft(400, "Password is required.");
            if (type.isEmpty()) type = "Device";
        }
        JsonObject acc = new JsonObject();
        for (String f : ACCOUNT_FIELDS) acc.addProperty(f, str(b, f));
        acc.addProperty("EmailId", email);
        acc.addProperty("SignupType", type);
        if (social) acc.addProperty("Password", "");
        accounts.put(lower(email), acc);
        return ok("Registration successful.", userObject(acc, issueToken(acc)));
    }

    private Reply resetPassword(Req r) {
        String email = r.q("toEmail").trim();
        JsonObject acc = accounts.get(lower(email));
        if (acc == null) return hard(404, NOT_REGISTERED);
        int n = acc.has("ResetRequests") ? acc.get("ResetRequests").getAsInt() : 0;
        acc.addProperty("ResetRequests", n + 1);
        return ok("A password reset link has been sent to " + email + ".", new JsonObject());
    }

    private Reply updateMobile(Req r) {
        JsonObject acc = accounts.get(lower(r.q("emailId")));
        if (acc == null) return hard(404, NOT_REGISTERED);
        String mobile = r.q("mobileNo").trim();
        if (!mobile.matches("[0-9]{10}")) return soft(400, "Invalid mobile number.");
        acc.addProperty("MobileNo", mobile);
        return ok("Mobile number updated.", new JsonObject());
    }

    private Reply changePassword(Req r) {
        String tokenEmail = authEmail(r);
        if (tokenEmail == null) return denied();
        JsonObject b = r.json();
        String email = lower(str(b, "EmailId"));
        JsonObject acc = accounts.get(email);
        if (!email.equals(tokenEmail) || acc == null) return denied();
        if (!str(acc, "Password").equals(str(b, "OldPassword"))) return soft(401, "Old password is incorrect.");
        if (str(b, "NewPassword").isEmpty()) return soft(400, "New password is required.");
        acc.addProperty("Password", str(b, "NewPassword"));
        return ok("Password changed successfully.", new JsonObject());
    }

    private List<JsonObject> notificationsOf(String email) {
        List<JsonObject> list = notifications.get(lower(email));
        if (list == null) return new ArrayList<>();
        synchronized (list) {
            for (JsonObject n : list) stamp(n); // items added by tests may carry only DaysAgo
            return new ArrayList<>(list);
        }
    }

    /** Turns a notification's "DaysAgo" (if it has no TimeStamp yet) into a TimeStamp. */
    private static JsonObject stamp(JsonObject n) {
        if (!n.has("TimeStamp")) {
            int days = n.has("DaysAgo") ? n.get("DaysAgo").getAsInt() : 0;
            n.addProperty("TimeStamp", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
                    .format(new Date(System.currentTimeMillis() - days * 86400000L)));
        }
        n.remove("DaysAgo");
        return n;
    }

    private static int unreadCount(List<JsonObject> list) {
        int unread = 0;
        for (JsonObject n : list) if (!(n.has("IsRead") && n.get("IsRead").getAsBoolean())) unread++;
        return unread;
    }

    private static JsonObject notificationItem(JsonObject n, int unread) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", n.get("Id").getAsInt());
        o.addProperty("CommentReply", str(n, "CommentReply"));
        o.addProperty("IsRead", n.has("IsRead") && n.get("IsRead").getAsBoolean());
        o.addProperty("TimeStamp", str(n, "TimeStamp"));
        o.addProperty("CountUnread", String.valueOf(unread));
        return o;
    }

    private JsonObject notificationList(String email) {
        List<JsonObject> list = notificationsOf(email);
        Collections.sort(list, (a, b) -> {
            int c = str(b, "TimeStamp").compareTo(str(a, "TimeStamp"));
            return c != 0 ? c : Integer.compare(b.get("Id").getAsInt(), a.get("Id").getAsInt());
        });
        int unread = unreadCount(list);
        JsonArray arr = new JsonArray();
        for (JsonObject n : list) arr.add(notificationItem(n, unread));
        return env(200, list.isEmpty() ? "No notifications found." : "Success.", obj("Notifications", arr));
    }

    private Reply readNotification(Req r, boolean single) {
        JsonObject b = r.json();
        String email = str(b, "email");
        Integer id = parseInt(str(b, "id"));
        JsonObject found = null;
        for (JsonObject n : notificationsOf(email)) {
            if (id != null && n.get("Id").getAsInt() == id) { found = n; break; }
        }
        if (found == null) return hard(404, NO_NOTIFICATION);
        found.addProperty("IsRead", true);
        if (!single) return json(200, notificationList(email));
        return ok("Notification read.", notificationItem(found, unreadCount(notificationsOf(email))));
    }

    private JsonObject productByCode(String productCode) {
        for (JsonObject p : products.values()) if (str(p, "ProductCode").equals(productCode)) return p;
        return null;
    }

    private boolean warrantyRegistered(String qr) {
        synchronized (registrations) {
            for (JsonObject reg : registrations) if (str(reg, "RandomNo").equals(qr)) return true;
        }
        return false;
    }

    private double[] ratingStats(String productCode) {
        List<Double> list = ratings.get(productCode);
        if (list == null || list.isEmpty()) return new double[] {0, 0.0};
        double sum = 0;
        for (double v : list) sum += v;
        return new double[] {list.size(), sum / list.size()};
    }

    private Reply verifyProduct(Req r) {
        if (authEmail(r) == null) return denied();
        JsonObject b = r.json();
        int ref = nextReferenceId++;
        String qr = str(b, "qrCode").trim();
        JsonObject product = qr.isEmpty() ? null : products.get(qr);
        JsonObject rec = b.deepCopy();
        rec.addProperty("ReferenceId", ref);
        rec.addProperty("Result", qr.isEmpty() ? "Unreadable" : product == null ? "Fake" : "Genuine");
        verifications.add(rec);
        if (product == null) {
            JsonObject e = env(404, qr.isEmpty() ? "Unable to scan the QR code. Please try again."
                    : "This product is not genuine. It may be fake.", null);
            e.addProperty("ReferenceId", ref);
            return json(404, e);
        }
        JsonObject d = product.deepCopy();
        double[] stats = ratingStats(str(product, "ProductCode"));
        d.addProperty("RandomNumber", qr);
        d.addProperty("ReferenceId", ref);
        d.addProperty("ImageUrl", r.url(str(product, "ImageFile")));
        d.addProperty("GenuineAudioUrl", r.url("genuine.mp3"));
        d.addProperty("RatingCount", (int) stats[0]);
        d.addProperty("TotalRatingCount", stats[1]);
        JsonObject e = env(200, "Genuine product.", null);
        e.addProperty("ReferenceId", ref);
        e.add("ResponseData", d);
        return json(200, e);
    }

    private Reply postRating(Req r) {
        if (authEmail(r) == null) return denied();
        JsonObject b = r.json();
        double v;
        try { v = Double.parseDouble(str(b, "Rating").trim()); } catch (NumberFormatException e) { v = Double.NaN; }
        if (Double.isNaN(v) || v < 0 || v > 5) return soft(400, "Invalid rating.");
        String code = str(b, "ProductCode").trim();
        if (productByCode(code) == null) return hard(404, NO_PRODUCT);
        List<Double> list = ratings.get(code);
        if (list == null) ratings.put(code, list = new ArrayList<>());
        list.add(v);
        ratingRequests.add(b);
        double[] stats = ratingStats(code);
        JsonObject d = new JsonObject();
        d.addProperty("RatingCount", (int) stats[0]);
        d.addProperty("TotalRatingCount", Math.round(stats[1] * 10) / 10.0);
        return ok("Thank you for rating.", d);
    }

    private Reply postFeedback(Req r) {
        if (authEmail(r) == null) return denied();
        JsonObject b = r.json();
        if (str(b, "feedback").trim().isEmpty()) return soft(400, "Feedback is required.");
        feedback.add(b);
        return json(200, env(200, "Thank you for your feedback.", null));
    }

    private Reply isWarrantyRegistered(Req r) {
        if (authEmail(r) == null) return denied();
        String qr = str(r.json(), "RandomNo").trim();
        if (!products.containsKey(qr)) return hard(404, NO_PRODUCT);
        if (warrantyRegistered(qr)) return soft(409, WARRANTY_TAKEN);
        return ok("Warranty is not registered yet.", new JsonObject());
    }

    private Reply uploadInvoice(Req r) {
        String tokenEmail = authEmail(r);
        if (tokenEmail == null) return denied();
        Part file = filePart(parseMultipart(r.header("Content-Type"), r.body));
        if (!r.query.containsKey("RandomNo")) { // plain image upload
            if (file == null || file.data.length == 0) return soft(400, "Image is required.");
            String name = storeUpload("upload", file);
            return ok("Image uploaded.", obj("ImageUrl", new JsonPrimitive(r.url(name))));
        }
        String qr = r.q("RandomNo").trim();
        JsonObject product = products.get(qr);
        if (product == null) return hard(404, NO_PRODUCT);
        if (warrantyRegistered(qr)) return soft(409, WARRANTY_TAKEN);
        if (file == null || file.data.length == 0) return soft(400, "Invoice is required.");
        Date purchased = parseDate(r.q("ScannedDate").trim());
        if (purchased == null) return soft(400, "Invalid purchase date.");
        Calendar cal = Calendar.getInstance();
        cal.setTime(purchased);
        cal.add(Calendar.MONTH, product.has("WarrantyMonths") ? product.get("WarrantyMonths").getAsInt() : 12);
        SimpleDateFormat out = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String expiry = out.format(cal.getTime());
        String name = storeUpload("invoice", file);
        String email = lower(r.q("Email"));
        String productCode = r.q("ProductCode").trim();
        JsonObject reg = new JsonObject();
        reg.addProperty("Email", email.isEmpty() ? tokenEmail : email);
        reg.addProperty("UserName", r.q("UserName"));
        reg.addProperty("Address", r.q("Address"));
        reg.addProperty("PurchasedFrom", r.q("PurchasedFrom"));
        reg.addProperty("Mobile", r.q("Mobile"));
        reg.addProperty("ProductCode", productCode.isEmpty() ? str(product, "ProductCode") : productCode);
        reg.addProperty("RandomNo", qr);
        reg.addProperty("ProductName", str(product, "ProductName"));
        reg.addProperty("Brand", str(product, "Brand"));
        reg.addProperty("ModelNo", str(product, "ModelNo"));
        reg.addProperty("ImageUrl", r.url(str(product, "ImageFile")));
        reg.addProperty("InvoiceImage", r.url(name));
        reg.addProperty("ScannedDate", out.format(purchased));
        reg.addProperty("ExpiryDate", expiry);
        registrations.add(reg);
        return ok("Warranty registered successfully.", obj("Date", new JsonPrimitive(expiry)));
    }

    private String storeUpload(String prefix, Part file) {
        String ext = extension(file.filename);
        String name = prefix + "-" + (++uploadSeq) + "." + (ext.matches("[a-z0-9]{1,5}") ? ext : "jpg");
        files.put(name, file.data);
        return name;
    }

    private static Date parseDate(String s) {
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd"};
        for (String p : patterns) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.ENGLISH);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) return d;
        }
        return null;
    }

    private Reply warrantyList(Req r) {
        if (authEmail(r) == null) return denied();
        String email = lower(str(r.json(), "Email"));
        JsonArray arr = new JsonArray();
        synchronized (registrations) {
            for (JsonObject reg : registrations) if (lower(str(reg, "Email")).equals(email)) arr.add(reg);
        }
        return ok(arr.size() == 0 ? "No registered products found." : "Success.", obj("RegisteredProducts", arr));
    }

    private Reply crashReport(Req r) {
        Map<String, String> form = parseForm(new String(r.body, StandardCharsets.UTF_8));
        if (!form.containsKey("stacktrace")) return text(400, "Missing stacktrace");
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : form.entrySet()) o.addProperty(e.getKey(), e.getValue());
        crashReports.add(o);
        return text(200, "OK");
    }

    static final class Part { String name = "", filename = ""; byte[] data; }

    private static Part filePart(List<Part> parts) {
        for (Part p : parts) if (p.name.equals("file")) return p;
        for (Part p : parts) if (!p.filename.isEmpty()) return p;
        return null;
    }

    static List<Part> parseMultipart(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        String boundary = headerParam(contentType, "boundary");
        if (boundary == null || boundary.isEmpty()) return parts;
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) return parts;
        pos += first.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int start = indexOf(body, new byte[] {'\r', '\n'}, pos); // end of the delimiter line
            if (start < 0) break;
            start += 2;
            int end = indexOf(body, delim, start);
            if (end < 0) break;
            int hdr = indexOf(body, headerEnd, start);
            if (hdr >= 0 && hdr + 4 <= end) {
                Part p = new Part();
                for (String line : new String(body, start, hdr - start, StandardCharsets.UTF_8).split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon < 0) continue;
                    if (!line.substring(0, colon).trim().equalsIgnoreCase("Content-Disposition")) continue;
                    String value = line.substring(colon + 1);
                    String n = headerParam(value, "name"), f = headerParam(value, "filename");
                    if (n != null) p.name = n;
                    if (f != null) p.filename = f;
                }
                p.data = Arrays.copyOfRange(body, hdr + 4, end);
                parts.add(p);
            }
            pos = end + delim.length;
        }
        return parts;
    }

    private static String headerParam(String header, String name) {
        if (header == null) return null;
        for (String piece : header.split(";")) {
            int eq = piece.indexOf('=');
            if (eq < 0 || !piece.substring(0, eq).trim().equalsIgnoreCase(name)) continue;
            String v = piece.substring(eq + 1).trim();
            if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
            return v;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String lower(String s) { return s == null ? "" : s.trim().toLowerCase(Locale.ROOT); }

    private static String extension(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static Integer parseInt(String s) {
        try {
            double d = Double.parseDouble(s.trim());
            return d == Math.rint(d) ? Integer.valueOf((int) d) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }


    private static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
