// 替代应用的 REST 后台：HTTP 服务（启动/停止、路由、{code,message,data} 返回格式、登录校验、表单/JSON/multipart 解析），
// 后台人员的管理接口（admin/），以及微信登录服务的两个接口（sns/）
package homestay.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    public static final int DEFAULT_PORT = 18080;

    private final HttpServer server;
    private final Store store = new Store();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final AtomicInteger busy = new AtomicInteger();//正在处理的请求数
    private volatile long lastAnswer;//上一个请求答完的时刻

    /** 一次请求：查询串与表单参数、JSON 请求体、上传的文件、登录令牌 */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        JsonObject json = new JsonObject();
        final List<String[]> fileNames = new ArrayList<>();
        final List<byte[]> files = new ArrayList<>();
        String token;
        String msg = "操作成功";
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                busy.incrementAndGet();
                try {
                    answer(ex);
                } finally {
                    lastAnswer = System.currentTimeMillis();
                    busy.decrementAndGet();
                }
            }
        });
        server.start();
    }

    /** 在 127.0.0.1 的 port 端口启动（0 表示任选空闲端口），数据每次都从 data.json 重新装入 */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static BackendServer start() {
        return start(DEFAULT_PORT);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** 没有请求在处理，且最近 ms 毫秒内没有答完的请求 */
    public boolean quietFor(long ms) {
        return busy.get() == 0 && System.currentTimeMillis() - lastAnswer >= ms;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("[backend] 后台替身已启动：" + s.baseUrl());
    }

    // ---------------- 供测试与运营人员调用（同 admin/ 接口） ----------------

    /** 最近一次发给该手机号的验证码 */
    public String lastCode(String phone) {
        return store.lastCode(phone);
    }

    public void approveListing(long houseId) {
        store.approveListing(houseId);
    }

    public void rejectListing(long houseId, String reason) {
        store.rejectListing(houseId, reason);
    }

    public void approveLandlord(long userId) {
        store.decideLandlord(userId, true, null);
    }

    public void rejectLandlord(long userId, String reason) {
        store.decideLandlord(userId, false, reason);
    }

    public void approveRefund(long orderId) {
        store.decideRefund(orderId, true, null);
    }

    public void refuseRefund(long orderId, String reason) {
        store.decideRefund(orderId, false, reason);
    }

    public void markPaid(long orderId) {
        store.markPaid(orderId);
    }

    /** 查看保存的数据：表名 user, person, house, order, reserve, record（返回副本） */
    public List<JsonObject> rows(String table) {
        return store.all(table);
    }

    public JsonObject row(String table, long id) {
        return store.find(table, id);
    }

    /** 上传文件保存的位置（path 为接口返回的相对路径） */
    public File uploadedFile(String path) {
        return new File(store.uploadDir(), path);
    }

    // ---------------- HTTP ----------------

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String out;
        try {
            Req r = parse(ex);
            if (path.startsWith("sns/")) {
                out = gson.toJson(path.equals("sns/userinfo") ? store.wxUserInfo(r.p) : store.wxAccessToken(r.p));
            } else {
                JsonObject env = new JsonObject();
                try {
                    JsonElement data = route(path, r);
                    env.addProperty("code", 200);
                    env.addProperty("message", r.msg);
                    env.add("data", data);
                } catch (Store.Fail f) {
                    env.addProperty("code", f.code);
                    env.addProperty("message", f.getMessage());
                }
                out = gson.toJson(env);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject env = new JsonObject();
            env.addProperty("code", 500);
            env.addProperty("message", "服务器错误：" + e);
            out = gson.toJson(env);
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.token = ex.getRequestHeaders().getFirst("Authorization");
        form(ex.getRequestURI().getRawQuery(), r.p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        byte[] body = buf.toByteArray();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (body.length == 0) {
            return r;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        } else if (type.startsWith("application/json")) {
            r.json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) {
                multipart(body, m.group(1), r);
            }
        }
        return r;
    }

    private static void form(String raw, Map<String, String> p) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int k = from; k <= data.length - what.length; k++) {
            for (int j = 0; j < what.length; j++) {
                if (data[k + j] != what[j]) {
                    continue outer;
                }
            }
            return k;
        }
        return -1;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** multipart/form-data：带 filename 的部分是文件，其余是普通参数 */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headEnd = indexOf(body, blank, start);
            int next = indexOf(body, delim, headEnd + 4);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file == null) {
                r.p.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                r.fileNames.add(new String[]{name, file});
                r.files.add(data);
            }
            pos = next;
        }
    }

    private JsonArray saveFiles(Req r, String part) {
        JsonArray paths = new JsonArray();
        for (int k = 0; k < r.files.size(); k++) {
            if (part.equals(r.fileNames.get(k)[0])) {
                paths.add(store.saveFile(r.fileNames.get(k)[1], r.files.get(k)));
            }
        }
        if (paths.size() == 0) {
            throw new Store.Fail("请选择要上传的文件");
        }
        r.msg = "上传成功";
        return paths;
    }

    private static boolean open(String path) {
        return path.equals("f/login") || path.contains("/unAuth/") || path.equals("f/data/userAccount/forgetPassword")
                || path.startsWith("admin/");
    }

    private JsonElement route(String path, Req r) {
        long me = store.session(r.token);
        if (me == 0 && !open(path)) {
            throw new Store.Fail(401, "登录已失效，请重新登录");
        }
        Map<String, String> p = r.p;
        switch (path) {
            case "f/login":
                r.msg = "登录成功";
                return store.login(p);
            case "f/data/userAccount/unAuth/register":
                store.register(p);
                r.msg = "注册成功，请登录";
                return null;
            case "f/data/userAccount/forgetPassword":
                store.forgetPassword(p);
                r.msg = "密码已重置，请登录";
                return null;
            case "f/data/userAccount/unAuth/sendCode":
                store.sendCode(p);
                r.msg = "验证码已发送";
                return null;
            case "f/data/userAccount/userDetails":
                return store.userDetails(me, p);
            case "f/data/userAccount/saveUserAccount":
                store.saveUserAccount(me, p);
                r.msg = "保存成功";
                return null;
            case "f/data/userAccount/hosterAuthentication":
                store.hosterAuthentication(me, p);
                r.msg = "认证申请已提交，请等待审核";
                return null;
            case "f/data/userAccount/balanceRecordList":
                return store.balanceRecordList(me);
            case "f/data/userAccount/withdraw":
                store.withdraw(me, p);
                r.msg = "提现申请已提交";
                return null;
            case "f/data/userCheckInInfo/unAuth/saveUserInfo":
                store.saveUserInfo(me, p);
                r.msg = "保存成功";
                return null;
            case "f/data/userCheckInInfo/unAuth/getUserInfoList":
                return store.getUserInfoList(me, p);
            case "f/data/userCheckInInfo/checkInfoUpdate":
                store.checkInfoUpdate(me, p);
                r.msg = "修改成功";
                return null;
            case "f/data/userCheckInInfo/checkInfoDelete":
                store.checkInfoDelete(me, p);
                r.msg = "删除成功";
                return null;
            case "f/data/houseSource/publishHouseSource":
                r.msg = store.publishHouseSource(me, r.json);
                return null;
            case "f/data/houseSource/houseSourceGet":
                return store.houseSourceGet(me, p);
            case "f/data/houseSource/houseSourceDetails":
                return store.houseSourceDetails(p);
            case "f/data/houseSource/houseSourceUp":
                store.houseSourceUp(me, p);
                r.msg = "已提交审核";
                return null;
            case "f/data/houseSource/houseSourceDown":
                store.houseSourceDown(me, p);
                r.msg = "房源已下架";
                return null;
            case "f/data/houseSource/houseSourceDelete":
                store.houseSourceDelete(me, p);
                r.msg = "删除成功";
                return null;
            case "f/data/houseSource/surroundingHouse":
                return store.surroundingHouse(p);
            case "f/data/houseSourceReserve/getHouseReserveList":
                return store.getHouseReserveList(p);
            case "f/data/houseSource/cityGet":
                return store.cityGet(p);
            case "f/data/houseSource/getDict":
                return store.getDict(p);
            case "f/data/houseSourceSupporting/supporting":
                return store.supporting();
            case "f/data/staticPage/unAuth/getStaticList":
                return store.getStaticList(p);
            case "f/data/staticPage/unAuth/getStaticPage":
                return store.getStaticPage(p);
            case "f/data/staticPage/getStaticImp":
                return store.getStaticImp(p);
            case "f/data/rotationPage/rotationPageGet":
                return store.rotationPageGet(p);
            case "f/data/houseSourceOrder/orderInsert":
                r.msg = "下单成功";
                return gson.toJsonTree(store.orderInsert(me, p, r.json));
            case "f/data/houseSourceOrder/orderList":
                return store.orderList(me, p);
            case "f/data/houseSourceOrder/orderDeatils":
                return store.orderDeatils(me, p);
            case "f/data/houseSourceOrder/orderCancel":
                store.orderCancel(me, p);
                r.msg = "订单已取消";
                return null;
            case "f/data/houseSourceOrder/orderDelete":
                store.orderDelete(me, p);
                r.msg = "订单已删除";
                return null;
            case "f/data/houseSourceOrder/orderIstatusUpdate":
                store.orderIstatusUpdate(me, p);
                r.msg = "已确认入住";
                return null;
            case "f/data/houseSourceOrder/payInfo":
                return store.payInfo(me, p);
            case "f/data/orderRefund/orderRefund":
                store.orderRefund(me, p);
                r.msg = "退款申请已提交";
                return null;
            case "upload/single":
                return saveFiles(r, "file").get(0);
            case "upload/batch":
                return saveFiles(r, "files");
            case "admin/approveListing":
                approveListing(Store.lng(p, "id"));
                return null;
            case "admin/rejectListing":
                rejectListing(Store.lng(p, "id"), Store.opt(p, "reason"));
                return null;
            case "admin/approveLandlord":
                approveLandlord(Store.lng(p, "id"));
                return null;
            case "admin/rejectLandlord":
                rejectLandlord(Store.lng(p, "id"), Store.opt(p, "reason"));
                return null;
            case "admin/approveRefund":
                approveRefund(Store.lng(p, "id"));
                return null;
            case "admin/refuseRefund":
                refuseRefund(Store.lng(p, "id"), Store.opt(p, "reason"));
                return null;
            case "admin/markPaid":
                markPaid(Store.lng(p, "id"));
                return null;
            case "admin/lastCode":
                return gson.toJsonTree(lastCode(Store.str(p, "phone")));
            default:
                throw new Store.Fail(404, "接口不存在：" + path);
        }
    }
}
