/*
 * Stands in for the parking operator's backend, the server behind the app's ApiManager. It serves
 * every call of ApiManager.ApiService under /api/<method name> (GET query or form POST) with JSON,
 * over in-memory state seeded from server_seed.json on the class path: the operator's car parks,
 * monthly-pass car parks and their plans, appointment car parks, coupons, and users by mobile with
 * cars, Alipay accounts, parking records, bills, monthly cards, appointments and messages. Seed
 * times are offsets from now (records and messages in minutes, monthly card starts in days,
 * appointments in hours, coupon ends in days). SMS codes are written to stdout (the SMS gateway's
 * stand-in). Alone: main(port, default 8080); in tests: start().
 */
package com.nn.smartpark.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Every request runs through handle, which merges the query and the form body into one map (body
 * values win), finds the user by the SESSIONID cookie that login sets, and dispatches on the path
 * to its Route. Unknown names, calls without a session outside the three open ones, a Refusal, and
 * number or date parse errors become status-0 answers, yet each goes out as HTTP 200. handle and
 * reset are synchronized, so requests and resets run one at a time. reset turns seed offsets into
 * times and derives a bill from each record with an exit and each monthly card.
 */
public class ParkServer {
    private static final String SESSION = "SESSIONID";
    private static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
    private static final List<String> OPEN = Arrays.asList("sendLoginSmsCode", "sendBindSmsCode", "login");
    private static final List<String> BILL_STATES = Arrays.asList("UNPAID", "PAID", "COLLECTED");

    static class Park { long id; String name, address; double lat, lng, unitPrice; int spacesTotal, spacesLeft; }
    static class Plan { String id, name, timingType, timingValue; double amount; }
    static class MonthlyPark { long park; double monthlyUnitPrice; List<Plan> baseList = new ArrayList<>(); }
    static class Coupon { String price, content; int days; }
    static class Record { String id, plateNo, bill; long park; Long entry, exit; }
    static class Card { String id, plateNo, plan, status; long park; int start, months; }
    static class Bill { String billId, type, status, plateNo; long park, entryTime, exitTime; Integer months; Double amount; }
    static class Appointment { String id, plateNo, visitor, isPaid, status, time; long park; int hours; }
    static class Message { long id; String type, content, bill; int minutes; long createTime; }
    static class Account { int paymentModeId; String paymentModeUserInfo; }
    static class User {
        long id; String mobile, deviceToken; Integer defaultPay;
        List<String> cars = new ArrayList<>(); List<Account> payAccounts = new ArrayList<>();
        List<Record> records = new ArrayList<>(); List<Card> monthlyCards = new ArrayList<>();
        List<Appointment> appointments = new ArrayList<>(); List<Message> messages = new ArrayList<>();
        List<Bill> bills = new ArrayList<>();
    }
    static class Seed { List<Park> parks; List<MonthlyPark> monthlyParks; List<Long> appointmentParks; List<Coupon> coupons; List<User> users; }

    /** A refused call: answered with status 0, the code and the message. */
    static class Refusal extends RuntimeException {
        final String code;
        Refusal(String code, String message) { super(message); this.code = code; }
    }

    interface Route { Object answer(Call c) throws Exception; }

    class Call {
        final Map<String, String> params; final User user; final HttpExchange exchange;
        Call(Map<String, String> params, User user, HttpExchange exchange) { this.params = params; this.user = user; this.exchange = exchange; }
        String p(String name) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) throw new Refusal("ERROR_PARAM", "参数错误");
            return v.trim();
        }
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private Seed db;
    private long nextId = 9000;

    public static void main(String[] args) throws IOException {
        ParkServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Parking server at " + server.url());
    }

    /** Starts on a free port. */
    public static ParkServer start() throws IOException {
        return start(0);
    }

    public static ParkServer start(int port) throws IOException {
        return new ParkServer(port);
    }

    private ParkServer(int port) throws IOException {
        reset();
        route();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/api/", this::handle);
        http.start();
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The push device token the user's last login carried, or null. */
    public synchronized String deviceToken(String mobile) {
        for (User u : db.users) if (u.mobile.equals(mobile)) return u.deviceToken;
        return null;
    }

    public void stop() {
        http.stop(0);
    }

    /** Drops all sessions, codes and changes and loads the seed again. */
    public synchronized void reset() throws IOException {
        try (Reader in = new InputStreamReader(ParkServer.class.getResourceAsStream("/server_seed.json"), StandardCharsets.UTF_8)) {
            db = gson.fromJson(in, Seed.class);
        }
        long now = System.currentTimeMillis();
        for (User u : db.users) {
            for (Record r : u.records) {
                r.entry = now + r.entry * MIN;
                if (r.exit == null) continue;
                r.exit = now + r.exit * MIN;
                Bill b = new Bill();
                b.billId = r.id; b.type = "NORMAL"; b.status = r.bill; b.plateNo = r.plateNo; b.park = r.park;
                b.entryTime = r.entry; b.exitTime = r.exit;
                u.bills.add(b);
            }
            for (Card k : u.monthlyCards) {
                MonthlyPark mp = monthlyPark(k.park + "");
                u.bills.add(monthlyBill(k.id, k.plateNo, mp, plan(mp, k.plan), midnight(now) + k.start * DAY, k.months, k.status));
            }
            for (Appointment a : u.appointments) a.time = format("yyyy-MM-dd HH:mm:ss", now + a.hours * HOUR);
            for (Message m : u.messages) m.createTime = now + m.minutes * MIN;
        }
        sessions.clear();
        smsCodes.clear();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
        params.putAll(parse(read(ex.getRequestBody())));
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        User user = sessions.get(cookie(ex.getRequestHeaders().getFirst("Cookie")));
        Route route = routes.get(name);
        Object answer;
        if (route == null) {
            answer = refuse("ERROR", "接口不存在");
        } else if (user == null && !OPEN.contains(name)) {
            answer = refuse("ERROR_SESSION_FORCE_LOGOUT", "登录已失效，请重新登录");
        } else {
            try {
                answer = route.answer(new Call(params, user, ex));
            } catch (Refusal r) {
                answer = refuse(r.code, r.getMessage());
            } catch (NumberFormatException | ParseException e) {
                answer = refuse("ERROR_PARAM", "参数错误");
            } catch (Exception e) {
                e.printStackTrace();
                answer = refuse("ERROR", "服务器内部错误");
            }
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private void route() {
        routes.put("sendLoginSmsCode", c -> sendSms(c.p("mobile")));
        routes.put("sendBindSmsCode", c -> sendSms(c.p("mobile")));
        routes.put("login", this::login);
        routes.put("modifyMobile", c -> {
            String mobile = c.p("mobile");
            checkCode(mobile, c.p("validCode"));
            for (User u : db.users)
                if (u != c.user && u.mobile.equals(mobile)) throw new Refusal("ERROR_MOBILE", "该手机号已被其他账号使用");
            c.user.mobile = mobile;
            return ok(null, null);
        });
        routes.put("bindCar", c -> {
            String plate = c.p("plateNo");
            checkCode(c.user.mobile, c.p("validCode"));
            if (!plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) throw new Refusal("ERROR_PARAM", "车牌号不正确");
            for (User u : db.users)
                if (u.cars.contains(plate)) throw new Refusal("ERROR", "该车辆已被绑定");
            c.user.cars.add(plate);
            return ok(null, null);
        });
        routes.put("deleteBindCar", c -> {
            String plate = c.p("plateNo");
            if (!c.user.cars.contains(plate)) throw new Refusal("ERROR", "您没有绑定该车辆");
            for (Record r : c.user.records)
                if (r.plateNo.equals(plate) && r.exit == null) throw new Refusal("ERROR", "该车辆正在停车场内，暂不能解绑");
            for (Bill b : c.user.bills)
                if (b.plateNo.equals(plate) && "UNPAID".equals(b.status)) throw new Refusal("ERROR", "该车辆有未支付的账单，暂不能解绑");
            c.user.cars.remove(plate);
            return ok(null, null);
        });
        routes.put("getParkingInfo", c -> ok("data", parkingInfo(c.user, c.p("plateNo"))));
        routes.put("getMyBills", c -> {
            String plate = c.p("plateNo");
            int page = Integer.parseInt(c.p("page")), size = Integer.parseInt(c.p("pageSize"));
            if (page < 1 || size < 1) throw new Refusal("ERROR_PARAM", "参数错误");
            List<Bill> bills = c.user.bills.stream().filter(b -> b.plateNo.equals(plate))
                    .sorted(Comparator.comparingLong((Bill b) -> b.entryTime).reversed()).collect(Collectors.toList());
            int pages = (bills.size() + size - 1) / size, from = Math.min((page - 1) * size, bills.size());
            // BillListActivity takes pagenum back as its page number and pagesize as the page
            // count when a page comes back empty: a page past the end answers the last page.
            Map<String, Object> pageUtil = new LinkedHashMap<>();
            pageUtil.put("pagenum", Math.min(page, Math.max(pages, 1)));
            pageUtil.put("pagesize", pages);
            pageUtil.put("list", bills.subList(from, Math.min(from + size, bills.size())).stream().map(this::billVO).collect(Collectors.toList()));
            return ok("data", pageUtil);
        });
        routes.put("getBillDetailByBillId", c -> ok("data", billVO(bill(c.user, c.p("billId"), null))));
        routes.put("deleteBill", c -> {
            Bill b = bill(c.user, c.p("billId"), null);
            if ("MONTHLY".equals(b.type) && !"UNPAID".equals(b.status)) throw new Refusal("ERROR", "支付过的月卡账单不可删除!");
            if ("NORMAL".equals(b.type) && "UNPAID".equals(b.status)) throw new Refusal("ERROR", "未支付过的普通账单不可删除!");
            c.user.bills.remove(b);
            return ok(null, null);
        });
        routes.put("getMonthlyPayment", c -> ok("data", c.user.bills.stream().filter(b -> "MONTHLY".equals(b.type))
                .sorted(Comparator.comparingLong((Bill b) -> b.entryTime).reversed()).map(b -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("status", BILL_STATES.indexOf(b.status));
                    m.put("parkingLotName", park(b.park).name);
                    m.put("billID", b.billId);
                    m.put("expireDate", format("yyyy-MM-dd", b.exitTime));
                    return m;
                }).collect(Collectors.toList())));
        routes.put("deleteMonthlyPayment", c -> {
            Bill b = bill(c.user, c.p("billId"), "MONTHLY");
            if (!"UNPAID".equals(b.status)) throw new Refusal("ERROR", "支付过的月卡账单不可删除!");
            c.user.bills.remove(b);
            return ok(null, null);
        });
        routes.put("getMonthlyParklot", c -> ok("list", db.monthlyParks.stream().map(mp -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", mp.park + "");
            m.put("name", park(mp.park).name);
            m.put("monthlyUnitPrice", mp.monthlyUnitPrice);
            m.put("baseList", mp.baseList);
            return m;
        }).collect(Collectors.toList())));
        routes.put("addMonthlyPayment", c -> {
            MonthlyPark mp = monthlyPark(c.p("parkingLotId"));
            String plate = c.p("plateNo");
            if (!c.user.cars.contains(plate)) throw new Refusal("ERROR", "请先绑定车辆");
            int months = Integer.parseInt(c.p("monthlyLast"));
            if (months < 1) throw new Refusal("ERROR_PARAM", "包月时长不正确");
            long start = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(c.p("monthlyStart")).getTime();
            Bill b = monthlyBill("M" + (++nextId), plate, mp, plan(mp, c.params.get("planId")), start, months, "UNPAID");
            c.user.bills.add(b);
            return ok("data", billVO(b));
        });
        routes.put("getPrefrentialList", c -> ok("list", db.coupons.stream().map(k -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("price", k.price);
            m.put("endTime", format("yyyy-MM-dd", midnight(System.currentTimeMillis()) + k.days * DAY));
            m.put("content", k.content);
            return m;
        }).collect(Collectors.toList())));
        routes.put("getPayWays", c -> {
            Account def = account(c.user, c.user.defaultPay);
            Map<String, Object> ways = new LinkedHashMap<>();
            ways.put("payWays", c.user.payAccounts);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("defaultId", def == null ? "" : def.paymentModeId + "");
            m.put("defaultPaymentType", def == null ? "" : "alipay");
            m.put("defaultPaymentInfo", def == null ? "" : def.paymentModeUserInfo);
            m.put("paymentTypes", Arrays.asList(ways));
            return ok("data", m);
        });
        routes.put("addPayment", c -> {
            if (!"alipay".equals(c.p("paymentType"))) throw new Refusal("ERROR_PARAM", "不支持的支付方式");
            String signNo = String.format("SP%d%04d", System.currentTimeMillis(), random.nextInt(10000));
            Account a = new Account();
            a.paymentModeId = c.user.payAccounts.stream().mapToInt(x -> x.paymentModeId).max().orElse(0) + 1;
            a.paymentModeUserInfo = c.user.mobile.substring(0, 3) + "****" + c.user.mobile.substring(7) + "(" + signNo.substring(signNo.length() - 4) + ")";
            c.user.payAccounts.add(a);
            if (c.user.defaultPay == null) c.user.defaultPay = a.paymentModeId;
            Map<String, Object> m = ok(null, null);
            m.put("message", signNo);
            return m;
        });
        routes.put("modifyPayWay", c -> {
            c.user.defaultPay = need(account(c.user, Integer.parseInt(c.p("paymentModeId"))), "支付账号不存在").paymentModeId;
            return ok(null, null);
        });
        routes.put("deletePayWay", c -> {
            Account a = need(account(c.user, Integer.parseInt(c.p("paymentModeId"))), "支付账号不存在");
            c.user.payAccounts.remove(a);
            if (c.user.defaultPay != null && c.user.defaultPay == a.paymentModeId) c.user.defaultPay = null;
            return ok(null, null);
        });
        routes.put("getAppointmentInfo", c -> ok("list", c.user.appointments.stream().map(a -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("appointmentId", a.id);
            m.put("parkLotName", park(a.park).name);
            m.put("appointmentTime", a.time);
            m.put("isPaid", a.isPaid);
            m.put("parklotId", a.park);
            m.put("userId", c.user.id);
            m.put("visitInfo", a.visitor);
            m.put("visitPlate", a.plateNo);
            m.put("status", a.status);
            return m;
        }).collect(Collectors.toList())));
        routes.put("getAppointmentParkLot", c -> ok("list", db.appointmentParks.stream().map(id -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("name", park(id).name);
            return m;
        }).collect(Collectors.toList())));
        routes.put("addAppointment", c -> {
            Appointment a = new Appointment();
            a.park = Long.parseLong(c.p("parklotId"));
            if (!db.appointmentParks.contains(a.park)) throw new Refusal("ERROR_PARAM", "该停车场不接受预约");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            a.time = f.format(f.parse(c.p("beginTime")));
            a.id = "A" + (++nextId);
            a.plateNo = c.p("plateNo");
            a.visitor = c.p("visitorName");
            a.isPaid = c.p("flag");
            a.status = "0";
            c.user.appointments.add(0, a);
            return ok(null, null);
        });
        routes.put("getMessageDetail", c -> {
            Message msg = message(c.user, c.p("id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", msg.type);
            m.put("content", msg.content);
            m.put("createTime", msg.createTime);
            for (Bill b : c.user.bills) if (b.billId.equals(msg.bill)) m.put("bill", billVO(b));
            return ok("data", m);
        });
        routes.put("deleteMessage", c -> {
            c.user.messages.remove(message(c.user, c.p("id")));
            return ok(null, null);
        });
        routes.put("getNNParkList", c -> {
            double lat = Double.parseDouble(c.p("lat")), lng = Double.parseDouble(c.p("lng")), radius = Double.parseDouble(c.p("radius"));
            List<Map<String, Object>> results = new ArrayList<>();
            for (Park p : db.parks) {
                double d = distance(lat, lng, p.lat, p.lng);
                if (d > radius) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                Map<String, String> location = new LinkedHashMap<>();
                location.put("lat", p.lat + "");
                location.put("lng", p.lng + "");
                m.put("location", location);
                m.put("name", p.name);
                m.put("uid", p.id + "");
                m.put("address", p.address);
                m.put("distance", (int) Math.round(d));
                m.put("unitPrice", plain(p.unitPrice));
                m.put("parkingSpaceLeft", p.spacesLeft + "");
                m.put("parkingSpaceTotal", p.spacesTotal + "");
                results.add(m);
            }
            results.sort(Comparator.comparingInt(m -> (Integer) m.get("distance")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", "1");
            m.put("message", "查询成功");
            m.put("results", results);
            return m;
        });
        routes.put("getParkingDetail", c -> {
            Park p = null;
            for (Park x : db.parks) if ((x.id + "").equals(c.p("uid"))) p = x;
            need(p, "找不到对应停车场数据");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("price", plain(p.unitPrice));
            m.put("parkingSpaceTotal", p.spacesTotal + "");
            m.put("parkingSpaceAvailable", p.spacesLeft + "");
            return ok("data", m);
        });
    }

    private Object sendSms(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new Refusal("ERROR_MOBILE", "手机号码不正确");
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        Map<String, Object> m = ok(null, null);
        m.put("message", "验证码已发送");
        return m;
    }

    private void checkCode(String mobile, String code) {
        if (!code.equals(smsCodes.get(mobile))) throw new Refusal("ERROR_VALID_CODE", "验证码错误，请重新输入");
        smsCodes.remove(mobile);
    }

    private Object login(Call c) {
        String mobile = c.p("mobile");
        checkCode(mobile, c.p("validCode"));
        User user = null;
        for (User u : db.users) if (u.mobile.equals(mobile)) user = u;
        if (user == null) {
            user = new User();
            user.id = db.users.stream().mapToLong(u -> u.id).max().orElse(0) + 1;
            user.mobile = mobile;
            db.users.add(user);
        }
        String token = c.params.get("deviceToken");
        if (token != null && !token.isEmpty()) user.deviceToken = token;
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, user);
        c.exchange.getResponseHeaders().add("Set-Cookie", SESSION + "=" + session + "; Path=/; HttpOnly");
        Account def = account(user, user.defaultPay);
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("id", user.id);
        vo.put("mobile", user.mobile);
        vo.put("defaultPaymentMode", def == null ? "" : def.paymentModeUserInfo);
        vo.put("userCars", user.cars);
        Map<String, Object> m = ok("data", vo);
        m.put("code", "SUCCESS_LOGIN");
        return m;
    }

    /** Status 0 no record, 1 parked now, 2 left with the bill unpaid, 3 left and paid. */
    private Map<String, Object> parkingInfo(User u, String plate) {
        Record last = null;
        for (Record r : u.records)
            if (r.plateNo.equals(plate) && (last == null || end(r) > end(last))) last = r;
        Map<String, Object> m = new LinkedHashMap<>();
        if (last == null) {
            m.put("status", 0);
            return m;
        }
        long now = System.currentTimeMillis(), exit = last.exit == null ? now : last.exit;
        Park park = park(last.park);
        boolean monthly = false;
        for (Bill b : u.bills)
            monthly |= "MONTHLY".equals(b.type) && "PAID".equals(b.status) && b.plateNo.equals(plate) && b.park == park.id
                    && b.entryTime <= last.entry && last.entry <= b.exitTime;
        Bill bill = null;
        for (Bill b : u.bills) if (b.billId.equals(last.id)) bill = b;
        m.put("status", last.exit == null ? 1 : bill != null && "UNPAID".equals(bill.status) ? 2 : 3);
        m.put("monthly", monthly);
        m.put("entryTime", last.entry);
        if (last.exit != null) m.put("exitTime", last.exit);
        m.put("duration", exit - last.entry);
        m.put("parkingLotName", park.name);
        m.put("cost", money(monthly ? 0 : charge(park, last.entry, exit)));
        if (last.exit != null) m.put("billId", last.id);
        return m;
    }

    private static long end(Record r) {
        return r.exit == null ? Long.MAX_VALUE : r.exit;
    }

    /** The unit price is per hour; every started hour is charged. */
    private static double charge(Park park, long entry, long exit) {
        return Math.ceil((exit - entry) / (double) HOUR) * park.unitPrice;
    }

    /** Natural months (timing type "0"), months of the plan's custom days ("1"), else 30 days each. */
    private Bill monthlyBill(String id, String plate, MonthlyPark mp, Plan plan, long start, int months, String status) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(start);
        String timing = plan == null ? "2" : plan.timingType;
        if ("0".equals(timing)) end.add(Calendar.MONTH, months);
        else if ("1".equals(timing)) end.add(Calendar.DATE, months * (int) Double.parseDouble(plan.timingValue));
        else end.add(Calendar.DATE, months * 30);
        Bill b = new Bill();
        b.billId = id; b.type = "MONTHLY"; b.status = status; b.plateNo = plate; b.park = mp.park;
        b.entryTime = start; b.exitTime = end.getTimeInMillis() - 1000; b.months = months;
        b.amount = (plan == null ? mp.monthlyUnitPrice : plan.amount) * months;
        return b;
    }

    private Map<String, Object> billVO(Bill b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("billId", b.billId);
        m.put("type", b.type);
        m.put("status", b.status);
        m.put("entryTime", b.entryTime);
        m.put("exitTime", b.exitTime);
        m.put("months", b.months);
        m.put("plateNo", b.plateNo);
        m.put("cost", money(b.amount != null ? b.amount : charge(park(b.park), b.entryTime, b.exitTime)));
        m.put("parkingLotName", park(b.park).name);
        return m;
    }

    private Park park(long id) {
        for (Park p : db.parks) if (p.id == id) return p;
        throw new Refusal("ERROR", "找不到对应停车场数据");
    }

    private MonthlyPark monthlyPark(String id) {
        for (MonthlyPark mp : db.monthlyParks) if ((mp.park + "").equals(id)) return mp;
        throw new Refusal("ERROR_PARAM", "该停车场不支持包月");
    }

    private static Plan plan(MonthlyPark mp, String id) {
        if (id == null || id.isEmpty()) return null;
        for (Plan p : mp.baseList) if (p.id.equals(id)) return p;
        throw new Refusal("ERROR_PARAM", "包月套餐不存在");
    }

    private static Bill bill(User u, String id, String type) {
        for (Bill b : u.bills) if (b.billId.equals(id) && (type == null || type.equals(b.type))) return b;
        throw new Refusal("ERROR", "账单不存在");
    }

    private static Message message(User u, String id) {
        for (Message m : u.messages) if ((m.id + "").equals(id)) return m;
        throw new Refusal("ERROR", "消息不存在");
    }

    private static Account account(User u, Integer id) {
        for (Account a : u.payAccounts) if (id != null && a.paymentModeId == id) return a;
        return null;
    }

    private static <T> T need(T value, String message) {
        if (value == null) throw new Refusal("ERROR", message);
        return value;
    }

    private static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 1);
        m.put("code", "SUCCESS");
        if (key != null) m.put(key, value);
        return m;
    }

    private static Map<String, Object> refuse(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static long midnight(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String cookie(String header) {
        if (header != null)
            for (String part : header.split(";"))
                if (part.trim().startsWith(SESSION + "=")) return part.trim().substring(SESSION.length() + 1);
        return "";
    }

    private static Map<String, String> parse(String form) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) return map;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
