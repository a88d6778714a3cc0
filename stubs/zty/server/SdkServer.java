// Stand-in for the SDK's own server (a sign-in and billing server, not rebuilt here): login, register,
// real name, orders and the notice page, on 127.0.0.1, keeping in memory the accounts that the SDK
// registers. Run alone: SdkServer [port]; 0 or none takes a free port.
package zty.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import zty.sdk.utils.Rsa;
import zty.sdk.utils.StringUtil;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SdkServer implements HttpHandler {

    /** The operator's real-name settings, sent with each real-name answer. */
    public String forceAuthen = "no", authType = "0", authHeadMsg = "";

    private static class Account {
        String psd, isAuto;
        int id, logins;
        boolean realName;
    }

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final HttpServer server;
    private int orders;

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("SDK server stand-in at " + new SdkServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2)
                params.put(kv[0], URLDecoder.decode(kv[1], UTF_8));
        }
        String path = exchange.getRequestURI().getPath();
        String body;
        if (path.equals("/notice")) {
            body = "<html><body><h3>公告</h3><p>欢迎进入游戏，祝您游戏愉快。</p></body></html>";
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else {
            JSONObject reply = new JSONObject();
            try {
                reply.put("content", answer(path, params));
                reply.put("code", 0);
            } catch (IllegalArgumentException e) {
                reply.put("code", 1);
                reply.put("msg", e.getMessage());
            }
            body = reply.toJSONString();
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JSONObject answer(String path, Map<String, String> params) {
        String usn = params.get("usn");
        Account account = accounts.get(usn);
        if (path.equals("/register")) {
            if (StringUtil.isEmpty(usn) || StringUtil.isEmpty(params.get("psd")))
                throw new IllegalArgumentException("账号和密码不能为空");
            if (account != null)
                throw new IllegalArgumentException("账号已存在");
            account = new Account();
            account.psd = params.get("psd");
            account.isAuto = params.get("isAuto");
            account.id = accounts.size() + 1;
            accounts.put(usn, account);
            return user(usn, account);
        }
        if (account == null || path.equals("/login") && !account.psd.equals(params.get("psd")))
            throw new IllegalArgumentException("账号或密码错误");
        if (path.equals("/login")) {
            account.logins++;
            return user(usn, account);
        }
        if (path.equals("/realname"))
            return new JSONObject().fluentPut("result", account.realName ? "0" : "beginCollectData")
                    .fluentPut("forceauthen", forceAuthen).fluentPut("authType", authType)
                    .fluentPut("authHeadMsg", authHeadMsg);
        if (path.equals("/realname/submit")) {
            if (StringUtil.isEmpty(params.get("name")) || !params.get("idno").matches("\\d{17}[\\dXx]"))
                throw new IllegalArgumentException("请填写正确的姓名和身份证号");
            account.realName = true;
            return new JSONObject().fluentPut("result", "0");
        }
        if (path.equals("/order"))
            return new JSONObject().fluentPut("orderInfo", order(params.get("payway"), params.get("amount")));
        throw new IllegalArgumentException("未知的请求：" + path);
    }

    private static JSONObject user(String usn, Account account) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return new JSONObject().fluentPut("loginAccount", usn).fluentPut("userId", account.id)
                .fluentPut("timestamp", timestamp).fluentPut("sign", Rsa.getMD5(usn + account.id + timestamp, "UTF-8"))
                .fluentPut("isAuto", "1".equals(account.isAuto) ? 1 : 0).fluentPut("vip_level", 0)
                .fluentPut("hoverFlag", "1").fluentPut("isReportReg", account.logins == 1 ? "1" : "0")
                .fluentPut("b_status", "0").fluentPut("pnum", "").fluentPut("update_login_account", "");
    }

    /** A new order for amount (yuan), in the form that the pay way's plugin takes; amounts in fen. */
    private String order(String payway, String amount) {
        if (amount == null || !amount.matches("[1-9]\\d{0,5}"))
            throw new IllegalArgumentException("金额错误");
        String no = "ZTY" + (++orders);
        int fen = Integer.parseInt(amount) * 100;
        String nowpay = "mhtOrderNo=" + no + "&mhtOrderAmt=" + fen + "&payChannelType=";
        switch (payway) {
            case "1":
                return nowpay + "12";
            case "4":
                return URLEncoder.encode(nowpay + "13", UTF_8);
            case "5":
                return new JSONObject().fluentPut("token_id", "T" + no).fluentPut("agent_id", "1")
                        .fluentPut("billno", no).fluentPut("pay_type", "30").toJSONString();
            case "7":
            case "8":
                return new JSONObject().fluentPut("channel_id", "1").fluentPut("key", no).fluentPut("app_id", "1")
                        .fluentPut("amount", fen).fluentPut("dp", "1").fluentPut("cp_param", no).toJSONString();
            case "9":
                return new JSONObject().fluentPut("appid", "1").fluentPut("signature", Rsa.getMD5(no + fen, "UTF-8"))
                        .fluentPut("clientIp", "127.0.0.1").fluentPut("amount", String.valueOf(fen))
                        .fluentPut("mchntOrderNo", no).fluentPut("notifyUrl", url() + "/notify").toJSONString();
            case "10":
                return "<xml><status>0</status><token_id>T" + no + "</token_id></xml>";
        }
        throw new IllegalArgumentException("不支持的支付方式");
    }
}
