package paymentstub;

import br.com.obnelia.ps.library.api.security.HexBytesTranslator;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Calendar;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

/**
 * STAND-IN for the payment service, which can't be had here. A small HTTP server on 127.0.0.1 with
 * only what RestClient calls: the public key, DF sessions, card brands by BIN and payments.
 * Run alone: StubPaymentService [port] [--no-cvv]; tests start it in-process on a free port.
 */
public class StubPaymentService {

    private static final String[][] BRANDS = {
            {"4", "visa"}, {"51", "mastercard"}, {"52", "mastercard"}, {"53", "mastercard"},
            {"54", "mastercard"}, {"55", "mastercard"}, {"34", "amex"}, {"37", "amex"},
            {"36", "diners"}, {"636368", "elo"}, {"504175", "elo"}, {"606282", "hipercard"}};

    private final Gson gson = new Gson();
    private final KeyPair keys;
    private final boolean requireCvv;
    /** DF token issued -> whether that session requires the CVV. */
    private final Map<String, Boolean> sessions = new ConcurrentHashMap<String, Boolean>();
    /** Card brand lookups answered so far. */
    public final AtomicInteger brandLookups = new AtomicInteger();
    private final HttpServer server;

    public StubPaymentService(final int port, final boolean requireCvv) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        this.keys = generator.generateKeyPair();
        this.requireCvv = requireCvv;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/publickey", handler(this::publicKey));
        server.createContext("/dfsession", handler(this::dfSession));
        server.createContext("/cardbrand/", handler(this::cardBrand));
        server.createContext("/payment", handler(this::payment));
        server.start();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        boolean requireCvv = !(args.length > 1 && "--no-cvv".equals(args[1]));
        System.out.println("stand-in payment service on " + new StubPaymentService(port, requireCvv).getUrl());
    }

    /** Base address for RestClient.URL_PROPERTY. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private Object publicKey(final HttpExchange exchange) {
        RSAPublicKey key = (RSAPublicKey) keys.getPublic();
        JsonObject answer = new JsonObject();
        answer.addProperty("modulus", key.getModulus().toString(16));
        answer.addProperty("exponent", key.getPublicExponent().toString(16));
        return answer;
    }

    private Object dfSession(final HttpExchange exchange) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, requireCvv);
        JsonObject session = new JsonObject();
        session.addProperty("dfToken", token);
        session.addProperty("accessID", UUID.randomUUID().toString());
        session.addProperty("requiredCVV", requireCvv);
        JsonObject answer = result("SUCCESS");
        answer.add("dfSession", session);
        return answer;
    }

    private Object cardBrand(final HttpExchange exchange) {
        brandLookups.incrementAndGet();
        String bin = exchange.getRequestURI().getPath().substring("/cardbrand/".length());
        String brand = null;
        int matched = 0;
        for (String[] row : BRANDS) {
            if (bin.startsWith(row[0]) && row[0].length() > matched) {
                brand = row[1];
                matched = row[0].length();
            }
        }
        JsonObject answer = new JsonObject();
        if (brand != null && bin.matches("\\d{6}")) {
            JsonObject binVO = new JsonObject();
            binVO.addProperty("bin", Integer.parseInt(bin));
            JsonObject brandVO = new JsonObject();
            brandVO.addProperty("name", brand);
            binVO.add("brand", brandVO);
            binVO.addProperty("cvvSize", "amex".equals(brand) ? 4 : 3);
            answer.add("bin", binVO);
        }
        return answer;
    }

    private Object payment(final HttpExchange exchange) throws Exception {
        JsonObject payment = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        byte[] plain = cipher.doFinal(HexBytesTranslator.fromHex(payment.get("card").getAsString()));
        JsonObject card = gson.fromJson(new String(plain, StandardCharsets.UTF_8), JsonObject.class);
        String reason = decline(payment.getAsJsonObject("dfSession"), card);
        JsonObject result = new JsonObject();
        JsonObject answer = result(reason == null ? "SUCCESS" : "ERROR");
        if (reason == null) {
            result.addProperty("code", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        } else {
            result.addProperty("message", reason);
        }
        answer.add("paymentResult", result);
        return answer;
    }

    /** The reason to decline the payment, or null to approve it. */
    private String decline(final JsonObject dfSession, final JsonObject card) {
        Boolean cvvRequired = dfSession == null ? null : sessions.get(dfSession.get("dfToken").getAsString());
        if (cvvRequired == null) {
            return "Sessão DF inválida";
        }
        String number = card.get("number").getAsString();
        if (!number.matches("\\d{13,19}") || !luhn(number)) {
            return "Número do cartão inválido";
        }
        int month = Integer.parseInt(card.get("month").getAsString());
        int year = Integer.parseInt(card.get("year").getAsString());
        year = year < 100 ? year + 2000 : year;
        Calendar now = Calendar.getInstance();
        if (month < 1 || month > 12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
            return "Cartão expirado";
        }
        if (cvvRequired && !card.get("cvv").getAsString().matches("\\d{3,4}")) {
            return "Código de segurança inválido";
        }
        return null;
    }

    private static boolean luhn(final String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static JsonObject result(final String operationResult) {
        JsonObject answer = new JsonObject();
        answer.addProperty("operationResult", operationResult);
        return answer;
    }

    private interface Answer {
        Object answer(HttpExchange exchange) throws Exception;
    }

    private HttpHandler handler(final Answer answer) {
        return exchange -> {
            byte[] body;
            int status = 200;
            try {
                body = gson.toJson(answer.answer(exchange)).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                status = 400;
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        };
    }
}
