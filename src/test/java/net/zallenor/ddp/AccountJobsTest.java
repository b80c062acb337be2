/*
 * Runs app-wide flows against BackendServer as a user would: first and later starts through
 * Loading, the push, location and download services, login, registration, forgotten password,
 * logout, profile edits and the security centre, followed by each flow's error messages. Screens
 * are built with Robolectric from the intents the app itself starts, and results are passed back
 * with receiveResult. Anything that waits on a server response is checked through idleUntil.
 * Several tests also read the query the server recorded for a path, to show that passwords sent by
 * POST stay out of the address.
 */
package net.zallenor.ddp;

import static net.zallenor.ddp.TestSupport.dialogTexts;
import static net.zallenor.ddp.TestSupport.idleUntil;
import static net.zallenor.ddp.TestSupport.login;
import static net.zallenor.ddp.TestSupport.started;
import static net.zallenor.ddp.TestSupport.tab;
import static net.zallenor.ddp.TestSupport.texts;
import static net.zallenor.ddp.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zeng.update.DownloadService;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import net.zallenor.ddp.server.BackendServer;
import net.zallenor.ddp.service.LocationService;
import net.zallenor.ddp.service.TuisongService;
import net.zallenor.ddp.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, push, update and the account jobs, run as a user runs them against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * The application under test; its package info and started-service queue are changed and read
	 * through its shadow.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() {
		BackendServer.start();
	}

	@Test // A later start goes straight to Main; the background services run; the tabs switch
	public void laterStartOpensMainWithTabsAndBackgroundServices() throws Exception {
		// The intent the app issued for LocationService is taken from the started-service queue
		// and run, which sets the session's city.
		Robolectric.buildService(LocationService.class, startedService(LocationService.class)).create().startCommand(0, 1);
		idleUntil(() -> UserSession.getInstance().getCity().equals("广州市"));

		// A stored version code marks the app as started before, so Loading finishes and starts
		// Main.
		UserSession.getInstance().setVersionCode(1);
		Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
		idleUntil(loading::isFinishing);
		// Main is built from the very intent Loading started.
		Main main = Robolectric.buildActivity(Main.class, shadowOf(loading).getNextStartedActivity()).setup().get();
		tab(main, "life");
		idleUntil(() -> texts(main).contains("粤味轩酒家"));
		tab(main, "search");
		idleUntil(() -> texts(main).contains("电饭煲"));
		tab(main, "shopping");
		// When not logged in, the shopping tab shows its unlogin layer and the account tab starts
		// Login instead of showing an account.
		assertEquals(View.VISIBLE, main.findViewById(R.id.unlogin).getVisibility());
		tab(main, "account");
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test // Loading starts the push service; opened from a notification it loads that user from the server
	public void openedFromNotificationLoadsTheUser() throws Exception {
		login("13700000901", "900001");
		// The userID extra tells Loading which user to fetch; a logged-in session is set up first.
		Intent intent = new Intent(app, Loading.class).putExtra("userID", "1091");
		Loading loading = Robolectric.buildActivity(Loading.class, intent).setup().get();
		// Loading issued the push service start; running that service loads user 1091, whose name
		// and voucher score replace the session's.
		Robolectric.buildService(TuisongService.class, startedService(TuisongService.class)).create().startCommand(0, 1);
		idleUntil(() -> UserSession.getInstance().getUserName().equals("测试9甲"));
		assertEquals("1", UserSession.getInstance().getVoucherScore());
		idleUntil(loading::isFinishing);
	}

	@Test // An older installed version: Loading offers the new one and the download service fetches it
	public void loadingOffersUpdateAndDownloadsIt() throws Exception {
		// An installed version code of 0 is older than what the server offers, so Loading shows
		// the update dialog with its change notes.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
		idleUntil(() -> dialogTexts().contains("2.优化兑换流程"));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// Confirming starts DownloadService; running it writes ddp.apk into the files directory,
		// after which Loading moves on to Main.
		Robolectric.buildService(DownloadService.class, startedService(DownloadService.class)).create().startCommand(0, 1);
		File apk = new File(app.getFilesDir(), "ddp.apk");
		idleUntil(() -> apk.length() > 0);
		idleUntil(loading::isFinishing);
		assertEquals(Main.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
	}

	@Test // The account tab asks for a login; after it the tab shows the user from the server
	public void loginFromAccountTabShowsTheUser() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		tab(main, "account");
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Login is built from the intent the account tab started, so its result can go back to
		// Main against that intent.
		Login screen = Robolectric.buildActivity(Login.class, intent).setup().get();
		type(screen, R.id.username, "13700000901");
		type(screen, R.id.password, "900001");
		screen.findViewById(R.id.login).performClick();
		idleUntil(screen::isFinishing);
		// The password is not in the query the server recorded for this path, because HttpRequests
		// puts POST parameters in the body.
		assertFalse(BackendServer.query("/user/login.json").contains("900001"));
		// Main handles RESULT_OK by reloading the account tab, which then shows the user from the
		// server.
		shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
		idleUntil(() -> texts(main).contains("测试9甲"));
	}

	@Test // Scan a membership card on the home page, register with the SMS code; the card then logs in
	public void scanCardAndRegister() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.right1).performClick();
		Scaning scan = started(main, Scaning.class);
		// handleDecode is given the decoded card number directly; because the card is unbound, the
		// scanner closes and opens Register.
		scan.handleDecode(new Result("6209000000000901", null, null, BarcodeFormat.QR_CODE), null);
		idleUntil(scan::isFinishing);
		Register reg = started(scan, Register.class);
		type(reg, R.id.zhucetianxie_EditText01, "13700000907");
		reg.findViewById(R.id.getCode).performClick();
		idleUntil(() -> "验证码发送成功，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
		// smsCode reads the code the server generated for that phone, so the test types what the
		// user would receive.
		type(reg, R.id.s_code, BackendServer.smsCode("13700000907"));
		type(reg, R.id.et_truename, "测试9庚");
		type(reg, R.id.zhucetianxie_EditText02, "900007");
		type(reg, R.id.queren_EditText02, "900007");
		reg.findViewById(R.id.kuaisuzhuce_Button01).performClick();
		idleUntil(reg::isFinishing);
		assertEquals("注册成功，已赠送100兑币", ShadowToast.getTextOfLatestToast());
		// As with login, the new password stays out of the recorded query.
		assertFalse(BackendServer.query("/user/reg_v2.json").contains("900007"));
		// The scanned card number now works as a login name with the new password.
		login("6209000000000901", "900007");
		MyInformation info = Robolectric.buildActivity(MyInformation.class).setup().get();
		idleUntil(() -> texts(info).contains("测试9庚"));
		assertTrue(texts(info).contains("13700000907"));
	}

	@Test // From the login screen: a card number gets a code to its phone; the new password logs in
	public void forgotPasswordByCard() throws Exception {
		Login screen = Robolectric.buildActivity(Login.class).setup().get();
		screen.findViewById(R.id.wangjimima_Button03).performClick();
		ForgetPassword forget = started(screen, ForgetPassword.class);
		// The code goes to the phone bound to the card, 13700000906, which is why smsCode is read
		// for that phone.
		type(forget, R.id.mima_card, "6209000000000961");
		forget.findViewById(R.id.huoqu_btn).performClick();
		idleUntil(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
		type(forget, R.id.mima_yanzhengma, BackendServer.smsCode("13700000906"));
		type(forget, R.id.mima_xinmima, "960006");
		forget.findViewById(R.id.tijiao_btn).performClick();
		idleUntil(forget::isFinishing);
		assertEquals("密码已重置，请登录", ShadowToast.getTextOfLatestToast());
		assertFalse(BackendServer.query("/user/forget_pwd.json").contains("960006"));
		// The new password also works with the phone number as the login name.
		login("13700000906", "960006");
	}

	@Test // Log out on the account tab ends the session on the server; quitting in More opens the login screen
	public void logoutEndsTheSession() throws Exception {
		login("13700000902", "900002");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		tab(main, "account");
		idleUntil(() -> texts(main).contains("测试9乙"));
		main.findViewById(R.id.logout).performClick();
		// After logout, the name field falls back to the text "name".
		idleUntil(() -> ((TextView) main.findViewById(R.id.name)).getText().toString().equals("name"));
		// 服务器上的登录已结束：个人信息取不到，转去登录
		MyInformation info = Robolectric.buildActivity(MyInformation.class).setup().get();
		idleUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
		assertEquals(Login.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

		login("13700000902", "900002");
		More more = Robolectric.buildActivity(More.class).setup().get();
		more.findViewById(R.id.quitLayer).performClick();
		idleUntil(more::isFinishing);
		// Quitting from More starts Login with from = 12.
		assertEquals(12, started(more, Login.class).getIntent().getIntExtra("from", 0));
	}

	@Test // The account tab shows name and balances from the server; "contact customer service" dials
	public void accountTabShowsBalancesAndDials() throws Exception {
		login("13700000901", "900001");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		tab(main, "account");
		// The balances come from the server: 91 regular coins and 1 gift coin for this user.
		idleUntil(() -> texts(main).contains("兑币：91"));
		assertTrue(texts(main).contains("礼品兑币：1"));
		// This user does not see the operation-management entry.
		idleUntil(() -> main.findViewById(R.id.operationManagementLine).getVisibility() == View.GONE);
		main.findViewById(R.id.phoneLayer).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// Contact customer service opens the dialer with the number filled in, without placing the
		// call.
		assertEquals("tel:4000000000", dial.getDataString());
	}

	@Test // Personal information: nickname, e-mail, ID card, sex and photo reach the server and show after a new login
	public void editProfile() throws Exception {
		login("13700000903", "900003");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		tab(main, "account");
		idleUntil(() -> texts(main).contains("测试9丙"));
		main.findViewById(R.id.personalInformationLayer).performClick();
		MyInformation info = started(main, MyInformation.class);
		// 个人信息页自己的加载（带所在地区）回来后再改，免得旧资料盖过新昵称
		idleUntil(() -> texts(info).contains("测试9丙") && texts(info).contains("广东省广州市天河区"));
		// Nickname, e-mail and ID card are all edited on the NickName screen, one field per
		// opening.
		editField(info, R.id.nickNameLayer, "测试9丙改");
		editField(info, R.id.mailLayer, "bing9@example.com");
		editField(info, R.id.cardidlayer, "44010620010228123X");
		info.findViewById(R.id.sexLayer).performClick();
		Intent sexIntent = shadowOf(info).getNextStartedActivity();
		// Choosing woman finishes the sex screen; its result code is then handed back to the
		// information screen.
		MyInformationSex sex = Robolectric.buildActivity(MyInformationSex.class, sexIntent).setup().get();
		sex.findViewById(R.id.sexwoman).performClick();
		idleUntil(sex::isFinishing);
		shadowOf(info).receiveResult(sexIntent, shadowOf(sex).getResultCode(), null);
		info.findViewById(R.id.headLayer).performClick();
		// The head dialog's pic option starts a picker; the picture is written to the cache
		// directory and returned as the picker's result.
		ShadowDialog.getLatestDialog().findViewById(R.id.pic).performClick();
		File picture = new File(app.getCacheDir(), "picked.png");
		Files.write(picture.toPath(), Base64.getDecoder().decode(PNG));
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The upload reports success by toast, and the new nickname already shows on the screen.
		idleUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(texts(info).contains("测试9丙改"));

		// 重新登录：资料来自服务器
		app.getSharedPreferences("user_session", 0).edit().clear().commit();
		login("13700000903", "900003");
		MyInformation again = Robolectric.buildActivity(MyInformation.class).setup().get();
		idleUntil(() -> texts(again).contains("bing9@example.com"));
		assertTrue(texts(again).contains("测试9丙改\n"));
		assertTrue(texts(again).contains("女\n"));
		assertTrue(texts(again).contains("44010620010228123X"));
		// The picture's path is passed as the failure message, so a mismatch shows the stored
		// value.
		assertTrue(UserSession.getInstance().getUserPic(), UserSession.getInstance().getUserPic().contains("/img/u1093_"));
	}

	@Test // Security centre: change the password, then log in with the new one
	public void changePassword() throws Exception {
		login("13700000904", "900004");
		// Opens the security centre from the account tab of a new Main.
		SecurityCenter center = securityCenter();
		center.findViewById(R.id.updatePasswordLayer).performClick();
		Intent intent = shadowOf(center).getNextStartedActivity();
		UpdatePassword screen = Robolectric.buildActivity(UpdatePassword.class, intent).setup().get();
		type(screen, R.id.edt_oldpassword, "900004");
		type(screen, R.id.edt_newpassword, "940004");
		type(screen, R.id.edt_againnewpassword, "940004");
		screen.findViewById(R.id.btn_update).performClick();
		idleUntil(screen::isFinishing);
		assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(BackendServer.query("/user/cpwd.json").contains("940004"));
		// Passing the screen's result to the security centre closes it and starts Login, so the
		// user must sign in again.
		shadowOf(center).receiveResult(intent, shadowOf(screen).getResultCode(), null);
		assertTrue(center.isFinishing());
		started(center, Login.class);
		login("13700000904", "940004");
	}

	@Test // Security centre: change the phone with codes sent to the old and the new number, then log in by the new one
	public void changePhone() throws Exception {
		login("13700000905", "900005");
		SecurityCenter center = securityCenter();
		center.findViewById(R.id.updateTelLayer).performClick();
		Intent intent = shadowOf(center).getNextStartedActivity();
		UpadatePhonenumber screen = Robolectric.buildActivity(UpadatePhonenumber.class, intent).setup().get();
		screen.findViewById(R.id.huoqu_btnold).performClick();
		// The button text turning into a countdown that starts with 剩余 shows the code was sent;
		// only then is the code read from the server.
		idleUntil(() -> ((TextView) screen.findViewById(R.id.huoqu_btnold)).getText().toString().startsWith("剩余"));
		type(screen, R.id.edit_oldsig, BackendServer.smsCode("13700000905"));
		type(screen, R.id.edit_phone, "13700000915");
		screen.findViewById(R.id.huoqu_btn).performClick();
		// The new number needs its own code, which is sent after the number is typed.
		idleUntil(() -> ((TextView) screen.findViewById(R.id.huoqu_btn)).getText().toString().startsWith("剩余"));
		type(screen, R.id.edit_sig, BackendServer.smsCode("13700000915"));
		screen.findViewById(R.id.btn_tijiao).performClick();
		idleUntil(screen::isFinishing);
		assertEquals("手机号修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
		shadowOf(center).receiveResult(intent, shadowOf(screen).getResultCode(), null);
		assertTrue(center.isFinishing());
		// The phone number changed on the server, so the new number logs in with the old password.
		login("13700000915", "900005");
	}

	// ---- rules and error paths ----

	@Test // Login: empty fields are checked on the screen, a wrong password by the server; the screen stays
	public void loginChecksFieldsAndPassword() throws Exception {
		Login screen = Robolectric.buildActivity(Login.class).setup().get();
		// Each click stops at the first missing field; a wrong password is rejected only by the
		// server, so that toast is awaited.
		screen.findViewById(R.id.login).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.username, "13700000901");
		screen.findViewById(R.id.login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.password, "wrong");
		screen.findViewById(R.id.login).performClick();
		idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		// A failed login leaves the session logged out.
		assertFalse(UserSession.getInstance().isLoggedIn());
	}

	@Test // Register: a bound card, a bad or registered phone, missing fields, different passwords and a wrong code
	public void registerChecksCardPhoneFieldsAndCode() throws Exception {
		Scaning scan = Robolectric.buildActivity(Scaning.class).setup().get();
		// A card already bound to a user is refused, and the scanner stays open.
		scan.handleDecode(new Result("6200000000000001", null, null, BarcodeFormat.QR_CODE), null);
		idleUntil(() -> "该会员卡已被绑定".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(scan.isFinishing());

		Register reg = Robolectric.buildActivity(Register.class).setup().get();
		// The phone is checked for empty and then for format, both on the screen; only after that
		// is it sent to the server, which knows it is already registered.
		reg.findViewById(R.id.getCode).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.zhucetianxie_EditText01, "1370000");
		reg.findViewById(R.id.getCode).performClick();
		assertEquals("手机格式输入有误", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.zhucetianxie_EditText01, "13700000901");
		reg.findViewById(R.id.getCode).performClick();
		idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

		// Registering is checked field by field, name first; with both passwords typed, a mismatch
		// clears the confirmation field.
		reg.findViewById(R.id.kuaisuzhuce_Button01).performClick();
		assertEquals("请输入您的用户名", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.et_truename, "测试9辛");
		type(reg, R.id.zhucetianxie_EditText02, "900008");
		type(reg, R.id.queren_EditText02, "900009");
		reg.findViewById(R.id.kuaisuzhuce_Button01).performClick();
		assertEquals("2次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) reg.findViewById(R.id.queren_EditText02)).getText().toString());
		type(reg, R.id.queren_EditText02, "900008");
		// A fresh phone with matching passwords but no code is stopped on the screen; after a code
		// is sent, appending 1 to it makes the server reject it.
		type(reg, R.id.zhucetianxie_EditText01, "13700000908");
		reg.findViewById(R.id.kuaisuzhuce_Button01).performClick();
		assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
		reg.findViewById(R.id.getCode).performClick();
		idleUntil(() -> "验证码发送成功，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
		type(reg, R.id.s_code, BackendServer.smsCode("13700000908") + "1");
		reg.findViewById(R.id.kuaisuzhuce_Button01).performClick();
		idleUntil(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reg.isFinishing());
	}

	@Test // Forgot password: an empty field, an unknown card or phone, a missing or wrong code
	public void forgotPasswordChecksCardPhoneAndCode() throws Exception {
		ForgetPassword forget = Robolectric.buildActivity(ForgetPassword.class).setup().get();
		// The empty field is caught on the screen; an unknown card and an unknown phone are each
		// refused by the server with their own message.
		forget.findViewById(R.id.huoqu_btn).performClick();
		assertEquals("请输入您的卡号或者手机号！", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.mima_card, "6209000000009999");
		forget.findViewById(R.id.huoqu_btn).performClick();
		idleUntil(() -> "该卡号未绑定用户".equals(ShadowToast.getTextOfLatestToast()));
		type(forget, R.id.mima_card, "13700000999");
		forget.findViewById(R.id.huoqu_btn).performClick();
		idleUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

		type(forget, R.id.mima_card, "13700000901");
		forget.findViewById(R.id.huoqu_btn).performClick();
		idleUntil(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
		type(forget, R.id.mima_xinmima, "910001");
		// A code has been sent, yet submitting without typing it is refused on the screen before a
		// wrong code ever reaches the server.
		forget.findViewById(R.id.tijiao_btn).performClick();
		assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.mima_yanzhengma, BackendServer.smsCode("13700000901") + "1");
		forget.findViewById(R.id.tijiao_btn).performClick();
		idleUntil(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(forget.isFinishing());
	}

	@Test // Edit profile: empty, malformed e-mail and ID card are checked on the screen; a nickname in use by the server
	public void profileFieldsAreChecked() throws Exception {
		login("13700000901", "900001");
		MyInformation info = Robolectric.buildActivity(MyInformation.class).setup().get();
		// Each open call saves at once without waiting: an empty nickname, an e-mail without '@'
		// and a 17-digit ID card are all rejected on the screen. The first NickName screen stays
		// open for the server check that follows.
		NickName edit = open(info, R.id.nickNameLayer, "");
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		open(info, R.id.mailLayer, "bing9.example.com");
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		open(info, R.id.cardidlayer, "44010619901301123");
		assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());
		// Typing a nickname another user already has reaches the server, which refuses it.
		type(edit, R.id.edt_nickname, "张三");
		edit.findViewById(R.id.right1).performClick();
		idleUntil(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(edit.isFinishing());
	}

	@Test // Change password or phone: empty and different fields, a wrong old password, a bad phone, codes never sent
	public void passwordAndPhoneChangesAreChecked() throws Exception {
		login("13700000901", "900001");
		UpdatePassword pwd = Robolectric.buildActivity(UpdatePassword.class).setup().get();
		pwd.findViewById(R.id.btn_update).performClick();
		assertEquals("请输入您的旧密码！", ShadowToast.getTextOfLatestToast());
		type(pwd, R.id.edt_oldpassword, "wrong");
		type(pwd, R.id.edt_newpassword, "910001");
		type(pwd, R.id.edt_againnewpassword, "910002");
		// The new passwords differ, so the screen rejects them before the wrong old password is
		// ever sent.
		pwd.findViewById(R.id.btn_update).performClick();
		assertEquals("2次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
		type(pwd, R.id.edt_againnewpassword, "910001");
		pwd.findViewById(R.id.btn_update).performClick();
		// With the new passwords matching, the server checks the old password and refuses it.
		idleUntil(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pwd.isFinishing());

		UpadatePhonenumber phone = Robolectric.buildActivity(UpadatePhonenumber.class).setup().get();
		// Ten digits are rejected on the screen before any code is requested.
		type(phone, R.id.edit_phone, "1370000091");
		phone.findViewById(R.id.huoqu_btn).performClick();
		assertEquals("手机号码位数不正确或者不是有效的手机号码！", ShadowToast.getTextOfLatestToast());
		type(phone, R.id.edit_phone, "13700000916");
		type(phone, R.id.edit_sig, "123456");
		type(phone, R.id.edit_oldsig, "123456");
		// Codes typed without ever being requested are refused by the server as expired.
		phone.findViewById(R.id.btn_tijiao).performClick();
		idleUntil(() -> "验证码已失效，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(phone.isFinishing());
	}

	@Test // Update check in More: the same version says so; a newer one is offered and its download starts
	public void moreChecksForUpdate() throws Exception {
		More more = Robolectric.buildActivity(More.class).setup().get();
		more.findViewById(R.id.checkUpdateLayer).performClick();
		// When the installed version equals the server's, the check ends with this toast only.
		idleUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		Robolectric.buildActivity(More.class).setup().get().findViewById(R.id.checkUpdateLayer).performClick();
		idleUntil(() -> dialogTexts().contains("2.优化兑换流程"));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// startedService throws unless DownloadService was started, which makes this call the
		// assertion.
		startedService(DownloadService.class);
	}

	// ---- helpers ----

	/** 相册里的一张 1x1 PNG */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGN4kGAAAAOUAXG43JsVAAAAAElFTkSuQmCC";

	/** 应用启动的服务中找出 cls 的那个 */
	private Intent startedService(Class<?> cls) {
		// Drains the app's queue of started services until a match is found; intents taken before
		// it are consumed and cannot be read again.
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			if (i.getComponent().getClassName().equals(cls.getName())) {
				return i;
			}
		}
		// If nothing in the queue matches, the test fails.
		throw new AssertionError(cls.getName() + " not started");
	}

	/** 个人信息页：点一项，在 NickName 页填新值保存，结果交回个人信息页 */
	private static void editField(MyInformation info, int layer, String value) throws InterruptedException {
		info.findViewById(layer).performClick();
		// The edit screen is built from the intent info started, so its result can be returned
		// against that intent.
		Intent intent = shadowOf(info).getNextStartedActivity();
		NickName edit = Robolectric.buildActivity(NickName.class, intent).setup().get();
		type(edit, R.id.edt_nickname, value);
		edit.findViewById(R.id.right1).performClick();
		idleUntil(edit::isFinishing);
		// The information screen receives the edit screen's result code as if the user had come
		// back from it.
		shadowOf(info).receiveResult(intent, shadowOf(edit).getResultCode(), null);
	}

	/** 个人信息页：点一项，在 NickName 页填 value 保存 */
	private static NickName open(MyInformation info, int layer, String value) throws InterruptedException {
		// Unlike editField, it neither waits for the screen to finish nor returns a result, which
		// suits the validation checks.
		info.findViewById(layer).performClick();
		NickName edit = started(info, NickName.class);
		type(edit, R.id.edt_nickname, value);
		edit.findViewById(R.id.right1).performClick();
		return edit;
	}

	/** Main ▸ 我的 › 安全中心 */
	private static SecurityCenter securityCenter() throws InterruptedException {
		// A new Main is built on each call, and the account tab must be open before the
		// security-centre entry is clicked.
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		tab(main, "account");
		main.findViewById(R.id.securityCenterLayer).performClick();
		return started(main, SecurityCenter.class);
	}
}
