/*
 * Drives the app's lottery, slot-game and sales-manager screens under Robolectric, asserting on
 * the texts, toasts and dialogs each screen shows for known accounts on the BackendServer. Each
 * test logs in through TestSupport, clicks a view, takes the activity that click started, and
 * waits with idleUntil for the asynchronous answer before asserting. Where a screen is opened for
 * a result, as with picking an address or a bank branch, the test builds the child activity from
 * the captured intent and passes its result intent back by hand with receiveResult. The expected
 * balances depend on what the server holds for each login.
 */
package net.zallenor.ddp;

import static net.zallenor.ddp.TestSupport.idleUntil;
import static net.zallenor.ddp.TestSupport.login;
import static net.zallenor.ddp.TestSupport.row;
import static net.zallenor.ddp.TestSupport.scrollToEnd;
import static net.zallenor.ddp.TestSupport.started;
import static net.zallenor.ddp.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.zallenor.ddp.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Lottery, the slot game's prizes, and the sales manager's overview, statements, transfer and withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class ManagerGameJobsTest {

	/**
	 * Runs before every test, so the server is up before any login or screen request is made.
	 */
	@Before
	public void startServer() {
		BackendServer.start();
	}

	@Test
	public void lotteryDrawThenClaimPrizeToAddress() throws Exception {
		Main main = mainTab("13700001504", "150004", "index");
		main.findViewById(R.id.service1).performClick();
		LuckDraw draw = started(main, LuckDraw.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定要抽奖吗？", text(dialog, R.id.content));
		// 奖盘按次序转：抽到中奖为止
		for (int i = 0; i < 4 && !text(dialog, R.id.content).startsWith("恭喜"); i++) {
			String before = text(dialog, R.id.content);
			dialog.findViewById(R.id.confirm).performClick();
			// Waits for the content text to change, so a click whose reply has not arrived yet is
			// not counted as a spin.
			idleUntil(() -> dialog.isShowing() && !text(dialog, R.id.content).equals(before));
		}
		assertTrue(text(dialog, R.id.content), text(dialog, R.id.content).endsWith("请在抽奖记录中领取"));
		// The regex keeps only the text between the colon and the comma, so "恭喜您抽中：X，请在抽奖记录中领取"
		// gives X, which must then appear as a row in the draw records.
		String prize = text(dialog, R.id.content).replaceAll("恭喜您抽中：(.*)，请在抽奖记录中领取", "$1");
		dialog.findViewById(R.id.confirm).performClick();
		LuckDrawList list = started(draw, LuckDrawList.class);
		idleUntil(() -> texts(list).contains(prize) && texts(list).contains("幸运纪念杯"));

		ListView rows = (ListView) list.findViewById(R.id.listView);
		// Claiming the cup row starts the address list for a result with the "select" extra; the
		// test builds that activity itself from the captured intent.
		row(rows, "幸运纪念杯").findViewById(R.id.btn_luck).performClick();
		Intent select = shadowOf(list).getNextStartedActivityForResult().intent;
		assertTrue(select.getBooleanExtra("select", false));
		DeliveryAddressList addresses = Robolectric.buildActivity(DeliveryAddressList.class, select).setup().get();
		idleUntil(() -> texts(addresses).contains("天河路15号"));
		ListView addressList = (ListView) addresses.findViewById(R.id.listView);
		// Clicking the first address sets the address screen's result intent, which is then handed
		// back to the draw list so that it sends the claim.
		addressList.performItemClick(addressList.getChildAt(0), 0, 0);
		shadowOf(list).receiveResult(select, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
		idleUntil(() -> "领取成功，我们会尽快为您发货".equals(ShadowToast.getTextOfLatestToast()));
		// row can return null while the list reloads, so the null check guards texts() until the
		// refreshed row shows the prize as claimed.
		idleUntil(() -> row(rows, "幸运纪念杯") != null && texts(row(rows, "幸运纪念杯")).contains("已领取"));
	}

	@Test
	public void slotGameOpensWithUserAndItsPrizesListInRecords() throws Exception {
		Main main = mainTab("13700001504", "150004", "index");
		main.findViewById(R.id.service2).performClick();
		Game game = started(main, Game.class);
		// The game page is loaded with the logged-in user's id in the userId parameter; the suffix
		// check pins that id for this account.
		assertTrue(shadowOf(game.webView).getLastLoadedUrl().endsWith("/game/tiger/index.aspx?sig=1&appkey=YOUR_APP_KEY&userId=1154"));

		main.findViewById(R.id.tabs).findViewWithTag("account").performClick();
		// The account tab's views appear only after it loads, so the test waits for the record
		// entry before clicking it.
		idleUntil(() -> main.findViewById(R.id.drawRecordLayer) != null);
		main.findViewById(R.id.drawRecordLayer).performClick();
		LotteryRecord record = started(main, LotteryRecord.class);
		record.findViewById(R.id.GameLayer).performClick();
		GameRecordList prizes = started(record, GameRecordList.class);
		// The test expects the 30 and 80 prize records for this user, one of them already paid
		// out, and no 100 record.
		idleUntil(() -> texts(prizes).contains("获奖兑币数:30") && texts(prizes).contains("获奖兑币数:80"));
		assertTrue(texts(prizes).contains("已发放"));
		assertFalse(texts(prizes).contains("获奖兑币数:100"));
	}

	@Test
	public void managerSeesOverviewAndStatements() throws Exception {
		OperationManagement management = management("13700001501", "150001").get();
		// The totals arrive asynchronously; soNum and the hidden freeze view are read only once
		// the total has loaded.
		idleUntil(() -> management.totalView.getText().toString().equals("800兑币"));
		assertEquals("1", management.soNumView.getText().toString());
		assertEquals(View.GONE, management.freezeView.getVisibility());

		management.findViewById(R.id.incomeStatement).performClick();
		IncomeStatement income = started(management, IncomeStatement.class);
		idleUntil(() -> texts(income).contains("十五号茶餐厅") && texts(income).contains("十五号洗车行"));
		management.findViewById(R.id.bs_details).performClick();
		BSStatement shops = started(management, BSStatement.class);
		idleUntil(() -> texts(shops).contains("8800001501") && texts(shops).contains("3000兑币"));
		management.findViewById(R.id.so_details).performClick();
		SOStatement members = started(management, SOStatement.class);
		idleUntil(() -> texts(members).contains("测试15丁") && texts(members).contains("400兑币"));

		// The advanced query opened from the income statement returns a new IncomeStatement
		// filtered by the shop name typed in, so only the matching shop is listed.
		income.findViewById(R.id.right1).performClick();
		IncomeOperatorData query = started(income, IncomeOperatorData.class);
		((EditText) query.findViewById(R.id.business_edit)).setText("茶餐厅");
		query.findViewById(R.id.right1).performClick();
		IncomeStatement found = started(query, IncomeStatement.class);
		idleUntil(() -> texts(found).contains("十五号茶餐厅"));
		assertFalse(texts(found).contains("十五号洗车行"));
	}

	@Test
	public void incomeStatementLoadsTheNextPageAtTheEnd() throws Exception {
		OperationManagement management = management("13700002601", "260001").get();
		management.findViewById(R.id.incomeStatement).performClick();
		IncomeStatement income = started(management, IncomeStatement.class);
		// The first page holds 20 rewards; scrolling to the end requests the next page, which adds
		// the 21st.
		idleUntil(() -> income.rewards.size() == 20);
		ListView list = (ListView) income.findViewById(R.id.listview);
		scrollToEnd(list);
		idleUntil(() -> income.rewards.size() == 21);
		assertEquals("二六号店21", income.rewards.get(20).getRechargeShopName());
		// 没有下一页了：不再请求
		scrollToEnd(list);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void managerTransfersEarnedScoreIntoAccount() throws Exception {
		ActivityController<OperationManagement> controller = management("13700001502", "150002");
		OperationManagement management = controller.get();
		idleUntil(() -> management.totalView.getText().toString().equals("1000兑币"));
		management.findViewById(R.id.transfer).performClick();
		Transfer transfer = started(management, Transfer.class);
		transfer.scoreInput.setText("400");
		// The preview is the account balance plus the input, 2000 + 400 = 2400; after submitting,
		// the earned score drops from 1000 to 600.
		assertEquals("2400兑币", transfer.totalScoreView.getText().toString());
		transfer.findViewById(R.id.submit).performClick();
		idleUntil(() -> transfer.scoreView.getText().toString().equals("600兑币"));
		assertTrue(text(ShadowDialog.getLatestDialog(), R.id.content).contains("您当前的账号余额是2400兑币"));

		transfer.findViewById(R.id.right1).performClick();
		Transferlist records = started(transfer, Transferlist.class);
		idleUntil(() -> texts(records).contains("400兑币") && texts(records).contains("2400兑币"));
		// Pausing and resuming the controller makes the management screen reload its totals, which
		// now show the 600 left after the transfer.
		controller.pause().resume();
		idleUntil(() -> management.totalView.getText().toString().equals("600兑币"));
		// 转入的兑币就在账户里：“我的”显示同一个余额
		Main account = TestSupport.mainTab("account");
		idleUntil(() -> texts(account).contains("兑币：2400"));
	}

	@Test
	public void managerWithdrawsToBankCardAndSeesRecord() throws Exception {
		OperationManagement management = management("13700001503", "150003").get();
		idleUntil(() -> management.totalView.getText().toString().equals("5000兑币"));
		management.findViewById(R.id.withdrawals).performClick();
		Withdrawals withdrawals = started(management, Withdrawals.class);
		// The header shows 5000 withdrawable and 1000 already withdrawn for this account.
		assertTrue(texts(withdrawals).contains("可提现兑收益：5000兑币　累计提现：1000兑币"));
		((EditText) withdrawals.findViewById(R.id.open_account_edit)).setText("经理15丙");

		// The bank field is picked on a separate screen opened for a result, so the test builds
		// BankBranchActivity from the captured intent.
		withdrawals.findViewById(R.id.account_bank_button).performClick();
		Intent pick = shadowOf(withdrawals).getNextStartedActivityForResult().intent;
		BankBranchActivity bank = Robolectric.buildActivity(BankBranchActivity.class, pick).setup().get();
		idleUntil(() -> bank.provinces != null);
		bank.findViewById(R.id.area_textview).performClick();
		Dialog area = ShadowDialog.getLatestDialog();
		// The area spinner fills asynchronously with four entries; selecting index 2 sets the
		// district the branch lookup uses.
		idleUntil(() -> ((Spinner) area.findViewById(R.id.area)).getCount() == 4);
		((Spinner) area.findViewById(R.id.area)).setSelection(2);
		idleUntil(() -> "朝阳区".equals(bank.district));
		area.findViewById(R.id.confirm).performClick();
		// Confirming the area makes the screen look up and show the branch for the chosen
		// district.
		idleUntil(() -> bank.branchView.getText().toString().equals("中国工商银行北京朝阳支行"));
		bank.findViewById(R.id.confirm_button).performClick();
		assertTrue(bank.isFinishing());
		// Handing the bank screen's result back fills the withdrawal form's bank field with the
		// chosen branch.
		shadowOf(withdrawals).receiveResult(pick, Activity.RESULT_OK, shadowOf(bank).getResultIntent());
		assertEquals("中国工商银行北京朝阳支行", ((TextView) withdrawals.findViewById(R.id.account_bank_edit)).getText().toString());

		((EditText) withdrawals.findViewById(R.id.card_number_edit)).setText("6222000000001599");
		withdrawals.amountInput.setText("2000");
		// 2000 score at 5 per yuan is 400 yuan; that is not over 1000, so 5% (20) is deducted,
		// leaving 380.
		assertEquals("380￥", withdrawals.actualAmountText.getText().toString());
		withdrawals.findViewById(R.id.submit).performClick();
		// After submitting, withdrawable is 5000 − 2000 = 3000 and the running total is 1000 +
		// 2000 = 3000.
		idleUntil(() -> texts(withdrawals).contains("可提现兑收益：3000兑币　累计提现：3000兑币"));
		assertTrue(text(ShadowDialog.getLatestDialog(), R.id.content).startsWith("您的提现申请已经提交成功"));

		withdrawals.findViewById(R.id.right1).performClick();
		WithdrawalDetails records = started(withdrawals, WithdrawalDetails.class);
		idleUntil(() -> texts(records).contains("尾号1599"));
		assertTrue(texts(records).contains("2000兑币"));
		assertTrue(texts(records).contains("状态：审核中"));
		// The records screen prints the running total as a decimal, so 3000 shows as 3000.0.
		assertTrue(texts(records).contains("累计提现兑收益：3000.0兑币"));
	}

	@Test
	public void gamesNeedLoginAndLotteryNeedsEnoughScore() throws Exception {
		// Main is built without a login, so both game entries must redirect.
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		idleUntil(() -> main.findViewById(R.id.service1) != null);
		main.findViewById(R.id.service1).performClick();
		// Each click starts Login instead of the game; getNextStartedActivity consumes the intent,
		// so the second check sees only the second click.
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.service2).performClick();
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// 测试15戊只有 10 兑币，抽一次要 20
		login("13700001505", "150005");
		main.findViewById(R.id.service1).performClick();
		LuckDraw draw = started(main, LuckDraw.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.confirm).performClick();
		// With 10 score against a 20 cost, the dialog stays open, shows the shortage and relabels
		// its confirm button.
		idleUntil(() -> dialog.isShowing() && text(dialog, R.id.content).equals("兑币不足"));
		assertEquals("再抽一次", text(dialog, R.id.confirm));
		dialog.findViewById(R.id.cancel).performClick();
		// Cancelling from the shortage dialog finishes the lottery screen.
		assertTrue(draw.isFinishing());
	}

	@Test
	public void transferChecksTheAmountAndServerRefusal() throws Exception {
		login("13700001502", "150002");
		// The earned score (1000) and account balance (2000) come from extras, so this screen is
		// tested without opening management.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Transfer.class).putExtra("score", "1000").putExtra("totalScore", "2000");
		Transfer transfer = Robolectric.buildActivity(Transfer.class, intent).setup().get();
		transfer.findViewById(R.id.submit).performClick();
		assertEquals("请输入您要转入账号数量！", ShadowToast.getTextOfLatestToast());
		transfer.scoreInput.setText("1001");
		transfer.findViewById(R.id.submit).performClick();
		// 1001 is one more than the 1000 earned, so the client refuses it before any request.
		assertEquals("转入账号数量超过兑收益，请重新输入！", ShadowToast.getTextOfLatestToast());
		// 粘贴过长的数：截到 100 万以内
		transfer.scoreInput.setText("12345678901");
		assertEquals("123456", transfer.scoreInput.getText().toString());
		assertEquals("输入不能超过100万", ShadowToast.getTextOfLatestToast());
		// 0 过了客户端的检查，后台回 -111
		transfer.scoreInput.setText("0");
		transfer.findViewById(R.id.submit).performClick();
		idleUntil(() -> "请输入正确的兑币数".equals(ShadowToast.getTextOfLatestToast()));
		// After the server refuses, the earned score shown stays at 1000.
		assertEquals("1000兑币", transfer.scoreView.getText().toString());
	}

	@Test
	public void withdrawalChecksEachFieldAndBranchMustBeChosen() throws Exception {
		login("13700001503", "150003");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Withdrawals.class).putExtra("score", "5000").putExtra("totalMoney", "0");
		Withdrawals withdrawals = Robolectric.buildActivity(Withdrawals.class, intent).setup().get();
		// Each pair is a field id name and the toast expected while that field is the first empty
		// one, in the order the form checks them.
		String[][] steps = { { "open_account_edit", "请输入开户名！" }, { "account_bank_edit", "请选择开户行！" },
				{ "card_number_edit", "请输入银行卡号！" }, { "money", "请输入您要提现的兑收益数量！" } };
		// Each submit reports the first empty field; filling it with 6001 moves the check on to
		// the next one.
		for (String[] step : steps) {
			withdrawals.findViewById(R.id.submit).performClick();
			assertEquals(step[1], ShadowToast.getTextOfLatestToast());
			int id = withdrawals.getResources().getIdentifier(step[0], "id", withdrawals.getPackageName());
			((EditText) withdrawals.findViewById(id)).setText("6001");
		}
		withdrawals.findViewById(R.id.submit).performClick();
		// With every field filled, 6001 exceeds the 5000 withdrawable, so the amount check fails
		// last.
		assertEquals("提现数量超过兑收益，请重新输入！", ShadowToast.getTextOfLatestToast());
		// 实到金额：5 兑币 1 元，超过 1000 元扣 50，否则扣 5%
		withdrawals.amountInput.setText("10000");
		// 10000 score is 2000 yuan, which is over 1000, so a flat 50 is deducted: 2000 − 50 =
		// 1950.
		assertEquals("1950￥", withdrawals.actualAmountText.getText().toString());
		withdrawals.amountInput.setText("");
		// Clearing the amount resets the preview to 0 rather than keeping the last value.
		assertEquals("0￥", withdrawals.actualAmountText.getText().toString());

		// 默认地区（北京市东城区）没有工商银行网点：支行为空不能返回
		BankBranchActivity bank = Robolectric.buildActivity(BankBranchActivity.class).setup().get();
		idleUntil(() -> "该地区暂无此银行的网点".equals(ShadowToast.getTextOfLatestToast()));
		bank.findViewById(R.id.confirm_button).performClick();
		assertEquals("银行支行不能为空！", ShadowToast.getTextOfLatestToast());
		// With no branch chosen, confirming shows the toast and the screen stays open instead of
		// returning a result.
		assertFalse(bank.isFinishing());
	}

	@Test
	public void advancedQueryNeedsConditionsAndOrderedDates() throws Exception {
		login("13700001503", "150003");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomeOperatorData.class).putExtra("flag", "IncomeStatement");
		// The "IncomeStatement" flag needs at least one query condition, so submitting an empty
		// form is refused.
		Robolectric.buildActivity(IncomeOperatorData.class, intent).setup().get().findViewById(R.id.right1).performClick();
		assertEquals("请选择查询条件！", ShadowToast.getTextOfLatestToast());

		// The "WithdrawalDetails" flag makes both dates required, and they are checked in order.
		intent.putExtra("flag", "WithdrawalDetails");
		IncomeOperatorData query = Robolectric.buildActivity(IncomeOperatorData.class, intent).setup().get();
		query.findViewById(R.id.right1).performClick();
		assertEquals("请选择起始日期！", ShadowToast.getTextOfLatestToast());
		String begin = pickDate(query, R.id.data_begin, -31);
		query.findViewById(R.id.right1).performClick();
		assertEquals("请选择结束日期！", ShadowToast.getTextOfLatestToast());
		// An end date 32 days back falls before the begin date 31 days back, so it is rejected and
		// the end view keeps its placeholder label.
		pickDate(query, R.id.data_end, -32);
		assertEquals("结束日期要大于起始日期!", ShadowToast.getTextOfLatestToast());
		assertEquals("结束日期", query.endTimeView.getText().toString());
		String end = pickDate(query, R.id.data_end, -29);
		query.findViewById(R.id.right1).performClick();
		// 只有 30 天前那笔 1000 兑币的提现
		WithdrawalDetails records = started(query, WithdrawalDetails.class);
		// The window from 31 to 29 days back contains only the withdrawal from 30 days back; the
		// header joins both dates with 至 and puts the total on a new line.
		idleUntil(() -> records.totalText.getText().toString().equals(begin + "至" + end + "\n累计提现金额：100.0￥"));
		assertTrue(texts(records).contains("尾号1503"));
	}

	@Test
	public void statementsWithoutRecordsSaySo() throws Exception {
		login("13700001501", "150001");
		// No shop matches the name, and empty begin and end times leave only the name to filter
		// on.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomeStatement.class).putExtra("timeFlag", "only")
				.putExtra("shopName", "没有这家店").putExtra("beginTime", "").putExtra("endTime", "");
		Robolectric.buildActivity(IncomeStatement.class, intent).setup();
		idleUntil(() -> "无记录".equals(ShadowToast.getTextOfLatestToast()));
		intent = new Intent(RuntimeEnvironment.getApplication(), Transferlist.class).putExtra("timeFlag", "all");
		Robolectric.buildActivity(Transferlist.class, intent).setup();
		idleUntil(() -> "无记录!".equals(ShadowToast.getTextOfLatestToast()));
		intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalDetails.class).putExtra("timeFlag", "all");
		WithdrawalDetails withdrawals = Robolectric.buildActivity(WithdrawalDetails.class, intent).setup().get();
		// An empty withdrawal list hides the total text instead of showing a toast.
		idleUntil(() -> withdrawals.totalText.getVisibility() == View.GONE);
	}

	/** Main logged in as a user, showing the given tab. */
	private static Main mainTab(String tel, String pwd, String tag) throws InterruptedException {
		// Logs in first, so the tab that TestSupport opens shows that user's data.
		login(tel, pwd);
		return TestSupport.mainTab(tag);
	}

	/** The manager's "运营管理" opened from My account. */
	private static ActivityController<OperationManagement> management(String tel, String pwd) throws InterruptedException {
		Main main = mainTab(tel, pwd, "account");
		// The operation-management line shows only once the account data has loaded and marks the
		// user as a manager, so the test waits for it to become visible.
		idleUntil(() -> main.findViewById(R.id.operationManagementLine) != null
				&& main.findViewById(R.id.operationManagementLine).getVisibility() == View.VISIBLE);
		main.findViewById(R.id.operationManagementLayer).performClick();
		// Robolectric records the started intent instead of launching it, so the management screen
		// is built from that intent and its controller is returned, letting callers pause and
		// resume it.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(OperationManagement.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(OperationManagement.class, intent).setup();
	}

	/** Picks today + days in the date dialog that the date view opens; returns the date as shown. */
	private static String pickDate(IncomeOperatorData query, int viewId, int days) {
		query.findViewById(viewId).performClick();
		// The date view opens a DatePickerDialog; the test sets the date on it and presses its
		// positive button as a user would.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper applies the date listener before the caller clicks or asserts.
		shadowOf(Looper.getMainLooper()).idle();
		// The date is returned in yyyy-MM-dd, the form the query header is expected to show.
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static String text(Dialog dialog, int id) {
		// Fails with a cast or null error if the dialog has no TextView with that id.
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
