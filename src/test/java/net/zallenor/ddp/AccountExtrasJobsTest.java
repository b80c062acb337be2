/*
 * Drives the account screens the way a user would, against BackendServer, which is started before
 * each test. Each test logs in, opens the account tab on Main, clicks through to a screen and
 * asserts on what the server's answers put there. Responses arrive later on the main looper, so
 * every check that depends on them is wrapped in idleUntil first. The helpers at the end build the
 * flow: account logs in and waits for the user's name, open clicks a view and returns the activity
 * it started, and saved passes an edit screen's RESULT_OK back to the address list so the list
 * reloads.
 */
package net.zallenor.ddp;

import static net.zallenor.ddp.TestSupport.idleUntil;
import static net.zallenor.ddp.TestSupport.login;
import static net.zallenor.ddp.TestSupport.mainTab;
import static net.zallenor.ddp.TestSupport.row;
import static net.zallenor.ddp.TestSupport.scrollToEnd;
import static net.zallenor.ddp.TestSupport.started;
import static net.zallenor.ddp.TestSupport.texts;
import static net.zallenor.ddp.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import net.zallenor.ddp.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 账户里的其他功能：收货地址、消费记录、获赠兑币、收藏、评价、二维码与分享、网页、消息、资讯、反馈、说明页 */
@RunWith(RobolectricTestRunner.class)
public class AccountExtrasJobsTest {

	@Before
	public void startServer() {
		// Runs before every test, so each test can reach the server whichever test ran first.
		BackendServer.start();
	}

	// ---- 收货地址 ----

	@Test
	public void addressIsAddedThenEdited() throws Exception {
		// Waiting for an address the account already has makes sure the first load is in before
		// the add screen is opened.
		DeliveryAddressList list = open(account("测试10甲", "i10pass"), R.id.deliveryAddressLayer, DeliveryAddressList.class);
		idleUntil(() -> texts(list).contains("中山路20号"));

		// The list's right2 button opens an empty AddressEdit.
		AddressEdit add = open(list, R.id.right2, AddressEdit.class);
		type(add, R.id.consignee, "收货人十");
		type(add, R.id.tel, "13700001009");
		type(add, R.id.address, "五羊新城50号");
		pickRegion(add);
		// The zone text joins province, city and district with single spaces.
		assertEquals("广东省 广州市 越秀区", text(add, R.id.zone));
		add.findViewById(R.id.save).performClick();
		// The list reloads only after the edit screen's result is handed to it, so the new row is
		// awaited after this call.
		saved(list, add);
		idleUntil(() -> texts(list).contains("五羊新城50号"));

		// Opening the row's edit button must bring back the saved values, including the region
		// picked above.
		AddressEdit edit = openRow(list, "五羊新城50号", R.id.edit, AddressEdit.class);
		assertEquals("收货人十", text(edit, R.id.consignee));
		assertEquals("广东省 广州市 越秀区", text(edit, R.id.zone));
		type(edit, R.id.address, "五羊新城51号");
		edit.findViewById(R.id.save).performClick();
		saved(list, edit);
		idleUntil(() -> texts(list).contains("五羊新城51号"));
		// The address is changed in place: the old text is gone rather than listed next to the new
		// one.
		assertFalse(texts(list).contains("五羊新城50号"));
	}

	@Test
	public void addressIsMadeDefaultThenDeleted() throws Exception {
		DeliveryAddressList list = open(account("测试10甲", "i10pass"), R.id.deliveryAddressLayer, DeliveryAddressList.class);
		idleUntil(() -> texts(list).contains("江南大道30号"));

		AddressEdit edit = openRow(list, "中山路20号", R.id.edit, AddressEdit.class);
		edit.findViewById(R.id.defaulted).performClick();
		saved(list, edit);
		// The row may be missing while the list reloads, so the null check comes before the state
		// marker is read.
		idleUntil(() -> row(list.listView, "中山路20号") != null && row(list.listView, "中山路20号").findViewById(R.id.state).getVisibility() == View.VISIBLE);
		// The previous default loses its marker, so only one row shows it.
		assertEquals(View.INVISIBLE, row(list.listView, "天河路10号").findViewById(R.id.state).getVisibility());

		edit = openRow(list, "江南大道30号", R.id.edit, AddressEdit.class);
		edit.findViewById(R.id.delete).performClick();
		// Deleting asks first; the confirm button of the newest dialog sends the request.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		saved(list, edit);
		assertEquals("地址删除成功！", ShadowToast.getTextOfLatestToast());
		idleUntil(() -> texts(list).contains("中山路20号"));
		assertFalse(texts(list).contains("江南大道30号"));
	}

	@Test
	public void addressFormIsCheckedAndAVanishedAddressClosesTheScreen() throws Exception {
		DeliveryAddressList list = open(account("测试10甲", "i10pass"), R.id.deliveryAddressLayer, DeliveryAddressList.class);
		AddressEdit add = open(list, R.id.right2, AddressEdit.class);
		// Each press shows only the first problem, in this order: consignee, phone, region,
		// address. The phone's format is checked only once all four are filled, so "1370000" gets
		// past the earlier step.
		saveShows(add, "请填写收货人姓名");
		type(add, R.id.consignee, "收货人十");
		saveShows(add, "请输入手机号码");
		type(add, R.id.tel, "1370000");
		saveShows(add, "请选择省市区");
		pickRegion(add);
		saveShows(add, "请输入具体地址信息");
		type(add, R.id.address, "五羊新城52号");
		saveShows(add, "手机号格式不正确");

		// 同一地址的两个编辑页：一个删掉后，另一个再删时后台回 889，页面提示并关闭
		idleUntil(() -> texts(list).contains("北京路40号"));
		row(list.listView, "北京路40号").findViewById(R.id.edit).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		// Both screens are built from the same intent, so they edit the same address independently
		// of each other.
		AddressEdit first = Robolectric.buildActivity(AddressEdit.class, intent).setup().get();
		AddressEdit second = Robolectric.buildActivity(AddressEdit.class, intent).setup().get();
		for (AddressEdit edit : new AddressEdit[] {first, second}) {
			edit.findViewById(R.id.delete).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
			// The loop waits for each screen to close before the next one deletes, so the second
			// request meets an address that is already gone.
			idleUntil(edit::isFinishing);
		}
		// The second screen's refusal is the last toast, and that screen closed as well.
		assertEquals("该地址不存在", ShadowToast.getTextOfLatestToast());
	}

	// ---- 消费记录、获赠兑币 ----

	@Test
	public void consumeRecordsShowWhatWasSpent() throws Exception {
		ConsumeRecord records = open(account("张三", "123456"), R.id.consumeRecord, ConsumeRecord.class);
		idleUntil(() -> texts(records).contains("兑换礼品"));
		// The spent amount is checked as text on the record rows.
		assertTrue(texts(records).contains("520"));
	}

	@Test
	public void consumeRecordsWithoutAnyShowTheEmptyLayer() throws Exception {
		ConsumeRecord records = open(account("测试10乙", "i10pass"), R.id.consumeRecord, ConsumeRecord.class);
		// An account with no records hides the list completely and shows the empty layer instead.
		idleUntil(() -> records.listView.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, records.noDataLayout.getVisibility());
	}

	@Test
	public void receivedDuibiLogShowsWhoGaveHowMuch() throws Exception {
		ReceiveDetail detail = open(account("张三", "123456"), R.id.duibilayer, ReceiveDetail.class);
		// Each received entry names the giver by phone; the amounts 2000 and 1000 must both be
		// listed.
		idleUntil(() -> texts(detail).contains("020-88880001"));
		assertTrue(texts(detail).contains("2000"));
		assertTrue(texts(detail).contains("1000"));
	}

	// ---- 我的收藏 ----

	@Test
	public void favouritesOfGiftsShopsAndBrandsAreListedAndCancelled() throws Exception {
		// Main is kept so that a second MyCollection can be opened from it later.
		Main main = account("测试10甲", "i10pass");
		MyCollection collection = open(main, R.id.collectionLayer, MyCollection.class);
		idleUntil(() -> texts(collection).contains("纯棉毛巾套装"));
		// Gifts are the first tab; the business and brand tabs are reached through their buttons,
		// and each loads its own list.
		cancel(collection, "手撕面包");
		collection.findViewById(R.id.business).performClick();
		idleUntil(() -> texts(collection).contains("康体养生馆"));
		cancel(collection, "便民洗衣店");
		collection.findViewById(R.id.brand).performClick();
		idleUntil(() -> texts(collection).contains("良品铺子"));
		cancel(collection, "优衣库");

		// A fresh screen loads from the server again, so the three cancellations must have reached
		// the server and not only the first screen's list.
		MyCollection again = open(main, R.id.collectionLayer, MyCollection.class);
		idleUntil(() -> texts(again).contains("纯棉毛巾套装"));
		assertFalse(texts(again).contains("手撕面包"));
		again.findViewById(R.id.business).performClick();
		idleUntil(() -> texts(again).contains("康体养生馆"));
		assertFalse(texts(again).contains("便民洗衣店"));
		again.findViewById(R.id.brand).performClick();
		idleUntil(() -> texts(again).contains("良品铺子"));
		assertFalse(texts(again).contains("优衣库"));

		row(again.listView, "良品铺子").findViewById(R.id.allview).performClick();
		Intent next = shadowOf(again).getNextStartedActivity();
		// A brand row's allview opens that brand's gift list.
		assertEquals(BrandGiftList.class.getName(), next.getComponent().getClassName());
	}

	// ---- 我的评价 ----

	@Test
	public void myReviewsOfGiftsAndShops() throws Exception {
		Evaluation evaluation = open(account("张三", "123456"), R.id.evaluationLayer, Evaluation.class);
		idleUntil(() -> texts(evaluation).contains("坚果很新鲜"));
		assertTrue(texts(evaluation).contains("不错，值得兑换"));
		row(evaluation.listView, "坚果很新鲜").findViewById(R.id.allview).performClick();
		// The start does not follow the click at once, so it is awaited before the started intent
		// is read.
		idleUntil(() -> shadowOf(evaluation).peekNextStartedActivity() != null);
		Intent next = shadowOf(evaluation).getNextStartedActivity();
		assertEquals(GiftDetails.class.getName(), next.getComponent().getClassName());

		evaluation.findViewById(R.id.business).performClick();
		idleUntil(() -> texts(evaluation).contains("房间干净"));
		assertTrue(texts(evaluation).contains("珠江假日酒店"));
	}

	// ---- 我的二维码与分享 ----

	@Test
	public void myQrCodeAndSharingIt() throws Exception {
		Main main = account("张三", "123456");
		MyQRCode qr = open(main, R.id.myqr_ll, MyQRCode.class);
		// The card number comes from the server, so the screen is ready once this text is filled;
		// the QR image is set by then.
		idleUntil(() -> text(qr, R.id.card).equals("卡号：6200000000000001"));
		assertTrue(qr.qrImageView.getDrawable() != null);

		Share share = open(main, R.id.shareLayer, Share.class);
		share.findViewById(R.id.wx_friends_btn).performClick();
		// Without WeChat installed, that share fails at once with this toast; the xl share reports
		// success later, so it is awaited.
		assertEquals("抱歉，您未安装微信客户端，无法进行微信分享。", ShadowToast.getTextOfLatestToast());
		share.findViewById(R.id.xl_btn).performClick();
		idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		share.findViewById(R.id.sms_btn).performClick();
		Intent sms = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS text ends with the registration link carrying the user's card number.
		assertTrue(sms.getStringExtra("sms_body").endsWith("regist.html?c_card=6200000000000001"));
		// Saving the picture needs mounted external storage, so the state is set before the click.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		share.findViewById(R.id.save_pic_button).performClick();
		idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"));
	}

	// ---- 现金信息、推荐排行、礼宾卡 ----

	@Test
	public void accountWebPagesOpenWithTheUsersData() throws Exception {
		Main main = account("张三", "123456");
		CasedoughActivity cash = open(main, R.id.message_casedough_layer, CasedoughActivity.class);
		// The cash page loads its URL only after a while, so the test waits for it; the URL
		// carries the user's id, phone, card and type, for example userid=10001. The ranking and
		// concierge pages are read right after opening.
		idleUntil(() -> shadowOf(cash.webView).getLastLoadedUrl() != null);
		assertEquals("http://b2c.shopapp.example/Share.html?from=app&userid=10001&tel=13800000001&card=6200000000000001&usertype=1",
				shadowOf(cash.webView).getLastLoadedUrl());
		RecommendRanking ranking = open(main, R.id.rankingLayer, RecommendRanking.class);
		assertEquals("http://www.ranking-site.example/recommends.aspx?card=6200000000000001", shadowOf(ranking.webView).getLastLoadedUrl());
		ConciergeCard card = open(main, R.id.conciergeCard, ConciergeCard.class);
		assertEquals("http://yz.shopapp.example/", shadowOf(card.webView).getLastLoadedUrl());
	}

	// ---- 消息中心 ----

	@Test
	public void messageCentreShowsANoticeInFull() throws Exception {
		MessageCenterList messages = open(account("张三", "123456"), R.id.messageCenterLayer, MessageCenterList.class);
		idleUntil(() -> texts(messages).contains("新用户福利"));
		ListView listView = (ListView) messages.findViewById(R.id.listView);
		View item = row(listView, "新用户福利");
		// A ListView click goes through performItemClick, using the row's position among the
		// visible children.
		listView.performItemClick(item, listView.indexOfChild(item), 0);
		MessageCenterDetails details = started(messages, MessageCenterDetails.class);
		// txt_count holds the notice's full text on the details screen.
		assertEquals("注册即送100兑币。", text(details, R.id.txt_count));
		// 滚到底加载第二页
		scrollToEnd(listView);
		// Scrolling to the end asks for more notices; the test waits until there are 21 and checks
		// the last one, at index 20, by its title.
		idleUntil(() -> messages.notices.size() == 21);
		assertEquals("二六号通知21", messages.notices.get(20).getActivity_title());
	}

	// ---- 资讯 ----

	@Test
	public void newsOpensAndItsVisitIsCounted() throws Exception {
		More more = open(account("张三", "123456"), R.id.moreLayer, More.class);
		NewsList news = open(more, R.id.newsLayer, NewsList.class);
		idleUntil(() -> texts(news).contains("周末双倍兑币"));
		// The visit count is read before opening, so the reopened list can be compared against it
		// plus one.
		int visits = Integer.parseInt(((TextView) row(news.listView, "周末双倍兑币").findViewById(R.id.visit_count)).getText().toString());
		row(news.listView, "周末双倍兑币").findViewById(R.id.allview).performClick();
		idleUntil(() -> shadowOf(news).peekNextStartedActivity() != null);
		NewsShow show = started(news, NewsShow.class);
		assertEquals("周末双倍兑币", text(show, R.id.title));
		// The news item's WebView loads its address on the API host.
		assertEquals("http://api.app.example/img/n002.png", shadowOf((WebView) show.findViewById(R.id.webview)).getLastLoadedUrl());

		NewsList again = open(more, R.id.newsLayer, NewsList.class);
		idleUntil(() -> texts(again).contains("周末双倍兑币"));
		// Opening the item counted one visit on the server, which a fresh list shows.
		assertEquals(String.valueOf(visits + 1), ((TextView) row(again.listView, "周末双倍兑币").findViewById(R.id.visit_count)).getText().toString());
	}

	// ---- 意见反馈 ----

	@Test
	public void feedbackReachesTheServer() throws Exception {
		// Feedback is reached through More; a sent form closes the screen and thanks the user.
		Feedback feedback = open(open(account("张三", "123456"), R.id.moreLayer, More.class), R.id.feedbackLayer, Feedback.class);
		type(feedback, R.id.feedback_content, "希望增加夜间模式");
		type(feedback, R.id.contact, "zhangsan@example.com");
		feedback.findViewById(R.id.feedback_button).performClick();
		idleUntil(feedback::isFinishing);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackNeedsContentAndAValidContact() throws Exception {
		// Built directly, without logging in; the checks happen on the screen in the order
		// content, contact, contact format, and none of them closes it.
		Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
		feedback.findViewById(R.id.feedback_button).performClick();
		assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.feedback_content, "希望增加夜间模式");
		feedback.findViewById(R.id.feedback_button).performClick();
		assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.contact, "12345");
		feedback.findViewById(R.id.feedback_button).performClick();
		// A bare five-digit number is not accepted as a contact, while the e-mail address above
		// is.
		assertEquals("联系方式错误!", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
	}

	// ---- 说明页 ----

	@Test
	public void infoPagesOfMore() throws Exception {
		More more = open(account("张三", "123456"), R.id.moreLayer, More.class);
		// Each row holds the button id as a string, the expected title and the expected page
		// address; the id is parsed back into an int for the click.
		String[][] pages = {
				{String.valueOf(R.id.newFunctionLayer), "新功能介绍", "http://static.appsite.example/download/mapp/update/index.html"},
				{String.valueOf(R.id.modelFitLayer), "机型适配", "http://www.appsite.example/mapp/App/wap.aspx"},
				{String.valueOf(R.id.serviceAgreementLayer), "服务协议", "http://api.appsite.example/about/index.html"}};
		for (String[] page : pages) {
			// Every MoreWeb comes from the same More screen, which stays open between the clicks.
			MoreWeb web = open(more, Integer.parseInt(page[0]), MoreWeb.class);
			assertEquals(page[1], text(web, R.id.title));
			assertEquals(page[2], shadowOf(web.webView).getLastLoadedUrl());
		}
		// About us has its own screen and is checked only by its title.
		AboutUs about = open(more, R.id.aboutUsLayer, AboutUs.class);
		assertEquals("关于我们", text(about, R.id.title));
	}

	// ---- 帮助方法 ----

	/** 登录，打开 Main，点“我的”标签 */
	private static Main account(String name, String pwd) throws Exception {
		// The name appearing on the account tab shows that the server's account data arrived.
		login(name, pwd);
		Main main = mainTab("account");
		idleUntil(() -> texts(main).contains(name));
		return main;
	}

	/** 点 from 上的按钮，打开它启动的页面 */
	private static <T extends Activity> T open(Activity from, int id, Class<T> cls) throws InterruptedException {
		// Returns the activity of class cls that the click on from started.
		from.findViewById(id).performClick();
		return started(from, cls);
	}

	/** 点列表里显示 text 的那一行上的按钮 */
	private static <T extends Activity> T openRow(DeliveryAddressList list, String text, int id, Class<T> cls) throws InterruptedException {
		// The row is found by a text it shows, and then the button with the given id inside it is
		// clicked.
		row(list.listView, text).findViewById(id).performClick();
		return started(list, cls);
	}

	/** 点“取消收藏”，等这一行消失 */
	private static void cancel(MyCollection collection, String name) throws Exception {
		row(collection.listView, name).findViewById(R.id.btn_quxiao).performClick();
		// The row disappears before the toast is checked, so by then the toast is the cancel
		// message.
		idleUntil(() -> !texts(collection).contains(name));
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
	}

	/** 编辑页的请求成功后它关闭，地址列表收到结果并重新加载 */
	private static void saved(DeliveryAddressList list, AddressEdit edit) throws Exception {
		// The edit screen must close with RESULT_OK; the list receives that result against the
		// edit screen's own intent, and this is what triggers the reloads awaited in the tests
		// above.
		idleUntil(edit::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		shadowOf(list).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
	}

	/** 选地区：点地区，在弹出的选择框里选 广东省 广州市 越秀区，确定 */
	private static void pickRegion(AddressEdit edit) throws Exception {
		View zone = edit.findViewById(R.id.zone);
		// The zone becomes clickable only when the screen is ready, so an earlier click would open
		// nothing.
		idleUntil(zone::hasOnClickListeners);
		zone.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.province)).setSelection(2);
		// Province item 2 leads to 广州市 in extraText2; the district spinner is set only after that,
		// because it follows the city.
		idleUntil(() -> "广州市".equals(edit.extraText2));
		((Spinner) dialog.findViewById(R.id.area)).setSelection(1);
		// District item 1 gives 越秀区 in extraText3 before the dialog is confirmed.
		idleUntil(() -> "越秀区".equals(edit.extraText3));
		dialog.findViewById(R.id.confirm).performClick();
	}

	private static void saveShows(AddressEdit edit, String message) {
		// A rejected save shows its message and leaves the screen open.
		edit.findViewById(R.id.save).performClick();
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	private static String text(Activity activity, int id) {
		// Reads the text of the TextView with the given id.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
