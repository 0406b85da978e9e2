/*
 * Serves the checkout library's JSON, GraphQL, address-lookup and HTML calls on the loopback
 * address, using a JSON data file plus maps kept only in memory. handle reads each request body
 * and then routes it while holding the server's lock, so the four pool threads never change the
 * maps at the same time; a runtime exception becomes a 500 JSON reply. State links the calls
 * together. Cards from /token feed authorize and Lookup3ds. Codes printed by /v1/verification are
 * used up by /v1/login, whose session header the /v1/consumer calls need. Lookup3ds clears
 * stepUpDone for cards ending in 3220 until /3ds/step-up/complete receives a JWT this server
 * signed.
 */
package com.mirivo.standin;

import com.codahale.xsalsa20poly1305.Keys;
import com.codahale.xsalsa20poly1305.SecretBox;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirivo.checkout.model.UnitedStatesState;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Executors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for every server the checkout library calls (REST API, sign-in, GraphQL, token service,
 * address lookup and the pages its WebViews load), on 127.0.0.1. Orders, accounts, stores and the
 * address list come from stubs/server/data.json; everything the calls change lives in memory.
 * Rules (README, "Stand-in server"): a card whose last four digits are 0002 is declined; a card
 * ending in 3220 needs a 3-D Secure step-up; one-time codes are printed to standard output.
 */
public final class StandInServer {
    public static final int DEFAULT_PORT = 8787;
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject data;
    private final HttpServer http;
    private final byte[] secretKey = Keys.generatePrivateKey();
    private final byte[] publicKey = Keys.generatePublicKey(secretKey);
    private final byte[] jwtKey = bytes(32);
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Card> tokens = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private int ids;

    record Card(String id, String pan, long expiration) {
        String last4() { return pan.substring(pan.length() - 4); }
        String bin() { return pan.substring(0, 6); }
        String network() {
            if (pan.startsWith("34") || pan.startsWith("37")) return "amex";
            if (pan.startsWith("4")) return "visa";
            if (pan.startsWith("6011") || pan.startsWith("65")) return "discover";
            int two = Integer.parseInt(pan.substring(0, 2)), four = Integer.parseInt(pan.substring(0, 4));
            return (two >= 51 && two <= 55) || (four >= 2221 && four <= 2720) ? "mastercard" : "unknown";
        }
    }

    static final class Order {
        final String token;
        final JsonObject base;
        String region = "", country = "", service = "", shipReference = "", payment = "saved_payment";
        int shipCost, shipTax;
        boolean stepUpDone;
        Order(String token, JsonObject base) { this.token = token; this.base = base; }
    }

    static final class Account {
        String email, firstName, lastName, phone, id;
        final List<Card> cards = new ArrayList<>();
        final List<JsonObject> addresses = new ArrayList<>();
        String primaryAddress = "";
    }

    public StandInServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        data.getAsJsonObject("orders").entrySet().forEach(e -> orders.put(e.getKey(), new Order(e.getKey(), e.getValue().getAsJsonObject())));
        for (JsonElement a : data.getAsJsonArray("accounts")) {
            JsonObject o = a.getAsJsonObject();
            Account acc = account(s(o, "email"), s(o, "first_name"), s(o, "last_name"));
            acc.phone = s(o, "phone");
            for (JsonElement c : o.getAsJsonArray("cards")) {
                JsonObject co = c.getAsJsonObject();
                LocalDate month = LocalDate.parse(s(co, "expiration") + "-15");
                acc.cards.add(new Card(s(co, "id"), s(co, "pan"), month.atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli()));
            }
            for (JsonElement ad : o.getAsJsonArray("addresses")) acc.addresses.add(ad.getAsJsonObject());
            if (!acc.addresses.isEmpty()) acc.primaryAddress = s(acc.addresses.get(0), "id");
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts a stand-in on the given port (0 picks a free one) with the shipped data file. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port, Path.of("stubs/server/data.json"));
        server.http.start();
        System.out.println("[stand-in] listening on " + server.url());
        return server;
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow(); }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", DEFAULT_PORT));
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                route(ex, method, path, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", obj("error", String.valueOf(e.getMessage())).toString(), Map.of());
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String method, String path, String body) throws IOException {
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String session = ex.getRequestHeaders().getFirst("X-Authenticated-Shopper-Session-Token");
        Account shopper = session == null ? null : sessions.get(session);
        if (method.equals("GET") && path.equals("/public_key")) {
            send(ex, 200, "text/plain", Base64.getEncoder().encodeToString(publicKey), Map.of());
        } else if (method.equals("POST") && path.equals("/token")) {
            token(ex, json(body));
        } else if (method.equals("GET") && path.startsWith("/v1/orders/")) {
            Order o = orders.get(path.substring("/v1/orders/".length()));
            if (o == null) reply(ex, 404, obj("error", "order not found"));
            else reply(ex, 200, obj("cart", cart(o), "token", o.token));
        } else if (method.equals("POST") && path.equals("/v1/update_order")) {
            updateOrder(ex, json(body), base);
        } else if (method.equals("POST") && path.equals("/v1/consumer/credit_cards/authorize")) {
            authorize(ex, json(body), shopper);
        } else if (method.equals("POST") && (path.equals("/v1/consumer/3ds") || path.equals("/v1/cardinal/cca/return"))) {
            String id = path.endsWith("/3ds") ? s(json(body), "transaction_id", "transactionId") : form(body).getOrDefault("TransactionId", "");
            Order o = orders.get(threeDs.getOrDefault(id, ""));
            reply(ex, o != null && o.stepUpDone ? 200 : 404, obj("transaction_id", id));
        } else if (method.equals("POST") && path.equals("/v1/checkout/address_verification")) {
            reply(ex, 200, verifyAddress(json(body)));
        } else if (method.equals("GET") && path.equals("/v1/checkout/input_validation")) {
            reply(ex, 200, obj("email_domain_valid", validDomain(q.getOrDefault("email_domain", ""))));
        } else if (method.equals("POST") && path.startsWith("/v1/auth/") || path.equals("/v1/verification") || path.equals("/v1/login")) {
            signIn(ex, path, json(body));
        } else if (path.startsWith("/v1/consumer")) {
            if (shopper == null) reply(ex, 401, obj("error", "no shopper session"));
            else consumer(ex, method, path, body, shopper);
        } else if (method.equals("POST") && path.equals("/v2/checkout")) {
            graphQl(ex, json(body), base);
        } else if (method.equals("GET") && path.startsWith("/Capture/Interactive/")) {
            reply(ex, 200, obj("Items", q.getOrDefault("Key", "").isEmpty()
                    ? arr(obj("Error", "2", "Description", "Unknown key", "Cause", "The key you are using to access the service was not found."))
                    : path.contains("/Find/") ? find(q) : retrieve(q.getOrDefault("Id", ""))));
        } else {
            pages(ex, method, path, method.equals("POST") ? form(body) : q, base);
        }
    }

    // ---- token service ----

    private void token(HttpExchange ex, JsonObject req) throws IOException {
        Base64.Decoder b64 = Base64.getDecoder();
        byte[] clientKey = b64.decode(s(req, "public_key"));
        SecretBox box = new SecretBox(clientKey, secretKey);
        Optional<byte[]> plain = box.open(b64.decode(s(req, "nonce")), b64.decode(s(req, "payload")));
        if (plain.isEmpty()) { reply(ex, 400, obj("error", "payload does not open")); return; }
        String pan = s(json(new String(plain.get(), StandardCharsets.UTF_8)), "cc").replaceAll("\\D", "");
        if (!luhn(pan)) { reply(ex, 422, obj("error", "invalid card number")); return; }
        Card card = new Card("tk_" + hex(bytes(12)), pan, System.currentTimeMillis() + 15 * 60_000);
        tokens.put(card.id(), card);
        JsonObject answer = obj("token", card.id(), "expiry", card.expiration(), "last4", card.last4(), "bin", card.bin(), "network", card.network());
        byte[] nonce = box.nonce();
        byte[] sealed = box.seal(nonce, answer.toString().getBytes(StandardCharsets.UTF_8));
        reply(ex, 200, obj("payload", Base64.getEncoder().encodeToString(sealed), "nonce", Base64.getEncoder().encodeToString(nonce)));
    }

    // ---- orders, payment ----

    private JsonObject cart(Order o) {
        String cur = s(o.base, "currency"), sym = s(o.base, "currency_symbol");
        int rate = taxRate(o.region, o.country), subtotal = 0, tax = o.shipTax;
        JsonArray items = new JsonArray();
        for (JsonElement e : o.base.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            int unit = i.get("unit_price").getAsInt(), qty = i.get("quantity").getAsInt(), total = unit * qty;
            int itemTax = i.get("taxable").getAsBoolean() ? Math.round(total * rate / 100f) : 0;
            subtotal += total;
            tax += itemTax;
            items.add(obj("reference", s(i, "reference"), "name", s(i, "name"), "description", s(i, "description"), "msrp", unit,
                    "total_amount", amount(total, cur, sym), "unit_price", amount(unit, cur, sym), "tax_amount", amount(itemTax, cur, sym),
                    "quantity", qty, "sku", s(i, "sku"), "image_url", "", "type", s(i, "type"), "taxable", i.get("taxable"), "properties", new JsonArray()));
        }
        int discount = o.base.get("discount").getAsInt();
        JsonArray shipments = o.service.isEmpty() ? new JsonArray()
                : arr(obj("id", o.shipReference, "shipping_method", o.service, "service", o.service, "cost", amount(o.shipCost, cur, sym)));
        return obj("order_reference", s(o.base, "order_reference"), "display_id", s(o.base, "display_id"),
                "currency", obj("currency", cur, "currency_symbol", sym), "subtotal_amount", amount(subtotal, cur, sym),
                "total_amount", amount(subtotal + tax + o.shipCost - discount, cur, sym), "tax_amount", amount(tax, cur, sym),
                "shipping_amount", amount(o.shipCost, cur, sym), "discount_amount", amount(discount, cur, sym),
                "items", items, "shipments", shipments);
    }

    private int total(Order o) { return cart(o).getAsJsonObject("total_amount").get("amount").getAsInt(); }

    private void updateOrder(HttpExchange ex, JsonObject req, String base) throws IOException {
        Order o = orders.get(s(req, "parent_order_token"));
        if (o == null) { reply(ex, 404, obj("error", "order not found")); return; }
        JsonObject c = req.getAsJsonObject("cart");
        JsonObject shipment = null, address = null;
        if (c.has("shipments") && c.getAsJsonArray("shipments").size() > 0) {
            shipment = c.getAsJsonArray("shipments").get(0).getAsJsonObject();
            address = shipment.getAsJsonObject("shipping_address");
        } else if (c.has("in_store_cart_shipments") && c.getAsJsonArray("in_store_cart_shipments").size() > 0) {
            shipment = c.getAsJsonArray("in_store_cart_shipments").get(0).getAsJsonObject().getAsJsonObject("cart_shipment");
            address = shipment.getAsJsonObject("shipping_address");
        }
        if (shipment != null) {
            o.service = s(shipment, "service");
            o.shipReference = s(shipment, "reference");
            o.shipCost = shipment.get("cost").getAsInt();
            o.shipTax = shipment.has("tax_amount") ? shipment.get("tax_amount").getAsInt() : 0;
            if (address != null) { o.region = regionCode(s(address, "region")); o.country = s(address, "country_code"); }
        }
        JsonObject payment = req.getAsJsonObject("payment");
        if (payment != null) o.payment = s(payment, "current_billing_selection");
        int total = total(o);
        JsonArray eligible = new JsonArray();
        JsonObject apmOrder = null;
        for (JsonElement e : data.getAsJsonArray("apms")) {
            JsonObject apm = e.getAsJsonObject();
            boolean ok = total >= apm.get("min").getAsInt() && total <= apm.get("max").getAsInt();
            eligible.add(obj("transaction_processor_type", s(apm, "type"), "eligible", ok));
            if (ok && s(apm, "type").equals(o.payment)) {
                String id = "APM-" + hex(bytes(6)).toUpperCase(Locale.ROOT);
                apmOrder = obj("ID", id, "CheckoutURL", base + "/apm?order_token=" + o.token + "&id=" + id);
            }
        }
        reply(ex, 200, obj("cart", cart(o), "token", o.token, "dynamic_content", obj("eligible_payment_methods", eligible), "apm_order", apmOrder));
    }

    private void authorize(HttpExchange ex, JsonObject req, Account shopper) throws IOException {
        Order o = orders.get(s(req, "order_token"));
        if (o == null) { reply(ex, 404, obj("error", "order not found")); return; }
        JsonObject cc = req.has("credit_card") ? req.getAsJsonObject("credit_card") : new JsonObject();
        Card card = cc.has("token") ? tokens.get(s(cc, "token"))
                : shopper == null ? null : savedCard(shopper, cc.has("id") ? s(cc, "id") : s(req, "credit_card_id"));
        if (card == null) { reply(ex, 422, obj("error", "unknown card")); return; }
        JsonObject options = req.getAsJsonObject("account_membership_options");
        if (options != null && options.get("membership_opt_in").getAsBoolean()) {
            JsonObject who = req.getAsJsonObject("user_identity"), contact = req.getAsJsonObject("user_identifier");
            Account acc = account(s(contact, "email"), s(who, "first_name"), s(who, "last_name"));
            acc.phone = s(contact, "phone");
            acc.cards.add(new Card("card_" + ++ids, card.pan(), card.expiration()));
        }
        reply(ex, 200, obj("transaction", transaction(card)));
    }

    /** The decline rule: a card whose last four digits are 0002 is declined. */
    private JsonObject transaction(Card card) {
        boolean declined = card.last4().equals("0002");
        String ref = String.join("-", hex(bytes(2)), hex(bytes(2)), hex(bytes(2))).toUpperCase(Locale.ROOT);
        return obj("reference", ref, "authorization", obj("status", declined ? "declined" : "succeeded", "reason", declined ? "card_declined" : "none"));
    }

    private Card savedCard(Account acc, String id) {
        return acc.cards.stream().filter(c -> c.id().equals(id)).findFirst().orElse(null);
    }

    // ---- address verification, email domain ----

    private JsonObject verifyAddress(JsonObject a) {
        String street = s(a, "street_address1", "streetAddressOne"), unit = s(a, "street_address2", "streetAddressTwo");
        String zip = s(a, "postal_code", "postalCode"), country = s(a, "country_code", "countryCode");
        JsonObject verified = userAddress(a);
        boolean poBox = street.toLowerCase(Locale.ROOT).matches(".*\\bp\\.? ?o\\.? ?box\\b.*");
        String result;
        JsonObject known = null;
        for (JsonElement e : data.getAsJsonArray("addresses")) {
            JsonObject k = e.getAsJsonObject();
            if (norm(s(k, "building_number") + " " + s(k, "street")).equals(norm(street)) && s(k, "postal_code").equalsIgnoreCase(zip)) known = k;
        }
        if (street.isBlank() || zip.isBlank()) result = "no_match";
        else if (known != null) {
            List<String> units = new ArrayList<>();
            known.getAsJsonArray("units").forEach(u -> units.add(u.getAsString()));
            if (units.isEmpty()) result = unit.isBlank() ? "deliverable" : "deliverable_unnecessary_unit";
            else if (unit.isBlank()) result = "deliverable_missing_unit";
            else result = units.stream().anyMatch(u -> norm(u).equals(norm(unit))) ? "deliverable" : "deliverable_incorrect_unit";
            if (s(a, "locality").isBlank()) result = "deliverable_missing_info";
            verified.addProperty("street_address1", s(known, "building_number") + " " + s(known, "street"));
            verified.addProperty("locality", s(known, "city"));
            if (!regionCode(s(a, "region")).equalsIgnoreCase(s(known, "province_code"))) verified.addProperty("region", s(known, "province_code"));
            if (result.equals("deliverable_unnecessary_unit")) verified.addProperty("street_address2", "");
        } else if (!poBox && !street.matches("\\s*\\d+.*") || (country.equals("US") && !zip.matches("\\d{5}(-\\d{4})?"))) result = "undeliverable";
        else result = s(a, "locality").isBlank() || s(a, "region").isBlank() ? "deliverable_missing_info" : "deliverable";
        boolean corrected = !verified.equals(userAddress(a));
        return obj("address_verification_result", result, "corrected", corrected, "disable_for_po_box", poBox, "verified_address", verified);
    }

    /** A US region by its name or its code ("Washington", "WA") as its code (the library's UnitedStatesState); any other as given. */
    private static String regionCode(String region) {
        for (UnitedStatesState st : UnitedStatesState.values())
            if (st.getCode().equalsIgnoreCase(region.trim()) || st.getProvinceName().equalsIgnoreCase(region.trim())) return st.getCode();
        return region;
    }

    private static String norm(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[.,#]", " ").replaceAll("\\bstreet\\b", "st").replaceAll("\\bsuite\\b", "ste")
                .replaceAll("\\bapartment\\b", "apt").replaceAll("\\s+", " ").trim();
    }

    /** Any address-shaped JSON (snake_case or camelCase keys) as the library's user address. */
    private static JsonObject userAddress(JsonObject a) {
        return obj("id", s(a, "id"), "first_name", s(a, "first_name", "firstName"), "last_name", s(a, "last_name", "lastName"),
                "company", s(a, "company"), "street_address1", s(a, "street_address1", "streetAddressOne", "streetAddress1"),
                "street_address2", s(a, "street_address2", "streetAddressTwo", "streetAddress2"), "locality", s(a, "locality"),
                "region", s(a, "region"), "postal_code", s(a, "postal_code", "postalCode"), "country_code", s(a, "country_code", "countryCode"),
                "country", s(a, "country"), "phone_number", s(a, "phone_number", "phone"), "email_address", s(a, "email_address", "email"));
    }

    private boolean validDomain(String domain) {
        for (JsonElement d : data.getAsJsonArray("disposable_domains")) if (d.getAsString().equalsIgnoreCase(domain)) return false;
        return domain.matches("(?i)([a-z0-9]([a-z0-9-]*[a-z0-9])?\\.)+[a-z]{2,}");
    }

    // ---- sign-in and account ----

    private Account account(String email, String first, String last) {
        return accounts.computeIfAbsent(email.toLowerCase(Locale.ROOT), e -> {
            Account a = new Account();
            a.email = e; a.firstName = first; a.lastName = last; a.phone = ""; a.id = "cons_" + ++ids;
            return a;
        });
    }

    private void signIn(HttpExchange ex, String path, JsonObject req) throws IOException {
        if (path.equals("/v1/auth/check_credentials")) {
            Account a = accounts.get(s(req, "email_identifier").toLowerCase(Locale.ROOT));
            JsonObject methods = a == null ? null : obj("email_authentication", obj("masked_email", mask(a.email), "is_otp_allowed", true),
                    "phone_authentication", a.phone.length() < 4 ? null : obj("last_four_digits", a.phone.substring(a.phone.length() - 4), "is_otp_allowed", true));
            reply(ex, 200, obj("authentication_methods", methods, "can_create_account", a == null, "can_login", a != null,
                    "can_replace_account", false, "login_method", "email", "platform_account_status", a == null ? "none" : "active",
                    "email_verified", a != null, "email_verification_required", a == null));
        } else if (path.equals("/v1/verification")) {
            String email = s(req, "email").toLowerCase(Locale.ROOT);
            if (!accounts.containsKey(email)) { reply(ex, 404, obj("success", false)); return; }
            codes.put(email, otp(email));
            reply(ex, 200, obj("success", true));
        } else if (path.equals("/v1/login")) {
            JsonObject auth = req.getAsJsonObject("single_identifier_authentication");
            String email = s(auth, "email").toLowerCase(Locale.ROOT);
            if (!s(auth, "code").equals(codes.get(email))) { reply(ex, 401, obj("success", false)); return; }
            codes.remove(email);
            String session = "sess_" + hex(bytes(16));
            sessions.put(session, accounts.get(email));
            Map<String, String> headers = new LinkedHashMap<>();
            headers.put("X-Authenticated-Shopper-Session-Token", session);
            if (!auth.has("forget_device") || !auth.get("forget_device").getAsBoolean()) headers.put("X-Shopper-Login-Device-Token", "dev_" + hex(bytes(16)));
            send(ex, 200, "application/json", obj("success", true).toString(), headers);
        } else reply(ex, 404, obj("error", "no such call"));
    }

    /** Makes a one-time code for the email and writes it to standard output (the stand-in's log). */
    private String otp(String email) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        System.out.println("[stand-in] one-time code for " + email + ": " + code);
        return code;
    }

    private static String mask(String email) {
        int at = email.indexOf('@');
        return at < 2 ? email : email.charAt(0) + "*".repeat(at - 2) + email.substring(at - 1);
    }

    private void consumer(HttpExchange ex, String method, String path, String body, Account a) throws IOException {
        String prefix = "/v1/consumer/shipping_addresses";
        if (path.equals("/v1/consumer")) {
            reply(ex, 200, obj("id", a.id, "first_name", a.firstName, "last_name", a.lastName, "shopper_account_id", a.id,
                    "phones", a.phone.isEmpty() ? new JsonArray() : arr(obj("id", a.id + "_p", "number", a.phone, "country_code", "1", "status", "active", "priority", "primary")),
                    "emails", arr(obj("id", a.id + "_e", "address", a.email, "status", "active", "priority", "primary")),
                    "email_verified", true, "has_had_associated_address", !a.addresses.isEmpty(), "has_phone_identifier", !a.phone.isEmpty(),
                    "platform_account_status", "active"));
        } else if (path.equals("/v1/consumer/credit_cards")) {
            JsonArray cards = new JsonArray();
            for (Card c : a.cards) {
                cards.add(obj("id", c.id(), "last4", c.last4(), "bin", c.bin(), "expiration", c.expiration(), "network", c.network(), "token_type", "bolt",
                        "source", "direct_payment", "priority", cards.size() == 0 ? "primary" : "listed", "display_network", c.network().toUpperCase(Locale.ROOT),
                        "icon_asset_path", "", "status", "active", "card_type", "credit", "funded_with_crypto", false,
                        "billing_address", a.addresses.isEmpty() ? null : a.addresses.get(0)));
            }
            reply(ex, 200, obj("credit_cards", cards));
        } else if (path.equals(prefix) && method.equals("GET")) {
            JsonArray list = new JsonArray();
            for (JsonObject ad : a.addresses) {
                JsonObject shipping = userAddress(ad);
                shipping.addProperty("region_code", s(ad, "region"));
                shipping.addProperty("name", (s(ad, "first_name") + " " + s(ad, "last_name")).trim());
                list.add(obj("address_id", s(ad, "id"), "address", shipping, "listing_status", s(ad, "id").equals(a.primaryAddress) ? "primary" : "listed"));
            }
            reply(ex, 200, obj("shipping_addresses", list));
        } else if (path.equals(prefix) && method.equals("POST")) {
            JsonObject ad = userAddress(json(body));
            ad.addProperty("id", "sa_" + ++ids);
            a.addresses.add(ad);
            if (a.primaryAddress.isEmpty() || bool(json(body), "default")) a.primaryAddress = s(ad, "id");
            reply(ex, 200, ad);
        } else if (path.startsWith(prefix + "/")) {
            String id = path.substring(prefix.length() + 1);
            int index = -1;
            for (int i = 0; i < a.addresses.size(); i++) if (s(a.addresses.get(i), "id").equals(id)) index = i;
            if (index < 0) { reply(ex, 404, obj("error", "address not found")); return; }
            if (method.equals("DELETE")) {
                a.addresses.remove(index);
                if (id.equals(a.primaryAddress)) a.primaryAddress = a.addresses.isEmpty() ? "" : s(a.addresses.get(0), "id");
                reply(ex, 200, new JsonObject());
            } else {
                JsonObject ad = userAddress(json(body));
                ad.addProperty("id", id);
                a.addresses.set(index, ad);
                if (bool(json(body), "default")) a.primaryAddress = id;
                reply(ex, 200, ad);
            }
        } else reply(ex, 404, obj("error", "no such call"));
    }

    // ---- GraphQL ----

    private final Map<String, String> threeDs = new HashMap<>();

    private void graphQl(HttpExchange ex, JsonObject req, String base) throws IOException {
        JsonObject vars = req.has("variables") ? req.getAsJsonObject("variables") : new JsonObject();
        JsonObject r = vars.has("request") ? vars.getAsJsonObject("request") : new JsonObject();
        String op = s(req, "operationName");
        Order o = orders.get(s(op.equals("StepUpCompleted3ds") ? vars : r, "orderToken"));
        JsonElement result;
        String error = null;
        switch (op) {
            case "DataCollection3ds" -> {
                result = s(r, "bin").length() < 6 ? JsonNull.INSTANCE
                        : GSON.toJsonTree(jwt(obj("ReferenceId", "ref_" + hex(bytes(8)), "bin", s(r, "bin"))));
                if (result.isJsonNull()) error = "bin is required";
            }
            case "StepUpCompleted3ds" -> result = GSON.toJsonTree(o != null && o.stepUpDone);
            case "Lookup3ds" -> {
                JsonObject cc = r.getAsJsonObject("creditCard");
                String id = s(cc, "id", "token");
                Card card = tokens.get(id);
                for (Account a : accounts.values()) if (card == null) card = savedCard(a, id);
                if (o == null || card == null) { result = JsonNull.INSTANCE; error = o == null ? "order not found" : "card not found"; break; }
                boolean stepUp = card.last4().equals("3220");
                String tx = "3ds_" + hex(bytes(8));
                threeDs.put(tx, o.token);
                o.stepUpDone = !stepUp;
                result = obj("transactionID", tx, "verificationRequired", stepUp, "stepUpURL", stepUp ? base + "/3ds/step-up" : null,
                        "jwtPayload", stepUp ? jwt(obj("OrderToken", o.token, "TransactionId", tx, "ReferenceId", s(r, "referenceID"))) : null,
                        "authenticationFailed", false, "cardHolderInfoMessage", stepUp ? "Your bank asks you to confirm this purchase." : null);
            }
            case "UpdateShippingAddress", "FetchTax" -> {
                if (o == null) { result = JsonNull.INSTANCE; error = "order not found"; break; }
                JsonObject address = r.getAsJsonObject("shippingAddress");
                o.region = regionCode(s(address, "region"));
                o.country = s(address, "countryCode", "country");
                result = op.equals("FetchTax") ? fetchTax(o, r) : shippingOptions(o, address, r.getAsJsonObject("currentCart"));
            }
            default -> { result = JsonNull.INSTANCE; error = "unknown operation " + op; }
        }
        String field = op.isEmpty() ? "" : Character.toLowerCase(op.charAt(0)) + op.substring(1);
        JsonObject answer = obj("data", result.isJsonNull() && error != null ? null : obj(field, result));
        if (error != null) answer.add("errors", arr(obj("message", error)));
        reply(ex, 200, answer);
    }

    private JsonObject shippingOptions(Order o, JsonObject address, JsonObject currentCart) {
        String cur = currentCart != null ? s(currentCart, "currency") : s(o.base, "currency");
        String sym = cur.equals(s(o.base, "currency")) ? s(o.base, "currency_symbol") : cur;
        int rate = taxRate(o.region, o.country), subtotal = 0;
        JsonArray itemTaxes = new JsonArray();
        JsonArray items = currentCart != null ? currentCart.getAsJsonArray("items") : o.base.getAsJsonArray("items");
        int itemsTax = 0;
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            int total = i.has("totalAmount") ? i.get("totalAmount").getAsInt() : i.get("unit_price").getAsInt() * i.get("quantity").getAsInt();
            int tax = !i.has("taxable") || i.get("taxable").isJsonNull() || i.get("taxable").getAsBoolean() ? Math.round(total * rate / 100f) : 0;
            subtotal += total;
            itemsTax += tax;
            itemTaxes.add(obj("taxAmount", gqlAmount(tax, cur, sym)));
        }
        JsonArray options = new JsonArray(), pickups = new JsonArray(), notices = new JsonArray();
        List<JsonObject> methods = new ArrayList<>();
        if (o.country.equals("US")) data.getAsJsonArray("shipping").forEach(m -> methods.add(m.getAsJsonObject()));
        else methods.add(data.getAsJsonObject("international_shipping"));
        for (JsonObject m : methods) {
            boolean free = m.has("free_over") && subtotal >= m.get("free_over").getAsInt();
            int cost = free ? 0 : m.get("cost").getAsInt(), days = m.get("days").getAsInt();
            String ref = s(m, "method").toLowerCase(Locale.ROOT);
            options.add(obj("cost", gqlAmount(cost, cur, sym), "tax", gqlAmount(Math.round(cost * rate / 100f), cur, sym),
                    "displayPrice", gqlAmount(cost, cur, sym), "shippingMethod", s(m, "method"), "reference", ref, "signature", sign(o.token, ref, cost),
                    "estimatedDeliveryDate", LocalDate.now().plusDays(days).toString(), "discountedByMembership", false,
                    "descriptionView", arr(obj("isHtml", false, "content", "Arrives in " + days + " business days")),
                    "descriptionTooltips", new JsonArray(), "default", options.size() == 0, "isStaticShipping", false));
            if (m.has("free_over") && !free) {
                int missing = m.get("free_over").getAsInt() - subtotal;
                notices.add(obj("__typename", "CustomNotice", "type", "info",
                        "notice", String.format(Locale.ROOT, "Add %s%d.%02d more for free %s shipping", sym, missing / 100, missing % 100, ref)));
            }
        }
        int storeIndex = 0;
        for (JsonElement e : data.getAsJsonArray("stores")) {
            JsonObject st = e.getAsJsonObject();
            String ref = "store-" + ++storeIndex;
            if (!s(st, "region").equalsIgnoreCase(o.region) || !s(st, "country_code").equals(o.country)) continue;
            pickups.add(obj("cost", gqlAmount(0, cur, sym), "tax", gqlAmount(0, cur, sym), "displayPrice", gqlAmount(0, cur, sym),
                    "signature", sign(o.token, ref, 0), "storeName", s(st, "name"), "distance", distance(s(st, "postal_code"), s(address, "postalCode")),
                    "distanceUnit", "MILE", "reference", ref, "pickupAddress", obj("__typename", "AddressResult", "streetAddress1", s(st, "street_address1"),
                            "streetAddress2", null, "streetAddress3", null, "streetAddress4", null, "locality", s(st, "locality"), "region", s(st, "region"),
                            "postalCode", s(st, "postal_code"), "countryCode", s(st, "country_code"), "country", s(st, "country"))));
        }
        return obj("shippingOptions", options, "inStorePickupOptions", pickups, "shipToStoreOptions", new JsonArray(), "dynamicContent", notices,
                "subTotalTax", obj("rate", rate, "amount", gqlAmount(itemsTax, cur, sym), "items", itemTaxes),
                "isStoreLocation", false, "shouldFetchTax", false, "shouldUpdateOrder", true);
    }

    private JsonObject fetchTax(Order o, JsonObject r) {
        JsonObject c = cart(o);
        String cur = s(o.base, "currency"), sym = s(o.base, "currency_symbol");
        int rate = taxRate(o.region, o.country), itemsTax = 0;
        JsonArray items = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("items")) {
            int tax = e.getAsJsonObject().getAsJsonObject("tax_amount").get("amount").getAsInt();
            itemsTax += tax;
            items.add(obj("taxAmount", gqlAmount(tax, cur, sym)));
        }
        JsonObject option = null;
        JsonObject ship = r.has("shippingOption") && !r.get("shippingOption").isJsonNull() ? r.getAsJsonObject("shippingOption") : null;
        JsonObject pickup = r.has("pickupOption") && !r.get("pickupOption").isJsonNull() ? r.getAsJsonObject("pickupOption") : null;
        JsonObject chosen = ship != null ? ship : pickup;
        if (chosen != null) {
            int cost = chosen.getAsJsonObject("cost").get("amount").getAsInt();
            option = ship != null
                    ? obj("__typename", "ShippingOption", "cost", gqlAmount(cost, cur, sym), "shippingMethod", s(ship, "method"), "reference", s(ship, "reference"),
                        "signature", s(ship, "signature"), "estimatedDeliveryDate", ship.get("estimatedDeliveryDate"), "discountedByMembership", false)
                    : obj("__typename", "InStorePickupOption", "cost", gqlAmount(cost, cur, sym), "signature", s(pickup, "signature"), "storeName", s(pickup, "storeName"),
                        "distance", pickup.has("distance") ? pickup.get("distance") : null, "distanceUnit", s(pickup, "distanceUnit"), "reference", s(pickup, "reference"),
                        "pickupAddress", obj("__typename", "AddressResult", "streetAddress1", s(pickup.getAsJsonObject("pickupAddress"), "streetAddress1"),
                            "locality", s(pickup.getAsJsonObject("pickupAddress"), "locality"), "region", s(pickup.getAsJsonObject("pickupAddress"), "region"),
                            "postalCode", s(pickup.getAsJsonObject("pickupAddress"), "postalCode")));
            option.add("tax", gqlAmount(Math.round(cost * rate / 100f), cur, sym));
        }
        return obj("subTotalTax", gqlAmount(itemsTax, cur, sym), "deliveryOption", option, "items", items);
    }

    private int taxRate(String region, String country) {
        JsonObject rates = data.getAsJsonObject("tax_rates");
        if (region.isEmpty() && country.isEmpty() || !country.isEmpty() && !country.equals("US")) return 0;
        return (rates.has(region.toUpperCase(Locale.ROOT)) ? rates.get(region.toUpperCase(Locale.ROOT)) : rates.get("*")).getAsInt();
    }

    private static double distance(String storeZip, String zip) {
        String a = storeZip.replaceAll("\\D", ""), b = zip.replaceAll("\\D", "");
        if (a.length() < 5 || b.length() < 5) return 0.0;
        return Math.abs(Integer.parseInt(a.substring(0, 5)) - Integer.parseInt(b.substring(0, 5))) / 10.0;
    }

    private String sign(String orderToken, String reference, int cost) {
        return hex(sha256(orderToken + "|" + reference + "|" + cost)).substring(0, 24);
    }

    // ---- address lookup ----

    private JsonArray find(Map<String, String> q) {
        String container = q.get("Container"), countries = q.getOrDefault("Countries", "");
        int limit = Integer.parseInt(q.getOrDefault("Limit", "10"));
        String[] words = q.getOrDefault("Text", "").toLowerCase(Locale.ROOT).split("\\s+");
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            String line = s(a, "building_number") + " " + s(a, "street"), place = s(a, "city") + ", " + s(a, "province_code") + " " + s(a, "postal_code");
            List<String> units = new ArrayList<>();
            a.getAsJsonArray("units").forEach(u -> units.add(u.getAsString()));
            if (container != null) {
                if (!container.equals(s(a, "id"))) continue;
                for (int i = 0; i < units.size(); i++) items.add(obj("Id", s(a, "id") + "#" + i, "Type", "Address", "Text", line + " " + units.get(i), "Highlight", "", "Description", place));
                continue;
            }
            String text = (line + " " + place + " " + String.join(" ", units)).toLowerCase(Locale.ROOT);
            boolean match = true;
            for (String w : words) match &= text.contains(w);
            if (!match || (!countries.isEmpty() && !List.of(countries.toUpperCase(Locale.ROOT).split(",")).contains(s(a, "country")))) continue;
            if (items.size() < limit) items.add(units.isEmpty()
                    ? obj("Id", s(a, "id"), "Type", "Address", "Text", line, "Highlight", "", "Description", place)
                    : obj("Id", s(a, "id"), "Type", "BuildingNumber", "Text", line, "Highlight", "", "Description", place + " - " + units.size() + " Addresses"));
        }
        return items;
    }

    private JsonArray retrieve(String id) {
        String[] parts = id.split("#");
        for (JsonElement e : data.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (!s(a, "id").equals(parts[0])) continue;
            String unit = parts.length > 1 ? a.getAsJsonArray("units").get(Integer.parseInt(parts[1])).getAsString() : "";
            String line1 = (s(a, "building_number") + " " + s(a, "street") + " " + unit).trim();
            return arr(obj("Id", id, "Line1", line1, "Line2", "", "City", s(a, "city"), "PostalCode", s(a, "postal_code"), "CountryIso2", s(a, "country"),
                    "ProvinceName", s(a, "province_name"), "ProvinceCode", s(a, "province_code"), "AdminAreaName", s(a, "province_name"),
                    "SubBuilding", unit, "BuildingNumber", s(a, "building_number"), "Street", s(a, "street"),
                    "Label", line1 + "\n" + s(a, "city") + " " + s(a, "province_code") + " " + s(a, "postal_code")));
        }
        return new JsonArray();
    }

    // ---- pages: web checkout, hosted login, 3-D Secure ----

    private void pages(HttpExchange ex, String method, String path, Map<String, String> f, String base) throws IOException {
        switch (path) {
            case "/remote_checkout" -> {
                Order o = orders.get(f.getOrDefault("order_token", ""));
                if (o == null) { page(ex, 404, "Order not found", "<p>No order has this token.</p>"); return; }
                StringBuilder rows = new StringBuilder();
                for (JsonElement e : cart(o).getAsJsonArray("items")) {
                    JsonObject i = e.getAsJsonObject();
                    rows.append("<li>").append(esc(s(i, "name"))).append(" x ").append(i.get("quantity")).append(" ").append(money(i.getAsJsonObject("total_amount"))).append("</li>");
                }
                page(ex, 200, "Checkout", "<ul>" + rows + "</ul><p>Total " + money(cart(o).getAsJsonObject("total_amount")) + "</p>"
                        + "<form method='POST' action='/remote_checkout/pay'><input type='hidden' name='order_token' value='" + esc(o.token) + "'>"
                        + "<input name='email' placeholder='Email' onchange='post({type:\"onEmailEnter\",email:this.value})'><input name='card' placeholder='Card number'>"
                        + "<button onclick='post({type:\"onPaymentSubmit\"})'>Pay</button></form><button onclick='post({type:\"close\"})'>Close</button>"
                        + "<script>" + POST + "post({type:'onCheckoutStart'});post({type:'onCartLoaded'})</script>");
            }
            case "/remote_checkout/pay" -> {
                Order o = orders.get(f.getOrDefault("order_token", ""));
                String pan = f.getOrDefault("card", "").replaceAll("\\D", "");
                if (o == null || !luhn(pan)) { page(ex, 422, "Checkout", "<p>Check the card number.</p><a href='javascript:history.back()'>Back</a>"); return; }
                JsonObject t = transaction(new Card("", pan, 0));
                JsonObject c = cart(o);
                if (!s(t.getAsJsonObject("authorization"), "status").equals("succeeded")) {
                    page(ex, 200, "Checkout", "<p>The card was declined.</p><a href='/remote_checkout?order_token=" + esc(o.token) + "'>Try another card</a>");
                    return;
                }
                t.addProperty("id", "tx_" + hex(bytes(6)));
                t.addProperty("type", "cc_payment");
                t.addProperty("status", "authorized");
                t.addProperty("date", System.currentTimeMillis());
                t.addProperty("last4", pan.substring(pan.length() - 4));
                t.add("amount", c.get("total_amount"));
                t.add("cart", obj("order_reference", s(c, "order_reference"), "tax_amount", c.get("tax_amount")));
                page(ex, 200, "Checkout", "<p>Paid.</p><script>" + POST + "post(" + obj("type", "success", "transaction", t) + ")</script>");
            }
            case "/hosted.html" -> {
                String email = f.getOrDefault("email", "").toLowerCase(Locale.ROOT), redirect = f.getOrDefault("redirect_uri", "");
                String keep = "<input type='hidden' name='redirect_uri' value='" + esc(redirect) + "'><input type='hidden' name='state' value='" + esc(f.getOrDefault("state", "")) + "'>";
                if (method.equals("GET") || email.isEmpty()) {
                    page(ex, 200, "Sign in", "<form method='POST'>" + keep + "<input name='email' placeholder='Email'><button>Send code</button></form>");
                } else if (!f.containsKey("code")) {
                    if (!accounts.containsKey(email)) { redirect(ex, redirect + "?error_reason=" + enc("No account for this email")); return; }
                    codes.put(email, otp(email));
                    page(ex, 200, "Sign in", "<form method='POST'>" + keep + "<input type='hidden' name='email' value='" + esc(email) + "'>"
                            + "<input name='code' placeholder='One-time code'><button>Sign in</button></form>");
                } else if (f.get("code").equals(codes.get(email))) {
                    codes.remove(email);
                    redirect(ex, redirect + "?auth_code=" + hex(bytes(16)) + "&state=" + enc(f.getOrDefault("state", "")));
                } else redirect(ex, redirect + "?error_reason=" + enc("Wrong code"));
            }
            case "/V2/Cruise/Collect" -> {
                JsonObject claims = claims(f.getOrDefault("JWT", ""));
                JsonObject message = obj("MessageType", "profile.completed", "Payload", claims == null ? obj("ActionCode", "FAILURE")
                        : obj("ActionCode", "SUCCESS", "SessionId", s(claims, "ReferenceId")));
                page(ex, 200, "Device data", "<script>window.parent.postMessage(JSON.stringify(" + message + "),'*')</script>");
            }
            case "/3ds/step-up" -> page(ex, 200, "Confirm purchase", "<p>Your bank asks you to confirm this purchase.</p><form method='POST' action='/3ds/step-up/complete'>"
                    + "<input type='hidden' name='JWT' value='" + esc(f.getOrDefault("JWT", "")) + "'><button>Confirm</button></form>");
            case "/3ds/step-up/complete" -> {
                JsonObject claims = claims(f.getOrDefault("JWT", ""));
                Order o = claims == null ? null : orders.get(s(claims, "OrderToken"));
                if (o != null) o.stepUpDone = true;
                page(ex, o == null ? 400 : 200, "Confirm purchase", o == null ? "<p>Verification failed.</p>" : "<p>Verified.</p>");
            }
            case "/apm" -> page(ex, 200, "Payment", "<p>Approve payment " + esc(f.getOrDefault("id", "")) + " for order " + esc(f.getOrDefault("order_token", "")) + ".</p>");
            default -> reply(ex, 404, obj("error", "no such path " + path));
        }
    }

    /** Posts a message to the page's own window once loaded, after the library has put its listener there. */
    private static final String POST = "function post(m){setTimeout(function(){window.postMessage(JSON.stringify(m),'*')},300)}";

    private static String money(JsonObject amount) {
        int cents = amount.get("amount").getAsInt();
        return String.format(Locale.ROOT, "%s%d.%02d", s(amount, "currency_symbol"), cents / 100, cents % 100);
    }

    private static void page(HttpExchange ex, int code, String title, String body) throws IOException {
        send(ex, code, "text/html; charset=utf-8", "<!doctype html><html><head><meta name='viewport' content='width=device-width'><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>", Map.of());
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        send(ex, 302, "text/plain", "", Map.of("Location", location));
    }

    // ---- JWT (HMAC-SHA256 with the server's own key) ----

    private String jwt(JsonObject claims) {
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        claims.addProperty("iat", System.currentTimeMillis() / 1000);
        String head = b.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "." + b.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + b.encodeToString(hmac(head));
    }

    /** The claims of a token this server made, or null for any other text. */
    private JsonObject claims(String jwt) {
        String[] p = jwt.split("\\.");
        try {
            if (p.length != 3 || !MessageDigest.isEqual(hmac(p[0] + "." + p[1]), Base64.getUrlDecoder().decode(p[2]))) return null;
            return json(new String(Base64.getUrlDecoder().decode(p[1]), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtKey, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- small helpers ----

    private static JsonObject gqlAmount(int cents, String currency, String symbol) {
        return obj("__typename", "Amount", "amount", cents, "currency", currency, "currencySymbol", symbol);
    }

    private static JsonObject amount(int cents, String currency, String symbol) {
        return obj("amount", cents, "currency", currency, "currency_symbol", symbol);
    }

    /** A JSON object from key, value pairs; values may be JSON, strings, numbers, booleans or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement j ? j : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement i : items) a.add(i);
        return a;
    }

    /** The first of the keys that holds a non-null value, as a string; "" when none does. */
    static String s(JsonObject o, String... keys) {
        for (String k : keys) if (o != null && o.has(k) && !o.get(k).isJsonNull()) return o.get(k).getAsString();
        return "";
    }

    private static boolean bool(JsonObject o, String key) { return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean(); }

    private static JsonObject json(String text) {
        JsonElement e = text.isBlank() ? null : JsonParser.parseString(text);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    private static boolean luhn(String pan) {
        if (!pan.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int d = pan.charAt(pan.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static void reply(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json", body.toString(), Map.of());
    }

    private static void send(HttpExchange ex, int code, String type, String body, Map<String, String> headers) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }
}
