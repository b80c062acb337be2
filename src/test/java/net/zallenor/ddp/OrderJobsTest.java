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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import net.zallenor.ddp.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs: cart, checkout, gift orders, review, VIP zone, group buy, rush purchase, flash sale.
 * Each test works on its own seed user (userIds 1121-1128), cart lines, addresses and orders (ids I12_*).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	@Before
	public void startServer() {
		BackendServer.start();
	}

	@Test
	public void cartQuantityAndDeleteReachServer() throws Exception {
		login("13700001201", "120001");
		Main main = mainTab("shopping");
		idleUntil(() -> texts(main).contains("纯棉毛巾套装"));
		ListView list = (ListView) main.findViewById(R.id.listView);
		// 手撕面包 2 件改为 3 件
		row(list, 0).findViewById(R.id.edit).performClick();
		row(list, 0).findViewById(R.id.add).performClick();
		row(list, 0).findViewById(R.id.edit).performClick();
		idleUntil(() -> "数量已修改".equals(ShadowToast.getTextOfLatestToast()));
		// 勾选毛巾后删除
		row(list, 1).findViewById(R.id.checkLayer).performClick();
		main.findViewById(R.id.delete).performClick();
		dialog(R.id.confirm).findViewById(R.id.confirm).performClick();
		idleUntil(() -> list.getAdapter().getCount() == 1);

		Main again = mainTab("shopping");
		idleUntil(() -> texts(again).contains("手撕面包"));
		assertFalse(texts(again).contains("纯棉毛巾套装"));
		again.findViewById(R.id.selecte_all).performClick();
		assertTrue(texts(again).contains("\n3\n件 合计：\n270\n"));
		again.findViewById(R.id.go_exchange).performClick();
		ConfirmOrder confirm = started(again, ConfirmOrder.class);
		assertTrue(texts(confirm).contains("手撕面包  x3  90兑币\n合计：270兑币"));
		// 点礼品看详情
		ListView lines = (ListView) again.findViewById(R.id.listView);
		lines.performItemClick(row(lines, 0), 0, 0);
		GiftDetails gift = started(again, GiftDetails.class);
		assertTrue(texts(gift).contains("手撕面包"));
	}

	@Test
	public void checkoutWithAddressRemarkAndCodeCreatesOrder() throws Exception {
		login("13700001202", "120002");
		Main cart = mainTab("shopping");
		idleUntil(() -> texts(cart).contains("测试12保温杯"));
		cart.findViewById(R.id.selecte_all).performClick();
		cart.findViewById(R.id.go_exchange).performClick();
		ConfirmOrder confirm = started(cart, ConfirmOrder.class);
		idleUntil(() -> texts(confirm).contains("中山路12号"));
		confirm.findViewById(R.id.addressLayer).performClick();
		DeliveryAddressList addresses = started(confirm, DeliveryAddressList.class);
		idleUntil(() -> texts(addresses).contains("中山路12号"));
		ListView addressList = (ListView) addresses.findViewById(R.id.listView);
		addressList.performItemClick(row(addressList, 1), 1, 1);
		shadowOf(confirm).receiveResult(addresses.getIntent(), Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
		assertTrue(texts(confirm).contains("测试12乙  13700001202\n广东省广州市荔湾区人民路12号"));
		confirm.findViewById(R.id.remarksLayer).performClick();
		Dialog remark = dialog(R.id.content);
		((EditText) remark.findViewById(R.id.content)).setText("周末送货");
		remark.findViewById(R.id.confirm).performClick();
		confirm.findViewById(R.id.getCode).performClick();
		idleUntil(() -> "兑换码发送成功，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) confirm.findViewById(R.id.code)).setText(BackendServer.smsCode("13700001202"));
		confirm.findViewById(R.id.confirm).performClick();

		GiftOrderList orders = started(confirm, GiftOrderList.class);
		assertEquals("兑换成功，我们会尽快为您发货", ShadowToast.getTextOfLatestToast());
		idleUntil(() -> texts(orders).contains("测试12乙\n广东省广州市荔湾区人民路12号"));
		Main account = mainTab("account");
		idleUntil(() -> texts(account).contains("兑币：4200"));
		// 兑换过的礼品已从购物车移除，“去逛逛”回到首页
		Main empty = mainTab("shopping");
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, ((ListView) empty.findViewById(R.id.listView)).getAdapter().getCount());
		assertEquals(View.VISIBLE, empty.findViewById(R.id.logined).getVisibility());
		empty.findViewById(R.id.shopping).performClick();
		idleUntil(() -> texts(empty).contains("数码家电"));
	}

	@Test
	public void giftOrderDetailsShowLogisticsAndConfirmReceipt() throws Exception {
		login("13700001203", "120003");
		Main account = mainTab("account");
		account.findViewById(R.id.allOrderLayer).performClick();
		AllOrderTypes types = started(account, AllOrderTypes.class);
		types.findViewById(R.id.giftOrderLayer).performClick();
		GiftOrderList list = started(types, GiftOrderList.class);
		idleUntil(() -> texts(list).contains("I12_DD1"));
		row(list.listView, 1).findViewById(R.id.allview).performClick();
		GiftOrderDetails details = started(list, GiftOrderDetails.class);
		idleUntil(() -> texts(details).contains("订单状态：\n已发货"));
		assertTrue(texts(details).contains("测试12保温杯\n数量：\n1\n400"));
		details.findViewById(R.id.comment).performClick();
		assertEquals("请在收到礼品之后进行评价！", ShadowToast.getTextOfLatestToast());
		details.findViewById(R.id.logistics).performClick();
		Dialog logistics = dialog(R.id.logisticnumber);
		assertEquals("顺丰速运", ((TextView) logistics.findViewById(R.id.company)).getText().toString());
		assertEquals("SF1200000012", ((TextView) logistics.findViewById(R.id.logisticnumber)).getText().toString());
		details.findViewById(R.id.btn_shouhuo).performClick();
		idleUntil(() -> texts(details).contains("订单状态：\n确认收货"));
		assertEquals(View.GONE, details.receiveButton.getVisibility());

		GiftOrderDetails reopened = openOrder("I12_DD1");
		idleUntil(() -> texts(reopened).contains("订单状态：\n确认收货"));
	}

	@Test
	public void receivedOrderReviewBecomesProductComment() throws Exception {
		login("13700001204", "120004");
		GiftOrderDetails details = openOrder("I12_DD2");
		idleUntil(() -> texts(details).contains("订单状态：\n确认收货"));
		details.findViewById(R.id.comment).performClick();
		GiftsdingdanpingjiaActivity review = started(details, GiftsdingdanpingjiaActivity.class);
		idleUntil(() -> texts(review).contains("测试12雨伞"));
		ListView products = (ListView) review.findViewById(R.id.listView);
		((EditText) row(products, 0).findViewById(R.id.procount)).setText("伞面结实，不漏水");
		((RatingBar) row(products, 0).findViewById(R.id.ratingBar1)).setRating(4);
		review.findViewById(R.id.right1).performClick();
		idleUntil(review::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
		assertEquals("评价成功，谢谢！", ShadowToast.getTextOfLatestToast());

		GiftOrderDetails reopened = openOrder("I12_DD2");
		idleUntil(() -> texts(reopened).contains("订单状态：\n完成"));
		reopened.findViewById(R.id.comment).performClick();
		assertEquals("评价已完成！", ShadowToast.getTextOfLatestToast());
		Intent intent = new Intent(reopened, GiftComments.class).putExtra("scode", "I12_P2");
		GiftComments comments = Robolectric.buildActivity(GiftComments.class, intent).setup().get();
		idleUntil(() -> texts(comments).contains("测试12丁\n伞面结实，不漏水"));
		RatingBar rating = (RatingBar) row((ListView) comments.findViewById(R.id.listView), 1).findViewById(R.id.commentratingBar);
		assertEquals(4f, rating.getRating(), 0f);

		// 两件礼品：第一条评价里的逗号不把第二条挤走
		login("13700002401", "240001");
		GiftOrderDetails order = openOrder("I24_DD1");
		idleUntil(() -> texts(order).contains("订单状态：\n确认收货"));
		order.findViewById(R.id.comment).performClick();
		GiftsdingdanpingjiaActivity two = started(order, GiftsdingdanpingjiaActivity.class);
		idleUntil(() -> texts(two).contains("测试24茶壶"));
		ListView twoProducts = (ListView) two.findViewById(R.id.listView);
		((EditText) row(twoProducts, 0).findViewById(R.id.procount)).setText("好看,好用");
		((EditText) row(twoProducts, 1).findViewById(R.id.procount)).setText("一般");
		two.findViewById(R.id.right1).performClick();
		idleUntil(two::isFinishing);
		Intent second = new Intent(reopened, GiftComments.class).putExtra("scode", "I24_P2");
		GiftComments secondComments = Robolectric.buildActivity(GiftComments.class, second).setup().get();
		idleUntil(() -> texts(secondComments).contains("测试24甲\n一般"));
	}

	@Test
	public void vipGiftGoesToCartOrToCheckout() throws Exception {
		login("13700001205", "120005");
		Main index = mainTab("index");
		index.findViewById(R.id.service7).performClick();
		VIPExclusive vip = started(index, VIPExclusive.class);
		idleUntil(() -> texts(vip).contains("蓝牙耳机\n800\n兑币 人气：\n"));
		row(vip.listView, 1).findViewById(R.id.item2).performClick();
		VIPDetails details = started(vip, VIPDetails.class);
		assertTrue(texts(details).contains("纯棉毛巾套装"));
		// 加入购物车 2 件，再去购物车
		details.findViewById(R.id.add).performClick();
		details.propertyPopup.getContentView().findViewById(R.id.addNum).performClick();
		details.propertyPopup.getContentView().findViewById(R.id.confirm).performClick();
		dialog(R.id.confirm).findViewById(R.id.confirm).performClick();
		Main cart = started(details, Main.class);
		idleUntil(() -> texts(cart).contains("纯棉毛巾套装\n颜色:默认 | 尺寸:默认\n兑币：\n150\n  x\n2\n"));
		// 立即兑换
		details.findViewById(R.id.exchange).performClick();
		details.propertyPopup.getContentView().findViewById(R.id.confirm).performClick();
		ConfirmOrder confirm = started(details, ConfirmOrder.class);
		assertTrue(texts(confirm).contains("纯棉毛巾套装  x1  150兑币"));
	}

	@Test
	public void groupBuyJoinPutsActivityGiftIntoCheckout() throws Exception {
		login("13700001206", "120006");
		GrouponList list = Robolectric.buildActivity(GrouponList.class).setup().get();
		idleUntil(() -> texts(list).contains("坚果礼盒团购\n199兑币\n"));
		row(list.listView, 1).findViewById(R.id.allview).performClick();
		ActionGiftDetails details = started(list, ActionGiftDetails.class);
		assertTrue(texts(details).contains("坚果礼盒\n199\n260兑币"));
		details.findViewById(R.id.add).performClick();
		ConfirmOrder confirm = started(details, ConfirmOrder.class);
		assertTrue(texts(confirm).contains("坚果礼盒  x1  199兑币"));
		Main cart = mainTab("shopping");
		idleUntil(() -> texts(cart).contains("坚果礼盒"));
		assertEquals(View.VISIBLE, row((ListView) cart.findViewById(R.id.listView), 0).findViewById(R.id.i_group).getVisibility());
	}

	@Test
	public void rushPurchaseJoinPutsActivityGiftIntoCheckout() throws Exception {
		login("13700001207", "120007");
		GrabAgainstList list = Robolectric.buildActivity(GrabAgainstList.class).setup().get();
		idleUntil(() -> texts(list).contains("电饭煲限量抢购\n抢兑价：\n900兑币"));
		row(list.listView, 1).findViewById(R.id.allview).performClick();
		ActionGrabAgainstDetails details = started(list, ActionGrabAgainstDetails.class);
		assertTrue(texts(details).contains("美的电饭煲\n900\n1200兑币"));
		details.findViewById(R.id.add).performClick();
		ConfirmOrder confirm = started(details, ConfirmOrder.class);
		assertTrue(texts(confirm).contains("美的电饭煲  x1  900兑币"));
	}

	@Test
	public void flashSaleListShowsItsPlaceholderRows() throws Exception {
		SecKillList list = Robolectric.buildActivity(SecKillList.class).setup().get();
		assertEquals("返回\n秒杀\n秒杀\n秒杀\n秒杀\n秒杀\n", texts(list));
		ListView rows = (ListView) list.findViewById(R.id.listView);
		rows.performItemClick(row(rows, 0), 0, 0);
		assertNull(shadowOf(list).getNextStartedActivity());
		list.findViewById(R.id.left1).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void cartRefusesOutOfStockLineAndTooFewPoints() throws Exception {
		login("13700001208", "120008");
		Main main = mainTab("shopping");
		ListView list = (ListView) main.findViewById(R.id.listView);
		idleUntil(() -> list.getAdapter().getCount() == 3);
		// 数量大于库存的礼品不能勾选，长按删除
		row(list, 2).findViewById(R.id.checkLayer).performClick();
		assertEquals("您的选购数量大于库存,可长按删除", ShadowToast.getTextOfLatestToast());
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 2), 2, 2);
		dialog(R.id.confirm).findViewById(R.id.confirm).performClick();
		idleUntil(() -> list.getAdapter().getCount() == 2);
		// 700 兑币 > 余额 500
		main.findViewById(R.id.selecte_all).performClick();
		main.findViewById(R.id.go_exchange).performClick();
		idleUntil(() -> "兑币不足，不能兑换礼品！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(main).getNextStartedActivity());

		ListView lines = (ListView) mainTab("shopping").findViewById(R.id.listView);
		idleUntil(() -> lines.getAdapter().getCount() == 2);
		String shown = texts(row(lines, 0)) + texts(row(lines, 1));
		assertTrue(shown.contains("测试12雨伞"));
		assertFalse(shown.contains("蓝牙耳机"));
		// 删掉唯一的一件后显示空购物车
		login("13700002602", "260002");
		Main only = mainTab("shopping");
		ListView one = (ListView) only.findViewById(R.id.listView);
		idleUntil(() -> one.getAdapter().getCount() == 1);
		one.getOnItemLongClickListener().onItemLongClick(one, row(one, 0), 0, 0);
		dialog(R.id.confirm).findViewById(R.id.confirm).performClick();
		idleUntil(() -> one.getAdapter().getCount() == 0);
		assertEquals(View.VISIBLE, only.findViewById(R.id.logined).getVisibility());
		assertEquals(View.GONE, only.findViewById(R.id.list).getVisibility());
	}

	@Test
	public void checkoutRefusesMissingOrWrongCode() throws Exception {
		login("13700001208", "120008");
		Main cart = mainTab("shopping");
		idleUntil(() -> texts(cart).contains("测试12保温杯"));
		row((ListView) cart.findViewById(R.id.listView), 0).findViewById(R.id.checkLayer).performClick();
		cart.findViewById(R.id.go_exchange).performClick();
		ConfirmOrder confirm = started(cart, ConfirmOrder.class);
		idleUntil(() -> texts(confirm).contains("解放路12号"));
		confirm.findViewById(R.id.confirm).performClick();
		assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
		confirm.findViewById(R.id.getCode).performClick();
		idleUntil(() -> "兑换码发送成功，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
		String code = BackendServer.smsCode("13700001208");
		((EditText) confirm.findViewById(R.id.code)).setText(code.endsWith("0") ? code.substring(0, 5) + "1" : code.substring(0, 5) + "0");
		confirm.findViewById(R.id.confirm).performClick();
		idleUntil(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(confirm.isFinishing());
		assertNull(shadowOf(confirm).getNextStartedActivity());
		Main account = mainTab("account");
		idleUntil(() -> texts(account).contains("兑币：500"));
	}

	@Test
	public void nonVipUserSeesVipGiftsWithoutBuying() throws Exception {
		login("13700001208", "120008");
		VIPExclusive vip = Robolectric.buildActivity(VIPExclusive.class).setup().get();
		idleUntil(() -> "您还不是VIP会员，升级后可兑换专享礼品".equals(ShadowToast.getTextOfLatestToast()));
		idleUntil(() -> texts(vip).contains("纯棉毛巾套装"));
		row(vip.listView, 1).findViewById(R.id.item2).performClick();
		VIPDetails details = started(vip, VIPDetails.class);
		assertEquals(View.GONE, details.findViewById(R.id.buyLayer).getVisibility());
	}

	@Test
	public void endedOrSoldOutActivityCannotBeJoined() throws Exception {
		login("13700001208", "120008");
		GrabAgainstList grab = Robolectric.buildActivity(GrabAgainstList.class).setup().get();
		idleUntil(() -> texts(grab).contains("热水壶已结束抢购"));
		row(grab.listView, 2).findViewById(R.id.allview).performClick();
		ActionGrabAgainstDetails ended = started(grab, ActionGrabAgainstDetails.class);
		ended.findViewById(R.id.add).performClick();
		idleUntil(() -> "活动已结束".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ended.findViewById(R.id.add).isClickable());
		assertNull(shadowOf(ended).getNextStartedActivity());

		GrouponList groupon = Robolectric.buildActivity(GrouponList.class).setup().get();
		idleUntil(() -> texts(groupon).contains("毛巾套装团购"));
		row(groupon.listView, 2).findViewById(R.id.allview).performClick();
		ActionGiftDetails soldOut = started(groupon, ActionGiftDetails.class);
		soldOut.findViewById(R.id.add).performClick();
		assertEquals("该礼品库存不足！", ShadowToast.getTextOfLatestToast());
		assertFalse(soldOut.findViewById(R.id.add).isClickable());
	}

	/** The order's details, opened from the gift order list (as AllOrderTypes starts it). */
	private static GiftOrderDetails openOrder(String number) throws InterruptedException {
		GiftOrderList list = Robolectric.buildActivity(GiftOrderList.class).setup().get();
		idleUntil(() -> texts(list).contains(number));
		row(list.listView, 1).findViewById(R.id.allview).performClick();
		return started(list, GiftOrderDetails.class);
	}

	/** The row of a list at that adapter position. */
	private static View row(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		if (position > list.getLastVisiblePosition()) {
			list.setSelection(position);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The dialog showing now that has that view. */
	private static Dialog dialog(int id) throws InterruptedException {
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(id) != null);
		return ShadowDialog.getLatestDialog();
	}
}
