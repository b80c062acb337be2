/*
 * Drives the merchant, ranking, charity-wish and merchant-application screens end to end under
 * Robolectric against BackendServer, which is started before every test. Every test begins from a
 * freshly built Main and its life tab, reached through lifeButton. It then follows recorded
 * intents from screen to screen with the TestSupport helpers, waiting with idleUntil for
 * server-backed text to appear. Robolectric does not deliver a child's result on its own, so tests
 * hand it back with receiveResult. For that they keep the request intent and read the child's
 * result code and data. The form and confirm helpers chain, so a test can join the application
 * flow at any step.
 */
package net.zallenor.ddp;

import static net.zallenor.ddp.TestSupport.idleUntil;
import static net.zallenor.ddp.TestSupport.row;
import static net.zallenor.ddp.TestSupport.start;
import static net.zallenor.ddp.TestSupport.started;
import static net.zallenor.ddp.TestSupport.startedIntent;
import static net.zallenor.ddp.TestSupport.tab;
import static net.zallenor.ddp.TestSupport.tap;
import static net.zallenor.ddp.TestSupport.texts;
import static net.zallenor.ddp.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.zallenor.ddp.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** 商家、榜单、兑公益、商家入驻，用户 测试13甲、商家 I13_S1/I13_S2、心愿 I13_W1 */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {

	/**
	 * Runs before every test so that the app's requests reach a running BackendServer, from which
	 * the merchants, users and wishes named in the assertions are expected.
	 */
	@Before
	public void startServer() {
		BackendServer.start();
	}

	@Test
	public void nearbyMerchantsOpenTheirDetails() throws Exception {
		Main main = main();
		Activity nearby = start(lifeButton(main, R.id.findmerchanttitle_Layer), MerchantListNearby.class);
		// Checked without waiting, because lifeButton has already idled until location finished
		// and the life tab's list is filled.
		assertTrue(texts(main).contains("悦家13家居"));
		// The nearby list fills in asynchronously, so its row is awaited before the title check
		// and the tap.
		idleUntil(() -> texts(nearby).contains("悦家13家居"));
		assertTrue(texts(nearby).contains("附近商家"));
		tap(nearby, "悦家13家居");
		MerchantDetails details = started(nearby, MerchantDetails.class);
		assertTrue(texts(details).contains("020-88881301"));
	}

	@Test
	public void merchantListFiltersByTypeRangeAndSort() throws Exception {
		MerchantList list = start(lifeButton(main(), R.id.merchant5), MerchantList.class);
		idleUntil(() -> texts(list).contains("安居13家饰"));
		// The default order puts 悦家13家居 above 安居13家饰; choosing name sort must reverse them.
		assertTrue(before(list, "悦家13家居", "安居13家饰"));
		// Each filter bar opens a popup list, and choose clicks the matching entry in the most
		// recent popup, so every click here must be followed directly by its choose.
		list.findViewById(R.id.sortLayer).performClick();
		choose("名称排序");
		idleUntil(() -> before(list, "安居13家饰", "悦家13家居"));
		list.findViewById(R.id.distanceLayer).performClick();
		choose("附近1000米");
		// The 1000 m range keeps the closer merchant and drops the other; the badge test shows
		// them as 0 and 2 kilometres away.
		idleUntil(() -> texts(list).contains("悦家13家居") && !texts(list).contains("安居13家饰"));
		list.findViewById(R.id.typeLayer).performClick();
		// Widening the type to all brings in a merchant of another category. The earlier range
		// choice is not reset, and the last assertion expects 珠江假日酒店 to stay out.
		choose("全部");
		idleUntil(() -> texts(list).contains("粤味轩酒家"));
		assertTrue(texts(list).contains("悦家13家居"));
		assertTrue(!texts(list).contains("珠江假日酒店"));
	}

	@Test
	public void merchantDetailsCallIntroPhotosAndFavourite() throws Exception {
		// Logs in before the details open; the favourite and collection checks below rely on that
		// session.
		TestSupport.login("测试13甲", "131313");
		MerchantDetails details = details("悦家13家居");
		idleUntil(() -> texts(details).contains("沙发做工扎实"));
		assertTrue(texts(details).contains("广州市天河区天河北路13号"));
		details.findViewById(R.id.telLayer).performClick();
		// The phone row starts an ACTION_DIAL intent with a tel: URI built from the merchant's
		// number, which Robolectric records instead of launching.
		Intent dial = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:020-88881301", dial.getDataString());
		details.findViewById(R.id.merchantInfoLayer).performClick();
		assertTrue(texts(started(details, MerchantInfo.class)).contains("实木家具，上门安装"));
		Gallery gallery = (Gallery) details.findViewById(R.id.ADGallery);
		// Tapping the first gallery image opens the pager at the first of two photos, shown as
		// 1/2.
		gallery.performItemClick(gallery.getChildAt(0), 0, 0);
		assertTrue(texts(started(details, ImagePagerActivity.class)).contains("1/2"));

		// The first favourite succeeds and shows under the business tab of MyCollection, which is
		// built separately because nothing here launches it; a second tap on the same merchant
		// must be refused as a duplicate.
		details.findViewById(R.id.addFavorite).performClick();
		idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		MyCollection collection = Robolectric.buildActivity(MyCollection.class).setup().get();
		collection.findViewById(R.id.business).performClick();
		idleUntil(() -> texts(collection).contains("悦家13家居"));
		details.findViewById(R.id.addFavorite).performClick();
		idleUntil(() -> "您已收藏过该商家".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void writtenCommentShowsInDetailsAndAllComments() throws Exception {
		TestSupport.login("测试13甲", "131313");
		MerchantDetails details = details("安居13家饰");
		// With no comments yet the comment row is GONE; it only becomes usable once the new
		// comment is sent back below.
		idleUntil(() -> details.findViewById(R.id.commentLayer).getVisibility() == View.GONE);
		details.findViewById(R.id.addComment1).performClick();
		// The intent is kept because receiveResult must be given the same request to deliver
		// AddMerchantComment's result.
		Intent write = shadowOf(details).getNextStartedActivity();
		AddMerchantComment add = start(write, AddMerchantComment.class);
		type(add, R.id.content, "窗帘颜色正，安装及时");
		((RatingBar) add.findViewById(R.id.ratingBar)).setRating(4);
		add.findViewById(R.id.add).performClick();
		idleUntil(add::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// Hands the finished comment screen's result code and data to details, which then reloads
		// and shows the comment with a count of 1.
		shadowOf(details).receiveResult(write, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		idleUntil(() -> texts(details).contains("窗帘颜色正，安装及时"));
		assertEquals("1", ((TextView) details.findViewById(R.id.commentNums)).getText().toString());
		details.findViewById(R.id.commentLayer).performClick();
		MerchantComments all = started(details, MerchantComments.class);
		idleUntil(() -> texts(all).contains("窗帘颜色正，安装及时"));
		assertTrue(texts(all).contains("测试13甲"));
	}

	@Test
	public void merchantMapRouteAndNavigation() throws Exception {
		MerchantDetails details = details("悦家13家居");
		details.findViewById(R.id.addressLayer).performClick();
		MerchantAddressShow address = started(details, MerchantAddressShow.class);
		assertTrue(texts(address).contains("广州市天河区天河北路13号"));
		// The map must be centred on the merchant's coordinates, compared to within 1e-9 degrees.
		LatLng center = ((MapView) address.findViewById(R.id.bmapView)).getMap().getMapStatus().target;
		assertEquals(23.135, center.latitude, 1e-9);
		assertEquals(113.33, center.longitude, 1e-9);
		address.findViewById(R.id.right1).performClick();
		MerchantRouteShow route = started(address, MerchantRouteShow.class);
		// The route screen shows loadingDialog while a route is requested. Switching to the second
		// radio option requests again, so the dialog must show at once and close later.
		idleUntil(() -> !route.loadingDialog.isShowing());
		route.findViewById(R.id.radio2).performClick();
		assertTrue(route.loadingDialog.isShowing());
		idleUntil(() -> !route.loadingDialog.isShowing());
		// No toast at all means neither route request reported a problem.
		assertNull(ShadowToast.getLatestToast());
		route.findViewById(R.id.right1).performClick();
		// The navigation button shows the initialising toast and still records an intent carrying
		// the merchant as end point and a separate start latitude; starting BNavigatorActivity
		// with it shows those extras are enough to launch it.
		assertEquals("正在初始化导航，请稍候重试", ShadowToast.getTextOfLatestToast());
		Intent navigation = startedIntent(route);
		assertEquals("广州市天河区天河北路13号", navigation.getStringExtra("end_name"));
		assertEquals(23.135, navigation.getDoubleExtra("end_latitude", 0), 1e-9);
		assertEquals(23.132, navigation.getDoubleExtra("start_latitude", 0), 1e-9);
		start(navigation, BNavigatorActivity.class);
	}

	@Test
	public void rankingsShowMerchantsAndGifts() throws Exception {
		Ranking ranking = start(lifeButton(main(), R.id.dui_rank_layer), Ranking.class);
		// The merchant ranking loads first; before compares the first occurrences of both names in
		// the screen text.
		idleUntil(() -> before(ranking, "粤味轩酒家", "珠江假日酒店"));
		ranking.findViewById(R.id.gifts).performClick();
		idleUntil(() -> texts(ranking).contains("坚果礼盒"));
		assertTrue(!texts(ranking).contains("粤味轩酒家"));
		tap(ranking, "坚果礼盒");
		// Only the recorded intent's target class is checked, since GiftDetails is not built here.
		assertEquals(GiftDetails.class.getName(), startedIntent(ranking).getComponent().getClassName());
		ranking.findViewById(R.id.business).performClick();
		idleUntil(() -> texts(ranking).contains("粤味轩酒家"));
		tap(ranking, "粤味轩酒家");
		assertTrue(texts(started(ranking, MerchantDetails.class)).contains("020-88880001"));
	}

	@Test
	public void charityWishTakesAContribution() throws Exception {
		// Contributing needs a session, so the login comes before the wish list opens.
		TestSupport.login("测试13甲", "131313");
		WishList list = start(lifeButton(main(), R.id.dui_wish_layer), WishList.class);
		idleUntil(() -> texts(list).contains("测试13乡村书屋"));
		tap(list, "测试13乡村书屋");
		Intent open = shadowOf(list).getNextStartedActivity();
		WishDetails details = start(open, WishDetails.class);
		// The wish shows 100 raised; contributing 50 must lift it to 150 and add one participant,
		// giving 3.
		assertTrue(texts(details).contains("已募集:100兑币"));
		type(details, R.id.editText1, "50");
		details.findViewById(R.id.devote).performClick();
		idleUntil(() -> texts(details).contains("已募集:150兑币"));
		assertTrue(texts(details).contains("已参与3人"));
		Dialog thanks = ShadowDialog.getLatestDialog();
		// The thank-you dialog must name the wish and the 50 contributed.
		assertTrue(((TextView) thanks.findViewById(R.id.content)).getText().toString().startsWith("感谢您为测试13乡村书屋所贡献的50兑币"));
		// 掌声：Robolectric 不解码声音，给它一段声音的长短即可
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		thanks.findViewById(R.id.confirm).performClick();
		assertTrue(!thanks.isShowing());
		// Going back with left1 and delivering only the result code, with no data, makes the list
		// refresh and show the new participant count.
		details.findViewById(R.id.left1).performClick();
		shadowOf(list).receiveResult(open, shadowOf(details).getResultCode(), null);
		idleUntil(() -> texts(list).contains("3人参与"));
		details.findViewById(R.id.activityProgressLayer).performClick();
		Wishprogress progress = started(details, Wishprogress.class);
		// The progress page's web view must load an address whose gy_id is this wish's id, I13_W1.
		assertEquals("http://api.charity-shop.example/gongyi/progress.do?gy_id=I13_W1", shadowOf(progress.webView).getLastLoadedUrl());
	}

	@Test
	public void merchantApplicationReachesTheFeeScreen() throws Exception {
		FoundBusiness form = form("13700001302", true);
		form.findViewById(R.id.agreement).performClick();
		// The agreement link is only checked for its target class, since the recorded intent is
		// never started.
		assertEquals(ShopAgreement.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		form.findViewById(R.id.scancode).performClick();
		Intent scan = shadowOf(form).getNextStartedActivity();
		Scaning scaning = start(scan, Scaning.class);
		// Scanning is simulated by calling handleDecode with a QR Result directly; its result, fed
		// back to the form, fills salesman_tel with the decoded text.
		scaning.handleDecode(new Result("6200000000000003", null, null, BarcodeFormat.QR_CODE), null);
		shadowOf(form).receiveResult(scan, shadowOf(scaning).getResultCode(), shadowOf(scaning).getResultIntent());
		assertEquals("6200000000000003", ((EditText) form.findViewById(R.id.salesman_tel)).getText().toString());
		form.findViewById(R.id.sheqing).performClick();
		// A valid submit opens a confirmation page that echoes the shop name, the industry picked
		// at spinner position 1 and the scanned number.
		FoundBusinessConfirm confirm = started(form, FoundBusinessConfirm.class);
		assertTrue(texts(confirm).contains("测试13小店"));
		assertTrue(texts(confirm).contains("酒店旅游"));
		assertTrue(texts(confirm).contains("6200000000000003"));
		confirm.findViewById(R.id.sheqing).performClick();
		Intent pay = startedIntent(confirm);
		// Confirming records the fee page's intent with apply_money 980, which FoundBusinessPay
		// shows as 980元.
		assertEquals(980, pay.getIntExtra("apply_money", 0));
		assertTrue(texts(start(pay, FoundBusinessPay.class)).contains("980元"));
	}

	@Test
	public void merchantFeeGoesToWeChatAndStaysUnpaid() throws Exception {
		FoundBusinessConfirm confirm = confirm(form("13700001303", true));
		confirm.findViewById(R.id.sheqing).performClick();
		FoundBusinessPay pay = started(confirm, FoundBusinessPay.class);
		pay.findViewById(R.id.sureupload).performClick();
		// While WXAPIFactory reports no app installed, paying only opens a dialog with the
		// weixin_no_installed_shop text.
		assertEquals(pay.getString(R.string.weixin_no_installed_shop), message(ShadowDialog.getLatestDialog()));
		// The installed flag is set through a static call, so the finally block clears it again
		// and later tests start from the uninstalled state.
		WXAPIFactory.setWXAppInstalled(true);
		try {
			pay.findViewById(R.id.sureupload).performClick();
			idleUntil(() -> "正在跳转至微信支付。。。".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			WXAPIFactory.setWXAppInstalled(false);
		}
		// 没有付款：不进入成功页，该手机号仍不是入驻商家，还能取验证码
		assertNull(shadowOf(pay).getNextStartedActivity());
		FoundBusiness again = start(lifeButton(main(), R.id.merchanttitle_Layer), FoundBusiness.class);
		type(again, R.id.s_tel, "13700001303");
		again.findViewById(R.id.getCode).performClick();
		idleUntil(() -> "验证码发送成功，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
		// 微信答复已付款时（只由测试触发）进入成功页
		WXAPIFactory.answerPaid();
		IdentificationShopSuccess success = started(pay, IdentificationShopSuccess.class);
		// The complete button's intent is checked only through its tag extra, which must be index.
		success.findViewById(R.id.complete_button).performClick();
		assertEquals("index", shadowOf(success).getNextStartedActivity().getStringExtra("tag"));
	}

	@Test
	public void merchantRowsShowBadgesAndWholeKilometres() throws Exception {
		MerchantList list = start(lifeButton(main(), R.id.merchant5), MerchantList.class);
		idleUntil(() -> texts(list).contains("安居13家饰"));
		// Rows are looked up by merchant name in the activity's merchantListView through the
		// TestSupport row helper.
		View near = row(list.merchantListView, "悦家13家居"), far = row(list.merchantListView, "安居13家饰");
		// Distances appear in whole kilometres: the nearby merchant shows 0 and the other 2.
		assertEquals("0公里", ((TextView) near.findViewById(R.id.distance)).getText().toString());
		assertEquals("2公里", ((TextView) far.findViewById(R.id.distance)).getText().toString());
		// Badges a merchant lacks are INVISIBLE and keep their space in the row, while
		// juan_imageview on the near row is GONE.
		assertEquals(View.VISIBLE, near.findViewById(R.id.dui_imageview).getVisibility());
		assertEquals(View.INVISIBLE, far.findViewById(R.id.dui_imageview).getVisibility());
		assertEquals(View.VISIBLE, near.findViewById(R.id.ren_imageview).getVisibility());
		assertEquals(View.INVISIBLE, far.findViewById(R.id.ren_imageview).getVisibility());
		assertEquals(View.GONE, near.findViewById(R.id.juan_imageview).getVisibility());
	}

	@Test
	public void commentNeedsLoginAndContent() throws Exception {
		MerchantDetails details = details("悦家13家居");
		// Without a login, the second comment button starts Login instead of the comment screen.
		details.findViewById(R.id.addComment2).performClick();
		Intent login = shadowOf(details).getNextStartedActivity();
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		TestSupport.login("测试13甲", "131313");
		// After logging in, delivering RESULT_OK for that login request makes details go on to
		// AddMerchantComment.
		shadowOf(details).receiveResult(login, Activity.RESULT_OK, null);
		AddMerchantComment add = started(details, AddMerchantComment.class);
		// Sending with empty content only toasts and leaves the screen open.
		add.findViewById(R.id.add).performClick();
		idleUntil(() -> "请填写评论内容".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!add.isFinishing());
	}

	@Test
	public void contributionRules() throws Exception {
		WishList list = start(lifeButton(main(), R.id.dui_wish_layer), WishList.class);
		idleUntil(() -> texts(list).contains("敬老院图书角"));
		tap(list, "敬老院图书角");
		WishDetails done = started(list, WishDetails.class);
		// The first wish's contribution area is INVISIBLE, while the open wish shows it.
		assertEquals(View.INVISIBLE, done.findViewById(R.id.gongxianlayer).getVisibility());
		tap(list, "测试13乡村书屋");
		WishDetails open = started(list, WishDetails.class);
		assertEquals(View.VISIBLE, open.findViewById(R.id.gongxianlayer).getVisibility());
		// No one is logged in yet, so the tap must go to Login.
		open.findViewById(R.id.devote).performClick();
		assertEquals(Login.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());
		TestSupport.login("测试13甲", "131313");
		open.findViewById(R.id.devote).performClick();
		// Logged in but with no amount typed, the tap is refused with a prompt.
		idleUntil(() -> "请输入捐赠的兑币数".equals(ShadowToast.getTextOfLatestToast()));
		// An amount far above what the wish still needs is refused with a toast that begins 该心愿还差.
		type(open, R.id.editText1, "100000");
		open.findViewById(R.id.devote).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("该心愿还差"));
	}

	@Test
	public void applicationFormRules() throws Exception {
		FoundBusiness form = start(lifeButton(main(), R.id.merchanttitle_Layer), FoundBusiness.class);
		// The checks come in order: empty phone, then a short number on the code button, then the
		// shop name and finally the map mark on submit. No waiting precedes these assertions, so
		// each toast must appear synchronously.
		form.findViewById(R.id.getCode).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(form, R.id.s_tel, "1370000");
		form.findViewById(R.id.getCode).performClick();
		assertEquals("手机格式输入有误", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.sheqing).performClick();
		assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
		type(form, R.id.store_name, "测试13小店");
		type(form, R.id.s_link_name, "王十三");
		type(form, R.id.s_code, "123456");
		type(form, R.id.s_address, "天河路13号");
		form.findViewById(R.id.sheqing).performClick();
		assertEquals("店铺坐标不能为空", ShadowToast.getTextOfLatestToast());
		// 已入驻商家的手机号：服务器回 200，再提交时先问是否以平台会员身份申请
		type(form, R.id.s_tel, "13700001399");
		form.findViewById(R.id.getCode).performClick();
		// vipLevel turns 1 once the code request for that number returns; submitting then opens a
		// dialog with the message_ddpvip text.
		idleUntil(() -> form.vipLevel == 1);
		form.findViewById(R.id.sheqing).performClick();
		assertEquals(form.getString(R.string.message_ddpvip), message(ShadowDialog.getLatestDialog()));
		// 验证码不对：服务器不受理，显示其原因
		FoundBusinessConfirm confirm = confirm(form("13700001304", false));
		confirm.findViewById(R.id.sheqing).performClick();
		idleUntil(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}

	// ---- 辅助 ----

	private static Main main() {
		// Builds and fully sets up a new Main on every call, so no test reuses another's screen
		// state.
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	/** 从生活页的商家列表打开商家详情 */
	private static MerchantDetails details(String name) throws Exception {
		Main main = main();
		// Passing id 0 opens the life tab only; the merchant is then tapped on Main's own list
		// once it appears.
		lifeButton(main, 0);
		idleUntil(() -> texts(main).contains(name));
		tap(main, name);
		return started(main, MerchantDetails.class);
	}

	/** 入驻申请：填表、选行业、取验证码、地图标注；codeRight 为 false 时填错验证码 */
	private static FoundBusiness form(String tel, boolean codeRight) throws Exception {
		FoundBusiness form = start(lifeButton(main(), R.id.merchanttitle_Layer), FoundBusiness.class);
		type(form, R.id.store_name, "测试13小店");
		type(form, R.id.s_link_name, "王十三");
		type(form, R.id.s_tel, tel);
		type(form, R.id.s_address, "天河路208号");
		((Spinner) form.findViewById(R.id.pindao)).setSelection(1);
		form.findViewById(R.id.getCode).performClick();
		idleUntil(() -> "验证码发送成功，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
		// When codeRight is false the typed code is 000000, or 111111 if the server's code happens
		// to be 000000, so it cannot match: a sent code of 482913 gets 000000.
		type(form, R.id.s_code, codeRight ? BackendServer.smsCode(tel) : "000000".equals(BackendServer.smsCode(tel)) ? "111111" : "000000");
		form.findViewById(R.id.getMapLatlng).performClick();
		Intent mark = shadowOf(form).getNextStartedActivity();
		MapLatlng map = start(mark, MapLatlng.class);
		map.findViewById(R.id.surebutton).performClick();
		idleUntil(map::isFinishing);
		// The map mark's result is fed back by hand, and the form then shows the mark-success
		// text.
		shadowOf(form).receiveResult(mark, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		assertTrue(texts(form).contains("地图标注 标注成功"));
		return form;
	}

	/** 提交申请表，到确认页 */
	private static FoundBusinessConfirm confirm(FoundBusiness form) throws Exception {
		form.findViewById(R.id.sheqing).performClick();
		return started(form, FoundBusinessConfirm.class);
	}

	private static String message(Dialog dialog) {
		// Reads the android message view that AlertDialog fills with its message text.
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** 屏幕上 a 在 b 之前 */
	private static boolean before(Activity activity, String a, String b) {
		String t = texts(activity);
		// Both texts must be present, and only their first occurrences are compared: in "x b a b",
		// a is at index 4 and b at 2, so the result is false.
		return t.contains(a) && t.contains(b) && t.indexOf(a) < t.indexOf(b);
	}

	/** 在刚弹出的列表框里点写着 text 的一项 */
	private static void choose(String text) {
		// Looks in the application's most recent popup window, so this must follow the click that
		// opened it; entries are compared with equals against the adapter's items.
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (text.equals(adapter.getItem(i))) {
				// The row view is built fresh from the adapter for the click, so the entry need
				// not be on screen.
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				return;
			}
		}
		// When no entry matches, the test fails naming the missing text.
		throw new AssertionError("列表框里没有 " + text);
	}

	/** 主页面的生活标签，等定位完成后点它上面的按钮，返回启动的页面 */
	private static Intent lifeButton(Main main, int id) throws Exception {
		tab(main, "life");
		// Waits until the city view exists and no longer reads 定位中, so buttons on the life tab are
		// pressed only after location has finished.
		idleUntil(() -> main.findViewById(R.id.city) != null && !"定位中".equals(((TextView) main.findViewById(R.id.city)).getText().toString()));
		// id 0 only prepares the tab and returns null, for callers that tap list rows instead.
		if (id == 0) {
			return null;
		}
		main.findViewById(id).performClick();
		// Returns the intent the click recorded; Robolectric does not start it, so callers pass it
		// to start.
		return shadowOf(main).getNextStartedActivity();
	}
}
