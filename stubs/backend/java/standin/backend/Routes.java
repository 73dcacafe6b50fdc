/*
 * Stand-in for the app's backend (see StandInBackend): the route table and its handlers. Each
 * route is a method and a path pattern ({name} matches one segment, a leading "**" any prefix);
 * routes marked "user" need an access token of the stand-in identity provider (else 401) and work
 * on that user's data in the Store. Unknown resources answer 404, malformed ones 400, in the
 * backend's error body.
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

final class Routes {

    interface Handler {
        Reply handle(Call c);
    }

    /** One request as a handler sees it. */
    static final class Call {
        final String method;
        final Map<String, String> params = new LinkedHashMap<>();
        final HttpUrl url;
        final JsonElement body;
        final Store.User user;
        final String authorization;

        Call(String method, HttpUrl url, JsonElement body, Store.User user, String authorization) {
            this.method = method;
            this.authorization = authorization;
            this.url = url;
            this.body = body;
            this.user = user;
        }

        String p(String name) {
            return params.get(name);
        }

        int i(String name) {
            return Integer.parseInt(params.get(name));
        }

        JsonObject bodyObject() {
            JsonObject o = Json.obj(body);
            return o != null ? o.deepCopy() : new JsonObject();
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean anyPrefix;
        final boolean user;
        final Handler handler;
        final int literals;

        Route(String method, String pattern, boolean user, Handler handler) {
            this.method = method;
            this.anyPrefix = pattern.startsWith("**");
            String p = anyPrefix ? pattern.substring(2) : pattern;
            this.segments = strip(p).split("/");
            this.user = user;
            this.handler = handler;
            int n = 0;
            for (String s : segments) {
                if (!s.startsWith("{")) {
                    n++;
                }
            }
            this.literals = n;
        }

        private static String strip(String p) {
            int from = p.startsWith("/") ? 1 : 0;
            int to = p.endsWith("/") ? p.length() - 1 : p.length();
            return p.substring(from, Math.max(from, to));
        }

        boolean match(String m, List<String> path, Map<String, String> out) {
            if (!method.equals(m)) {
                return false;
            }
            int offset = path.size() - segments.length;
            if (offset < 0 || (!anyPrefix && offset != 0)) {
                return false;
            }
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                String v = path.get(offset + i);
                if (s.startsWith("{")) {
                    if (v.isEmpty()) {
                        return false;
                    }
                    out.put(s.substring(1, s.length() - 1), v);
                } else if (!s.equals(v)) {
                    return false;
                }
            }
            return true;
        }
    }

    private static final Pattern VIN = Pattern.compile("[A-HJ-NPR-Z0-9]{17}");
    private static final String EXPENSE_DATE = "EEE MMM dd HH:mm:ss Z yyyy";

    private final Store store;
    private final Identity identity;
    private final Seed seed;
    private final List<Route> table = new ArrayList<>();
    private final long startedAt = System.currentTimeMillis();

    Routes(Store store, Identity identity, Seed seed) {
        this.store = store;
        this.identity = identity;
        this.seed = seed;
        configuration();
        contents();
        account();
        vehicles();
        myCar();
        connectedCar();
        dealersAndMore();
        vcf();
        // most literal segments first, so /dealers/country/{cc} wins over /dealers/{lat}/{lon}
        table.sort(Comparator.comparingInt((Route r) -> -r.literals));
    }

    private void get(String pattern, Handler h) {
        table.add(new Route("GET", pattern, false, h));
    }

    private void route(String method, String pattern, Handler h) {
        table.add(new Route(method, pattern, true, h));
    }

    /** One request at a time, so handlers change the store's documents without races. */
    synchronized Reply dispatch(RecordedRequest request, boolean available) {
        HttpUrl url = request.getRequestUrl();
        String method = request.getMethod();
        List<String> path = new ArrayList<>(url.pathSegments());
        while (!path.isEmpty() && path.get(path.size() - 1).isEmpty()) {
            path.remove(path.size() - 1);
        }
        String bodyText = request.getBody().readUtf8();
        if (!path.isEmpty() && "identity".equals(path.get(0))) {
            return identity.handle(method, String.join("/", path.subList(1, path.size())), url, form(bodyText));
        }
        if (!path.isEmpty() && "files".equals(path.get(0))) {
            byte[] file = Seed.resource("files/" + String.join("/", path.subList(1, path.size())));
            return file == null ? Reply.notFound("file") : Reply.bytes(contentType(url.encodedPath()), file);
        }
        if (!available) {
            return Reply.error(503, "SERVICE_UNAVAILABLE", "backend unavailable");
        }
        for (Route r : table) {
            Map<String, String> params = new LinkedHashMap<>();
            if (!r.match(method, path, params)) {
                continue;
            }
            Store.User user = null;
            if (r.user) {
                String subject = identity.subjectOf(request.getHeader("Authorization"));
                if (subject == null) {
                    return Reply.error(401, "UNAUTHORIZED", "a valid access token is required");
                }
                user = store.user(subject);
            }
            JsonElement body;
            try {
                body = Json.parse(bodyText);
            } catch (RuntimeException e) {
                return Reply.error(400, "BAD_REQUEST", "body is not JSON");
            }
            Call c = new Call(method, url, body, user, request.getHeader("Authorization"));
            c.params.putAll(params);
            try {
                return r.handler.handle(c);
            } catch (NumberFormatException e) {
                return Reply.error(400, "BAD_REQUEST", String.valueOf(e.getMessage()));
            }
        }
        return Reply.error(404, "NOT_FOUND", "no endpoint " + method + " " + url.encodedPath());
    }

    // ---- configuration, texts, contents ----------------------------------------------------

    private void configuration() {
        get("/api/v1/configurations/countries", c -> Reply.data(seed.array("countries")));
        get("/api/v1/configurations/countries/{cc}", c -> {
            JsonObject country = country(c.p("cc"));
            return country == null ? Reply.notFound("country " + c.p("cc")) : Reply.data(country);
        });
        // the languages of each country, taken from the country list
        get("/api/v1/configurations/languages", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.array("countries")) {
                JsonObject o = new JsonObject();
                o.add("code", e.getAsJsonObject().get("code"));
                o.add("languages", e.getAsJsonObject().get("languages"));
                out.add(o);
            }
            return Reply.data(out);
        });
        get("/api/v1/configurations/force-update/{platform}/{version}", c -> {
            JsonObject rule = Json.obj(seed.byKey("forceUpdate", c.p("platform")));
            String min = Json.str(rule, "minVersion");
            return Reply.data(new com.google.gson.JsonPrimitive(min != null && compareVersions(c.p("version"), min) < 0));
        });
        get("/api/v1/configurations/force-maintenance", c -> Reply.data(seed.get("maintenance")));
        get("/api/v1/configurations/features/{cc}", c -> Reply.data(seed.byKey("features", c.p("cc"))));
        get("/api/v1/configurations/features/{cc}/{feature}", c -> {
            for (JsonElement f : Json.arr(seed.byKey("features", c.p("cc")))) {
                if (c.p("feature").equalsIgnoreCase(Json.str(f.getAsJsonObject(), "featureCode"))) {
                    return Reply.data(f);
                }
            }
            return Reply.notFound("feature " + c.p("feature"));
        });
        get("/api/v1/status/deprecation/{cc}", c -> Reply.data(seed.byKey("deprecation", c.p("cc"))));
        // what changed when: the seed's entities date from the server's start
        get("/api/v1/audits/timestamp/{cc}/{lang}", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement code : seed.array("audits")) {
                JsonObject o = new JsonObject();
                o.add("entityCode", code);
                o.addProperty("lastModifiedDate", startedAt);
                out.add(o);
            }
            return Reply.data(out);
        });
        get("**/dbe-webservices-gi/api-gi/v1/apps/vehicles", c -> Reply.json(200, new JsonObject()));
        get("/api/v1/applications/android", c -> Reply.data(seed.array("apps")));
        get("/api/v1/weather/{lat}/{lon}", c -> Reply.data(seed.get("weather")));
    }

    private void contents() {
        Handler texts = c -> {
            JsonObject map = Json.obj(firstOf("texts", c.p("country") + "-" + c.p("language"), c.p("language")));
            JsonArray out = new JsonArray();
            if (map != null) {
                for (Map.Entry<String, JsonElement> e : map.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("key", e.getKey());
                    o.add("value", e.getValue());
                    out.add(o);
                }
            }
            return Reply.data(out);
        };
        get("/api/v1/contents/strings/country/{country}/language/{language}", texts);
        get("/api/v1/tracking/info/{cc}/{lang}", c -> Reply.data(seed.byKey("trackingConsents", c.p("cc"))));
        get("/api/v1/contents/offers/country/{cc}/language/{lang}", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement o : seed.array("offers")) {
                String cc = Json.str(o.getAsJsonObject(), "countryCode");
                if (cc == null || cc.equalsIgnoreCase(c.p("cc"))) {
                    out.add(o);
                }
            }
            return Reply.data(out);
        });
        // the legal documents and declarations still to show: all of them until the signed-in user
        // has accepted the terms (updateTerms, or settings sent with their acceptance time)
        get("/api/v1/customer/permissions/{cc}/{lang}", c -> {
            JsonObject permissions = Json.obj(seed.byKey("permissions", c.p("cc")));
            String subject = identity.subjectOf(c.authorization);
            // the app records an acceptance as the settings' acceptance time
            boolean accepted = subject != null && Json.str(store.user(subject).doc("settings"), "termsAndConditionsAcceptedTimestamp") != null;
            for (String kind : new String[]{"legalDocuments", "marketingDeclarations"}) {
                for (JsonElement d : Json.arr(permissions.get(kind))) {
                    d.getAsJsonObject().addProperty("needToShow", !accepted);
                }
            }
            return Reply.data(permissions);
        });
        for (String network : new String[]{"facebook", "twitter", "youtube"}) {
            Handler feed = c -> Reply.data(seed.byKey("socials", network));
            get("/api/v1/socials/" + network + "/{cc}", feed);
            get("/api/v1/socials/" + network + "/{cc}/{maxId}", feed);
        }
        // the CMS pages and queries the app reaches through the country's cms URLs
        get("**/cms/{a}", c -> cmsFile(c));
        get("**/cms/{a}/{b}", c -> cmsFile(c));
        get("**/cms/{a}/{b}/{c}", c -> cmsFile(c));
    }

    /** A CMS file; one a country and language have none of is the folder's default of that kind. */
    private Reply cmsFile(Call c) {
        List<String> segs = c.url.pathSegments();
        int at = segs.indexOf("cms");
        String name = String.join("/", segs.subList(at, segs.size()));
        byte[] file = Seed.resource("files/" + name);
        if (file == null) {
            String last = segs.get(segs.size() - 1);
            int dot = last.indexOf('.');
            String folder = String.join("/", segs.subList(at, segs.size() - 1));
            name = folder + "/default" + (dot < 0 ? "" : last.substring(dot));
            file = Seed.resource("files/" + name);
        }
        return file == null ? Reply.notFound("page " + name) : Reply.bytes(contentType(name), file);
    }

    // ---- account ---------------------------------------------------------------------------

    private void account() {
        route("GET", "/api/v1/customer", c -> {
            JsonObject detail = c.user.doc("customer");
            if (detail == null) {
                return Reply.notFound("customer");
            }
            detail = detail.deepCopy();
            JsonArray cars = new JsonArray();
            c.user.list("vehicles").forEach(cars::add);
            detail.add("vehicles", cars);
            JsonObject o = new JsonObject();
            o.add("customer", detail);
            return Reply.data(o);
        });
        route("POST", "/api/v1/account/profile", c -> {
            if (c.user.doc("customer") != null) {
                return Reply.error(409, "CONFLICT", "customer already exists");
            }
            JsonObject req = c.bodyObject();
            JsonObject detail = Json.obj(req.get("createCustomer"));
            if (detail == null) {
                return Reply.error(400, "BAD_REQUEST", "createCustomer missing");
            }
            copyIfPresent(req, detail, "countryCode");
            copyIfPresent(req, detail, "language");
            if (Json.str(detail, "username") == null) {
                JsonObject u = identity.findUser(c.user.subject);
                detail.addProperty("username", u != null ? Json.str(u, "email") : c.user.subject);
            }
            c.user.putDoc("customer", detail);
            JsonObject dp = Json.obj(req.get("dataProtection"));
            if (dp != null) {
                c.user.putDoc("dataProtection", dp);
            }
            return Reply.data(detail);
        });
        route("PUT", "/api/v1/account/profile", c -> {
            JsonObject detail = c.user.doc("customer");
            if (detail == null) {
                return Reply.notFound("customer");
            }
            Json.merge(detail, Json.obj(c.bodyObject().get("createCustomer")));
            return Reply.data(detail);
        });
        route("PUT", "/api/v1/customer/notify", c -> created(c, "notifications", c.bodyObject()));
        route("GET", "/api/v1/customer/settings", c -> {
            JsonObject s = c.user.doc("settings");
            return s == null ? Reply.notFound("settings") : Reply.data(s);
        });
        route("PUT", "/api/v1/customer/settings", c -> {
            JsonObject s = settings(c.user);
            JsonElement status = s.get("notificationStatus");
            JsonElement consents = s.get("additionalConsent");
            Json.merge(s, c.bodyObject());
            if (!s.get("notificationStatus").isJsonObject()) {
                // a request without the flags (sent as null) keeps the stored ones
                s.add("notificationStatus", status);
            }
            if (consents != null && !s.get("additionalConsent").isJsonObject()) {
                // so does one without the consents given at registration
                s.add("additionalConsent", consents);
            }
            s.addProperty("id", c.user.subject);
            return Reply.data(s);
        });
        route("PUT", "/api/v1/customer/updateTerms", c -> {
            created(c, "termsAcceptances", c.bodyObject());
            settings(c.user).addProperty("termsAndConditionsAcceptedTimestamp", System.currentTimeMillis());
            return Reply.ok();
        });
        route("GET", "/api/v1/customer/pois", c -> Reply.data(list(c.user.list("pois"))));
        route("POST", "/api/v1/customer/pois", c -> {
            JsonObject poi = c.bodyObject();
            String id = store.newId();
            poi.addProperty("id", id);
            c.user.col("pois").put(id, poi);
            return Reply.data(poi);
        });
        route("DELETE", "/api/v1/customer/pois/{id}", c -> removed(c, "pois", c.p("id")));
        route("GET", "/api/v1/avatar", c -> Reply.data(avatar(c.user)));
        route("PUT", "/api/v1/avatar", c -> {
            String image = Json.str(c.bodyObject(), "avatar", "image", "data", "base64Image");
            if (image == null) {
                return Reply.error(400, "BAD_REQUEST", "no image");
            }
            JsonObject a = new JsonObject();
            a.addProperty("avatar", image);
            c.user.putDoc("avatar", a);
            return Reply.data(avatar(c.user));
        });
        route("DELETE", "/api/v1/avatar", c -> {
            c.user.putDoc("avatar", null);
            return Reply.data(avatar(c.user));
        });
        route("POST", "/api/v1/customer/devices", c -> {
            JsonObject device = c.bodyObject();
            String id = Json.str(device, "deviceId", "id", "token", "pushToken");
            if (id == null) {
                id = store.newId();
            }
            c.user.col("devices").put(id, device);
            return Reply.ok();
        });
        route("DELETE", "/api/v1/customer/devices/{id}", c -> removed(c, "devices", c.p("id")));
        route("POST", "/api/v1/assistance", c -> created(c, "assistanceCalls", c.bodyObject()));
    }

    private JsonObject settings(Store.User user) {
        JsonObject s = user.doc("settings");
        if (s == null) {
            s = new JsonObject();
            JsonObject customer = user.doc("customer");
            if (customer != null) {
                copyIfPresent(customer, s, "countryCode");
                copyIfPresent(customer, s, "language");
            }
            JsonObject dp = user.doc("dataProtection");
            if (dp != null && dp.has("additionalConsent")) {
                s.add("additionalConsent", dp.get("additionalConsent"));
            }
            s.addProperty("id", user.subject);
            // a new customer's notifications start off, each kind the app reads listed
            s.addProperty("notificationActive", false);
            JsonObject status = new JsonObject();
            for (String kind : new String[]{"UPDATES", "OFFERS", "CAR_STATUS"}) {
                status.addProperty(kind, false);
            }
            s.add("notificationStatus", status);
            user.putDoc("settings", s);
        }
        return s;
    }

    private JsonObject avatar(Store.User user) {
        JsonObject a = user.doc("avatar");
        JsonObject out = new JsonObject();
        out.addProperty("avatar", a != null ? Json.str(a, "avatar") : Json.str(seed.object("avatar"), "avatar"));
        out.addProperty("default", a == null);
        JsonObject customer = user.doc("customer");
        out.addProperty("countryCode", Json.str(customer, "countryCode"));
        out.addProperty("username", Json.str(customer, "username"));
        return out;
    }

    // ---- vehicles --------------------------------------------------------------------------

    private void vehicles() {
        get("/api/v1/vehicleManuals/information/{vin}", c -> withModel(c.p("vin"), m -> Reply.data(vinInfo(c.p("vin"), m))));
        get("/api/v1/vehicleManuals/vin/{vin}", c -> withModel(c.p("vin"), m -> Reply.data(vinInfo(c.p("vin"), m))));
        get("/api/v1/vehicleManuals/vin/{vin}/language/{lang}", c -> withModel(c.p("vin"), m -> {
            JsonElement manual = byKey(Json.obj(m.get("manuals")), c.p("lang"));
            return manual == null ? Reply.notFound("manual") : Reply.data(manual);
        }));
        get("/api/v1/vehicles/{vin}/symbols", c -> withModel(c.p("vin"), m -> Reply.data(Json.arr(m.get("symbols")))));
        get("/api/v1/vehicles/{vin}/urls/{cc}/{lang}", c -> withModel(c.p("vin"), m -> {
            JsonElement urls = m.get("urls");
            return urls == null ? Reply.notFound("urls") : Reply.data(urls);
        }));
        get("/api/v1/vehicles/{vin}/interactive-manual/{cc}/{lang}", c -> withModel(c.p("vin"), m -> {
            JsonElement doc = byKey(Json.obj(m.get("interactiveManual")), c.p("lang"));
            if (doc != null && doc.isJsonPrimitive()) {
                // a seed entry may name a manual file under files/ instead of holding it
                byte[] file = Seed.resource(doc.getAsString());
                doc = file == null ? null : Json.parse(new String(file, StandardCharsets.UTF_8));
            }
            return doc == null ? Reply.notFound("interactive manual") : Reply.data(doc);
        }));
        get("/api/v1/vehicles/{vin}/maintenance-plans", c -> withModel(c.p("vin"), m -> {
            JsonElement plan = m.get("maintenancePlans");
            return plan == null ? Reply.notFound("maintenance plan") : Reply.data(plan);
        }));
        get("/api/v1/vehicles/mapping-table", c -> Reply.data(seed.array("mappingTable")));
        get("/api/v1/vehicles/mapping-table/dashboard", c -> Reply.data(seed.get("mappingTableAlerts")));
        get("/api/v1/vehicles/mapping-table/files", c -> Reply.data(seed.get("dataPlugUpdate")));
        route("POST", "/api/v1/vehicles/create", c -> {
            JsonObject req = c.bodyObject();
            String vin = Json.str(req, "vin");
            Reply bad = checkVin(vin);
            if (bad != null) {
                return bad;
            }
            JsonObject car = vinInfo(vin, model(vin));
            car.remove("vehicleManuals");
            Json.merge(car, req);
            car.add("vehicleManuals", vinInfo(vin, model(vin)).get("vehicleManuals"));
            JsonObject old = c.user.col("vehicles").get(vin);
            car.addProperty("id", old != null ? Json.str(old, "id") : store.newId());
            car.addProperty("updateTimestamp", Long.toString(System.currentTimeMillis()));
            boolean favourite = Json.bool(req, false, "markAsFavorite", "favourite") || c.user.col("vehicles").isEmpty();
            car.addProperty("favourite", favourite);
            c.user.col("vehicles").put(vin, car);
            if (favourite) {
                setFavourite(c.user, vin);
            }
            return Reply.data(car);
        });
        route("PUT", "/api/v1/vehicles/vin/{vin}", c -> {
            JsonObject car = c.user.col("vehicles").get(c.p("vin"));
            if (car == null) {
                return Reply.notFound("vehicle " + c.p("vin"));
            }
            Json.merge(car, c.bodyObject());
            car.addProperty("updateTimestamp", Long.toString(System.currentTimeMillis()));
            if (Json.bool(car, false, "favourite", "markAsFavorite")) {
                setFavourite(c.user, c.p("vin"));
            }
            return Reply.data(car);
        });
        route("PUT", "/api/v1/vehicles/disable/vin/{vin}", c -> {
            JsonObject car = c.user.col("vehicles").remove(c.p("vin"));
            if (car == null) {
                return Reply.notFound("vehicle " + c.p("vin"));
            }
            JsonObject s = c.user.doc("settings");
            if (s != null && c.p("vin").equals(Json.str(s, "favoriteVehicleVin"))) {
                s.remove("favoriteVehicleVin");
            }
            return Reply.ok();
        });
        route("POST", "/api/v1/vehicles/accident-report", c -> {
            JsonObject report = c.bodyObject();
            created(c, "accidentReports", report);
            return Reply.bytes("application/pdf", Pdf.of("Accident report", accidentReport(report)));
        });
    }

    /** The report's data as the lines of its PDF: when and where, what happened, each driver, the photos. */
    private static List<String> accidentReport(JsonObject r) {
        List<String> lines = new ArrayList<>();
        lines.add("Date: " + text(r, "date") + " " + text(r, "time"));
        lines.add("Place: " + text(r, "address"));
        lines.add("Description: " + text(r, "description"));
        int n = 0;
        for (JsonElement e : Json.arr(r.get("drivers"))) {
            JsonObject d = e.getAsJsonObject();
            lines.add("");
            lines.add("Driver " + ++n + ": " + text(d, "name") + ", " + text(d, "email") + ", " + text(d, "phone"));
            lines.add("ID: " + text(d, "driverId"));
            lines.add("Address: " + text(d, "address"));
            lines.add("Car: " + text(d, "carModel") + ", plate " + text(d, "carPlate"));
            lines.add("Insurance: " + text(d, "insuranceName") + ", policy " + text(d, "insuranceNumber"));
            lines.add("Signed: " + (text(d, "signature").isEmpty() ? "no" : "yes"));
        }
        lines.add("");
        lines.add("Photos: " + Json.arr(r.get("photos")).size());
        return lines;
    }

    /** The member as a line shows it: blank when it is missing. */
    private static String text(JsonObject o, String key) {
        String s = Json.str(o, key);
        return s == null ? "" : s;
    }

    private void setFavourite(Store.User user, String vin) {
        for (Map.Entry<String, JsonObject> e : user.col("vehicles").entrySet()) {
            e.getValue().addProperty("favourite", e.getKey().equals(vin));
        }
        settings(user).addProperty("favoriteVehicleVin", vin);
    }

    private interface ModelHandler {
        Reply handle(JsonObject model);
    }

    /** 400 for a malformed VIN, 404 for one the catalogue doesn't know, else the handler's answer. */
    private Reply withModel(String vin, ModelHandler h) {
        Reply bad = checkVin(vin);
        return bad != null ? bad : h.handle(model(vin));
    }

    private Reply checkVin(String vin) {
        if (vin == null || !VIN.matcher(vin.toUpperCase(Locale.ROOT)).matches()) {
            return Reply.error(400, "INVALID_VIN", "not a VIN: " + vin);
        }
        if (model(vin) == null) {
            return Reply.error(404, "VIN_NOT_FOUND", "unknown VIN " + vin);
        }
        return null;
    }

    /** The catalogue model whose VIN prefix (manufacturer and model part) is the longest match. */
    private JsonObject model(String vin) {
        if (vin == null) {
            return null;
        }
        String v = vin.toUpperCase(Locale.ROOT);
        JsonObject best = null;
        int bestLength = -1;
        for (JsonElement e : seed.array("vehicles")) {
            JsonObject m = e.getAsJsonObject();
            String prefix = Json.str(m, "vinPrefix");
            if (prefix != null && v.startsWith(prefix) && prefix.length() > bestLength) {
                best = m;
                bestLength = prefix.length();
            }
        }
        return best;
    }

    private static JsonObject vinInfo(String vin, JsonObject model) {
        JsonObject info = Json.obj(model.get("info"));
        info = info != null ? info.deepCopy() : new JsonObject();
        info.addProperty("vin", vin);
        return info;
    }

    // ---- my car: expenses, trips, fuel, metrics --------------------------------------------

    private void myCar() {
        route("POST", "/api/v1/my-car/{vin}/expenses", c -> {
            if (c.user.col("vehicles").get(c.p("vin")) == null) {
                return Reply.notFound("vehicle " + c.p("vin"));
            }
            JsonObject e = expense(c.bodyObject(), c.p("vin"), store.newId());
            if (e == null) {
                return Reply.error(400, "BAD_REQUEST", "amount and date are required");
            }
            c.user.col("expenses").put(Json.str(e, "id"), e);
            JsonArray out = new JsonArray();
            out.add(e);
            return Reply.data(out);
        });
        route("PUT", "/api/v1/my-car/expenses/{id}", c -> {
            JsonObject old = c.user.col("expenses").get(c.p("id"));
            if (old == null) {
                return Reply.notFound("expense " + c.p("id"));
            }
            JsonObject merged = Json.merge(old.deepCopy(), c.bodyObject());
            JsonObject e = expense(merged, Json.str(old, "vin"), c.p("id"));
            if (e == null) {
                return Reply.error(400, "BAD_REQUEST", "amount and date are required");
            }
            c.user.col("expenses").put(c.p("id"), e);
            return Reply.data(e);
        });
        route("DELETE", "/api/v1/my-car/expenses/{id}/complete/{complete}", c -> {
            JsonObject e = c.user.col("expenses").remove(c.p("id"));
            if (e == null) {
                return Reply.notFound("expense " + c.p("id"));
            }
            JsonArray ids = new JsonArray();
            ids.add(c.p("id"));
            return Reply.data(ids);
        });
        route("GET", "/api/v1/my-car/{vin}/expenses", c -> expensesByMonth(expenses(c.user, c.p("vin"), null, null)));
        route("GET", "/api/v1/my-car/{vin}/expenses/year/{year}", c -> expensesByMonth(expenses(c.user, c.p("vin"), c.i("year"), null)));
        route("GET", "/api/v1/my-car/{vin}/expenses/first", c -> {
            List<JsonObject> all = expenses(c.user, c.p("vin"), null, null);
            return all.isEmpty() ? Reply.notFound("expenses") : Reply.data(all.get(0));
        });
        route("GET", "/api/v1/my-car/expenses/reminders", c -> {
            JsonArray out = new JsonArray();
            long now = System.currentTimeMillis();
            for (JsonObject e : expenses(c.user, null, null, null)) {
                long when = (long) Json.num(e, 0, "dateInMilis");
                if (when > now) {
                    JsonObject r = new JsonObject();
                    r.add("description", e.get("description"));
                    r.addProperty("reminderTimestamp", when);
                    r.add("vin", e.get("vin"));
                    out.add(r);
                }
            }
            return Reply.data(out);
        });
        route("GET", "/api/v2/my-car/{vin}/expenses/year/{year}/month/{month}", c -> {
            List<JsonObject> month = expenses(c.user, c.p("vin"), c.i("year"), c.i("month"));
            List<JsonObject> all = expenses(c.user, c.p("vin"), null, null);
            if (all.isEmpty()) {
                return Reply.notFound("expenses");
            }
            JsonObject out = new JsonObject();
            out.add("firstExpense", all.get(0).get("date"));
            out.add("lastExpense", all.get(all.size() - 1).get("date"));
            JsonArray data = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> g : byCategory(month).entrySet()) {
                JsonObject cat = new JsonObject();
                cat.addProperty("category", g.getKey());
                cat.addProperty("total", g.getValue().size());
                cat.addProperty("amount", sum(g.getValue(), "amount"));
                JsonArray items = new JsonArray();
                g.getValue().forEach(items::add);
                cat.add("expenses", items);
                data.add(cat);
            }
            out.add("data", data);
            return Reply.data(out);
        });
        route("GET", "/api/v2/my-car/{vin}/expenses/year/{year}", c -> {
            List<JsonObject> year = expenses(c.user, c.p("vin"), c.i("year"), null);
            if (year.isEmpty()) {
                return Reply.notFound("expenses");
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> g : byCategory(year).entrySet()) {
                JsonObject cat = new JsonObject();
                cat.addProperty("category", g.getKey());
                cat.addProperty("total", g.getValue().size());
                cat.addProperty("amount", sum(g.getValue(), "amount"));
                JsonArray months = new JsonArray();
                for (int m = 1; m <= 12; m++) {
                    List<JsonObject> inMonth = new ArrayList<>();
                    for (JsonObject e : g.getValue()) {
                        if (field((long) Json.num(e, 0, "dateInMilis"), Calendar.MONTH) + 1 == m) {
                            inMonth.add(e);
                        }
                    }
                    JsonObject md = new JsonObject();
                    md.addProperty("id", m);
                    md.addProperty("total", inMonth.size());
                    md.addProperty("amount", sum(inMonth, "amount"));
                    months.add(md);
                }
                cat.add("months", months);
                data.add(cat);
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            return Reply.data(out);
        });

        route("POST", "/api/v1/my-car/{vin}/fuel-prices", c -> price(c, "fuel"));
        route("POST", "/api/v1/my-car/{vin}/gas-prices", c -> price(c, "gas"));
        route("GET", "/api/v1/my-car/trips/latest-fuel-price", c -> {
            List<JsonObject> prices = c.user.list("fuelPrices");
            return prices.isEmpty() ? Reply.notFound("fuel price") : Reply.data(prices.get(prices.size() - 1));
        });

        route("GET", "/api/v1/my-car/{vin}/trips", c -> Reply.data(list(trips(c.user, c.p("vin"), null, null))));
        route("GET", "/api/v1/my-car/{vin}/trips/{id}", c -> {
            JsonObject t = trip(c.user, c.p("vin"), c.p("id"));
            return t == null ? Reply.notFound("trip " + c.p("id")) : Reply.data(t);
        });
        route("PUT", "/api/v1/my-car/{vin}/trips/{id}", c -> {
            JsonObject t = trip(c.user, c.p("vin"), c.p("id"));
            if (t == null) {
                return Reply.notFound("trip " + c.p("id"));
            }
            t.addProperty("fuelCost", Json.num(c.bodyObject(), 0, "fuelCost"));
            deriveTrip(t);
            return Reply.data(t);
        });
        route("DELETE", "/api/v1/my-car/{vin}/trips/{id}", c -> {
            if (trip(c.user, c.p("vin"), c.p("id")) == null) {
                return Reply.notFound("trip " + c.p("id"));
            }
            c.user.col("trips").remove(c.p("id"));
            return Reply.ok();
        });

        route("GET", "/api/v1/my-car/{vin}/metrics", c -> {
            List<JsonObject> trips = trips(c.user, c.p("vin"), null, null);
            JsonArray summary = new JsonArray();
            for (String metric : METRICS) {
                JsonObject m = new JsonObject();
                m.addProperty("metricName", metric);
                m.addProperty("value", metricValue(metric, trips));
                summary.add(m);
            }
            JsonObject out = new JsonObject();
            out.add("summary", summary);
            return Reply.data(out);
        });
        route("GET", "/api/v1/my-car/{vin}/metrics/year/{year}", c ->
                Reply.data(metricDetails(trips(c.user, c.p("vin"), c.i("year"), null), Calendar.MONTH, METRICS)));
        route("GET", "/api/v1/my-car/{vin}/metrics/year/{year}/month/{month}", c ->
                Reply.data(metricDetails(trips(c.user, c.p("vin"), c.i("year"), c.i("month")), Calendar.DAY_OF_MONTH, METRICS)));
        route("GET", "/api/v1/my-car/{vin}/metrics/{metric}/year/{year}/month/{month}", c -> {
            JsonArray all = metricDetails(trips(c.user, c.p("vin"), c.i("year"), c.i("month")),
                    Calendar.DAY_OF_MONTH, new String[]{c.p("metric")});
            return Reply.data(all.get(0));
        });
        route("GET", "/api/v1/my-car/{vin}/alerts", c -> {
            JsonArray alerts = new JsonArray();
            for (JsonObject a : c.user.list("alerts")) {
                if (c.p("vin").equals(Json.str(a, "vin"))) {
                    alerts.add(a);
                }
            }
            JsonObject out = new JsonObject();
            out.add("alerts", alerts);
            return Reply.data(out);
        });
    }

    private Reply price(Call c, String kind) {
        JsonObject req = c.bodyObject();
        double value = Json.num(req, Double.NaN, "value", "price", kind + "Price");
        if (Double.isNaN(value)) {
            return Reply.error(400, "BAD_REQUEST", "no price");
        }
        JsonObject p = new JsonObject();
        p.addProperty("value", value);
        p.addProperty("when", System.currentTimeMillis());
        p.addProperty("vin", c.p("vin"));
        c.user.col(kind + "Prices").put(store.newId(), p);
        JsonObject car = c.user.col("vehicles").get(c.p("vin"));
        if (car != null) {
            car.addProperty(kind.equals("fuel") ? "latestFuelPrice" : "latestGasPrice", Double.toString(value));
        }
        return Reply.ok();
    }

    /** An expense as the backend keeps it: the request's fields, its id and VIN, date in ms. */
    private static JsonObject expense(JsonObject req, String vin, String id) {
        Long when = parseDate(req.get("date"));
        if (when == null || !req.has("amount")) {
            return null;
        }
        req.addProperty("id", id);
        req.addProperty("vin", vin);
        req.addProperty("dateInMilis", when);
        req.addProperty("date", format(when));
        return req;
    }

    /** The user's expenses (of a VIN, year, month when given), oldest first. */
    private static List<JsonObject> expenses(Store.User user, String vin, Integer year, Integer month) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : user.list("expenses")) {
            long when = (long) Json.num(e, 0, "dateInMilis");
            if ((vin == null || vin.equals(Json.str(e, "vin"))) && inPeriod(when, year, month)) {
                out.add(e);
            }
        }
        out.sort(Comparator.comparingDouble(e -> Json.num(e, 0, "dateInMilis")));
        return out;
    }

    /** The old cost monitor's answer: per month (when = month number) its expenses and total. */
    private static Reply expensesByMonth(List<JsonObject> list) {
        if (list.isEmpty()) {
            return Reply.notFound("expenses");
        }
        TreeMap<Integer, List<JsonObject>> months = new TreeMap<>();
        for (JsonObject e : list) {
            months.computeIfAbsent(field((long) Json.num(e, 0, "dateInMilis"), Calendar.MONTH) + 1,
                    k -> new ArrayList<>()).add(e);
        }
        JsonArray summary = new JsonArray();
        for (Map.Entry<Integer, List<JsonObject>> m : months.entrySet()) {
            JsonObject s = new JsonObject();
            JsonArray items = new JsonArray();
            m.getValue().forEach(items::add);
            s.add("expenses", items);
            s.addProperty("total", sum(m.getValue(), "amount"));
            s.addProperty("when", m.getKey());
            summary.add(s);
        }
        JsonObject out = new JsonObject();
        out.add("summary", summary);
        out.addProperty("totalSummary", sum(list, "amount"));
        return Reply.data(out);
    }

    private static Map<String, List<JsonObject>> byCategory(List<JsonObject> list) {
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject e : list) {
            String category = Json.str(e, "category");
            out.computeIfAbsent(category == null ? "OTHER" : category, k -> new ArrayList<>()).add(e);
        }
        return out;
    }

    private static final String[] METRICS = {"distance", "consumption", "fuelCost", "tripCost", "averageSpeed"};

    private static double metricValue(String metric, List<JsonObject> trips) {
        if (trips.isEmpty()) {
            return 0;
        }
        double total = sum(trips, metric);
        // consumption and speed are averages; the others add up
        return metric.equals("consumption") || metric.equals("averageSpeed") ? total / trips.size() : total;
    }

    /** Per metric, one detail per month or day (when = its number) with the trips' value. */
    private static JsonArray metricDetails(List<JsonObject> trips, int unit, String[] metrics) {
        JsonArray out = new JsonArray();
        for (String metric : metrics) {
            TreeMap<Integer, List<JsonObject>> groups = new TreeMap<>();
            for (JsonObject t : trips) {
                int key = field((long) Json.num(t, 0, "start"), unit) + (unit == Calendar.MONTH ? 1 : 0);
                groups.computeIfAbsent(key, k -> new ArrayList<>()).add(t);
            }
            JsonArray details = new JsonArray();
            for (Map.Entry<Integer, List<JsonObject>> g : groups.entrySet()) {
                JsonObject d = new JsonObject();
                d.addProperty("when", Integer.toString(g.getKey()));
                d.addProperty("value", metricValue(metric, g.getValue()));
                details.add(d);
            }
            JsonObject m = new JsonObject();
            m.addProperty("metricName", metric);
            m.add("details", details);
            out.add(m);
        }
        return out;
    }

    // ---- connected car: trips, home data, alerts -------------------------------------------

    private void connectedCar() {
        route("POST", "/api/v3/connected-car/trips", c -> {
            JsonObject t = c.bodyObject();
            String vin = Json.str(t, "vin");
            if (vin == null || c.user.col("vehicles").get(vin) == null) {
                return Reply.notFound("vehicle " + vin);
            }
            String id = store.newId();
            t.addProperty("id", id);
            deriveTrip(t);
            c.user.col("trips").put(id, t);
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            return Reply.data(out);
        });
        route("POST", "/api/v2/connected-car/trips/report", c -> {
            JsonObject req = c.bodyObject();
            created(c, "tripReports", req);
            return Reply.bytes("application/pdf", Pdf.of("Trips report", tripsReport(c.user, req)));
        });
        route("GET", "/api/v2/connected-car/trips/{vin}/year/{year}/month/{month}/{limit}", c -> {
            List<JsonObject> trips = trips(c.user, c.p("vin"), c.i("year"), c.i("month"));
            trips.sort(Comparator.comparingDouble(t -> -Json.num(t, 0, "start")));
            int limit = c.i("limit");
            JsonObject out = new JsonObject();
            out.add("trips", list(limit > 0 && trips.size() > limit ? trips.subList(0, limit) : trips));
            out.addProperty("hasMore", limit > 0 && trips.size() > limit);
            return Reply.data(out);
        });
        route("GET", "/api/v3/connected-car/trips/{id}", c -> {
            JsonObject t = c.user.col("trips").get(c.p("id"));
            return t == null ? Reply.notFound("trip " + c.p("id")) : Reply.data(t);
        });
        route("DELETE", "/api/v2/connected-car/trips/{id}", c -> removed(c, "trips", c.p("id")));
        route("GET", "/api/v2/connected-car/trips/average-speed/{vin}/year/{year}/month/{month}", c -> {
            JsonObject out = new JsonObject();
            out.addProperty("averageSpeed", Math.round(metricValue("averageSpeed",
                    trips(c.user, c.p("vin"), c.i("year"), c.i("month")))));
            return Reply.data(out);
        });
        route("GET", "/api/v2/connected-car/trip-data-month/{vin}/year/{year}/month/{month}", c -> {
            List<JsonObject> trips = trips(c.user, c.p("vin"), c.i("year"), c.i("month"));
            JsonObject out = new JsonObject();
            out.addProperty("averageSpeed", Math.round(metricValue("averageSpeed", trips)));
            out.addProperty("totalTrips", trips.size());
            out.addProperty("averageConsumption", metricValue("consumption", trips));
            return Reply.data(out);
        });
        route("GET", "/api/v2/connected-car/trip-data-dashboard/{vin}/year/{year}/month/{month}", c -> {
            List<JsonObject> month = trips(c.user, c.p("vin"), c.i("year"), c.i("month"));
            List<JsonObject> all = trips(c.user, c.p("vin"), null, null);
            JsonObject out = tripTotals(month);
            long first = Long.MAX_VALUE;
            double odometer = 0;
            for (JsonObject t : all) {
                first = Math.min(first, (long) Json.num(t, 0, "start"));
                odometer = Math.max(odometer, Json.num(t, 0, "distanceEnd"));
            }
            out.addProperty("firstTrip", all.isEmpty() ? 0 : first);
            out.addProperty("totalDistanceOdometer", Math.round(odometer));
            TreeMap<Integer, List<JsonObject>> weeks = new TreeMap<>();
            for (JsonObject t : month) {
                weeks.computeIfAbsent(field((long) Json.num(t, 0, "start"), Calendar.WEEK_OF_MONTH), k -> new ArrayList<>()).add(t);
            }
            JsonArray w = new JsonArray();
            weeks.values().forEach(list -> w.add(tripTotals(list)));
            out.add("weeks", w);
            return Reply.data(out);
        });
        route("POST", "/api/v1/connected-car/ingestion-data", c -> {
            JsonObject req = c.bodyObject();
            JsonArray uploaded = new JsonArray();
            for (JsonElement e : Json.arr(req.get("alerts"))) {
                // an alert keeps the id the app gave it, by which the answer names it
                JsonObject alert = e.getAsJsonObject().deepCopy();
                alert.add("vin", req.get("vin"));
                alert.add("recordedTimestamp", req.get("recordedTimestamp"));
                c.user.col("alerts").put(store.newId(), alert);
                JsonObject u = new JsonObject();
                u.add("alertId", alert.get("id"));
                JsonElement tag = byKey(seed.object("alertOffers"), Json.str(alert, "code", "alertCode", "id"));
                if (tag != null) {
                    JsonObject offer = new JsonObject();
                    offer.add("tagCms", tag);
                    u.add("offer", offer);
                }
                uploaded.add(u);
            }
            created(c, "measurements", req);
            JsonObject out = new JsonObject();
            out.add("uploadedAlerts", uploaded);
            return Reply.data(out);
        });
        route("POST", "/api/v1/connected-car/home-data", c -> {
            JsonObject req = c.bodyObject();
            String vin = Json.str(req, "vin");
            if (vin == null) {
                return Reply.error(400, "BAD_REQUEST", "vin missing");
            }
            JsonObject old = c.user.col("homeData").get(vin);
            req.addProperty("id", old != null ? Json.str(old, "id") : store.newId());
            req.addProperty("lastModifiedDate", System.currentTimeMillis());
            c.user.col("homeData").put(vin, req);
            JsonObject out = new JsonObject();
            out.add("id", req.get("id"));
            return Reply.data(out);
        });
        route("GET", "/api/v1/connected-car/home-data/{vin}", c -> {
            JsonObject h = c.user.col("homeData").get(c.p("vin"));
            return h == null ? Reply.notFound("home data") : Reply.data(h);
        });
        route("PUT", "/api/v1/connected-car/home-data/{vin}", c -> {
            JsonObject h = c.user.col("homeData").get(c.p("vin"));
            if (h == null) {
                // The backend answers an update of home data not yet created with a 500, on which
                // the fuel price screen creates it.
                return Reply.error(500, "INTERNAL_ERROR", "home data not found");
            }
            Json.merge(h, c.bodyObject());
            h.addProperty("lastModifiedDate", System.currentTimeMillis());
            return Reply.data(h);
        });
    }

    /**
     * Fills what the backend works out of a recorded trip: distance from the odometer, fuel used
     * from the levels, consumption per 100, duration, average speed and cost.
     */
    private static void deriveTrip(JsonObject t) {
        long start = (long) Json.num(t, 0, "start", "startTimeMillis");
        long end = (long) Json.num(t, start, "end", "endTimeMillis");
        t.addProperty("start", start);
        t.addProperty("end", end);
        double distance = t.has("distanceEnd") && t.has("distanceStart")
                ? Json.num(t, 0, "distanceEnd") - Json.num(t, 0, "distanceStart") : Json.num(t, 0, "distance");
        double fuelUsed = Math.max(0, Json.num(t, 0, "fuelStart") - Json.num(t, 0, "fuelEnd"));
        double hours = (end - start) / 3_600_000.0;
        t.addProperty("distance", distance);
        t.addProperty("driveTime", end - start);
        t.addProperty("totalRunningTimeInSeconds", (end - start) / 1000);
        t.addProperty("averageSpeed", hours > 0 ? distance / hours : 0);
        if (!t.has("consumption") || fuelUsed > 0) {
            t.addProperty("consumption", distance > 0 ? fuelUsed * 100 / distance : 0);
        }
        t.addProperty("tripCost", Json.num(t, 0, "fuelCost") * fuelUsed);
    }

    /**
     * The lines of a trips report: the car and the period (in the request's time zone), the totals
     * of the categories asked for, and each trip of the car that started in the period.
     */
    private static List<String> tripsReport(Store.User user, JsonObject req) {
        String vin = Json.str(req, "vin");
        long from = (long) Json.num(req, 0, "dateFrom");
        long to = (long) Json.num(req, 0, "dateTo");
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT);
        day.setTimeZone(TimeZone.getTimeZone(String.valueOf(Json.str(req, "timeZone"))));
        List<JsonObject> trips = new ArrayList<>();
        for (JsonObject t : trips(user, String.valueOf(vin), null, null)) {
            if (Json.num(t, 0, "start") >= from && Json.num(t, 0, "start") <= to) {
                trips.add(t);
            }
        }
        trips.sort(Comparator.comparingDouble(t -> Json.num(t, 0, "start")));
        List<String> lines = new ArrayList<>();
        lines.add(text(req, "carName") + " (" + text(req, "modelName") + "), VIN " + vin);
        lines.add("From " + day.format(from) + " to " + day.format(to));
        lines.add("");
        for (JsonElement category : Json.arr(req.get("category"))) {
            String name = category.getAsString();
            if (name.equals("TRIP")) {
                lines.add("Trips: " + trips.size());
            } else if (name.equals("DISTANCE_TRAVELLED")) {
                lines.add(String.format(Locale.ROOT, "Distance travelled: %.1f km", sum(trips, "distance")));
            } else if (name.equals("AVERAGE_CONSUMPTION")) {
                lines.add(String.format(Locale.ROOT, "Average consumption: %.1f l/100 km", metricValue("consumption", trips)));
            } else if (name.equals("AVERAGE_SPEED")) {
                lines.add(String.format(Locale.ROOT, "Average speed: %.0f km/h", metricValue("averageSpeed", trips)));
            }
        }
        lines.add("");
        for (JsonObject t : trips) {
            lines.add(String.format(Locale.ROOT, "%s  %s  %.1f km  %.1f l/100 km  %.0f km/h", day.format((long) Json.num(t, 0, "start")),
                    text(t, "name"), Json.num(t, 0, "distance"), Json.num(t, 0, "consumption"), Json.num(t, 0, "averageSpeed")));
        }
        return lines;
    }

    private static JsonObject tripTotals(List<JsonObject> trips) {
        JsonObject o = new JsonObject();
        long start = Long.MAX_VALUE;
        long end = 0;
        for (JsonObject t : trips) {
            start = Math.min(start, (long) Json.num(t, 0, "start"));
            end = Math.max(end, (long) Json.num(t, 0, "end"));
        }
        o.addProperty("distance", Math.round(sum(trips, "distance")));
        o.addProperty("consumption", metricValue("consumption", trips));
        o.addProperty("totalTrip", trips.size());
        o.addProperty("averageSpeed", Math.round(metricValue("averageSpeed", trips)));
        o.addProperty("start", trips.isEmpty() ? 0 : start);
        o.addProperty("end", end);
        return o;
    }

    private static List<JsonObject> trips(Store.User user, String vin, Integer year, Integer month) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : user.list("trips")) {
            if (vin.equals(Json.str(t, "vin")) && inPeriod((long) Json.num(t, 0, "start"), year, month)) {
                out.add(t);
            }
        }
        return out;
    }

    private static JsonObject trip(Store.User user, String vin, String id) {
        JsonObject t = user.col("trips").get(id);
        return t != null && vin.equals(Json.str(t, "vin")) ? t : null;
    }

    // ---- dealers ---------------------------------------------------------------------------

    private void dealersAndMore() {
        get("/api/v1/dealers/country/{cc}", c -> Reply.data(dealers(d ->
                c.p("cc").equalsIgnoreCase(Json.str(d, "countryCode")))));
        get("/api/v1/dealers/country/{cc}/{city}", c -> Reply.data(dealers(d ->
                c.p("cc").equalsIgnoreCase(Json.str(d, "countryCode")) && c.p("city").equalsIgnoreCase(Json.str(d, "city")))));
        get("/api/v1/dealers/{lat}/{lon}", c -> {
            List<JsonObject> near = nearest(Double.parseDouble(c.p("lat")), Double.parseDouble(c.p("lon")));
            String n = c.url.queryParameter("totalNumberOfItems");
            int count = n == null ? near.size() : Math.min(near.size(), Integer.parseInt(n));
            return Reply.data(list(near.subList(0, count)));
        });
        get("/api/v1/dealers/{lat}/{lon}/{radius}", c -> {
            double radius = Double.parseDouble(c.p("radius"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : nearest(Double.parseDouble(c.p("lat")), Double.parseDouble(c.p("lon")))) {
                if (Json.num(d, 0, "distance") <= radius) {
                    out.add(d);
                }
            }
            return Reply.data(list(out));
        });
        route("POST", "/api/v1/dealers/{partnerId}/book", c -> {
            if (dealers(d -> c.p("partnerId").equals(Json.str(d, "partnerId"))).size() == 0) {
                return Reply.notFound("dealer " + c.p("partnerId"));
            }
            JsonObject booking = c.bodyObject();
            booking.addProperty("partnerId", c.p("partnerId"));
            return created(c, "bookings", booking);
        });
    }

    private interface DealerFilter {
        boolean accept(JsonObject dealer);
    }

    private JsonArray dealers(DealerFilter f) {
        JsonArray out = new JsonArray();
        for (JsonElement d : seed.array("dealers")) {
            if (f.accept(d.getAsJsonObject())) {
                out.add(d);
            }
        }
        return out;
    }

    /** All dealers, nearest first, each with its distance in km. */
    private List<JsonObject> nearest(double lat, double lon) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.array("dealers")) {
            JsonObject d = e.getAsJsonObject();
            d.addProperty("distance", km(lat, lon, Json.num(d, 0, "latitude"), Json.num(d, 0, "longitude")));
            out.add(d);
        }
        out.sort(Comparator.comparingDouble(d -> Json.num(d, 0, "distance")));
        return out;
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- VCF server (paths from the host root) ---------------------------------------------

    private void vcf() {
        route("GET", "/vehicles/{vin}/config", c -> {
            JsonObject config = seed.object("vcfConfig");
            config.addProperty("vehicleKnown", Boolean.toString(model(c.p("vin")) != null));
            return vcfData(config);
        });
        // the car's warning lights, worked out from the measurements the app uploaded for it by the
        // seed's rules: a rule's light is "on" while the latest value of its measurement (the id of
        // the data collector's batch) is at least the rule's min, else "off"; no measurement, no light.
        // Its timestamp is that of the measurement since which it has had that status, so a light
        // that stays as it was is answered the same after each upload
        route("GET", "/vehicles/{vin}/warnings", c -> {
            JsonArray out = new JsonArray();
            List<JsonObject> measurements = measurements(c.user, c.p("vin"));
            for (JsonElement e : seed.array("warningRules")) {
                JsonObject rule = e.getAsJsonObject();
                Boolean on = null;
                JsonObject since = null;
                for (JsonObject m : measurements) {
                    if (Json.str(rule, "measurement").equals(Json.str(m, "id"))) {
                        boolean now = measuredValue(m) >= Json.num(rule, 0, "min");
                        since = on == null || now != on ? m : since;
                        on = now;
                    }
                }
                if (on != null) {
                    JsonObject light = new JsonObject();
                    light.add("name", rule.get("warning"));
                    light.addProperty("status", on ? "on" : "off");
                    light.add("timestamp", since.get("timestamp"));
                    out.add(light);
                }
            }
            return vcfData(out);
        });
        route("GET", "/vehicles/{vin}/series/measurements", c -> vcfData(list(measurements(c.user, c.p("vin")))));
        route("PUT", "/fingerprints/{vin}", c -> {
            c.user.col("fingerprints").put(c.p("vin"), wrap(c.body));
            return Reply.ok();
        });
        route("POST", "/vehicles/{vin}/measurements", c -> {
            for (JsonElement m : Json.arr(c.body)) {
                JsonObject o = m.getAsJsonObject().deepCopy();
                o.addProperty("vin", c.p("vin"));
                c.user.col("vcfMeasurements").put(store.newId(), o);
            }
            return Reply.ok();
        });
    }

    /** The measurements the app uploaded for the car, oldest first. */
    private static List<JsonObject> measurements(Store.User user, String vin) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : user.list("vcfMeasurements")) {
            if (vin.equals(Json.str(m, "vin"))) {
                out.add(m);
            }
        }
        return out;
    }

    /**
     * A measurement's value: the bytes of the ECU's answer after its three header bytes (the
     * positive answer's service and identifier), unsigned, big-endian.
     */
    private static long measuredValue(JsonObject measurement) {
        JsonArray data = Json.arr(measurement.get("data"));
        long value = 0;
        for (int i = 3; i < data.size(); i++) {
            value = value * 256 + data.get(i).getAsInt();
        }
        return value;
    }

    private static Reply vcfData(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return Reply.json(200, o);
    }

    // ---- helpers ---------------------------------------------------------------------------

    private Reply created(Call c, String collection, JsonObject doc) {
        String id = store.newId();
        doc.addProperty("id", id);
        doc.addProperty("createdAt", System.currentTimeMillis());
        c.user.col(collection).put(id, doc);
        return Reply.data(doc);
    }

    private static Reply removed(Call c, String collection, String id) {
        return c.user.col(collection).remove(id) == null ? Reply.notFound(collection + " " + id) : Reply.ok();
    }

    private JsonObject country(String code) {
        for (JsonElement e : seed.array("countries")) {
            if (code.equalsIgnoreCase(Json.str(e.getAsJsonObject(), "code", "countryCode"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The first of the keys the seed section holds, else its "default". */
    private JsonElement firstOf(String section, String... keys) {
        JsonObject o = seed.object(section);
        for (String k : keys) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getKey().equalsIgnoreCase(k)) {
                    return e.getValue();
                }
            }
        }
        return o.get("default");
    }

    private static JsonElement byKey(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        if (key != null) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getKey().equalsIgnoreCase(key)) {
                    return e.getValue();
                }
            }
        }
        return o.get("default");
    }

    private static JsonObject wrap(JsonElement e) {
        JsonObject o = new JsonObject();
        o.add("items", e);
        return o;
    }

    private static void copyIfPresent(JsonObject from, JsonObject to, String key) {
        if (from.has(key) && !from.get(key).isJsonNull()) {
            to.add(key, from.get(key).deepCopy());
        }
    }

    private static JsonArray list(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static double sum(List<JsonObject> items, String key) {
        double s = 0;
        for (JsonObject o : items) {
            s += Json.num(o, 0, key);
        }
        return s;
    }

    private static boolean inPeriod(long millis, Integer year, Integer month) {
        return (year == null || field(millis, Calendar.YEAR) == year)
                && (month == null || field(millis, Calendar.MONTH) + 1 == month);
    }

    private static int field(long millis, int field) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.ROOT);
        cal.setTimeInMillis(millis);
        return cal.get(field);
    }

    /** A date as the app sends it ("dd/MM/yyyy HH:mm:ss" in UTC, or with an offset, or ms). */
    private static Long parseDate(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.getAsJsonPrimitive().isNumber()) {
            return e.getAsLong();
        }
        String s = e.getAsString().trim();
        for (String pattern : new String[]{"dd/MM/yyyy HH:mm:ss Z", "dd/MM/yyyy HH:mm:ss", EXPENSE_DATE, "dd/MM/yyyy"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            f.setLenient(false);
            try {
                return f.parse(s).getTime();
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** A date as the backend answers it: "EEE MMM dd HH:mm:ss Z yyyy" in UTC. */
    private static String format(long millis) {
        SimpleDateFormat f = new SimpleDateFormat(EXPENSE_DATE, Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date(millis));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+");
        String[] y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> out = new LinkedHashMap<>();
        if (body == null || body.isEmpty() || body.trim().startsWith("{")) {
            return out;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return java.net.URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        if (n.endsWith(".html") || n.endsWith(".htm")) {
            return "text/html; charset=utf-8";
        }
        if (n.endsWith(".xml")) {
            return "application/xml; charset=utf-8";
        }
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".pdf")) {
            return "application/pdf";
        }
        return "application/octet-stream";
    }
}
