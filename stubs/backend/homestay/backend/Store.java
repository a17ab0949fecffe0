// 替代应用的 REST 后台：后台保存的数据与业务规则（账户、入住人、房源、订单、钱包、上传文件、参考数据、后台人员的审核操作）
package homestay.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class Store {

    /** 规则不满足时抛出：code 与 message 原样返回给应用（应用会提示 message） */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        public Fail(String message) {
            this(500, message);
        }
    }

    // 房源状态
    public static final String HOUSE_LISTED = "1", HOUSE_DOWN = "2", HOUSE_DRAFT = "4", HOUSE_REVIEW = "5";
    // 订单状态；退款状态
    public static final String ORDER_UNPAID = "1", ORDER_PAID = "2", ORDER_CHECKED_IN = "3", ORDER_REFUND = "4", ORDER_CANCELLED = "5";
    public static final String REFUND_UNDER_WAY = "6", REFUND_REFUSED = "7", REFUND_DONE = "8";
    // 房东认证状态
    public static final String AUTH_OK = "1", AUTH_REJECTED = "2", AUTH_REVIEW = "3", AUTH_NONE = "4";
    // 收支记录类型
    public static final String RECORD_INCOME = "1", RECORD_WITHDRAW = "2", RECORD_REFUND = "3";

    private static final String[] USER_TEXT = {"username", "sex", "photo", "realName", "idCard", "aliPayNo", "aliPayName",
            "wechatNo", "authenticationTel", "nopassReason"};
    private static final String[] ACCOUNT_KEYS = {"username", "sex", "photo", "realName", "idCard", "aliPayNo", "aliPayName", "wechatNo"};

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final String signKey = UUID.randomUUID().toString().replace("-", "");
    private final JsonObject ref;
    private final Map<String, Map<Long, JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> wxTokens = new HashMap<>();
    private final Map<String, Boolean> wxCodes = new HashMap<>();
    private final File uploadDir;
    private long nextId = 1000;

    /** 每次新建都从 data.json 重新装入，测试之间互不影响 */
    public Store() {
        InputStream in = Store.class.getResourceAsStream("data.json");
        ref = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (String t : new String[]{"user", "person", "house", "order", "reserve", "record"}) {
            Map<Long, JsonObject> rows = new LinkedHashMap<>();
            tables.put(t, rows);
            if (ref.has(t)) {
                for (JsonElement e : ref.getAsJsonArray(t)) {
                    rows.put(l(e.getAsJsonObject(), "id"), e.getAsJsonObject().deepCopy());
                }
            }
        }
        try {
            uploadDir = Files.createTempDirectory("homestay-upload").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------- 小工具 ----------------

    /** 条件成立时以 message 拒绝请求 */
    static void failIf(boolean bad, String message) {
        if (bad) {
            throw new Fail(message);
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k).trim();
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail("参数" + k + "格式不正确");
        }
    }

    static int i(JsonObject o, String k) {
        return (int) Math.round(d(o, k));
    }

    static long l(JsonObject o, String k) {
        return (long) d(o, k);
    }

    static String opt(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    static String str(Map<String, String> p, String k) {
        String v = opt(p, k);
        failIf(v.isEmpty(), "缺少参数" + k);
        return v;
    }

    static double num(Map<String, String> p, String k) {
        String v = opt(p, k);
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail("参数" + k + "格式不正确");
        }
    }

    static long lng(Map<String, String> p, String k) {
        str(p, k);
        return (long) num(p, k);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private Map<Long, JsonObject> t(String table) {
        return tables.get(table);
    }

    private JsonObject get(String table, long id, String missing) {
        JsonObject o = t(table).get(id);
        failIf(o == null, missing);
        return o;
    }

    private JsonObject insert(String table, JsonObject o) {
        long id = nextId++;
        o.addProperty("id", id);
        o.addProperty("createTime", now());
        t(table).put(id, o);
        return o;
    }

    /** 请求里的用户 id：未给出时为当前登录用户；给出时必须就是当前用户（未登录的 unAuth 接口除外） */
    private long uid(long me, String v) {
        if (v.isEmpty()) {
            return me;
        }
        long id = (long) Double.parseDouble(v);
        failIf(me != 0 && id != me, "无权操作其他用户的数据");
        return id;
    }

    private JsonObject mine(JsonObject o, String key, long me, String msg) {
        failIf(l(o, key) != me, msg);
        return o;
    }

    private List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : t(table).values()) {
            if (value == null || value.equals(s(o, key))) {
                list.add(o);
            }
        }
        return list;
    }

    static JsonObject page(List<JsonObject> all, double current, double size) {
        int c = Math.max(1, (int) current), n = size <= 0 ? 10 : (int) size;
        JsonArray list = new JsonArray();
        for (int k = (c - 1) * n; k < Math.min(all.size(), c * n); k++) {
            list.add(all.get(k));
        }
        JsonObject p = new JsonObject();
        p.add("list", list);
        p.addProperty("pages", (all.size() + n - 1) / n);
        p.addProperty("total", all.size());
        p.addProperty("current", c);
        p.addProperty("size", n);
        return p;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------- 供测试与管理接口查看的数据 ----------------

    public synchronized List<JsonObject> all(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : t(table).values()) {
            list.add(o.deepCopy());
        }
        return list;
    }

    public synchronized JsonObject find(String table, long id) {
        JsonObject o = t(table).get(id);
        return o == null ? null : o.deepCopy();
    }

    public File uploadDir() {
        return uploadDir;
    }

    // ---------------- 账户 ----------------

    public synchronized long session(String token) {
        Long id = token == null ? null : sessions.get(token);
        return id == null || !t("user").containsKey(id) ? 0 : id;
    }

    private JsonObject userByTel(String tel) {
        for (JsonObject u : t("user").values()) {
            if (tel.equals(s(u, "tel"))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject userOut(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        int profit = 0, today = 0;
        String day = LocalDate.now().toString();
        for (JsonObject r : rows("record", "userId", s(u, "id"))) {
            if (!RECORD_WITHDRAW.equals(s(r, "type"))) {
                profit += i(r, "money");
                if (s(r, "createTime").startsWith(day)) {
                    today += i(r, "money");
                }
            }
        }
        o.addProperty("profit", profit);
        o.addProperty("todayProfit", today);
        return o;
    }

    private static void checkPassword(String pwd) {
        failIf(pwd.length() < 6 || pwd.length() > 12, "密码长度6-12位");
    }

    private void useCode(String phone, String type, String code) {
        failIf(!(type + ":" + code).equals(codes.get(phone)), "验证码错误");
        codes.remove(phone);
    }

    /** 短信网关是设备：验证码写进日志，并留给测试读取 */
    public synchronized void sendCode(Map<String, String> p) {
        String phone = str(p, "phone"), type = str(p, "type");
        failIf(!phone.matches("1\\d{10}"), "请输入正确的手机号");
        failIf("1".equals(type) && userByTel(phone) != null, "该手机号已注册");
        failIf("2".equals(type) && userByTel(phone) == null, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, type + ":" + code);
        System.out.println("[backend] 短信验证码 " + phone + " (type " + type + "): " + code);
    }

    public synchronized String lastCode(String phone) {
        String v = codes.get(phone);
        return v == null ? null : v.substring(v.indexOf(':') + 1);
    }

    public synchronized void register(Map<String, String> p) {
        String tel = str(p, "tel"), pwd = str(p, "password");
        failIf(userByTel(tel) != null, "该手机号已注册");
        checkPassword(pwd);
        useCode(tel, "1", str(p, "code"));
        JsonObject u = new JsonObject();
        u.addProperty("tel", tel);
        u.addProperty("password", pwd);
        for (String k : USER_TEXT) {
            u.addProperty(k, "");
        }
        u.addProperty("authenticationIstatus", AUTH_NONE);
        u.addProperty("balance", 0);
        u.addProperty("preReduce", 0);
        insert("user", u);
    }

    public synchronized JsonObject login(Map<String, String> p) {
        JsonObject u = userByTel(str(p, "tel"));
        failIf(u == null || !s(u, "password").equals(str(p, "password")), "手机号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, l(u, "id"));
        JsonObject o = new JsonObject();
        o.addProperty("authorization", token);
        o.add("user", userOut(u));
        return o;
    }

    public synchronized void forgetPassword(Map<String, String> p) {
        String tel = str(p, "tel"), pwd = str(p, "newPassword");
        JsonObject u = userByTel(tel);
        failIf(u == null, "该手机号未注册");
        checkPassword(pwd);
        useCode(tel, "2", str(p, "code"));
        u.addProperty("password", pwd);
        // 改密后旧的登录全部失效
        sessions.values().removeAll(Collections.singleton(l(u, "id")));
    }

    public synchronized JsonObject userDetails(long me, Map<String, String> p) {
        return userOut(get("user", uid(me, opt(p, "id")), "用户不存在"));
    }

    /** 只改给出的字段 */
    public synchronized void saveUserAccount(long me, Map<String, String> p) {
        JsonObject u = get("user", uid(me, opt(p, "id")), "用户不存在");
        for (String k : ACCOUNT_KEYS) {
            if (p.containsKey(k)) {
                u.addProperty(k, opt(p, k));
            }
        }
    }

    public synchronized void hosterAuthentication(long me, Map<String, String> p) {
        JsonObject u = get("user", uid(me, opt(p, "id")), "用户不存在");
        failIf(AUTH_OK.equals(s(u, "authenticationIstatus")), "您已是认证房东");
        failIf(AUTH_REVIEW.equals(s(u, "authenticationIstatus")), "认证申请正在审核中，请勿重复提交");
        u.addProperty("realName", str(p, "realName"));
        u.addProperty("idCard", str(p, "idCard"));
        u.addProperty("authenticationTel", str(p, "authenticationTel"));
        u.addProperty("authenticationIstatus", AUTH_REVIEW);
        u.addProperty("nopassReason", "");
    }

    // ---------------- 入住人 ----------------

    public synchronized void saveUserInfo(long me, Map<String, String> p) {
        long userId = uid(me, str(p, "userId"));
        get("user", userId, "用户不存在");
        String idCard = str(p, "idCard");
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("realName", str(p, "realName"));
        o.addProperty("idCard", idCard);
        o.addProperty("tel", str(p, "tel"));
        insert("person", o);
    }

    public synchronized JsonArray getUserInfoList(long me, Map<String, String> p) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows("person", "userId", String.valueOf(uid(me, str(p, "userId"))))) {
            a.add(o);
        }
        return a;
    }

    public synchronized void checkInfoUpdate(long me, Map<String, String> p) {
        JsonObject o = mine(get("person", lng(p, "id"), "入住人不存在"), "userId", me, "无权修改该入住人");
        for (String k : new String[]{"realName", "idCard", "tel"}) {
            o.addProperty(k, str(p, k));
        }
    }

    public synchronized void checkInfoDelete(long me, Map<String, String> p) {
        long id = lng(p, "id");
        mine(get("person", id, "入住人不存在"), "userId", me, "无权删除该入住人");
        t("person").remove(id);
    }

    // ---------------- 房源 ----------------

    private static boolean empty(JsonObject h, String k) {
        JsonElement e = h.get(k);
        return e == null || e.isJsonNull() || (e.isJsonArray() && e.getAsJsonArray().size() == 0)
                || (e.isJsonPrimitive() && e.getAsString().trim().isEmpty());
    }

    /** 提交审核前检查应用要求填写的各部分 */
    private static void complete(JsonObject h) {
        String[][] need = {{"leaseArea", "基本信息"}, {"bedJson", "床铺信息"}, {"houseSourceTitle", "房源描述"},
                {"supportingJson", "配套设施"}, {"price", "价格"}};
        for (String[] n : need) {
            failIf(empty(h, n[0]), "请完善" + n[1] + "后再提交审核");
        }
        failIf(d(h, "price") <= 0, "价格须大于0");
    }

    private static String pics(JsonObject h) {
        StringBuilder sb = new StringBuilder();
        if (h.has("picJson")) {
            for (JsonElement e : h.getAsJsonArray("picJson")) {
                sb.append(sb.length() == 0 ? "" : "#").append(s(e.getAsJsonObject(), "picUrl"));
            }
        }
        return sb.toString();
    }

    private static JsonArray arr(JsonObject h, String k) {
        return h.has(k) && h.get(k).isJsonArray() ? h.getAsJsonArray(k) : new JsonArray();
    }

    /** 列表项（HomeBean） */
    private JsonObject listItem(JsonObject h) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"istatus", "nopassReason", "houseSourceTitle", "address", "houseNum", "houseSourceType",
                "spaceType", "createTime"}) {
            o.addProperty(k, s(h, k));
        }
        o.addProperty("id", l(h, "id"));
        o.addProperty("userId", l(h, "userId"));
        o.addProperty("price", d(h, "price"));
        for (String k : new String[]{"province", "city", "county", "leaseArea", "count", "bedroomNum", "alivingroomNum"}) {
            o.addProperty(k, i(h, k));
        }
        o.addProperty("balconynum", i(h, "balconyNum"));
        o.addProperty("longitude", s(h, "longitude"));
        o.addProperty("latitude", s(h, "latitude"));
        o.addProperty("pic", pics(h));
        StringBuilder beds = new StringBuilder(), longs = new StringBuilder(), widths = new StringBuilder();
        for (JsonElement e : arr(h, "bedJson")) {
            String c = beds.length() == 0 ? "" : ",";
            beds.append(c).append(s(e.getAsJsonObject(), "bed_type"));
            longs.append(c).append(s(e.getAsJsonObject(), "bed_long"));
            widths.append(c).append(s(e.getAsJsonObject(), "wide"));
        }
        o.addProperty("beds", beds.toString());
        o.addProperty("longs", longs.toString());
        o.addProperty("widths", widths.toString());
        JsonObject owner = t("user").get(l(h, "userId"));
        o.addProperty("username", owner == null ? "" : s(owner, "username"));
        o.addProperty("tel", owner == null ? "" : s(owner, "tel"));
        return o;
    }

    /** 房源详情（HomeDetailsBean） */
    private JsonObject details(JsonObject h) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"spaceType", "houseSourceType", "address", "province", "city", "county", "houseNum",
                "position", "country", "nopassReason", "istatus"}) {
            o.addProperty(k, s(h, k));
        }
        long id = l(h, "id");
        o.addProperty("id", id);
        o.addProperty("userId", l(h, "userId"));
        o.addProperty("price", d(h, "price"));
        o.addProperty("latitude", d(h, "latitude"));
        o.addProperty("longitude", d(h, "longitude"));
        o.addProperty("pic", pics(h));
        JsonObject owner = t("user").get(l(h, "userId"));
        o.addProperty("tel", owner == null ? "" : s(owner, "tel"));
        JsonObject de = new JsonObject();
        de.addProperty("id", id);
        for (String k : new String[]{"houseSourceTitle", "houseDescribe", "internalSituation", "trafficeCondition", "peripheralCondition"}) {
            de.addProperty(k, s(h, k));
        }
        o.add("describe", de);
        JsonObject base = new JsonObject();
        base.addProperty("id", id);
        base.addProperty("isWithHoster", s(h, "isWithHoster"));
        for (String k : new String[]{"leaseArea", "count", "bedroomNum", "alivingroomNum", "toiletNum", "kitchenNum", "balconyNum"}) {
            base.addProperty(k, i(h, k));
        }
        o.add("houseSourceBase", base);
        JsonArray beds = new JsonArray();
        for (JsonElement e : arr(h, "bedJson")) {
            JsonObject b = new JsonObject();
            b.addProperty("id", beds.size() + 1);
            b.addProperty("bedType", s(e.getAsJsonObject(), "bed_type").isEmpty() ? "1" : s(e.getAsJsonObject(), "bed_type"));
            b.addProperty("bedLong", s(e.getAsJsonObject(), "bed_long"));
            b.addProperty("wide", s(e.getAsJsonObject(), "wide"));
            beds.add(b);
        }
        o.add("bedList", beds);
        Map<String, String> names = new HashMap<>();
        for (JsonElement g : ref.getAsJsonArray("supporting")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("list")) {
                names.put(s(c.getAsJsonObject(), "id"), s(c.getAsJsonObject(), "facilitiesName"));
            }
        }
        JsonArray sup = new JsonArray();
        for (JsonElement e : arr(h, "supportingJson")) {
            String sid = s(e.getAsJsonObject(), "supportingId");
            if (names.containsKey(sid)) {
                JsonObject c = new JsonObject();
                c.addProperty("id", sid);
                c.addProperty("facilitiesName", names.get(sid));
                sup.add(c);
            }
        }
        o.add("supportingList", sup);
        JsonArray pl = new JsonArray();
        for (JsonElement e : arr(h, "picJson")) {
            JsonObject c = new JsonObject();
            c.addProperty("picUrl", s(e.getAsJsonObject(), "picUrl"));
            c.addProperty("type", s(e.getAsJsonObject(), "type"));
            pl.add(c);
        }
        o.add("picList", pl);
        return o;
    }

    /** 发布（新建或按 id 编辑）：istatus 5 提交审核，4 保存草稿 */
    public synchronized String publishHouseSource(long me, JsonObject body) {
        long userId = uid(me, s(body, "userId"));
        failIf(!AUTH_OK.equals(s(get("user", userId, "用户不存在"), "authenticationIstatus")), "请先完成房东认证");
        String istatus = s(body, "istatus");
        failIf(!HOUSE_REVIEW.equals(istatus) && !HOUSE_DRAFT.equals(istatus), "房源状态不正确");
        JsonObject h;
        if (!empty(body, "houseSourceId")) {
            h = mine(get("house", l(body, "houseSourceId"), "房源不存在"), "userId", userId, "无权修改该房源");
            failIf(HOUSE_REVIEW.equals(s(h, "istatus")), "房源正在审核中，不能修改");
            h = h.deepCopy();
        } else {
            h = new JsonObject();
            h.addProperty("userId", userId);
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getKey().equals("houseSourceId") && !e.getKey().equals("baseId") && !e.getKey().equals("deId")
                    && !e.getKey().equals("userId")) {
                h.add(e.getKey(), e.getValue());
            }
        }
        h.addProperty("istatus", istatus);
        if (HOUSE_REVIEW.equals(istatus)) {
            complete(h);
        }
        h.addProperty("nopassReason", "");
        h.addProperty("updateTime", now());
        if (h.has("id")) {
            t("house").put(l(h, "id"), h);
        } else {
            insert("house", h);
        }
        return HOUSE_REVIEW.equals(istatus) ? "已提交审核" : "已保存为草稿";
    }

    public synchronized JsonObject houseSourceGet(long me, Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        String istatus = p.containsKey("istatus") ? opt(p, "istatus") : null;
        for (JsonObject h : rows("house", "userId", String.valueOf(uid(me, opt(p, "userId"))))) {
            if (istatus == null || istatus.equals(s(h, "istatus"))) {
                list.add(0, listItem(h));
            }
        }
        return page(list, num(p, "current"), num(p, "size"));
    }

    public synchronized JsonObject houseSourceDetails(Map<String, String> p) {
        return details(get("house", lng(p, "id"), "房源不存在"));
    }

    public synchronized void houseSourceUp(long me, Map<String, String> p) {
        JsonObject h = mine(get("house", lng(p, "id"), "房源不存在"), "userId", me, "无权操作该房源");
        failIf(!HOUSE_DRAFT.equals(s(h, "istatus")), "只有未发布的房源可以提交上架");
        complete(h);
        h.addProperty("istatus", HOUSE_REVIEW);
    }

    public synchronized void houseSourceDown(long me, Map<String, String> p) {
        JsonObject h = mine(get("house", lng(p, "id"), "房源不存在"), "userId", me, "无权操作该房源");
        failIf(!HOUSE_LISTED.equals(s(h, "istatus")) && !HOUSE_REVIEW.equals(s(h, "istatus")), "该房源未上架");
        h.addProperty("istatus", HOUSE_DOWN);
        h.addProperty("nopassReason", "房东已下架");
    }

    public synchronized void houseSourceDelete(long me, Map<String, String> p) {
        long id = lng(p, "id");
        mine(get("house", id, "房源不存在"), "userId", me, "无权操作该房源");
        for (JsonObject o : rows("order", "houseSourceId", String.valueOf(id))) {
            String st = s(o, "istatus");
            failIf(ORDER_UNPAID.equals(st) || ORDER_PAID.equals(st) || REFUND_UNDER_WAY.equals(s(o, "refundIstatus")),
                    "该房源还有未完成的订单，不能删除");
        }
        t("house").remove(id);
        t("reserve").values().removeAll(rows("reserve", "houseSourceId", String.valueOf(id)));
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lon2 - lon1) * r / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }

    private boolean booked(String houseId, String day) {
        for (JsonObject r : rows("reserve", "houseSourceId", houseId)) {
            if (s(r, "liveDate").startsWith(day)) {
                return true;
            }
        }
        return false;
    }

    /** 已上架房源：按筛选条件过滤，离给定经纬度由近到远，分页 */
    public synchronized JsonObject surroundingHouse(Map<String, String> p) {
        final double lon = num(p, "Longitude"), lat = num(p, "Latitude");
        String title = opt(p, "houseSourceTitle"), live = opt(p, "liveTime"), space = opt(p, "spaceType");
        double min = num(p, "priceMin"), max = p.containsKey("priceMax") ? num(p, "priceMax") : Double.MAX_VALUE;
        int count = (int) num(p, "count");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject h : rows("house", "istatus", HOUSE_LISTED)) {
            if ((title.isEmpty() || s(h, "houseSourceTitle").contains(title)) && (live.isEmpty() || !booked(s(h, "id"), live))
                    && (space.isEmpty() || space.equals(s(h, "spaceType"))) && d(h, "price") >= min && d(h, "price") <= max
                    && i(h, "count") >= count) {
                hits.add(h);
            }
        }
        Collections.sort(hits, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(distance(lat, lon, d(a, "latitude"), d(a, "longitude")),
                        distance(lat, lon, d(b, "latitude"), d(b, "longitude")));
            }
        });
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : hits) {
            JsonObject o = listItem(h);
            o.addProperty("juli", String.format("%.1fkm", distance(lat, lon, d(h, "latitude"), d(h, "longitude"))));
            list.add(o);
        }
        return page(list, num(p, "current"), num(p, "size"));
    }

    /** 房源已被预订的日期，按日期升序（HouseReserveBean） */
    public synchronized JsonArray getHouseReserveList(Map<String, String> p) {
        List<JsonObject> list = rows("reserve", "houseSourceId", String.valueOf(lng(p, "id")));
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(a, "liveDate").compareTo(s(b, "liveDate"));
            }
        });
        JsonArray a = new JsonArray();
        for (JsonObject r : list) {
            a.add(r);
        }
        return a;
    }

    // ---------------- 订单 ----------------

    private static LocalDate date(Map<String, String> p, String k) {
        try {
            return LocalDate.parse(str(p, k).substring(0, Math.min(10, str(p, k).length())));
        } catch (DateTimeParseException e) {
            throw new Fail("日期格式不正确");
        }
    }

    private JsonObject order(long me, Map<String, String> p, String key) {
        return mine(get("order", lng(p, key), "订单不存在"), "userId", me, "无权操作该订单");
    }

    private void freeDates(JsonObject order) {
        t("reserve").values().removeAll(rows("reserve", "orderId", s(order, "id")));
    }

    /** 检查日期可订，占用日期，保存订单和入住人，返回订单 id（字符串） */
    public synchronized String orderInsert(long me, Map<String, String> p, JsonObject body) {
        long userId = uid(me, opt(p, "userId"));
        JsonObject h = get("house", lng(p, "houseSourceId"), "房源不存在");
        failIf(!HOUSE_LISTED.equals(s(h, "istatus")), "该房源未上架，不能预订");
        LocalDate start = date(p, "startTime"), end = date(p, "endTime");
        failIf(!start.isBefore(end), "离开日期须晚于入住日期");
        for (LocalDate day = start; day.isBefore(end); day = day.plusDays(1)) {
            failIf(booked(s(h, "id"), day.toString()), day + "已被预订，请重新选择日期");
        }
        JsonArray in = arr(body, "checkInUser"), persons = new JsonArray();
        failIf(in.size() == 0, "请添加入住人信息");
        for (JsonElement e : in) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.remove("select");
            persons.add(c);
        }
        int nights = (int) (end.toEpochDay() - start.toEpochDay());
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("hosterUserId", l(h, "userId"));
        o.addProperty("houseSourceId", l(h, "id"));
        o.addProperty("houseInfo", opt(p, "houseInfo").isEmpty() ? s(h, "houseSourceTitle") : opt(p, "houseInfo"));
        o.addProperty("houseSourceTitle", s(h, "houseSourceTitle"));
        o.addProperty("pic", pics(h).split("#")[0]);
        o.addProperty("startTime", start + " 00:00:00");
        o.addProperty("endTime", end + " 00:00:00");
        o.addProperty("day", nights);
        o.addProperty("price", (long) num(p, "price"));
        o.addProperty("prices", opt(p, "prices"));
        o.addProperty("checkInUser", gson.toJson(persons));
        o.addProperty("istatus", ORDER_UNPAID);
        o.addProperty("refundIstatus", "");
        o.addProperty("reason", "");
        insert("order", o);
        o.addProperty("orderNo", "HS" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + l(o, "id"));
        for (LocalDate day = start; day.isBefore(end); day = day.plusDays(1)) {
            JsonObject r = new JsonObject();
            r.addProperty("houseSourceId", l(h, "id"));
            r.addProperty("orderId", l(o, "id"));
            r.addProperty("userId", userId);
            r.addProperty("liveDate", day.toString());
            r.addProperty("price", (int) d(h, "price"));
            r.addProperty("istatus", "1");
            r.addProperty("newRecord", false);
            insert("reserve", r);
        }
        return s(o, "id");
    }

    /** 房客按 userId、房东按 hosterUserId 查询，按 istatus 过滤，新的在前 */
    public synchronized JsonObject orderList(long me, Map<String, String> p) {
        String key = p.containsKey("hosterUserId") ? "hosterUserId" : "userId";
        String who = String.valueOf(uid(me, opt(p, key)));
        String istatus = p.containsKey("istatus") ? opt(p, "istatus") : null;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : rows("order", key, who)) {
            if (istatus == null || istatus.equals(s(o, "istatus"))) {
                list.add(0, o);
            }
        }
        return page(list, num(p, "current"), num(p, "size"));
    }

    public synchronized JsonObject orderDeatils(long me, Map<String, String> p) {
        JsonObject o = get("order", lng(p, "id"), "订单不存在");
        failIf(l(o, "userId") != me && l(o, "hosterUserId") != me, "无权查看该订单");
        return o;
    }

    public synchronized void orderCancel(long me, Map<String, String> p) {
        JsonObject o = order(me, p, "id");
        failIf(!ORDER_UNPAID.equals(s(o, "istatus")), "只有待支付的订单可以取消");
        o.addProperty("istatus", ORDER_CANCELLED);
        freeDates(o);
    }

    public synchronized void orderDelete(long me, Map<String, String> p) {
        JsonObject o = order(me, p, "id");
        String st = s(o, "istatus"), rf = s(o, "refundIstatus");
        if (!ORDER_CHECKED_IN.equals(st) && !ORDER_CANCELLED.equals(st)
                && !(ORDER_REFUND.equals(st) && (REFUND_REFUSED.equals(rf) || REFUND_DONE.equals(rf)))) {
            throw new Fail("当前状态的订单不能删除");
        }
        t("order").remove(l(o, "id"));
    }

    /** 房东确认房客已入住 */
    public synchronized void orderIstatusUpdate(long me, Map<String, String> p) {
        JsonObject o = mine(get("order", lng(p, "id"), "订单不存在"), "hosterUserId", me, "无权操作该订单");
        failIf(!ORDER_PAID.equals(s(o, "istatus")), "只有已支付的订单可以确认入住");
        o.addProperty("istatus", ORDER_CHECKED_IN);
    }

    public synchronized void orderRefund(long me, Map<String, String> p) {
        JsonObject o = order(me, p, "orderId");
        String st = s(o, "istatus");
        failIf(!ORDER_PAID.equals(st) && !(ORDER_REFUND.equals(st) && REFUND_REFUSED.equals(s(o, "refundIstatus"))),
                ORDER_CHECKED_IN.equals(st) ? "已入住的订单不能退款" : "当前状态的订单不能申请退款");
        o.addProperty("istatus", ORDER_REFUND);
        o.addProperty("refundIstatus", REFUND_UNDER_WAY);
        o.addProperty("reason", str(p, "refundRemark"));
        o.addProperty("refundRemark", str(p, "refundRemark"));
        o.addProperty("refundType", str(p, "type"));
        o.addProperty("userAccount", str(p, "userAccount"));
        o.addProperty("refundPrice", (long) num(p, "refundPrice"));
        o.addProperty("refundTime", now());
    }

    /** 待支付订单的支付参数：payType 2 微信预支付字段，1 支付宝订单串；订单仍为待支付 */
    public synchronized JsonObject payInfo(long me, Map<String, String> p) {
        JsonObject o = order(me, p, "id");
        failIf(!ORDER_UNPAID.equals(s(o, "istatus")), "该订单不是待支付状态");
        JsonObject pay = ref.getAsJsonObject("pay"), w = new JsonObject();
        String nonce = UUID.randomUUID().toString().replace("-", ""), ts = String.valueOf(System.currentTimeMillis() / 1000);
        if ("2".equals(str(p, "payType"))) {
            // The prepay id is made up locally from the time and the order number. In WeChat APP
            // pay, the prepay_id comes from the unified order API, and the app cannot pay without
            // one issued there.
            String prepay = "wx" + new SimpleDateFormat("ddHHmmss").format(new Date()) + s(o, "orderNo");
            // 按微信 APP 支付的字段排序拼接后签名
            Map<String, String> f = new TreeMap<>();
            f.put("appid", s(pay, "wxAppId"));
            f.put("partnerid", s(pay, "mchId"));
            f.put("prepayid", prepay);
            f.put("package", "Sign=WXPay");
            f.put("noncestr", nonce);
            f.put("timestamp", ts);
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : f.entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            w.addProperty("nonce_str", nonce);
            w.addProperty("mch_id", s(pay, "mchId"));
            w.addProperty("prepay_id", prepay);
            w.addProperty("sign", md5(sb + "key=" + signKey));
            w.addProperty("time_stamp", ts);
        } else if ("1".equals(str(p, "payType"))) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", s(o, "orderNo"));
            biz.addProperty("total_amount", String.format("%.2f", d(o, "price") / 100));
            biz.addProperty("subject", s(o, "houseSourceTitle"));
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            try {
                String content = "app_id=" + s(pay, "alipayAppId") + "&biz_content=" + URLEncoder.encode(biz.toString(), "UTF-8")
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                        + URLEncoder.encode(now(), "UTF-8") + "&version=1.0";
                // The string declares sign_type=RSA2, but the sign here is Base64 of an MD5 hex
                // digest keyed with a random per-instance key. Alipay checks an RSA2
                // (SHA256withRSA) signature made with the merchant's private key.
                String sign = Base64.getEncoder().encodeToString(md5(content + signKey).getBytes(StandardCharsets.UTF_8));
                w.addProperty("result", content + "&sign=" + URLEncoder.encode(sign, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        } else {
            throw new Fail("不支持的支付方式");
        }
        return w;
    }

    // ---------------- 钱包 ----------------

    private void record(JsonObject user, String type, String remark, int money, JsonObject order) {
        user.addProperty("balance", i(user, "balance") + money);
        JsonObject r = new JsonObject();
        r.addProperty("userId", l(user, "id"));
        r.addProperty("type", type);
        r.addProperty("remark", remark);
        r.addProperty("money", money);
        r.addProperty("balance", i(user, "balance"));
        r.addProperty("orderId", order == null ? "" : s(order, "id"));
        insert("record", r);
    }

    public synchronized JsonArray balanceRecordList(long me) {
        JsonArray a = new JsonArray();
        List<JsonObject> list = rows("record", "userId", String.valueOf(me));
        for (int k = list.size() - 1; k >= 0; k--) {
            a.add(list.get(k));
        }
        return a;
    }

    /** 提现：金额（分）不能超过余额 */
    public synchronized void withdraw(long me, Map<String, String> p) {
        JsonObject u = get("user", me, "用户不存在");
        int amount = (int) num(p, "amount");
        String type = str(p, "payType");
        failIf(amount <= 0, "提现金额须大于0");
        failIf(amount > i(u, "balance") - i(u, "preReduce"), "提现金额超出当前余额");
        record(u, RECORD_WITHDRAW, "1".equals(type) ? "提现到微信" : "提现到支付宝", -amount, null);
    }

    // ---------------- 上传 ----------------

    /** 保存上传的文件，返回相对路径，如 /2026/12/abc.jpg */
    public synchronized String saveFile(String fileName, byte[] data) {
        failIf(data.length == 0, "上传的文件为空");
        int dot = fileName.lastIndexOf('.');
        String path = new SimpleDateFormat("/yyyy/MM/").format(new Date()) + UUID.randomUUID().toString().replace("-", "")
                + (dot >= 0 ? fileName.substring(dot).toLowerCase() : ".jpg");
        File f = new File(uploadDir, path);
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(data);
        } catch (IOException e) {
            throw new Fail("文件保存失败");
        }
        return path;
    }

    // ---------------- 参考数据 ----------------

    public synchronized JsonArray cityGet(Map<String, String> p) {
        String type = opt(p, "areaType"), parent = opt(p, "parentId");
        JsonArray a = new JsonArray();
        for (JsonElement e : ref.getAsJsonArray("areas")) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "areaType").equals(type) && (parent.isEmpty() || s(o, "parentId").equals(parent))) {
                a.add(o);
            }
        }
        return a;
    }

    public synchronized JsonArray getDict(Map<String, String> p) {
        JsonElement e = ref.getAsJsonObject("dict").get(str(p, "type"));
        failIf(e == null, "字典类型不存在");
        return e.getAsJsonArray();
    }

    public synchronized JsonArray supporting() {
        return ref.getAsJsonArray("supporting");
    }

    private List<JsonObject> pages(String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : ref.getAsJsonArray("staticPages")) {
            if (s(e.getAsJsonObject(), "type").equals(type)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    public synchronized JsonArray getStaticList(Map<String, String> p) {
        JsonArray a = new JsonArray();
        for (JsonObject o : pages(str(p, "type"))) {
            a.add(o);
        }
        return a;
    }

    public synchronized JsonObject getStaticPage(Map<String, String> p) {
        return page(pages(str(p, "type")), num(p, "current"), num(p, "size"));
    }

    public synchronized JsonObject getStaticImp(Map<String, String> p) {
        for (JsonElement e : ref.getAsJsonArray("staticPages")) {
            if (s(e.getAsJsonObject(), "id").equals(str(p, "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("页面不存在");
    }

    public synchronized JsonObject rotationPageGet(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : ref.getAsJsonArray("banners")) {
            list.add(e.getAsJsonObject());
        }
        return page(list, num(p, "current"), num(p, "size"));
    }

    // ---------------- 微信登录服务（third/WXRequest 的两个调用） ----------------

    public synchronized JsonObject wxAccessToken(Map<String, String> p) {
        JsonObject o = new JsonObject();
        String code = opt(p, "code");
        // Any non-empty appid is accepted, and the secret parameter is never read in this stub.
        // The WeChat OAuth access_token endpoint instead rejects an unknown appid or a wrong
        // secret with its own error codes.
        if (code.isEmpty() || opt(p, "appid").isEmpty() || !"authorization_code".equals(opt(p, "grant_type"))) {
            o.addProperty("errcode", 40029);
            o.addProperty("errmsg", "invalid code");
        } else if (wxCodes.containsKey(code)) {
            o.addProperty("errcode", 40163);
            o.addProperty("errmsg", "code been used");
        } else {
            wxCodes.put(code, true);
            String token = UUID.randomUUID().toString().replace("-", "");
            wxTokens.put(token, "wx_" + code);
            o.addProperty("access_token", token);
            o.addProperty("expires_in", 7200);
            o.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
            // Here the openid is built from the code, so every fresh code gives a different
            // openid. WeChat returns the same openid for the same user and app, whatever code was
            // exchanged.
            o.addProperty("openid", "wx_" + code);
            o.addProperty("scope", "snsapi_userinfo");
            o.addProperty("unionid", "union_" + code);
        }
        return o;
    }

    public synchronized JsonObject wxUserInfo(Map<String, String> p) {
        JsonObject o = new JsonObject();
        String openid = wxTokens.get(opt(p, "access_token"));
        if (openid == null || !openid.equals(opt(p, "openid"))) {
            o.addProperty("errcode", 40001);
            o.addProperty("errmsg", "invalid credential, access_token is invalid or not latest");
            return o;
        }
        o.addProperty("openid", openid);
        o.addProperty("nickname", "微信用户" + openid.substring(Math.max(3, openid.length() - 4)));
        // Sex, province, city and headimgurl are fixed blanks in this stub. WeChat's userinfo call
        // returns the signed-in user's own profile values.
        o.addProperty("sex", 0);
        o.addProperty("province", "");
        o.addProperty("city", "");
        o.addProperty("country", "CN");
        o.addProperty("headimgurl", "");
        o.add("privilege", new JsonArray());
        o.addProperty("unionid", "union_" + openid.substring(3));
        return o;
    }

    // ---------------- 后台人员的操作（只经管理接口调用） ----------------

    public synchronized void approveListing(long id) {
        JsonObject h = get("house", id, "房源不存在");
        failIf(!HOUSE_REVIEW.equals(s(h, "istatus")), "该房源不在审核中");
        h.addProperty("istatus", HOUSE_LISTED);
        h.addProperty("nopassReason", "");
        h.addProperty("passTime", now());
    }

    public synchronized void rejectListing(long id, String reason) {
        JsonObject h = get("house", id, "房源不存在");
        failIf(!HOUSE_REVIEW.equals(s(h, "istatus")), "该房源不在审核中");
        failIf(reason == null || reason.trim().isEmpty(), "请填写不通过的原因");
        h.addProperty("istatus", HOUSE_DOWN);
        h.addProperty("nopassReason", reason);
    }

    public synchronized void decideLandlord(long userId, boolean approve, String reason) {
        JsonObject u = get("user", userId, "用户不存在");
        failIf(!AUTH_REVIEW.equals(s(u, "authenticationIstatus")), "该用户没有待审核的房东认证");
        failIf(!approve && (reason == null || reason.trim().isEmpty()), "请填写拒绝的原因");
        u.addProperty("authenticationIstatus", approve ? AUTH_OK : AUTH_REJECTED);
        u.addProperty("nopassReason", approve ? "" : reason);
    }

    /** 同意退款：退款成功，释放日期，从房东余额扣回；拒绝：退款失败，reason 为拒绝原因 */
    public synchronized void decideRefund(long orderId, boolean refund, String reason) {
        JsonObject o = get("order", orderId, "订单不存在");
        failIf(!REFUND_UNDER_WAY.equals(s(o, "refundIstatus")), "该订单没有进行中的退款");
        failIf(!refund && (reason == null || reason.trim().isEmpty()), "请填写拒绝的原因");
        o.addProperty("refundIstatus", refund ? REFUND_DONE : REFUND_REFUSED);
        if (refund) {
            freeDates(o);
            record(get("user", l(o, "hosterUserId"), "房东不存在"), RECORD_REFUND, "订单退款：" + s(o, "houseSourceTitle"),
                    -(int) l(o, "refundPrice"), o);
        } else {
            o.addProperty("reason", reason);
        }
    }

    /** 记录订单已支付：已支付，房东余额与收益增加并记一笔收入 */
    public synchronized void markPaid(long orderId) {
        JsonObject o = get("order", orderId, "订单不存在");
        failIf(!ORDER_UNPAID.equals(s(o, "istatus")), "该订单不是待支付状态");
        o.addProperty("istatus", ORDER_PAID);
        o.addProperty("payTime", now());
        record(get("user", l(o, "hosterUserId"), "房东不存在"), RECORD_INCOME, "订单收入：" + s(o, "houseSourceTitle"), i(o, "price"), o);
    }
}
