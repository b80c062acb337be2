/*
 * Drives the local-exchange, my-coupons, phone top-up and movie-ticket screens end to end against
 * the BackendServer, which each test starts first. Web pages are simulated by calling the
 * JavaScript interface objects that the screens register on their WebViews. Robolectric does not
 * launch started activities by itself, so each test reads the pending intent and builds the next
 * screen from it or through the TestSupport helpers. Asynchronous server replies are awaited by
 * polling the main looper with idleUntil. Payments end in a cancelled-payment dialog, which
 * paymentResult checks.
 */
package net.zallenor.ddp;

import static net.zallenor.ddp.TestSupport.idleUntil;
import static net.zallenor.ddp.TestSupport.login;
import static net.zallenor.ddp.TestSupport.mainTab;
import static net.zallenor.ddp.TestSupport.started;
import static net.zallenor.ddp.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import net.zallenor.ddp.server.BackendServer;
import net.zallenor.ddp.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** 同城兑、我的卡券、话费充值与订单、电影票与电影订单 */
@RunWith(RobolectricTestRunner.class)
public class CouponTicketJobsTest {

	/** 同城兑网页（tickets.example）的详情页和“更多”页 */
	private static final String DETAIL = "http://tickets.example/ticket_preview/detail.aspx?id=I14_T01";
	private static final String MORE = "http://tickets.example/ticket_preview/more.aspx?type=2";

	@Before
	public void startServer() {
		BackendServer.start();
	}

	@Test
	public void buyCouponWithPointsOnLocalExchange() throws Exception {
		login("测试14甲", "141414");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		idleUntil(() -> main.findViewById(R.id.service5) != null);
		main.findViewById(R.id.service5).performClick();
		CouponsList coupons = started(main, CouponsList.class);
		ShadowWebView page = shadowOf(coupons.mainWebView);
		// The URL is the assertion message, so a failure shows which page actually loaded.
		assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith("http://tickets.example/ticket_preview/list.aspx?"));
		// 列表页点一张券：Coupons.webViewJump 打开详情页；详情页上的“兑换”按钮调用 Coupons.order
		((CouponsList.JSCall) page.getJavascriptInterface("Coupons")).webViewJump(DETAIL);
		// The jump is posted to the main thread, so the looper must run before the detail
		// WebView's visibility and URL can be checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, coupons.detailWebView.getVisibility());
		ShadowWebView detail = shadowOf(coupons.detailWebView);
		assertEquals(DETAIL, detail.getLastLoadedUrl());
		((CouponsList.JSCall) detail.getJavascriptInterface("Coupons")).order("I14_T01", "测试14洗衣券", "100兑币", "50");
		// The popup is created lazily when order is called, so it is checked for null before
		// isShowing.
		idleUntil(() -> coupons.numSelectPopup != null && coupons.numSelectPopup.isShowing());
		View popup = coupons.numSelectPopup.getContentView();
		// Two increments before confirming; the test then expects the coupon row to show a
		// quantity of 3.
		popup.findViewById(R.id.addNum).performClick();
		popup.findViewById(R.id.addNum).performClick();
		popup.findViewById(R.id.confirm).performClick();
		// peekNextStartedActivity leaves the intent in place, so the toast can be checked first
		// and the same start still reaches started on the next line.
		idleUntil(() -> shadowOf(coupons).peekNextStartedActivity() != null);
		assertEquals("兑换成功，请到我的卡券查看", ShadowToast.getTextOfLatestToast());
		CardsList cards = started(coupons, CardsList.class);
		idleUntil(() -> texts(cards).contains("测试14洗衣券\n数量：\n3\n"));
		// 详情页的商家地图：有定位（同城兑打开时已定位）时打开百度地图的标注页；会话里没有定位（0）时提示
		CouponsList.JSCall detailPage = (CouponsList.JSCall) detail.getJavascriptInterface("Coupons");
		detailPage.showMap("测试14洗衣店", "", "天河路14号", "02000000014");
		idleUntil(() -> shadowOf(coupons).peekNextStartedActivity() != null);
		// getNextStartedActivity removes the intent, so the second showMap call below cannot be
		// confused with this one.
		Intent map = shadowOf(coupons).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// The coordinates in the marker URL come from the location held in the session when the
		// local exchange opened.
		assertTrue(map.getDataString(), map.getDataString().startsWith("http://api.map.baidu.com/marker?location=113.326,23.132&"));
		UserSession.getInstance().setLatitude("0");
		detailPage.showMap("测试14洗衣店", "", "天河路14号", "02000000014");
		idleUntil(() -> "未获取到经纬度".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void couponPagesGoBackWhereTheyCameFrom() throws Exception {
		// No login here: back navigation between the three WebViews needs no session.
		CouponsList coupons = Robolectric.buildActivity(CouponsList.class).setup().get();
		CouponsList.JSCall page = (CouponsList.JSCall) shadowOf(coupons.mainWebView).getJavascriptInterface("Coupons");
		// 列表 › 详情 › 返回：回到列表
		page.webViewJump(DETAIL);
		shadowOf(Looper.getMainLooper()).idle();
		// From the detail page, back returns to the list because the detail was opened from the
		// list.
		coupons.onBackPressed();
		assertEquals(View.VISIBLE, coupons.mainWebView.getVisibility());
		assertEquals(View.GONE, coupons.detailWebView.getVisibility());
		// 列表 › 更多 › 详情 › 返回：回到更多；再返回：回到列表
		page.webViewJumptoMore(MORE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MORE, shadowOf(coupons.moreWebView).getLastLoadedUrl());
		page.webViewJump(DETAIL);
		shadowOf(Looper.getMainLooper()).idle();
		// The detail was opened from the "more" page this time, so back returns there and not to
		// the list.
		coupons.onBackPressed();
		assertEquals(View.VISIBLE, coupons.moreWebView.getVisibility());
		assertEquals(View.GONE, coupons.mainWebView.getVisibility());
		// A second back walks one more level up, to the list; the activity must still not be
		// finishing.
		coupons.onBackPressed();
		assertEquals(View.VISIBLE, coupons.mainWebView.getVisibility());
		assertEquals(View.GONE, coupons.moreWebView.getVisibility());
		assertFalse(coupons.isFinishing());
	}

	@Test
	public void myCouponsDetailsRefundAndValidStores() throws Exception {
		login("测试14甲", "141414");
		Main main = mainTab("account");
		idleUntil(() -> main.findViewById(R.id.myCardsLayer) != null);
		main.findViewById(R.id.myCardsLayer).performClick();
		CardsList cards = started(main, CardsList.class);
		// The row is kept and tapped again at the end of the test, after the refund, to reopen the
		// order from the list.
		View row = row(cards, "测试14洗衣券\n数量：\n2\n");
		row.findViewById(R.id.allview).performClick();
		idleUntil(() -> shadowOf(cards).peekNextStartedActivity() != null);
		CardDetails details = started(cards, CardDetails.class);
		assertTrue(texts(details), texts(details).contains("测试14洗衣券\n200兑币\n券号：\n订单编号：I14_C01\n"));
		assertTrue(texts(details), texts(details).contains("I14_V0101\n已使用\nI14_V0102\n未使用\n退单\n"));
		assertTrue(texts(details), texts(details).contains("便民洗衣店\n广州市白云区机场路9号\n"));

		// Each voucher's refund button carries the voucher number as its tag; only I14_V0102 is
		// still unused.
		details.findViewById(R.id.cardsLayer).findViewWithTag("I14_V0102").performClick();
		// The refund asks for confirmation in a dialog; nothing reaches the server until its
		// confirm button is tapped.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		idleUntil(() -> texts(details).contains("I14_V0102\n已退单\n"));
		// This is a points coupon, so the refund completes at once with the points returned,
		// unlike the cash coupon in refundOfCashCouponIsPendingAndCancelKeepsIt.
		assertEquals("退单成功，兑币已退回", ShadowToast.getTextOfLatestToast());

		details.findViewById(R.id.allShopLayer).performClick();
		StoreList stores = started(details, StoreList.class);
		assertTrue(texts(stores), texts(stores).contains("便民洗衣店\n广州市白云区机场路9号\n"));
		row(stores, "便民洗衣店").findViewById(R.id.allview).performClick();
		MerchantAddressShow map = started(stores, MerchantAddressShow.class);
		assertTrue(texts(map), texts(map).contains("便民洗衣店\n广州市白云区机场路9号\n"));

		// 重新打开订单：退单已记在服务器
		row.findViewById(R.id.allview).performClick();
		idleUntil(() -> shadowOf(cards).peekNextStartedActivity() != null);
		CardDetails again = started(cards, CardDetails.class);
		assertTrue(texts(again), texts(again).contains("I14_V0102\n已退单\n"));
	}

	@Test
	public void topUpPhoneReachesPaymentWhichIsCancelled() throws Exception {
		login("测试14乙", "142142");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		idleUntil(() -> main.findViewById(R.id.service3) != null);
		main.findViewById(R.id.service3).performClick();
		PrepaidRechargeActivity recharge = started(main, PrepaidRechargeActivity.class);
		recharge.phoneEdit.setText("13700001402");
		// The number's carrier is looked up on the server after the text changes; the grid is only
		// used once this lookup has filled in the address line.
		idleUntil(() -> recharge.addressView.getText().toString().equals("归属地:未知移动"));
		AdapterView<?> grid = (AdapterView<?>) recharge.findViewById(R.id.prepaid_recharge_grid);
		// Grid position 3 is the 50-yuan face value, which the screen prices at 49.80.
		grid.performItemClick(null, 3, 3); // 50元
		assertEquals("售价：49.80", recharge.priceView.getText().toString());
		recharge.findViewById(R.id.prepaid_recharge_submit).performClick();
		idleUntil(() -> paymentResult("支付已取消"));

		// The order list shows the order even though its payment was cancelled.
		TelOrderList orders = Robolectric.buildActivity(TelOrderList.class).setup().get();
		idleUntil(() -> texts(orders).contains("手机号码：13700001402\n充值面额：￥50\n支付金额：\n￥49.80\n"));
	}

	@Test
	public void topUpOrdersAndDetails() throws Exception {
		login("测试14乙", "142142");
		AllOrderTypes types = allOrderTypes();
		types.findViewById(R.id.telOrderLayer).performClick();
		TelOrderList orders = started(types, TelOrderList.class);
		row(orders, "订单编号：I14_TEL01\n").findViewById(R.id.allview).performClick();
		TelOderDetail detail = started(orders, TelOderDetail.class);
		assertTrue(texts(detail), texts(detail).contains("充值成功"));
		assertTrue(texts(detail), texts(detail).contains("13700001402"));
		assertTrue(texts(detail), texts(detail).contains("￥100"));
		assertTrue(texts(detail), texts(detail).contains("￥99.50"));
	}

	@Test
	public void movieTicketChooseCityCinemaAndBuy() throws Exception {
		login("测试14丙", "143143");
		// 代码里没有页面启动它：从清单入口打开
		MovieTicketActivity movie = Robolectric.buildActivity(MovieTicketActivity.class).setup().get();
		idleUntil(() -> texts(movie).contains("天河电影城"));
		assertEquals("广州市", movie.titleView.getText().toString());

		movie.titleView.performClick();
		// The city picker is started for a result, so its intent is taken here and passed back
		// through receiveResult below.
		Intent toCity = shadowOf(movie).getNextStartedActivity();
		CityActivity city = Robolectric.buildActivity(CityActivity.class, toCity).setup().get();
		AdapterView<?> cities = (AdapterView<?>) city.findViewById(R.id.city_listview);
		idleUntil(() -> texts(city).contains("北京"));
		// List position 1 is Beijing, as the title checks further down confirm.
		cities.performItemClick(null, 1, 1);
		assertTrue(city.isFinishing());
		// Handing the picker's result code and intent back to the movie page reloads its cinemas
		// for the new city.
		shadowOf(movie).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		idleUntil(() -> texts(movie).contains("首都电影院"));
		assertEquals("北京", movie.titleView.getText().toString());

		movie.movieListView.performItemClick(null, 0, 0);
		MovieTicketDetailsActivity buy = started(movie, MovieTicketDetailsActivity.class);
		// The ticket price arrives from the server; the plus button is only pressed after it is
		// known.
		idleUntil(() -> buy.moneyText.getText().toString().equals("40.0￥"));
		buy.findViewById(R.id.xiangxi_image_jia).performClick();
		// One press raises the count from 1 to 2, so the total is 2 × 40.0 = 80.0.
		assertEquals("80.0￥", buy.totalText.getText().toString());
		buy.findViewById(R.id.movie_ticket_details_submit).performClick();
		idleUntil(() -> paymentResult("支付已取消"));

		MovieOrderList orders = Robolectric.buildActivity(MovieOrderList.class).setup().get();
		// The order exists with count 2 and amount 80.00 even though payment was cancelled.
		idleUntil(() -> texts(orders).contains("购买数量：2\n支付金额：\n￥80.00\n"));
	}

	@Test
	public void movieOrdersShowVerificationCodes() throws Exception {
		login("测试14丙", "143143");
		AllOrderTypes types = allOrderTypes();
		types.findViewById(R.id.movieOrderLayer).performClick();
		MovieOrderList orders = started(types, MovieOrderList.class);
		row(orders, "订单编号：I14_MV01\n").findViewById(R.id.allview).performClick();
		MovieTicketOrderDetailsActivity detail = started(orders, MovieTicketOrderDetailsActivity.class);
		assertTrue(texts(detail), texts(detail).contains("天河电影城"));
		idleUntil(() -> texts(detail).contains("券码：\nI14_MV0101\n"));
		// 小屏上列表只露出第一行：第二行按列表的适配器取出
		assertEquals(2, detail.codeList.getCount());
		// The adapter builds row 1 with no convert view, so the second code is read even though it
		// is off screen.
		assertEquals("券码：\nI14_MV0102\n", texts(detail.codeList.getAdapter().getView(1, null, detail.codeList)));
	}

	@Test
	public void couponNeedsEnoughPointsAndCashCouponGoesToPayment() throws Exception {
		login("测试14乙", "142142"); // 没有兑币
		CouponsList coupons = Robolectric.buildActivity(CouponsList.class).setup().get();
		CouponsList.JSCall page = (CouponsList.JSCall) shadowOf(coupons.mainWebView).getJavascriptInterface("Coupons");
		// The arguments follow the detail page's call: coupon id, name, price text and a fourth
		// value; here the price is in points.
		page.order("I14_T01", "测试14洗衣券", "100兑币", "50");
		idleUntil(() -> coupons.numSelectPopup != null && coupons.numSelectPopup.isShowing());
		// Confirming at the default quantity is enough to trigger the points check.
		coupons.numSelectPopup.getContentView().findViewById(R.id.confirm).performClick();
		idleUntil(() -> "兑币不足，不能兑换此礼品！".equals(ShadowToast.getTextOfLatestToast()));
		// No screen is started when points run short; only the toast appears.
		assertNull(shadowOf(coupons).getNextStartedActivity());

		// 现金券：服务器给出交易号，交给支付插件，支付替身答复已取消
		page.order("I14_T02", "测试14熨烫券", "58.00元", "10");
		idleUntil(() -> coupons.numSelectPopup.isShowing());
		coupons.numSelectPopup.getContentView().findViewById(R.id.confirm).performClick();
		idleUntil(() -> paymentResult("支付已取消"));
		// The cancelled payment is reported in a dialog on the same page, and no activity is
		// started.
		assertNull(shadowOf(coupons).getNextStartedActivity());
		CardsList cards = Robolectric.buildActivity(CardsList.class).setup().get();
		// row waits until the list holds this coupon with quantity 1, so the lookup itself is the
		// assertion.
		row(cards, "测试14熨烫券\n数量：\n1\n");
	}

	@Test
	public void refundOfCashCouponIsPendingAndCancelKeepsIt() throws Exception {
		login("测试14甲", "141414");
		CardsList cards = Robolectric.buildActivity(CardsList.class).setup().get();
		row(cards, "测试14熨烫券\n数量：\n1\n").findViewById(R.id.allview).performClick();
		idleUntil(() -> shadowOf(cards).peekNextStartedActivity() != null);
		CardDetails details = started(cards, CardDetails.class);
		assertTrue(texts(details), texts(details).contains("测试14熨烫券\n58.00元\n"));
		View refund = details.findViewById(R.id.cardsLayer).findViewWithTag("I14_V0201");
		refund.performClick();
		// Cancelling the dialog leaves the voucher untouched, as the next line checks.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertTrue(texts(details), texts(details).contains("I14_V0201\n未使用\n退单\n"));
		refund.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// A cash coupon's refund is only submitted and shows as pending, not as refunded.
		idleUntil(() -> texts(details).contains("I14_V0201\n退单处理中\n"));
		assertEquals("退单申请已提交，退款处理中", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void topUpChecksPhoneNumberAndAmount() throws Exception {
		login("测试14乙", "142142");
		PrepaidRechargeActivity recharge = Robolectric.buildActivity(PrepaidRechargeActivity.class).setup().get();
		View submit = recharge.findViewById(R.id.prepaid_recharge_submit);
		AdapterView<?> grid = (AdapterView<?>) recharge.findViewById(R.id.prepaid_recharge_grid);
		// An empty number is rejected by submit before any request is made.
		submit.performClick();
		assertEquals("您的手机号为空，请输入手机号", ShadowToast.getTextOfLatestToast());
		recharge.phoneEdit.setText("23700001402");
		// Format checking runs on text change, so the toast appears without pressing submit.
		assertEquals("您输入的手机号码格式有误，请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
		recharge.phoneEdit.setText("17000001402"); // 服务器没有这个号段的面额
		// A well-formed number whose prefix has no face values on the server ends in this toast
		// after the server replies.
		idleUntil(() -> "暂不支持该号码充值".equals(ShadowToast.getTextOfLatestToast()));

		recharge.phoneEdit.setText("13700001402");
		// Any non-empty address line shows the carrier lookup has finished, so the face values are
		// known.
		idleUntil(() -> recharge.addressView.getText().length() > 0);
		grid.performItemClick(null, 0, 0); // 10元：移动没有这个面额
		assertEquals("该面值无效，请选择其他面值!", ShadowToast.getTextOfLatestToast());
		// After an invalid face value nothing counts as selected, so submit asks for an amount.
		submit.performClick();
		assertEquals("请选择充值金额！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cinemasFilterByDistrictAndCityWithoutCinemasSaysSo() throws Exception {
		// Run without a login, so buying further down must lead to the login page.
		MovieTicketActivity movie = Robolectric.buildActivity(MovieTicketActivity.class).setup().get();
		idleUntil(() -> texts(movie).contains("天河电影城"));
		movie.findViewById(R.id.layout_area).performClick();
		AdapterView<?> areas = (AdapterView<?>) movie.areaPopup.getContentView().findViewById(R.id.movie_ticket_list_area);
		// Area position 2 is the Tianhe district, leaving one cinema in the list.
		areas.performItemClick(null, 2, 2);
		assertEquals("天河区", movie.cityView.getText().toString());
		assertEquals(1, movie.movieListView.getCount());
		movie.movieListView.performItemClick(null, 0, 0);
		MovieTicketDetailsActivity buy = started(movie, MovieTicketDetailsActivity.class);
		// The cinema number travels to the purchase page as an intent extra.
		assertEquals("CN4401002", buy.getIntent().getStringExtra("cinemaNo"));
		idleUntil(() -> buy.moneyText.getText().toString().equals("38.0￥"));
		// 没有登录：购买转到登录页
		buy.findViewById(R.id.movie_ticket_details_submit).performClick();
		assertEquals(Login.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());

		movie.titleView.performClick();
		Intent toCity = shadowOf(movie).getNextStartedActivity();
		CityActivity city = Robolectric.buildActivity(CityActivity.class, toCity).setup().get();
		idleUntil(() -> texts(city).contains("上海"));
		AdapterView<?> cities = (AdapterView<?>) city.findViewById(R.id.city_listview);
		// City position 5 is Shanghai, for which the server has no cinemas.
		cities.performItemClick(null, 5, 5);
		shadowOf(movie).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		idleUntil(() -> "该城市暂无可兑换的影院".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("上海", movie.titleView.getText().toString());
		// The title still switches to the chosen city, but the cinema list is emptied.
		assertEquals(0, movie.movieListView.getCount());
	}

	@Test
	public void movieCodesComeOnlyAfterPayment() throws Exception {
		login("测试14丙", "143143");
		MovieOrderList orders = Robolectric.buildActivity(MovieOrderList.class).setup().get();
		row(orders, "订单编号：I14_MV02\n").findViewById(R.id.allview).performClick();
		MovieTicketOrderDetailsActivity detail = started(orders, MovieTicketOrderDetailsActivity.class);
		// Waiting for the latest dialog to close means the order details have finished loading.
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, detail.codeList.getCount());
		// BackendServer.pay marks the order paid; before that the order has no codes.
		assertTrue(BackendServer.pay("I14_MV02"));
		// The codes are not fetched again on their own; the button asks the server again.
		detail.getCodeButton.performClick();
		idleUntil(() -> detail.codeList.getCount() == 2);
	}

	// ---- 帮助 ----

	/** 我的 › 全部订单 */
	private static AllOrderTypes allOrderTypes() throws InterruptedException {
		// Opens My › All Orders from the account tab; the layer appears only after the tab has
		// loaded.
		Main main = mainTab("account");
		idleUntil(() -> main.findViewById(R.id.allOrderLayer) != null);
		main.findViewById(R.id.allOrderLayer).performClick();
		return started(main, AllOrderTypes.class);
	}

	/** 等列表里出现含这段文字的一行，返回这一行（由列表的适配器给出，屏幕外的行也在内） */
	private static View row(Activity screen, String text) throws InterruptedException {
		// The row is built by the adapter, not taken from the screen, so rows that are off screen
		// are found too.
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.listView);
		// A one-element array carries the match out of the lambda, which can only use effectively
		// final locals.
		View[] found = new View[1];
		idleUntil(() -> {
			// The adapter is checked for null on every pass because the list may not have received
			// its adapter when polling starts.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				// Each call builds a new row view without a convert view; the returned view is not
				// attached to the list but keeps the listeners set by getView.
				View v = list.getAdapter().getView(i, null, (ViewGroup) list);
				if (texts(v).contains(text)) {
					found[0] = v;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** 支付替身答复后，页面弹出的结果对话框显示这段文字 */
	private static boolean paymentResult(String message) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns false rather than failing, so it can be polled by idleUntil until the dialog
		// appears with this exact text.
		return d != null && d.isShowing() && d.findViewById(R.id.content) != null
				&& message.equals(((TextView) d.findViewById(R.id.content)).getText().toString());
	}
}
