/*
 * Drives the app's ApiManager service against the test server, whose seeded data is reset before
 * each test. The tests cover login by SMS code and the session cookie, paging of bills, the radius
 * search for parks, parking status and cost, and monthly applications. Each call runs through
 * toBlocking().single(), so a test sees exactly one result per request. Every test after the first
 * logs in through Backend.login, because calls without a session are refused with a forced-logout
 * code.
 */
package com.nn.smartpark.helper;

import com.nn.smartpark.Backend;
import com.nn.smartpark.app.AppConfig;
import com.nn.smartpark.app.ParkApplication;
import com.nn.smartpark.model.api.vo.BillDetailVO;
import com.nn.smartpark.model.api.vo.HttpResponseStatus;
import com.nn.smartpark.model.api.vo.NNParkMsg;
import com.nn.smartpark.model.api.vo.PageUtil;
import com.nn.smartpark.model.api.vo.ParkInfoVO;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.model.api.vo.UserMonthlyListVO;
import com.nn.smartpark.model.api.vo.UserVO;
import com.nn.smartpark.model.bean.ParkLocInfoVO;
import com.nn.smartpark.model.bean.enums.BillStatus;
import com.nn.smartpark.model.bean.enums.BillType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    private static final String MOBILE = "13800138000";
    /**
     * Milliseconds in a day: 24 × 3,600,000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600_000L;
    private ApiManager.ApiService api;

    @Before
    public void setUp() throws Exception {
        Backend.server().reset();
        api = ApiManager.getInstance().getService();
    }

    @Test
    public void loginNeedsTheSmsCodeAndOtherCallsTheSession() {
        // Without a login the server still answers, but with status 0 and the forced-logout code
        // rather than an HTTP error.
        RESTResult<ParkInfoVO> anonymous = api.getParkingInfo("粤B12345").toBlocking().single();
        assertEquals(0, anonymous.getStatus());
        assertEquals(HttpResponseStatus.ERROR_SESSION_FORCE_LOGOUT, anonymous.getCode());
        // callers subscribe without subscribeOn: the call must leave the subscribing thread
        assertNotEquals(Thread.currentThread(), api.getPayWays().map(r -> Thread.currentThread()).toBlocking().single());

        assertEquals(1, api.sendLoginSmsCode(MOBILE).toBlocking().single().getStatus());
        String code = Backend.smsCode(MOBILE);
        // Picks a code that is surely wrong: 0000, or 1111 when the real code happens to be 0000.
        RESTResult<UserVO> wrong = api.login(MOBILE, code.equals("0000") ? "1111" : "0000", "").toBlocking().single();
        assertEquals(0, wrong.getStatus());
        assertEquals(HttpResponseStatus.ERROR_VALID_CODE, wrong.getCode());

        RESTResult<UserVO> right = api.login(MOBILE, code, "").toBlocking().single();
        assertEquals(1, right.getStatus());
        assertEquals(Arrays.asList("粤B12345", "粤B67890"), right.getData().getUserCars());
        assertEquals("138****8000", right.getData().getDefaultPaymentMode());
        // A successful login stores the session cookie in the app preferences, and the later
        // parking lookup succeeds with it.
        String cookie = ParkApplication.getInstance().getSpfApp().getData(AppConfig.CONF_COOKIE);
        assertTrue(cookie, cookie.startsWith("SESSIONID="));
        assertEquals(1, api.getParkingInfo("粤B12345").toBlocking().single().getStatus());
        // the code is used up
        assertEquals(HttpResponseStatus.ERROR_VALID_CODE, api.login(MOBILE, code, "").toBlocking().single().getCode());

        // A number with no seed data becomes a new user with its own id, no cars and an empty
        // payment mode.
        UserVO newcomer = Backend.login("13700137000");
        assertNotEquals(right.getData().getId(), newcomer.getId());
        assertEquals(Collections.emptyList(), newcomer.getUserCars());
        assertEquals("", newcomer.getDefaultPaymentMode());
    }

    @Test
    public void billsComeInPagesNewestFirst() {
        Backend.login(MOBILE);
        // Fourteen seeded bills at ten per page give 10 on page 1, 4 on page 2 and none on page 3.
        PageUtil<BillDetailVO> first = bills(1), second = bills(2), past = bills(3);
        assertEquals(10, first.getList().size());
        assertEquals(4, second.getList().size());
        assertTrue(past.getList().isEmpty());
        // BillListActivity reads these back as its page number and the page count
        assertEquals(2, past.getPagenum());
        assertEquals(2, past.getPagesize());
        Set<String> ids = new HashSet<>();
        long previous = Long.MAX_VALUE;
        for (BillDetailVO bill : concat(first.getList(), second.getList())) {
            assertEquals("粤B12345", bill.getPlateNo());
            // Entry times must not increase from one bill to the next, across the page boundary
            // too, which shows the bills run newest first over both pages.
            assertTrue(bill.getEntryTime() <= previous);
            previous = bill.getEntryTime();
            ids.add(bill.getBillId());
        }
        assertEquals(14, ids.size());
    }

    @Test
    public void parkSearchKeepsTheParksWithinTheRadiusNearestFirst() {
        Backend.login(MOBILE);
        // Latitude, longitude and radius are passed as strings, and this response's status is the
        // string "1" rather than an int.
        NNParkMsg near = api.getNNParkList("22.543", "114.065", "2000").toBlocking().single();
        assertEquals("1", near.getStatus());
        assertEquals(Arrays.asList("福田中心区停车场", "市民中心地下停车场", "会展中心停车场"), names(near.getResults()));
        assertEquals("6", near.getResults().get(0).getUnitPrice());
        assertEquals(22.54, Double.parseDouble(near.getResults().get(0).getLocation().getLat()), 1e-9);
        // Widening the radius from 2000 to 2500 brings in a fourth park, so the radius really cuts
        // the list off.
        assertEquals(4, api.getNNParkList("22.543", "114.065", "2500").toBlocking().single().getResults().size());
        // A search from another point returns only the one park near that point.
        assertEquals(Collections.singletonList("宝安中心区停车场"),
                names(api.getNNParkList("22.5600", "113.8800", "5000").toBlocking().single().getResults()));
    }

    @Test
    public void parkingStatusAndCostFollowTheRecords() {
        Backend.login(MOBILE);
        ParkInfoVO parked = info("粤B12345");
        assertEquals(1, parked.getStatus());
        assertEquals("福田中心区停车场", parked.getParkingLotName());
        // The duration runs up to the time of the call, so it is checked against 95 minutes within
        // one minute.
        assertEquals(95 * 60_000L, parked.getDuration(), 60_000);
        assertEquals("12.00", parked.getCost()); // 2 started hours at 6
        ParkInfoVO unpaid = info("粤B67890");
        // For this record the duration is fixed by its exit time, exit minus entry, unlike the
        // running stay above.
        assertEquals(2, unpaid.getStatus());
        assertEquals(130 * 60_000L, unpaid.getExitTime() - unpaid.getEntryTime());
        assertEquals(unpaid.getExitTime() - unpaid.getEntryTime(), unpaid.getDuration());
        assertEquals("24.00", unpaid.getCost()); // 3 started hours at 8
        assertEquals("B1020", unpaid.getBillId());

        // A second seeded user holds a paid record (status 3) and a plate with no record at all
        // (status 0).
        Backend.login("13900139000");
        ParkInfoVO paid = info("粤B11111");
        assertEquals(3, paid.getStatus());
        assertEquals("10.00", paid.getCost());
        assertEquals(0, info("粤B22222").getStatus());
    }

    @Test
    public void monthlyApplicationMakesAnUnpaidMonthlyBill() {
        Backend.login(MOBILE);
        // The third argument is the month count, as getMonths reads back.
        BillDetailVO bill = api.addMonthlyPayment("1", "2030-03-01", "2", "粤B12345", "张三", "2012", "深圳某公司", "11")
                .toBlocking().single().getData();
        assertEquals(BillType.MONTHLY, bill.getType());
        assertEquals(BillStatus.UNPAID, bill.getStatus());
        assertEquals(Integer.valueOf(2), bill.getMonths());
        // Two months cost 800.00, so 400.00 per month at this lot.
        assertEquals("800.00", bill.getCost());
        assertEquals("福田中心区停车场", bill.getParkingLotName());
        // Adding 1000 ms turns a period ending on its last second into a whole number of days: 31
        // in March plus 30 in April gives 61.
        assertEquals(61, (bill.getExitTime() + 1000 - bill.getEntryTime()) / DAY); // March and April

        RESTResult<BillDetailVO> detail = api.getBillDetailByBillId(bill.getBillId()).toBlocking().single();
        assertEquals(BillStatus.UNPAID, detail.getData().getStatus());
        UserMonthlyListVO card = null;
        for (UserMonthlyListVO c : api.getMonthlyPayment().toBlocking().single().getData())
            if (c.getBillID().equals(bill.getBillId())) card = c;
        // The new bill also appears in the monthly list, with status 0 and an expiry at the end of
        // April.
        assertEquals(Integer.valueOf(0), card.getStatus());
        assertEquals("2030-04-30", card.getExpireDate());

        // With 3 as the third argument, the bill covers 30 days and costs 450.00, unlike the
        // two-month case.
        BillDetailVO tenDays = api.addMonthlyPayment("1", "2030-03-01", "3", "粤B12345", "张三", "2012", "深圳某公司", "12")
                .toBlocking().single().getData();
        assertEquals("450.00", tenDays.getCost());
        assertEquals(30, (tenDays.getExitTime() + 1000 - tenDays.getEntryTime()) / DAY);
        // With a plate that is not among this user's cars and an empty last argument, the server
        // refuses the application with status 0.
        assertEquals(0, api.addMonthlyPayment("1", "2030-03-01", "1", "粤B99999", "张三", "2012", "深圳某公司", "")
                .toBlocking().single().getStatus());
    }

    private PageUtil<BillDetailVO> bills(int page) {
        RESTResult<PageUtil<BillDetailVO>> result = api.getMyBills("粤B12345", page + "", 10).toBlocking().single();
        assertEquals(1, result.getStatus());
        return result.getData();
    }

    private ParkInfoVO info(String plateNo) {
        RESTResult<ParkInfoVO> result = api.getParkingInfo(plateNo).toBlocking().single();
        // Every lookup here must succeed at the request level; the parking state lives in the
        // data's own status.
        assertEquals(1, result.getStatus());
        return result.getData();
    }

    private static List<String> names(List<ParkLocInfoVO> parks) {
        return parks.stream().map(ParkLocInfoVO::getName).collect(Collectors.toList());
    }

    private static <T> List<T> concat(List<T> a, List<T> b) {
        return Stream.concat(a.stream(), b.stream()).collect(Collectors.toList());
    }
}
