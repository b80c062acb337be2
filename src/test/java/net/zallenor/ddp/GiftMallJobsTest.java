/*
 * Walks the gift mall's user jobs through real screens in Robolectric, with BackendServer started
 * before each test and the image loader stopped after it. Each step builds or taps into a screen
 * and waits with idleUntil until the server's data shows in its text. It then takes the next
 * screen from started or startedIntent, so the steps rely on that tap, wait, read order. A login
 * made with login holds for later screens in the same test. The tests after the rules marker feed
 * bad input and check each branch's toast. Reflection reaches private popups and the page's script
 * object.
 */
package net.zallenor.ddp;

import static net.zallenor.ddp.TestSupport.find;
import static net.zallenor.ddp.TestSupport.idleUntil;
import static net.zallenor.ddp.TestSupport.login;
import static net.zallenor.ddp.TestSupport.mainTab;
import static net.zallenor.ddp.TestSupport.row;
import static net.zallenor.ddp.TestSupport.started;
import static net.zallenor.ddp.TestSupport.startedIntent;
import static net.zallenor.ddp.TestSupport.tap;
import static net.zallenor.ddp.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zallenor.ddp.common.SearchRecordDbHelper;
import net.zallenor.ddp.entity.CartOrderInfo;
import net.zallenor.ddp.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 礼品商城的用户任务：首页、分类、精品、品牌、搜索、礼品详情、分享、申请礼品、扫码、活动页 */
@RunWith(RobolectricTestRunner.class)
public class GiftMallJobsTest {

	@Before
	public void startServer() {
		// Every screen sends requests as soon as it is set up, so the server must be running
		// first.
		BackendServer.start();
	}

	/** 图片在后台线程下载后回到主线程显示：测试结束时停下，免得落进下一个测试的主线程 */
	@After
	public void stopImageLoads() {
		ImageLoader.getInstance().stop();
	}

	@Test
	public void homePageShowsServerDataAndOpensAGift() throws Exception {
		// home() returns only after the home data has arrived, so the texts checked next are
		// already on screen.
		Main main = home();
		String shown = texts(main);
		// One category, one gift and the apply entry must all come from the server's home data.
		assertTrue(shown, shown.contains("服饰箱包") && shown.contains("坚果礼盒") && shown.contains("申请兑吧礼品"));
		tap(main, "电热水壶");
		GiftDetails details = started(main, GiftDetails.class);
		assertTrue(texts(details).contains("电热水壶"));
		// The score field shows the points the server gives for this gift.
		assertEquals("300", ((TextView) details.findViewById(R.id.score)).getText().toString());
		// 横幅 @product:P1001
		((AdapterView<?>) main.findViewById(R.id.ADGallery)).performItemClick(null, 0, 0);
		details = started(main, GiftDetails.class);
		assertEquals("电饭煲限时兑换", ((TextView) details.findViewById(R.id.title)).getText().toString());
		assertEquals("1200", ((TextView) details.findViewById(R.id.score)).getText().toString());
	}

	@Test
	public void categoryListSortsAndFiltersByPoints() throws Exception {
		Main main = home();
		tap(main, "数码家电");
		GiftList list = started(main, GiftList.class);
		idleUntil(() -> texts(list).contains("美的电饭煲"));
		// Server order before any sorting. assertInOrder needs each name present and ahead of the
		// next.
		assertInOrder(texts(list), "电热水壶", "蓝牙耳机", "美的电饭煲");
		list.findViewById(R.id.scoreLayer).performClick();
		// After tapping the points header, the gift that was last must come before the one that
		// was first. Polling covers the reload.
		idleUntil(() -> texts(list).indexOf("美的电饭煲") >= 0 && texts(list).indexOf("美的电饭煲") < texts(list).indexOf("电热水壶"));
		list.findViewById(R.id.zoneLayer).performClick();
		Dialog zone = ShadowDialog.getLatestDialog();
		((EditText) zone.findViewById(R.id.begin)).setText("500");
		((EditText) zone.findViewById(R.id.end)).setText("1000");
		zone.findViewById(R.id.confirm).performClick();
		// With a 500 to 1000 range, only the middle gift may stay. The wait needs both others
		// gone, not just the match present.
		idleUntil(() -> texts(list).contains("蓝牙耳机") && !texts(list).contains("电热水壶") && !texts(list).contains("美的电饭煲"));
		// 列表模式：点一行打开礼品（普通兑换，可加入购物车）
		list.findViewById(R.id.right3).performClick();
		// List mode rebuilds the rows, so the row is looked up only after it exists.
		idleUntil(() -> row(list.listView, "蓝牙耳机") != null);
		row(list.listView, "蓝牙耳机").findViewById(R.id.item1).performClick();
		GiftDetails details = started(list, GiftDetails.class);
		assertTrue(texts(details).contains("蓝牙耳机"));
		// An ordinary gift offers the add-to-cart button.
		assertEquals(View.VISIBLE, details.findViewById(R.id.add).getVisibility());
	}

	@Test
	public void specialQualityAndBannerListsShowTheirGifts() throws Exception {
		Main main = home();
		main.findViewById(R.id.service8).performClick();
		GiftsSelected special = started(main, GiftsSelected.class);
		idleUntil(() -> texts(special).contains("坚果礼盒"));
		assertTrue(texts(special).contains("电热水壶"));
		// The missing-gift checks on each list prove it is filtered, not the whole catalogue.
		assertFalse(texts(special).contains("美的电饭煲"));
		main.findViewById(11).performClick();
		GiftsSelected quality = started(main, GiftsSelected.class);
		idleUntil(() -> texts(quality).contains("美的电饭煲"));
		assertTrue(texts(quality).contains("精品") && texts(quality).contains("坚果礼盒"));
		assertFalse(texts(quality).contains("蓝牙耳机"));
		((AdapterView<?>) main.findViewById(R.id.ADGallery)).performItemClick(null, 1, 1);
		AdGiftList banner = started(main, AdGiftList.class);
		idleUntil(() -> texts(banner).contains("电热水壶"));
		assertTrue(texts(banner).contains("精品推荐"));
		assertFalse(texts(banner).contains("手撕面包"));
		// 特价礼品：点一行，立即抢购，下的是特惠订单（另付现金）
		login("13700001801", "180001");
		row(special.listView, "坚果礼盒").findViewById(R.id.item1).performClick();
		GiftDetails details = started(special, GiftDetails.class);
		idleUntil(() -> texts(details).contains("市场价：59.00元"));
		details.findViewById(R.id.exchange).performClick();
		// On a special-price gift, the exchange button is relabelled as buy-now once tapped.
		assertEquals("立即抢购", ((TextView) details.findViewById(R.id.exchange)).getText().toString());
		details.propertyPopup.getContentView().findViewById(R.id.confirm).performClick();
		ConfirmOrder confirm = started(details, ConfirmOrder.class);
		idleUntil(() -> texts(confirm).contains("东风路18号"));
		confirm.findViewById(R.id.getCode).performClick();
		idleUntil(() -> "兑换码发送成功，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) confirm.findViewById(R.id.code)).setText(BackendServer.smsCode("13700001801"));
		confirm.findViewById(R.id.confirm).performClick();
		// A placed order leads to GiftOrderList with the success toast.
		started(confirm, GiftOrderList.class);
		assertEquals("兑换成功，我们会尽快为您发货", ShadowToast.getTextOfLatestToast());
		Main account = mainTab("account");
		account.findViewById(R.id.allOrderLayer).performClick();
		AllOrderTypes types = started(account, AllOrderTypes.class);
		types.findViewById(R.id.specialOrderLayer).performClick();
		GiftOrderList specialOrders = started(types, GiftOrderList.class);
		// The order is then found again through the account tab under the special order type, with
		// the name and address the server holds.
		idleUntil(() -> texts(specialOrders).contains("测试18甲\n广东省广州市越秀区东风路18号"));
	}

	@Test
	public void brandListOpensBrandGiftsAndCollectsTheBrand() throws Exception {
		// Collecting a brand needs a session, so the login comes first.
		login("测试11甲", "111111");
		Main main = home();
		main.findViewById(R.id.brandHeadLayer).performClick();
		BrandList brands = started(main, BrandList.class);
		idleUntil(() -> texts(brands).contains("优衣库"));
		tap(brands, "良品铺子");
		BrandGiftList gifts = started(brands, BrandGiftList.class);
		idleUntil(() -> texts(gifts).contains("手撕面包"));
		// The brand's list must exclude a gift of another brand.
		assertFalse(texts(gifts).contains("美的电饭煲"));
		// This tap collects the brand. The MyCollection brand tab must then list it.
		gifts.findViewById(R.id.right1).performClick();
		idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		MyCollection collection = Robolectric.buildActivity(MyCollection.class).setup().get();
		collection.findViewById(R.id.brand).performClick();
		idleUntil(() -> texts(collection).contains("良品铺子"));
		// 首页的品牌图
		((ViewGroup) main.findViewById(R.id.brandZoneLayer)).getChildAt(0).performClick();
		BrandGiftList midea = started(main, BrandGiftList.class);
		idleUntil(() -> texts(midea).contains("电热水壶"));
		assertFalse(texts(midea).contains("手撕面包"));
	}

	@Test
	public void searchFindsGiftsAndMerchants() throws Exception {
		Main main = home();
		main.findViewById(R.id.search).performClick();
		// The search button shows the Search fragment. A hot word appearing in the window shows
		// its data has loaded.
		idleUntil(() -> find(main.getWindow().getDecorView(), "T恤") != null);
		// The fragment is fetched by its "search" tag to reach its input, root view and cursor.
		Search search = (Search) main.getSupportFragmentManager().findFragmentByTag("search");
		search.keywordInput.setText("坚果");
		search.rootView.findViewById(R.id.right1).performClick();
		SearchGiftResult gifts = started(main, SearchGiftResult.class);
		idleUntil(() -> texts(gifts).contains("坚果礼盒"));
		assertFalse(texts(gifts).contains("手撕面包"));
		// The keyword must also land in the search history cursor. It is polled because the check
		// may run before the record is written.
		idleUntil(() -> searched(search, "坚果"));
		// 按兑币区间找全部礼品
		search.keywordInput.setText("");
		search.rootView.findViewById(R.id.search_duibi).performClick();
		Dialog zone = ShadowDialog.getLatestDialog();
		((EditText) zone.findViewById(R.id.begin)).setText("100");
		((EditText) zone.findViewById(R.id.end)).setText("250");
		zone.findViewById(R.id.confirm).performClick();
		SearchGiftResult ranged = started(main, SearchGiftResult.class);
		idleUntil(() -> texts(ranged).contains("纯棉毛巾套装"));
		assertFalse(texts(ranged).contains("坚果礼盒") || texts(ranged).contains("手撕面包"));
		search.rootView.findViewById(R.id.typeLayer).performClick();
		// The type popup switches the search to merchants before the next submit.
		search.typePopup.getContentView().findViewById(R.id.merchant).performClick();
		search.keywordInput.setText("粤味");
		search.rootView.findViewById(R.id.right1).performClick();
		SearchMerchantResult merchants = started(main, SearchMerchantResult.class);
		idleUntil(() -> texts(merchants).contains("粤味轩酒家"));
		assertFalse(texts(merchants).contains("星光影城"));
		tap(merchants, "粤味轩酒家");
		MerchantDetails details = started(merchants, MerchantDetails.class);
		// MerchantDetails loads its own data after opening, hence the wait.
		idleUntil(() -> texts(details).contains("天河路100号"));
	}

	@Test
	public void giftDetailsChooseSpecAddToCartFavouriteAndBuyNow() throws Exception {
		login("测试11甲", "111111");
		Main main = home();
		tap(main, "纯棉T恤");
		GiftDetails details = started(main, GiftDetails.class);
		// 规格：红色 L 换成 蓝色 L（另一件礼品 P4003，220 兑币）
		details.findViewById(R.id.add).performClick();
		AdapterView<?> colors = (AdapterView<?>) details.propertyPopup.getContentView().findViewById(R.id.color_gridview);
		colors.performItemClick(null, 1, 1);
		// The score changing to 220 is the sign that the new spec's gift has loaded, so the wait
		// keys on it.
		idleUntil(() -> "220".equals(((TextView) details.findViewById(R.id.score)).getText().toString()));
		// 加入购物车，去购物车里看
		details.findViewById(R.id.add).performClick();
		details.propertyPopup.getContentView().findViewById(R.id.confirm).performClick();
		// Confirming adds to the cart and then shows a dialog. Its confirm button must be on
		// screen before the tap, which opens the cart in Main.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null
				&& ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		Main cart = started(details, Main.class);
		idleUntil(() -> texts(cart).contains("颜色：蓝色"));
		assertTrue(texts(cart).contains("纯棉T恤"));
		// 收藏
		details.findViewById(R.id.addFavorite).performClick();
		idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		MyCollection collection = Robolectric.buildActivity(MyCollection.class).setup().get();
		// MyCollection reads the server, so it lists the gift only after loading.
		idleUntil(() -> texts(collection).contains("纯棉T恤"));
		// 立即兑换：确认订单页带着所选礼品打开
		details.findViewById(R.id.exchange).performClick();
		details.propertyPopup.getContentView().findViewById(R.id.confirm).performClick();
		// Buy-now opens no cart. It hands the chosen gift to ConfirmOrder in the intent.
		Intent buy = startedIntent(details);
		assertEquals(ConfirmOrder.class.getName(), buy.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		ArrayList<CartOrderInfo> orders = (ArrayList<CartOrderInfo>) buy.getSerializableExtra("orders");
		// The first order entry is the gift of the chosen spec, not the one first opened.
		assertEquals("P4003", orders.get(0).getPro_num());
		assertTrue(buy.getBooleanExtra("isSingle", false));
		// Building ConfirmOrder from that intent alone must still show the gift, so the extras
		// carry everything it needs.
		ConfirmOrder confirm = Robolectric.buildActivity(ConfirmOrder.class, buy).setup().get();
		assertTrue(texts(confirm).contains("纯棉T恤"));
	}

	@Test
	public void giftExtraInfoPages() throws Exception {
		Main main = home();
		tap(main, "美的电饭煲");
		GiftDetails details = started(main, GiftDetails.class);
		// The details page already shows a comment from the server before the comments page is
		// opened.
		idleUntil(() -> texts(details).contains("煮饭很香，物流也快"));
		details.findViewById(R.id.appraiseLayer).performClick();
		GiftComments comments = started(details, GiftComments.class);
		idleUntil(() -> texts(comments).contains("不错，值得兑换"));
		details.findViewById(R.id.chengjiao_jilu).performClick();
		GiftsJilu records = started(details, GiftsJilu.class);
		idleUntil(() -> texts(records).contains("李**"));
		details.findViewById(R.id.after_sale_serviceLayer).performClick();
		assertTrue(texts(started(details, GiftAfterSale.class)).contains("售后服务"));
		details.findViewById(R.id.giftInfoLayer).performClick();
		MoreWeb web = started(details, MoreWeb.class);
		// The web page for the gift's info is built from the product number.
		assertEquals("http://m.giftshop.example/ImgDetial.html?pnum=P1001&resouce=app", shadowOf(web.webView).getLastLoadedUrl());
		((AdapterView<?>) details.findViewById(R.id.ADGallery)).performItemClick(null, 1, 1);
		ImagePagerActivity images = started(details, ImagePagerActivity.class);
		// Tapping image index 1 of 3 opens the pager there, shown as 2/3 because the indicator
		// counts from one.
		assertEquals("2/3", images.indicator.getText().toString());
		// 配送说明在活动礼品详情页里（限量抢购列表没有入口，从其清单项打开）
		GrabAgainstList grab = Robolectric.buildActivity(GrabAgainstList.class).setup().get();
		idleUntil(() -> texts(grab).contains("电饭煲限量抢购"));
		tap(grab, "电饭煲限量抢购");
		ActionGrabAgainstDetails act = started(grab, ActionGrabAgainstDetails.class);
		act.findViewById(R.id.delivery_hint).performClick();
		assertTrue(texts(started(act, delivery_hint.class)).contains("配送说明"));
	}

	@Test
	public void shareAGiftAndAPromotionPage() throws Exception {
		Main main = home();
		tap(main, "美的电饭煲");
		GiftDetails details = started(main, GiftDetails.class);
		details.findViewById(R.id.right2).performClick();
		// right2 opens the private sharePopup. The chosen button decides the share target.
		popup(details, "sharePopup").getContentView().findViewById(R.id.xl_btn).performClick();
		Intent intent = startedIntent(details);
		// The target travels to ShareGift as the "type" extra.
		assertEquals(SHARE_MEDIA.SINA, intent.getSerializableExtra("type"));
		ShareGift share = Robolectric.buildActivity(ShareGift.class, intent).setup().get();
		assertTrue(texts(share).contains("分享到新浪微博"));
		assertTrue(texts(share).contains("美的电饭煲\nhttp://www.giftshop.example/P1001.html"));
		share.findViewById(R.id.right1).performClick();
		// Sending finishes ShareGift. It is polled because the send completes later.
		idleUntil(share::isFinishing);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// 分享活动页
		Intent intent2 = new Intent(RuntimeEnvironment.getApplication(), ActionDetails.class)
				.putExtra("url", "http://b2c.shop.example/index.html").putExtra("name", "兑炫疯");
		ActionDetails page = Robolectric.buildActivity(ActionDetails.class, intent2).setup().get();
		page.findViewById(R.id.right2).performClick();
		popup(page, "sharePopup").getContentView().findViewById(R.id.tx_btn).performClick();
		ShareGift share2 = started(page, ShareGift.class);
		assertTrue(texts(share2).contains("分享到腾讯微博"));
		// A promotion page shares its name and its URL, the two extras it was opened with.
		assertTrue(texts(share2).contains("兑炫疯\nhttp://b2c.shop.example/index.html"));
		share2.findViewById(R.id.right1).performClick();
		idleUntil(share2::isFinishing);
	}

	@Test
	public void applyForAGiftNotInTheCatalogue() throws Exception {
		Main main = home();
		main.findViewById(R.id.apply_gift).performClick();
		WantGiftApply apply = started(main, WantGiftApply.class);
		((EditText) apply.findViewById(R.id.giftnameview)).setText("空气炸锅");
		((EditText) apply.findViewById(R.id.giftdescribeview)).setText("5升");
		((EditText) apply.findViewById(R.id.applyernameview)).setText("测试11甲");
		((EditText) apply.findViewById(R.id.applyerphoneview)).setText("13700001101");
		apply.findViewById(R.id.woman).performClick();
		apply.findViewById(R.id.applybutton).performClick();
		// A complete application sends the user back to Main with the "search" tag and a toast.
		Intent back = startedIntent(apply);
		assertEquals(Main.class.getName(), back.getComponent().getClassName());
		assertEquals("search", back.getStringExtra("tag"));
		assertEquals("提交成功，我们会尽快采购", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scanACardAUrlAndAProductCode() throws Exception {
		Main main = home();
		main.findViewById(R.id.right1).performClick();
		Intent scan = startedIntent(main);
		Scaning card = Robolectric.buildActivity(Scaning.class, scan).setup().get();
		card.handleDecode(code("6211110000000011"), null);
		// A card number opens Register with that number as the "card" extra.
		Intent register = startedIntent(card);
		assertEquals(Register.class.getName(), register.getComponent().getClassName());
		assertEquals("6211110000000011", register.getStringExtra("card"));
		// 礼品码：网址交给浏览器，扫码结果页认领礼品码的网址
		Scaning url = Robolectric.buildActivity(Scaning.class, scan).setup().get();
		url.handleDecode(code("http://m.scanshop.example/p?pid=M3001"), null);
		Intent view = startedIntent(url);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(ProProxyActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
		ProProxyActivity proxy = Robolectric.buildActivity(ProProxyActivity.class, view).setup().get();
		// The proxy opens GiftDetails for the product the URL names.
		GiftDetails details = started(proxy, GiftDetails.class);
		assertTrue(texts(details).contains("坚果礼盒"));
	}

	@Test
	public void promotionPageAsksWeChatToPay() throws Exception {
		login("测试11甲", "111111");
		Main main = home();
		main.findViewById(R.id.service4).performClick();
		ActionDetails page = started(main, ActionDetails.class);
		// A logged-in user gets the page with the app marker and the user id appended.
		assertEquals("http://b2c.shop.example/index.html?from=app&uid=1111", shadowOf(page.webView).getLastLoadedUrl());
		assertTrue(texts(page).contains("兑炫疯"));
		// The WeChat flag is set only around the pay call and reset in finally, so later tests see
		// WeChat missing.
		WXAPIFactory.setWXAppInstalled(true);
		try {
			// The page script hands over a trade number, which starts the WeChat payment.
			callPage(page, "setTradeNO", "I11_T1");
			idleUntil(() -> "正在跳转至微信支付。。。".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			WXAPIFactory.setWXAppInstalled(false);
		}
		// 页面说登录超时：登录后重新打开活动页
		page.webView.loadUrl("http://b2c.shop.example/pay.html");
		callPage(page, "loginTimeout");
		Intent login = startedIntent(page);
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);
		// Logging in with RESULT_OK reloads the starting URL, not the pay page loaded before the
		// timeout.
		assertEquals("http://b2c.shop.example/index.html?from=app&uid=1111", shadowOf(page.webView).getLastLoadedUrl());
		// 别的网站的链接交给浏览器，定位只给活动页自己的网站
		assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://news.example/a.html"));
		assertEquals(Intent.ACTION_VIEW, startedIntent(page).getAction());
		assertEquals("http://b2c.shop.example/index.html?from=app&uid=1111", shadowOf(page.webView).getLastLoadedUrl());
		List<Boolean> allowed = new ArrayList<>();
		shadowOf(page.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://news.example/", (origin, allow, retain) -> allowed.add(allow));
		shadowOf(page.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://b2c.shop.example/", (origin, allow, retain) -> allowed.add(allow));
		// Location is granted only to the page's own site: refused for the foreign origin, allowed
		// for its own.
		assertEquals(Arrays.asList(false, true), allowed);
		// 横幅里的网页活动
		((AdapterView<?>) main.findViewById(R.id.ADGallery)).performItemClick(null, 2, 2);
		ActionDetails banner = started(main, ActionDetails.class);
		// A web banner opens ActionDetails on the banner's own link.
		assertEquals("http://api.app.example/img/b3.png", shadowOf(banner.webView).getLastLoadedUrl());
		assertTrue(texts(banner).contains("会员活动"));
	}

	// ---- 规则与出错的分支 ----

	@Test
	public void pointsRangeRejectsZeroTooLongAndInvertedBounds() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftList.class).putExtra("id", "1").putExtra("name", "数码家电");
		// The list is built directly for category 1, without the home page.
		GiftList list = Robolectric.buildActivity(GiftList.class, intent).setup().get();
		idleUntil(() -> texts(list).contains("美的电饭煲"));
		list.findViewById(R.id.zoneLayer).performClick();
		Dialog zone = ShadowDialog.getLatestDialog();
		((EditText) zone.findViewById(R.id.end)).setText("0");
		zone.findViewById(R.id.confirm).performClick();
		// An end of 0 is refused before any request.
		assertEquals("最大兑币数不能是0", ShadowToast.getTextOfLatestToast());
		((EditText) zone.findViewById(R.id.end)).setText("99999999999");
		zone.findViewById(R.id.confirm).performClick();
		// An eleven-digit end gets the no-gifts toast.
		assertEquals("不存在该兑币区间的礼品！", ShadowToast.getTextOfLatestToast());
		((EditText) zone.findViewById(R.id.begin)).setText("900");
		((EditText) zone.findViewById(R.id.end)).setText("300");
		zone.findViewById(R.id.confirm).performClick();
		assertEquals("不存在该兑币区间的礼品！", ShadowToast.getTextOfLatestToast());
		// Inverted bounds are refused the same way, and the dialog stays open for another try.
		assertTrue(zone.isShowing());
		// 只给下限
		((EditText) zone.findViewById(R.id.end)).setText("");
		zone.findViewById(R.id.confirm).performClick();
		// With the end cleared, the lower bound of 900 alone keeps one gift and drops the other.
		idleUntil(() -> texts(list).contains("美的电饭煲") && !texts(list).contains("电热水壶"));
	}

	@Test
	public void giftDetailsRefusesWhenOutOfStockNotLoggedInShortOfPointsOrSpecMissing() throws Exception {
		GiftDetails noStock = details("1", "蓝牙耳机");
		noStock.findViewById(R.id.exchange).performClick();
		// The stock check comes before any login check: no one is logged in here.
		assertEquals("该礼品库存不足！", ShadowToast.getTextOfLatestToast());
		GiftDetails details = details("4", "纯棉T恤");
		details.findViewById(R.id.add).performClick();
		// Adding to the cart while logged out goes to Login.
		assertEquals(Login.class.getName(), startedIntent(details).getComponent().getClassName());
		// 兑币不足
		login("测试11乙", "111111");
		details.findViewById(R.id.exchange).performClick();
		details.propertyPopup.getContentView().findViewById(R.id.confirm).performClick();
		idleUntil(() -> "兑币不足，不能兑换此礼品！".equals(ShadowToast.getTextOfLatestToast()));
		// A short balance only shows a toast and starts no screen.
		assertNull(shadowOf(details).getNextStartedActivity());
		// 没有的规格：蓝色 XL
		details.findViewById(R.id.add).performClick();
		((AdapterView<?>) details.propertyPopup.getContentView().findViewById(R.id.color_gridview)).performItemClick(null, 1, 1);
		// Switching to blue first changes the gift to P4003. Choosing the second size then asks
		// for a spec the server lacks.
		idleUntil(() -> "P4003".equals(details.giftInfo.getPro_num()));
		details.findViewById(R.id.add).performClick();
		((AdapterView<?>) details.propertyPopup.getContentView().findViewById(R.id.size_gridview)).performItemClick(null, 1, 1);
		idleUntil(() -> "该规格的商品未找到".equals(ShadowToast.getTextOfLatestToast()));
		// 重复收藏
		details.findViewById(R.id.addFavorite).performClick();
		idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		details.findViewById(R.id.addFavorite).performClick();
		// A second collect of the same gift gets the already-collected toast.
		idleUntil(() -> "您已收藏过该礼品".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void searchWithoutResultOffersTheGiftApplication() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGiftResult.class)
				.putExtra("key", "扫地机器人").putExtra("min", "").putExtra("max", "");
		SearchGiftResult result = Robolectric.buildActivity(SearchGiftResult.class, intent).setup().get();
		idleUntil(() -> texts(result).contains("木有搜到您想要的礼品"));
		result.findViewById(R.id.apply_gift).performClick();
		WantGiftApply apply = started(result, WantGiftApply.class);
		assertEquals("扫地机器人", ((EditText) apply.findViewById(R.id.giftnameview)).getText().toString());
		apply.findViewById(R.id.applybutton).performClick();
		// The gift name comes prefilled from the search, so the phone is the first thing missing.
		assertEquals("请输入您的手机！", ShadowToast.getTextOfLatestToast());
		((EditText) apply.findViewById(R.id.applyerphoneview)).setText("1370000");
		apply.findViewById(R.id.applybutton).performClick();
		assertEquals("手机格式输入有误", ShadowToast.getTextOfLatestToast());
		((EditText) apply.findViewById(R.id.giftnameview)).setText("");
		apply.findViewById(R.id.applybutton).performClick();
		// An empty name with a bad phone gets the name prompt, so the name is checked before the
		// phone format.
		assertEquals("请输入礼品名称！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(apply).getNextStartedActivity());
	}

	@Test
	public void scanOfABoundCardOrAForeignCodeFindsNothing() throws Exception {
		Scaning scan = Robolectric.buildActivity(Scaning.class).setup().get();
		scan.handleDecode(code("6200000000000001"), null);
		idleUntil(() -> "该会员卡已被绑定".equals(ShadowToast.getTextOfLatestToast()));
		// A bound card only shows a toast. The scan screen stays open.
		assertFalse(scan.isFinishing());
		scan.handleDecode(code("DDP0000000009999"), null);
		// An unknown code is passed to ProProxyActivity, which shows the not-found text.
		ProProxyActivity proxy = started(scan, ProProxyActivity.class);
		assertTrue(texts(proxy).contains("很抱歉，没有找到该礼品，请您扫其他的试试！"));
	}

	@Test
	public void weChatNotInstalledStopsShareAndPay() throws Exception {
		GiftDetails details = details("1", "美的电饭煲");
		details.findViewById(R.id.right2).performClick();
		popup(details, "sharePopup").getContentView().findViewById(R.id.wx_friends_btn).performClick();
		ShareGift share = Robolectric.buildActivity(ShareGift.class, startedIntent(details)).setup().get();
		share.findViewById(R.id.right1).performClick();
		assertEquals("抱歉，您未安装微信客户端，无法进行微信分享。", ShadowToast.getTextOfLatestToast());
		// Without WeChat the share is refused and ShareGift stays open.
		assertFalse(share.isFinishing());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionDetails.class).putExtra("url", "http://b2c.shop.example/index.html");
		ActionDetails page = Robolectric.buildActivity(ActionDetails.class, intent).setup().get();
		callPage(page, "setTradeNO", "I11_T2");
		// Paying without WeChat ends in a toast instead of the jump to WeChat.
		idleUntil(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
	}

	// ---- 帮助 ----

	/** 主页（首页标签），等首页数据到达 */
	private static Main home() throws InterruptedException {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// The wait uses a gift from the home data, so callers can read the page at once.
		idleUntil(() -> texts(main).contains("美的电饭煲"));
		return main;
	}

	/** 礼品详情页：在分类礼品列表里点开该礼品 */
	private static GiftDetails details(String category, String name) throws InterruptedException {
		// The category list is built with an empty name. Only the id picks the gifts.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftList.class).putExtra("id", category).putExtra("name", "");
		GiftList list = Robolectric.buildActivity(GiftList.class, intent).setup().get();
		idleUntil(() -> texts(list).contains(name));
		tap(list, name);
		return started(list, GiftDetails.class);
	}

	/** 搜索历史里有这个关键字 */
	private static boolean searched(Search search, String key) {
		// The cursor is the Search fragment's own. It is scanned from the first row on each poll.
		Cursor c = search.cursor;
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			// The keyword is read from the column named by schema[2].
			if (key.equals(c.getString(c.getColumnIndex(SearchRecordDbHelper.schema[2])))) {
				return true;
			}
		}
		return false;
	}

	private static Result code(String text) {
		// A decode result holding only the text, as a QR code.
		return new Result(text, null, null, BarcodeFormat.QR_CODE);
	}

	private static void assertInOrder(String shown, String... items) {
		for (int i = 1; i < items.length; i++) {
			// Each pair must be in order, so missing names fail as well as swapped ones.
			assertTrue(shown, shown.indexOf(items[i - 1]) >= 0 && shown.indexOf(items[i - 1]) < shown.indexOf(items[i]));
		}
	}

	/** 页面上的弹出窗（用户点开后看到的） */
	private static PopupWindow popup(Activity activity, String name) throws Exception {
		// The field is looked up on the activity's own class, so a popup declared in a superclass
		// would not be found.
		Field f = activity.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (PopupWindow) f.get(activity);
	}

	/** 网页里的脚本调用页面给它的 DxfJS 对象：WebView 在它自己的线程里调用 */
	private static void callPage(ActionDetails page, String method, String... args) throws Exception {
		Object js = shadowOf(page.webView).getJavascriptInterface("DxfJS");
		// Every script argument is a String, so the method is found by name and that many String
		// parameters.
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		Method m = js.getClass().getDeclaredMethod(method, types);
		m.setAccessible(true);
		Exception[] failure = new Exception[1];
		// The call runs on a separate thread named JavaBridge and is joined, so the page handles
		// it off the main thread.
		Thread bridge = new Thread(() -> {
			try {
				m.invoke(js, (Object[]) args);
			} catch (Exception e) {
				failure[0] = e;
			}
		}, "JavaBridge");
		bridge.start();
		bridge.join();
		if (failure[0] != null) {
			// An exception from the call is rethrown here so the test fails. A failure inside the
			// method arrives wrapped by reflection.
			throw failure[0];
		}
	}
}
