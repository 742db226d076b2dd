// Stand-in for the workspace backend's data and rules: in-memory state seeded from
// stubs/data/seed.json and changed by the calls StubServer routes here. Each method returns the
// JSON body of a successful call or throws ApiError with the status and error body.
package space.proximity.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Workspace {
    static final int TOKEN_SECONDS = 3600;
    private static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static final Pattern RELATIVE_DAY = Pattern.compile("\\{([+-]\\d+)d\\}");
    private static final String[] USER_KEYS =
            {"id", "is_super_admin", "is_admin", "avatar_url", "has_rfid_access", "has_pin_access", "name", "email"};

    static class ApiError extends RuntimeException {
        final int status;
        final JsonElement body;

        ApiError(int status, JsonElement body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    private static class Token {
        final int userId;
        long expiresAt;

        Token(int userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    final Billing billing = new Billing();
    final DoorController doorController = new DoorController();
    private final JsonArray users, spaces, membershipClasses, nomadClasses, legalDocs, alerts, categories, resources,
            patterns, reservations, discountCodes, punchPasses, paymentSources, visits, invoices, membershipRequests;
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>(); // refresh token -> access token
    private int nextId = 10000;

    Workspace(JsonObject seed) {
        resolveDates(seed);
        users = seed.getAsJsonArray("users");
        spaces = seed.getAsJsonArray("spaces");
        membershipClasses = seed.getAsJsonArray("membership_classes");
        nomadClasses = seed.getAsJsonArray("nomad_classes");
        legalDocs = seed.getAsJsonArray("legal_documents");
        alerts = seed.getAsJsonArray("alerts");
        categories = seed.getAsJsonArray("resource_categories");
        resources = seed.getAsJsonArray("resources");
        patterns = seed.getAsJsonArray("recurring_patterns");
        reservations = seed.getAsJsonArray("reservations");
        discountCodes = seed.getAsJsonArray("discount_codes");
        punchPasses = seed.getAsJsonArray("punch_passes");
        paymentSources = seed.getAsJsonArray("payment_sources");
        visits = seed.getAsJsonArray("space_visits");
        invoices = seed.getAsJsonArray("invoices");
        membershipRequests = seed.getAsJsonArray("membership_requests");
        for (JsonObject r : all(reservations)) {
            ZoneId zone = zone(space(i(resource(i(r, "resource_id")), "space_id")));
            LocalDate day = LocalDate.parse(s(r, "date"));
            r.addProperty("start_ms", day.atTime(LocalTime.parse(s(r, "start"))).atZone(zone).toInstant().toEpochMilli());
            r.addProperty("end_ms", day.atTime(LocalTime.parse(s(r, "end"))).atZone(zone).toInstant().toEpochMilli());
            r.addProperty("created_ms", System.currentTimeMillis());
        }
    }

    // ---- helpers

    /** Replaces "{+Nd}" inside seed strings with the date N days from today (yyyy-MM-dd). */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) entry.setValue(resolveDates(entry.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int n = 0; n < a.size(); n++) a.set(n, resolveDates(a.get(n)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE_DAY.matcher(e.getAsString());
            if (m.find()) return new JsonPrimitive(m.replaceFirst(LocalDate.now().plusDays(Integer.parseInt(m.group(1))).toString()));
        }
        return e;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int i(JsonObject o, String key) {
        String v = s(o, key);
        return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    static long l(JsonObject o, String key) {
        return o.get(key).getAsLong();
    }

    static boolean bool(JsonObject o, String key) {
        String v = s(o, key);
        return "true".equals(v) || "1".equals(v);
    }

    static boolean present(String v) {
        return v != null && !v.trim().isEmpty();
    }

    static List<JsonObject> all(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) list.add(e.getAsJsonObject());
        return list;
    }

    static List<JsonObject> where(JsonArray a, String key, int value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(a)) if (s(o, key) != null && i(o, key) == value) list.add(o);
        return list;
    }

    static JsonObject find(JsonArray a, String key, int value) {
        List<JsonObject> list = where(a, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    static JsonArray arr(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) a.add(e);
        return a;
    }

    static JsonObject wrap(JsonElement e) {
        JsonObject o = new JsonObject();
        o.add("data", e == null ? JsonNull.INSTANCE : e);
        return o;
    }

    static List<Integer> ids(JsonObject o, String key) {
        List<Integer> list = new ArrayList<>();
        if (o.get(key) != null && o.get(key).isJsonArray()) for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsInt());
        return list;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static ApiError error(int status, String code, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        err.addProperty("http_code", status);
        JsonObject body = new JsonObject();
        body.add("error", err);
        return new ApiError(status, body);
    }

    static ApiError invalid(String field, String message) {
        ApiError e = error(422, "validation_error", message);
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject fields = new JsonObject();
        fields.add(field, messages);
        JsonObject meta = new JsonObject();
        meta.add("validation_errors", fields);
        ((JsonObject) e.body).add("meta", meta);
        return e;
    }

    /** The OAuth error form: {"error": "code", "message": "..."}, which ProxApiCallback reads as LoginErrorResponse. */
    static ApiError oauthError(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", code);
        body.addProperty("message", message);
        return new ApiError(400, body);
    }

    static String required(JsonObject o, String key) {
        String v = s(o, key);
        if (!present(v)) throw invalid(key, "The " + key.replace('_', ' ') + " field is required.");
        return v.trim();
    }

    private static JsonObject success() {
        JsonObject meta = new JsonObject();
        meta.addProperty("success", true);
        JsonObject o = new JsonObject();
        o.add("meta", meta);
        return o;
    }

    private static ZoneId zone(JsonObject space) {
        return ZoneId.of(s(space, "timezone"));
    }

    // ---- tokens and users

    JsonObject userForAuthorization(String header) {
        if (header == null || !header.startsWith("Bearer ")) return null;
        Token t = accessTokens.get(header.substring(7).trim());
        return t == null || t.expiresAt < System.currentTimeMillis() ? null : find(users, "id", t.userId);
    }

    void expireTokens() {
        for (Token t : accessTokens.values()) t.expiresAt = 0;
    }

    private JsonObject issueTokens(int userId) {
        String access = newToken(), refresh = newToken();
        accessTokens.put(access, new Token(userId, System.currentTimeMillis() + TOKEN_SECONDS * 1000L));
        refreshTokens.put(refresh, access);
        JsonObject o = new JsonObject();
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", TOKEN_SECONDS);
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        return o;
    }

    JsonElement token(JsonObject form) {
        String grant = s(form, "grant_type");
        if ("password".equals(grant)) {
            for (JsonObject u : all(users)) {
                if (s(u, "email").equalsIgnoreCase(String.valueOf(s(form, "username"))) && s(u, "password").equals(s(form, "password"))) {
                    return issueTokens(i(u, "id"));
                }
            }
            throw oauthError("invalid_grant", "The user credentials were incorrect.");
        }
        if ("refresh_token".equals(grant)) {
            String access = refreshTokens.remove(String.valueOf(s(form, "refresh_token")));
            Token old = access == null ? null : accessTokens.remove(access);
            if (old == null) throw oauthError("invalid_grant", "The refresh token is invalid.");
            return issueTokens(old.userId);
        }
        throw oauthError("unsupported_grant_type", "The authorization grant type is not supported.");
    }

    private Set<Integer> agreed(JsonObject user) {
        return new LinkedHashSet<>(ids(user, "agreed_documents"));
    }

    /** Names of the documents required for `purpose`, account-wide or of space `spaceId` (0: none), that are not in `agreed`. */
    private List<String> missingDocuments(Set<Integer> agreed, String purpose, int spaceId) {
        List<String> names = new ArrayList<>();
        for (JsonObject doc : all(legalDocs)) {
            if ((s(doc, "space_id") == null || i(doc, "space_id") == spaceId) && doc.getAsJsonArray("required_for").contains(new JsonPrimitive(purpose))
                    && !agreed.contains(i(doc, "id"))) names.add(s(doc, "name"));
        }
        return names;
    }

    /** The space's own calls are refused while the user has not agreed to a document it requires of its users. */
    private void requireAgreement(JsonObject user, int spaceId) {
        List<String> missing = missingDocuments(agreed(user), "user", spaceId);
        if (!missing.isEmpty()) throw invalid("legal_documents_agreed", "You must agree to: " + String.join(", ", missing) + ".");
    }

    private void recordAgreement(JsonObject user, List<Integer> docIds) {
        Set<Integer> set = agreed(user);
        set.addAll(docIds);
        user.add("agreed_documents", arr(toJson(set)));
    }

    private static List<JsonPrimitive> toJson(Set<Integer> set) {
        List<JsonPrimitive> list = new ArrayList<>();
        for (Integer n : set) list.add(new JsonPrimitive(n));
        return list;
    }

    JsonElement register(JsonObject b) {
        String first = required(b, "first_name"), last = required(b, "last_name");
        String email = required(b, "email"), password = required(b, "password");
        for (JsonObject u : all(users)) {
            if (s(u, "email").equalsIgnoreCase(email)) throw invalid("email", "The email has already been taken.");
        }
        if (password.length() < 8) throw invalid("password", "The password must be at least 8 characters.");
        List<String> missing = missingDocuments(new LinkedHashSet<>(ids(b, "legal_documents_agreed")), "user", 0);
        if (!missing.isEmpty()) throw invalid("legal_documents_agreed", "You must agree to: " + String.join(", ", missing) + ".");
        JsonObject u = new JsonObject();
        u.addProperty("id", nextId++);
        u.addProperty("name", first + " " + last);
        u.addProperty("email", email);
        u.addProperty("password", password);
        u.addProperty("phone_number", s(b, "phone_number"));
        for (String k : new String[]{"is_super_admin", "is_admin", "has_rfid_access", "has_pin_access"}) u.addProperty(k, false);
        u.add("avatar_url", JsonNull.INSTANCE);
        u.add("memberships", new JsonArray());
        u.add("nomad_membership", JsonNull.INSTANCE);
        recordAgreement(u, ids(b, "legal_documents_agreed"));
        users.add(u);
        JsonObject o = new JsonObject();
        o.add("auth_info", issueTokens(i(u, "id")));
        return o;
    }

    private static void self(JsonObject user, int userId) {
        if (i(user, "id") != userId) throw error(403, "forbidden", "You can only manage your own account.");
    }

    JsonElement currentUser(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String k : USER_KEYS) o.add(k, user.get(k));
        List<JsonObject> list = new ArrayList<>();
        for (int id : memberSpaceIds(user)) list.add(spaceOut(user, space(id)));
        o.add("spaces", wrap(arr(list)));
        o.add("nomad_membership", wrap(membership(user)));
        return wrap(o);
    }

    JsonElement magicLink(Map<String, String> q) {
        String destination = q.get("destination");
        if (!present(destination)) throw invalid("destination", "The destination field is required.");
        return new JsonPrimitive(destination + (destination.contains("?") ? "&" : "?") + "magic_token=" + newToken());
    }

    // ---- spaces and doors

    private Set<Integer> memberSpaceIds(JsonObject user) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject m : all(user.getAsJsonArray("memberships"))) ids.add(i(m, "space_id"));
        return ids;
    }

    private JsonObject space(int id) {
        JsonObject space = find(spaces, "id", id);
        if (space == null) throw error(404, "not_found", "Space not found.");
        return space;
    }

    private JsonObject memberSpace(JsonObject user, int id) {
        JsonObject space = space(id);
        if (!memberSpaceIds(user).contains(id)) throw error(403, "forbidden", "You are not a member of this space.");
        return space;
    }

    /** The space as the app reads it, with the user's membership classes there. */
    private JsonObject spaceOut(JsonObject user, JsonObject space) {
        JsonObject o = space.deepCopy();
        List<JsonObject> classes = new ArrayList<>();
        for (JsonObject m : where(user.getAsJsonArray("memberships"), "space_id", i(space, "id"))) {
            classes.add(find(membershipClasses, "id", i(m, "membership_class_id")));
        }
        // Left out where the user holds none: the app reads a present list's first class.
        if (!classes.isEmpty()) o.add("membership_class", wrap(arr(classes)));
        // Held back, as the doors' own call is, until the user agrees to the space's documents.
        if (!missingDocuments(agreed(user), "user", i(space, "id")).isEmpty()) o.remove("doors");
        // The user's pending membership request at this space, in the app's own (camelCase) keys.
        for (JsonObject r : where(membershipRequests, "spaceId", i(space, "id"))) {
            if (i(r, "memberId") == i(user, "id")) o.add("membership_request", wrap(r));
        }
        return o;
    }

    JsonElement spaces(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject space : all(spaces)) {
            if (memberSpaceIds(user).contains(i(space, "id")) || bool(space, "nomad_ready")) list.add(spaceOut(user, space));
        }
        return wrap(arr(list));
    }

    JsonElement doors(JsonObject user, int spaceId) {
        JsonObject space = memberSpace(user, spaceId);
        requireAgreement(user, spaceId);
        return wrap(space.getAsJsonObject("doors").get("data"));
    }

    JsonElement grantDoorAccess(JsonObject user, int controllerId, int doorId) {
        for (int spaceId : memberSpaceIds(user)) {
            for (JsonObject door : all(space(spaceId).getAsJsonObject("doors").getAsJsonArray("data"))) {
                if (i(door, "controller_id") == controllerId && i(door, "door_id") == doorId) {
                    doorController.grant(controllerId, doorId, s(user, "email"));
                    JsonObject o = new JsonObject();
                    o.addProperty("success", true);
                    return o;
                }
            }
        }
        throw new ApiError(404, new JsonPrimitive("Door not found"));
    }

    JsonElement alerts(Map<String, String> q) {
        return wrap(arr(where(alerts, "space_id", Integer.parseInt(q.get("space_id")))));
    }

    // ---- legal documents

    JsonElement legalDocuments(JsonObject user, Map<String, String> q) {
        // Without "for": the documents required of users, which the space's own calls require.
        String spaceId = q.get("space_id"), purposes = q.getOrDefault("for", "user");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject doc : all(legalDocs)) {
            String docSpace = s(doc, "space_id");
            if (docSpace != null && !docSpace.equals(spaceId)) continue;
            if (purposes != null) {
                boolean wanted = false;
                for (String p : purposes.split(",")) wanted |= doc.getAsJsonArray("required_for").contains(new JsonPrimitive(p.trim()));
                if (!wanted) continue;
            }
            if (!"1".equals(q.get("include_agreed")) && user != null && agreed(user).contains(i(doc, "id"))) continue;
            list.add(doc);
        }
        return wrap(arr(list));
    }

    JsonElement agree(JsonObject user, JsonObject b) {
        List<Integer> docIds = ids(b, "legal_documents_agreed");
        docIds.addAll(ids(b, "agreementDocumentIds"));
        for (int id : docIds) {
            if (find(legalDocs, "id", id) == null) throw invalid("legal_documents_agreed", "Unknown legal document " + id + ".");
        }
        recordAgreement(user, docIds);
        return new JsonObject();
    }

    // ---- nomad membership and billing

    private static JsonObject membership(JsonObject user) {
        JsonElement m = user.get("nomad_membership");
        return m == null || m.isJsonNull() ? null : m.getAsJsonObject();
    }

    private static boolean expired(JsonObject membership) {
        return LocalDateTime.parse(s(membership, "expires_at"), DAY_TIME).isBefore(LocalDateTime.now());
    }

    private JsonObject discount(String code) {
        for (JsonObject d : all(discountCodes)) if (s(d, "code").equalsIgnoreCase(code.trim())) return d;
        return null;
    }

    private JsonObject primarySource(JsonObject user) {
        List<JsonObject> list = where(paymentSources, "user_id", i(user, "id"));
        for (JsonObject src : list) if (bool(src, "primary") || bool(src, "primary_nomad")) return src;
        return list.isEmpty() ? null : list.get(0);
    }

    JsonElement nomadClasses() {
        return wrap(nomadClasses);
    }

    JsonElement purchasePass(JsonObject user, JsonObject b) {
        JsonObject cls = find(nomadClasses, "id", i(b, "membership_class_id"));
        if (cls == null) throw invalid("membership_class_id", "The selected membership is invalid.");
        Set<Integer> agreed = agreed(user);
        agreed.addAll(ids(b, "legal_documents_agreed"));
        List<String> missing = missingDocuments(agreed, "membership", 0);
        if (!missing.isEmpty()) throw invalid("legal_documents_agreed", "You must agree to: " + String.join(", ", missing) + ".");
        int price = i(cls, "price");
        String code = s(b, "discount_code");
        if (present(code)) {
            JsonObject d = discount(code);
            if (d == null) throw invalid("discount_code", "The discount code " + code + " is invalid.");
            price = (int) Math.round(price * (100 - i(d, "percent_off")) / 100.0);
        }
        if (price > 0) {
            JsonObject src = s(b, "payment_source_id") == null ? primarySource(user) : find(paymentSources, "id", i(b, "payment_source_id"));
            if (src == null || i(src, "user_id") != i(user, "id")) throw invalid("payment_source_id", "Please add a payment method.");
            if (!billing.charge(i(src, "id"), price, s(cls, "name"))) throw error(402, "payment_declined", "Your card was declined.");
        }
        recordAgreement(user, ids(b, "legal_documents_agreed"));
        LocalDateTime now = LocalDateTime.now();
        int period = Math.max(1, i(cls, "period"));
        String type = String.valueOf(s(cls, "period_type"));
        LocalDateTime expires = type.equals("day") ? now.plusDays(period) : type.equals("week") ? now.plusWeeks(period)
                : type.equals("year") ? now.plusYears(period) : now.plusMonths(period);
        JsonObject credit = new JsonObject();
        credit.addProperty("id", nextId++);
        credit.addProperty("created_at", now.format(DAY_TIME));
        credit.addProperty("expires_at", expires.format(DAY_TIME));
        credit.addProperty("max", i(cls, "max_punches"));
        credit.addProperty("remaining", i(cls, "max_punches"));
        credit.addProperty("membership_class_id", i(cls, "id"));
        credit.addProperty("membership_name", s(cls, "name"));
        credit.addProperty("membership_period_changed", false);
        credit.addProperty("period", period);
        credit.addProperty("period_type", type);
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("membership_class_id", i(cls, "id"));
        m.addProperty("status", "Active");
        m.addProperty("credits_remaining", String.valueOf(i(cls, "max_punches")));
        m.addProperty("expires_at", expires.format(DAY_TIME));
        m.add("membershipClass", wrap(cls));
        m.add("userNomadCredits", wrap(arr(Arrays.asList(credit))));
        user.add("nomad_membership", m);
        JsonObject invoice = new JsonObject();
        invoice.addProperty("id", nextId++);
        invoice.addProperty("user_id", i(user, "id"));
        invoice.addProperty("created_at", now.format(DAY_TIME));
        invoice.addProperty("description", s(cls, "name") + " nomad membership");
        invoice.addProperty("price", price);
        invoice.addProperty("download_url", "http://127.0.0.1/invoices/" + i(invoice, "id") + ".pdf");
        invoices.add(invoice);
        return wrap(m);
    }

    JsonElement nomadMembership(JsonObject user, int userId) {
        self(user, userId);
        return wrap(membership(user));
    }

    JsonElement cancelNomadMembership(JsonObject user, int userId) {
        self(user, userId);
        JsonObject m = membership(user);
        if (m == null) throw error(404, "not_found", "You have no nomad membership.");
        m.addProperty("status", "Cancelled");
        return wrap(m);
    }

    JsonElement nomadDashboard(JsonObject user) {
        int userId = i(user, "id");
        JsonObject m = membership(user);
        List<JsonObject> userVisits = new ArrayList<>();
        for (JsonObject v : where(visits, "user_id", userId)) userVisits.add(visitOut(user, v));
        JsonObject d = new JsonObject();
        d.add("invoices", wrap(arr(where(invoices, "user_id", userId))));
        d.add("space_visits", wrap(arr(userVisits)));
        d.add("current_membership", wrap(m));
        d.add("memberships", wrap(m == null ? null : m.getAsJsonObject("membershipClass").get("data")));
        d.add("payment_sources", wrap(arr(where(paymentSources, "user_id", userId))));
        return wrap(d);
    }

    // ---- space visits

    private JsonObject visitOut(JsonObject user, JsonObject visit) {
        JsonObject o = visit.deepCopy();
        o.add("space", wrap(spaceOut(user, space(i(visit, "space_id")))));
        return o;
    }

    /**
     * Accepts "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-ddTHH:mm:ss..." and stores "yyyy-MM-dd HH:mm:ss": the
     * time at the space, in the visit's timezone, as the app writes and reads it.
     */
    private static String visitDate(JsonObject form) {
        String raw = required(form, "visit_date").replace('T', ' ');
        LocalDate.parse(raw.substring(0, 10));
        return raw.length() >= 19 ? raw.substring(0, 19) : raw.substring(0, 10) + " 12:00:00";
    }

    private JsonObject scheduledVisit(JsonObject user, int visitId) {
        JsonObject v = find(visits, "id", visitId);
        if (v == null || i(v, "user_id") != i(user, "id")) throw error(404, "not_found", "Visit not found.");
        if (!"Scheduled".equals(s(v, "status"))) throw error(422, "invalid_state", "Only a scheduled visit can be changed.");
        return v;
    }

    JsonElement createVisit(JsonObject user, JsonObject form) {
        JsonObject m = membership(user);
        if (m == null || i(m, "id") != i(form, "membership_id")) throw invalid("membership_id", "The selected membership is invalid.");
        if (expired(m)) throw invalid("membership_id", "Your nomad membership has expired.");
        JsonObject space = find(spaces, "id", i(form, "space_id"));
        if (space == null || !bool(space, "nomad_ready")) throw invalid("space_id", "This space does not take nomad visits.");
        String date = visitDate(form);
        for (JsonObject v : where(visits, "user_id", i(user, "id"))) {
            if (i(v, "space_id") == i(space, "id") && "Scheduled".equals(s(v, "status")) && s(v, "visit_date").startsWith(date.substring(0, 10))) {
                throw invalid("visit_date", "You already have a visit at this space on that day.");
            }
        }
        JsonObject v = new JsonObject();
        v.addProperty("id", nextId++);
        v.addProperty("user_id", i(user, "id"));
        v.addProperty("space_id", i(space, "id"));
        v.addProperty("membership_id", i(m, "id"));
        v.addProperty("membership_name", s(m.getAsJsonObject("membershipClass").getAsJsonObject("data"), "name"));
        v.addProperty("visit_date", date);
        v.addProperty("status", "Scheduled");
        v.addProperty("timezone", present(s(form, "timezone")) ? s(form, "timezone") : s(space, "timezone"));
        visits.add(v);
        return wrap(visitOut(user, v));
    }

    JsonElement updateVisit(JsonObject user, int visitId, JsonObject form) {
        JsonObject v = scheduledVisit(user, visitId);
        v.addProperty("visit_date", visitDate(form));
        if (present(s(form, "timezone"))) v.addProperty("timezone", s(form, "timezone"));
        return wrap(visitOut(user, v));
    }

    JsonElement cancelVisit(JsonObject user, int visitId) {
        JsonObject v = scheduledVisit(user, visitId);
        v.addProperty("status", "Cancelled");
        return wrap(visitOut(user, v));
    }

    JsonElement checkIn(JsonObject user, int visitId) {
        JsonObject v = scheduledVisit(user, visitId);
        JsonObject m = membership(user);
        if (m == null || expired(m)) throw error(422, "no_membership", "You need an active nomad membership to check in.");
        int cost = i(space(i(v, "space_id")), "credits_per_visit"), left = i(m, "credits_remaining");
        if (left < cost) throw error(422, "insufficient_credits", "You do not have enough credits for this visit.");
        m.addProperty("credits_remaining", String.valueOf(left - cost));
        int owed = cost;
        for (JsonObject credit : all(m.getAsJsonObject("userNomadCredits").getAsJsonArray("data"))) {
            int take = Math.min(owed, i(credit, "remaining"));
            credit.addProperty("remaining", i(credit, "remaining") - take);
            owed -= take;
        }
        v.addProperty("status", "Visited");
        // The day membership is held at the visited space, so the space lists among the user's own.
        JsonObject cls = m.getAsJsonObject("membershipClass").getAsJsonObject("data").deepCopy();
        cls.addProperty("id", nextId++);
        cls.addProperty("space_id", i(v, "space_id"));
        membershipClasses.add(cls);
        JsonObject held = new JsonObject();
        held.addProperty("space_id", i(v, "space_id"));
        held.addProperty("membership_class_id", i(cls, "id"));
        user.getAsJsonArray("memberships").add(held);
        JsonObject dayMembership = new JsonObject();
        dayMembership.addProperty("id", nextId++);
        dayMembership.addProperty("membership_class_id", i(cls, "id"));
        dayMembership.add("membershipClass", wrap(cls));
        dayMembership.addProperty("status", "Active");
        dayMembership.addProperty("expires_at", LocalDate.now() + " 23:59:59");
        JsonObject o = new JsonObject();
        o.addProperty("result", "Checked in to " + s(space(i(v, "space_id")), "name") + ".");
        o.add("membership", dayMembership);
        return o;
    }

    // ---- punch passes and payment sources

    JsonElement punchPasses(JsonObject user, Map<String, String> q) {
        requireAgreement(user, Integer.parseInt(q.get("space_id")));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : where(punchPasses, "user_id", i(user, "id"))) {
            if (i(p, "space_id") == Integer.parseInt(q.get("space_id"))) list.add(p);
        }
        return wrap(arr(list));
    }

    JsonElement usePunch(JsonObject user, JsonObject form) {
        JsonObject p = find(punchPasses, "id", i(form, "punchId"));
        if (p == null || i(p, "user_id") != i(user, "id")) throw error(404, "not_found", "Punch pass not found.");
        boolean individual = s(p, "individual_punches_remaining") != null;
        if (i(p, "remaining") <= 0 || (individual && i(p, "individual_punches_remaining") <= 0)) {
            throw error(422, "no_punches", "There are no punches left on this pass.");
        }
        p.addProperty("remaining", i(p, "remaining") - 1);
        if (individual) p.addProperty("individual_punches_remaining", i(p, "individual_punches_remaining") - 1);
        return new JsonObject();
    }

    JsonElement paymentSources(JsonObject user, int userId) {
        self(user, userId);
        return wrap(arr(where(paymentSources, "user_id", userId)));
    }

    /**
     * The card details come from the token alone: "tok_<brand>_<last4>_<MM>_<YYYY>" gives that brand,
     * last 4 digits and the expiry "MM/YYYY"; a token of any other form is refused.
     */
    JsonElement addPaymentSource(JsonObject user, int userId, JsonObject form) {
        self(user, userId);
        String token = required(form, "stripe_token");
        Matcher card = Pattern.compile("tok_([a-z]+)_(\\d{4})_(0[1-9]|1[0-2])_(\\d{4})").matcher(token);
        if (!card.matches()) throw invalid("stripe_token", "The card number or expiry date is invalid.");
        String last4 = card.group(2);
        String brand = card.group(1).substring(0, 1).toUpperCase() + card.group(1).substring(1);
        boolean first = where(paymentSources, "user_id", userId).isEmpty();
        JsonObject src = new JsonObject();
        src.addProperty("id", nextId++);
        src.addProperty("user_id", userId);
        src.addProperty("type", "card");
        src.addProperty("last_4", last4);
        src.addProperty("brand", brand);
        src.addProperty("description", brand + " ending in " + last4);
        src.addProperty("expiration", card.group(3) + "/" + card.group(4));
        src.addProperty("verified", true);
        src.addProperty("primary", first);
        src.addProperty("primary_nomad", first);
        paymentSources.add(src);
        JsonObject o = new JsonObject();
        o.add("payment_source", wrap(src));
        return wrap(o);
    }

    JsonElement deletePaymentSource(JsonObject user, int userId, int sourceId) {
        self(user, userId);
        JsonObject src = find(paymentSources, "id", sourceId);
        if (src == null || i(src, "user_id") != userId) throw error(404, "not_found", "Payment source not found.");
        paymentSources.remove(src);
        List<JsonObject> rest = where(paymentSources, "user_id", userId);
        if (bool(src, "primary") && !rest.isEmpty()) {
            rest.get(0).addProperty("primary", true);
            rest.get(0).addProperty("primary_nomad", true);
        }
        return new JsonObject();
    }

    // ---- resources and reservations

    private JsonObject resource(int id) {
        JsonObject r = find(resources, "id", id);
        if (r == null) throw error(404, "not_found", "Resource not found.");
        return r;
    }

    JsonElement resources(JsonObject user, int spaceId) {
        memberSpace(user, spaceId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : where(resources, "space_id", spaceId)) {
            JsonObject o = r.deepCopy();
            o.addProperty("free_time_used", freeTimeUsed(user, r, System.currentTimeMillis()));
            list.add(o);
        }
        return wrap(arr(list));
    }

    JsonElement categories(int spaceId) {
        return wrap(arr(where(categories, "spaceId", spaceId)));
    }

    /** Free minutes the user has used on the resource in the month (space time) of `atMs`. */
    private int freeTimeUsed(JsonObject user, JsonObject resource, long atMs) {
        ZoneId zone = zone(space(i(resource, "space_id")));
        YearMonth month = YearMonth.from(Instant.ofEpochMilli(atMs).atZone(zone));
        int used = 0;
        for (JsonObject r : where(reservations, "resource_id", i(resource, "id"))) {
            if (i(r, "user_id") == i(user, "id") && i(r, "status") != 2
                    && YearMonth.from(Instant.ofEpochMilli(l(r, "start_ms")).atZone(zone)).equals(month)) used += i(r, "free_minutes");
        }
        return used;
    }

    private JsonObject cost(JsonObject user, JsonObject resource, long start, long end, String code) {
        int minutes = (int) ((end - start) / 60000);
        int free = Math.max(0, Math.min(minutes, i(resource, "monthly_free_time") - freeTimeUsed(user, resource, start)));
        int paid = minutes - free;
        double price = Math.round(Double.parseDouble(s(resource, "price")) * paid / 60.0);
        JsonObject d = present(code) ? discount(code) : null;
        double afterDiscount = d == null ? price : Math.round(price * (100 - i(d, "percent_off")) / 100.0);
        JsonObject total = new JsonObject();
        total.addProperty("type", "card");
        total.addProperty("price", price);
        total.addProperty("price_after_discount", afterDiscount);
        total.addProperty("fees", 0);
        total.addProperty("taxes", 0);
        total.addProperty("total", afterDiscount);
        total.addProperty("paid_duration", paid);
        total.addProperty("free_time_duration", free);
        total.addProperty("total_credits_used", 0);
        total.addProperty("total_credits_remaining", 0);
        total.addProperty("total_credits_available", 0);
        JsonObject payer = new JsonObject();
        payer.addProperty("payer_type", "membership");
        payer.addProperty("payment_type", "card");
        payer.addProperty("max_payment_type", "card");
        payer.addProperty("display", s(user, "name"));
        JsonObject discount = new JsonObject();
        discount.addProperty("valid", d != null);
        discount.addProperty("name", d != null ? s(d, "name") : present(code) ? "The discount code " + code + " is invalid." : "");
        JsonObject o = new JsonObject();
        o.add("totals_by_payment_source_type", arr(Arrays.asList(total)));
        o.addProperty("fallback_payment_source_type", "card");
        o.add("payer", payer);
        JsonObject src = primarySource(user);
        if (src != null) {
            JsonObject source = new JsonObject();
            for (String k : new String[]{"id", "last_4", "type"}) source.add(k, src.get(k));
            o.add("default_membership_payment_source", source);
        }
        o.add("discount", discount);
        return o;
    }

    /** Reads the app's "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" (a '+' may arrive as a space); else the local time in the space's zone. */
    private static long parseTime(String raw, ZoneId zone, String field) {
        if (!present(raw)) throw invalid(field, "The " + field.replace('_', ' ') + " field is required.");
        String t = raw.trim().replace(' ', '+');
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).parse(t).getTime();
        } catch (ParseException e) {
            return LocalDateTime.parse(t.substring(0, 19)).atZone(zone).toInstant().toEpochMilli();
        }
    }

    JsonElement calculatedCost(JsonObject user, int resourceId, Map<String, String> q) {
        JsonObject res = resource(resourceId);
        ZoneId zone = zone(memberSpace(user, i(res, "space_id")));
        long start = parseTime(q.get("start_time"), zone, "start_time"), end = parseTime(q.get("end_time"), zone, "end_time");
        if (end <= start) throw invalid("end_time", "The end time must be after the start time.");
        return wrap(cost(user, res, start, end, q.get("discount_code")));
    }

    JsonElement createReservation(JsonObject user, int resourceId, JsonObject b) {
        JsonObject res = resource(resourceId);
        JsonObject space = memberSpace(user, i(res, "space_id"));
        LocalDate day = LocalDate.parse(required(b, "date"));
        LocalTime startTime = LocalTime.parse(required(b, "start")), endTime = LocalTime.parse(required(b, "end"));
        if (!endTime.isAfter(startTime)) throw invalid("end", "The end time must be after the start time.");
        int minutes = (int) startTime.until(endTime, ChronoUnit.MINUTES);
        if (minutes < i(res, "min_booking_time") || (i(res, "max_booking_time") > 0 && minutes > i(res, "max_booking_time"))) {
            throw invalid("end", "A booking of " + s(res, "name") + " must last " + i(res, "min_booking_time") + " to "
                    + i(res, "max_booking_time") + " minutes.");
        }
        if (startTime.isBefore(LocalTime.parse(s(res, "min_start_time"))) || endTime.isAfter(LocalTime.parse(s(res, "max_end_time")))) {
            throw invalid("start", s(res, "name") + " can be booked from " + s(res, "min_start_time") + " to " + s(res, "max_end_time") + ".");
        }
        if (bool(b, "private") && i(space, "allow_private_reservations") == 0) {
            throw invalid("private", "This space does not allow private reservations.");
        }
        ZoneId zone = zone(space);
        long start = day.atTime(startTime).atZone(zone).toInstant().toEpochMilli();
        long end = day.atTime(endTime).atZone(zone).toInstant().toEpochMilli();
        for (JsonObject r : where(reservations, "resource_id", resourceId)) {
            if (i(r, "status") != 2 && l(r, "start_ms") < end && l(r, "end_ms") > start) {
                throw error(409, "conflict", "That time is no longer available.");
            }
        }
        String code = s(b, "discount_code");
        JsonObject cost = cost(user, res, start, end, code);
        if (present(code) && !bool(cost.getAsJsonObject("discount"), "valid")) {
            throw invalid("discount_code", "The discount code " + code + " is invalid.");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId++);
        r.addProperty("resource_id", resourceId);
        r.addProperty("user_id", i(user, "id"));
        r.addProperty("start_ms", start);
        r.addProperty("end_ms", end);
        r.addProperty("created_ms", System.currentTimeMillis());
        r.addProperty("private", bool(b, "private"));
        r.addProperty("purpose", s(b, "purpose"));
        r.addProperty("status", bool(res, "require_approval") ? 0 : 1);
        r.addProperty("discount_code", code);
        JsonObject total = cost.getAsJsonArray("totals_by_payment_source_type").get(0).getAsJsonObject();
        r.addProperty("total", i(total, "total"));
        r.addProperty("free_minutes", i(total, "free_time_duration"));
        reservations.add(r);
        return success();
    }

    JsonElement reservations(JsonObject user, int spaceId, Map<String, String> q) {
        ZoneId zone = zone(memberSpace(user, spaceId));
        LocalDate from = q.get("start_time") == null ? null : LocalDate.parse(q.get("start_time").substring(0, 10));
        LocalDate to = q.get("end_time") == null ? null : LocalDate.parse(q.get("end_time").substring(0, 10));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : all(reservations)) {
            LocalDate day = Instant.ofEpochMilli(l(r, "start_ms")).atZone(zone).toLocalDate();
            if (i(resource(i(r, "resource_id")), "space_id") == spaceId && i(r, "status") != 2
                    && (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))) found.add(r);
        }
        found.sort(Comparator.comparingLong(r -> l(r, "start_ms")));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : found) {
            JsonObject res = resource(i(r, "resource_id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", i(r, "id"));
            o.addProperty("conference_room", s(res, "name"));
            o.addProperty("conference_room_id", i(res, "id"));
            o.addProperty("conference_room_category_id", i(res, "category_id"));
            o.addProperty("conference_room_display_color", s(res, "display_color"));
            o.addProperty("private", bool(r, "private"));
            o.addProperty("start_time", Instant.ofEpochMilli(l(r, "start_ms")).atZone(zone).format(ISO));
            o.addProperty("end_time", Instant.ofEpochMilli(l(r, "end_ms")).atZone(zone).format(ISO));
            o.addProperty("created_at", Instant.ofEpochMilli(l(r, "created_ms")).atZone(zone).format(ISO));
            o.addProperty("user_name", s(find(users, "id", i(r, "user_id")), "name"));
            o.addProperty("reservation_status", i(r, "status"));
            o.addProperty("purpose", s(r, "purpose"));
            if (s(r, "pattern_id") != null) o.add("recurring_reservation_pattern", wrap(find(patterns, "id", i(r, "pattern_id"))));
            list.add(o);
        }
        return wrap(arr(list));
    }

    private JsonObject ownReservation(JsonObject user, int id) {
        JsonObject r = find(reservations, "id", id);
        if (r == null) throw error(404, "not_found", "Reservation not found.");
        if (i(r, "user_id") != i(user, "id")) throw error(403, "forbidden", "You can only change your own reservations.");
        if (i(r, "status") == 2) throw error(422, "cancelled", "This reservation is already cancelled.");
        return r;
    }

    JsonElement cancelReservation(JsonObject user, int id) {
        ownReservation(user, id).addProperty("status", 2);
        return success();
    }

    JsonElement endReservationEarly(JsonObject user, int id) {
        JsonObject r = ownReservation(user, id);
        long now = System.currentTimeMillis();
        if (now < l(r, "start_ms") || now >= l(r, "end_ms")) {
            throw error(422, "not_in_progress", "Only a reservation in progress can be ended early.");
        }
        r.addProperty("end_ms", now);
        return success();
    }

    JsonElement cancelOccurrences(JsonObject user, JsonObject b) {
        JsonObject r = ownReservation(user, i(b, "id"));
        String mode = s(b, "cancellationMode");
        if ("cancelAllFutureInstances".equals(mode) && s(r, "pattern_id") != null) {
            for (JsonObject o : where(reservations, "pattern_id", i(r, "pattern_id"))) {
                if (i(o, "user_id") == i(user, "id") && l(o, "start_ms") >= l(r, "start_ms")) o.addProperty("status", 2);
            }
        } else if ("cancelSingleInstance".equals(mode) || "cancelAllFutureInstances".equals(mode)) {
            r.addProperty("status", 2);
        } else {
            throw invalid("cancellationMode", "Unknown cancellation mode.");
        }
        return success();
    }
}
