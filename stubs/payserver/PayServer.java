/*
 * Stand-in for the JFT pay server, a billing service that is not rebuilt here. A JDK HttpServer on
 * this machine answers the pay SDK's requests (server list, token, pay types, pay parameters, pay
 * status) and serves the pay pages it hands out, each answer computed from what it receives. Its
 * merchants and their pay types are the table MERCHANTS below. The SDK's fixed hosts reach it
 * through the JVM's http.proxyHost and http.proxyPort, which useAsProxy() sets: their URLs then
 * arrive whole, and only their path and query are answered.
 */
package payserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PayServer {
    /** appid, KEY, VECTOR, then one pay type: typeid, typename, remark, isopen, plugin, sdkflag, wxappid. */
    private static final String[][] MERCHANTS = {
            {"100001", "Jh7mKq2Vx9", "Vt4nRw8Zp1", "4", "支付宝", "支付宝扫码支付", "0", "0", "", ""},
            {"100001", "Jh7mKq2Vx9", "Vt4nRw8Zp1", "3", "微信", "微信网页支付", "1", "0", "", ""},
            {"100002", "Qd3sLf6Yb5", "Mc9gTe2Hk7", "3", "微信", "微信插件支付", "0", "1", "", ""},
            {"100003", "Wp5bNa1Xr3", "Ej8uCy4Do6", "3", "微信", "威富通微信支付", "0", "1", "WEIFUTONG", "wx6b1d0c2e9f3a7845"},
    };
    /** The prefix the SDK puts before the nonce to make the server list's DES key. */
    private static final String DES_KEY_PREFIX = "YOUR_DES_KEY_PREFIX";
    private static final String ALIPAY_IMAGE_FIELD = "alipay_qr";

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, String> tokenMerchants = new ConcurrentHashMap<>();
    private final Set<String> paidTokens = ConcurrentHashMap.newKeySet();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private PayServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static PayServer start() throws IOException {
        return new PayServer();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Sends this JVM's plain HTTP requests for other hosts to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** For tests only: the order of this token counts as paid from now on. */
    public void markPaid(String token) {
        paidTokens.add(token);
    }

    /** The requests received so far, without their queries: the host too where one came through the proxy. */
    public List<String> requests() {
        return requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestURI().toString().split("\\?")[0]);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.equals("/sdk/serverlist")) {
                body = servers(query);
            } else if (path.equals("/sdk/token")) {
                body = token(query);
            } else if (path.equals("/sdk/AppAes_1st")) {
                body = payTypes(query);
            } else if (path.equals("/sdk/AppAes_2nd")) {
                body = payParams(query);
            } else if (path.equals("/sdk/tokenquery")) {
                body = payStatus(query.get("token"));
            } else if (path.startsWith("/pay/")) {
                body = payPage(path.substring("/pay/".length()));
                type = "text/html; charset=utf-8";
            } else {
                throw new IllegalArgumentException("unknown request " + path);
            }
        } catch (Exception e) {
            body = answer("0", String.valueOf(e.getMessage()));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String servers(Map<String, String> query) throws Exception {
        String nonce = query.get("nonce");
        byte[] sysFlag = des(Cipher.DECRYPT_MODE, DES_KEY_PREFIX + nonce, decodeBase64(query.get("info")));
        Map<?, ?> request = gson.fromJson(new String(sysFlag, StandardCharsets.UTF_8), Map.class);
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("name", request.get("SysFlag"));
        list.put("nextSync", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86400000L)));
        list.put("servers", new String[] {baseUrl()});
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("flag", "1");
        answer.put("nonce", nonce);
        answer.put("msg", Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, DES_KEY_PREFIX + nonce, gson.toJson(list).getBytes(StandardCharsets.UTF_8))));
        return gson.toJson(answer);
    }

    private String token(Map<String, String> query) throws Exception {
        String[] merchant = merchant(query.get("appid"));
        Map<?, ?> params = gson.fromJson(decryptInfo(merchant, query.get("info")), Map.class);
        if (params.get("p2_order") == null || params.get("p3_money") == null) {
            throw new IllegalArgumentException("no order");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokenMerchants.put(token, merchant[0]);
        Map<String, String> answer = new HashMap<>();
        answer.put("token", token);
        return encryptedAnswer(merchant, answer);
    }

    private String payTypes(Map<String, String> query) throws Exception {
        String[] merchant = merchant(query.get("appid"));
        tokenOf(merchant, decryptInfo(merchant, query.get("info")));
        List<Map<String, String>> types = new ArrayList<>();
        for (String[] row : MERCHANTS) {
            if (row[0].equals(merchant[0])) {
                Map<String, String> type = new LinkedHashMap<>();
                type.put("typeid", row[3]);
                type.put("typename", row[4]);
                type.put("IsPilotRun", "0");
                type.put("remark", row[5]);
                types.add(type);
            }
        }
        return encryptedAnswer(merchant, types);
    }

    private String payParams(Map<String, String> query) throws Exception {
        String[] merchant = merchant(query.get("appid"));
        String info = decryptInfo(merchant, query.get("info"));
        String token = tokenOf(merchant, info);
        String typeId = String.valueOf(((Number) gson.fromJson(info, Map.class).get("paytypeid")).intValue());
        String[] row = null;
        for (String[] candidate : MERCHANTS) {
            if (candidate[0].equals(merchant[0]) && candidate[3].equals(typeId)) {
                row = candidate;
            }
        }
        if (row == null) {
            throw new IllegalArgumentException("no pay type " + typeId);
        }
        List<Map<String, String>> params = new ArrayList<>();
        addParam(params, "isopen", row[6]);
        addParam(params, "plugin", row[7]);
        if (!row[8].isEmpty()) {
            addParam(params, "sdkflag", row[8]);
            addParam(params, "payToken", token);
            addParam(params, "wxappid", row[9]);
        } else if (!row[7].equals("0")) {
            Map<String, String> payJson = new LinkedHashMap<>();
            payJson.put("token", token);
            payJson.put("paytypeid", typeId);
            addParam(params, "json", gson.toJson(payJson));
        } else {
            addParam(params, "img", baseUrl() + "/pay/" + token + "/" + typeId);
            addParam(params, "imgid", ALIPAY_IMAGE_FIELD);
            addParam(params, "aliurl", baseUrl() + "/pay/");
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("paramlist", params);
        return encryptedAnswer(merchant, answer);
    }

    private String payStatus(String token) {
        if (token == null || !tokenMerchants.containsKey(token)) {
            return answer("0", "");
        }
        return answer("success", paidTokens.contains(token) ? "1" : "0");
    }

    private String payPage(String tokenAndType) {
        String[] parts = tokenAndType.split("/");
        if (parts.length != 2 || !tokenMerchants.containsKey(parts[0])) {
            throw new IllegalArgumentException("no such pay page");
        }
        String walletUrl = (parts[1].equals("4") ? "alipays://platformapi/startapp?saId=10000007&qrcode=" : "weixin://wxpay/bizpayurl?pr=")
                + parts[0];
        return "<html><body><input id=\"" + ALIPAY_IMAGE_FIELD + "\" value=\"" + walletUrl + "\"/></body></html>";
    }

    private static void addParam(List<Map<String, String>> params, String code, String value) {
        Map<String, String> param = new LinkedHashMap<>();
        param.put("paramcode", code);
        param.put("paramvalue", value);
        params.add(param);
    }

    private String tokenOf(String[] merchant, String info) {
        Object token = gson.fromJson(info, Map.class).get("token");
        if (token == null || !merchant[0].equals(tokenMerchants.get(token))) {
            throw new IllegalArgumentException("unknown token");
        }
        return (String) token;
    }

    private static String[] merchant(String appId) {
        for (String[] row : MERCHANTS) {
            if (row[0].equals(appId)) {
                return row;
            }
        }
        throw new IllegalArgumentException("unknown appid");
    }

    private String answer(String flag, String msg) {
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("flag", flag);
        answer.put("msg", msg);
        return gson.toJson(answer);
    }

    private String encryptedAnswer(String[] merchant, Object message) throws Exception {
        byte[] encrypted = aes(Cipher.ENCRYPT_MODE, merchant, gson.toJson(message).getBytes(StandardCharsets.UTF_8));
        return answer("1", Base64.getEncoder().encodeToString(encrypted));
    }

    /** The AES info is Base64 with no line breaks: a break in it is refused. */
    private static String decryptInfo(String[] merchant, String info) throws Exception {
        return new String(aes(Cipher.DECRYPT_MODE, merchant, Base64.getDecoder().decode(info.replace("%2B", "+"))), StandardCharsets.UTF_8);
    }

    /** The SDK writes + as %2B before URL-encoding, and the server list's DES Base64 carries line breaks. */
    private static byte[] decodeBase64(String text) {
        return Base64.getMimeDecoder().decode(text.replace("%2B", "+"));
    }

    /** AES/CBC/PKCS5Padding; key and IV are the first 16 characters of the upper-case MD5 hex of KEY and VECTOR. */
    private static byte[] aes(int mode, String[] merchant, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(md5Hex(merchant[1]).substring(0, 16).getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec(md5Hex(merchant[2]).substring(0, 16).getBytes(StandardCharsets.US_ASCII)));
        return cipher.doFinal(data);
    }

    /** DES/CBC/PKCS5Padding; key and IV are the first 8 characters of the upper-case MD5 hex of the key text. */
    private static byte[] des(int mode, String keyText, byte[] data) throws Exception {
        byte[] key = md5Hex(keyText).substring(0, 8).getBytes(StandardCharsets.US_ASCII);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)), new IvParameterSpec(key));
        return cipher.doFinal(data);
    }

    private static String md5Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
