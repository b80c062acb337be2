// 应用后台的替身（stand-in of the app's backend）：用户、系统、运营管理、游戏、公益接口和版本文件
package net.zallenor.ddp.server;

import static net.zallenor.ddp.server.BackendServer.api;
import static net.zallenor.ddp.server.BackendServer.arr;
import static net.zallenor.ddp.server.BackendServer.now;
import static net.zallenor.ddp.server.BackendServer.obj;
import static net.zallenor.ddp.server.BackendServer.ok;
import static net.zallenor.ddp.server.BackendServer.page;
import static net.zallenor.ddp.server.BackendServer.page533;
import static net.zallenor.ddp.server.Store.b;
import static net.zallenor.ddp.server.Store.i;
import static net.zallenor.ddp.server.Store.l;
import static net.zallenor.ddp.server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.zallenor.ddp.server.BackendServer.Fail;
import net.zallenor.ddp.server.BackendServer.Raw;
import net.zallenor.ddp.server.BackendServer.Req;

/** 用户（/user）、系统（/system）、运营管理（/sale）、游戏（/game）、公益（/gongyi）、版本文件 */
final class UserApi {

	static void register() {
		api("/user/login.json", UserApi::login);
		api("/user/logout.json", UserApi::logout);
		api("/user/info.json", UserApi::info);
		api("/user/update.json", UserApi::update);
		api("/user/cpwd.json", UserApi::changePassword);
		api("/user/ctel.json", UserApi::changeTel);
		api("/user/reg_v2_code.json", UserApi::registerCode);
		api("/user/reg_v2.json", UserApi::register);
		api("/user/card_type.json", UserApi::cardType);
		api("/user/tel.json", UserApi::telOfCard);
		api("/user/forget_pwd.json", UserApi::forgetPassword);
		api("/user/score_voucher_log.json", UserApi::scoreLog);
		api("/user/up_pic.json", UserApi::uploadPicture);
		api("/system/verification_code.json", UserApi::verificationCode);
		api("/system/more.json", UserApi::more);
		api("/system/activities.json", r -> page(r, r.db.t("notices"), n -> obj("activity_title", s(n, "activity_title"), "activity_content", s(n, "activity_content"))));
		api("/system/news_detail.json", UserApi::newsDetail);
		api("/system/suggestion.json", UserApi::suggestion);
		api("/system/bank.json", UserApi::banks);
		api("/sale/manager_cooperation_info.json", UserApi::managerInfo);
		api("/sale/manager_cooperation_reward.json", UserApi::rewards);
		api("/sale/manager_cooperation_member.json", r -> statements(r, "members"));
		api("/sale/manager_cooperation_shop.json", r -> statements(r, "shop_statements"));
		api("/sale/manager_cooperation_draw.json", UserApi::draw);
		api("/sale/manager_cooperation_draw_log.json", UserApi::drawLog);
		api("/game/prize_log.json", UserApi::prizes);
		api("/game/luck_draw.json", UserApi::luckDraw);
		api("/game/prize_get.json", UserApi::receivePrize);
		api("/gongyi/list.json", UserApi::wishes);
		api("/gongyi/offer.json", UserApi::offer);
		BackendServer.ROUTES.put("static.app.example/config/mapp_version.xml", UserApi::versionXml);
		BackendServer.ROUTES.put("static.app.example/download/ddp.apk", UserApi::apk);
		// 资讯列表（NewsList）、我的二维码（MyQRCode）的接口
		api("/system/news.json", r -> page(r, sorted(r.db.t("news"), "news_date"), UserApi::news));
		api("/user/card.json", UserApi::card);
	}

	/** 按时间字段倒序（新的在前）的副本 */
	static List<JsonObject> sorted(List<JsonObject> rows, String timeKey) {
		List<JsonObject> r = new ArrayList<>(rows);
		r.sort(Comparator.comparingLong((JsonObject o) -> l(o, timeKey)).reversed());
		return r;
	}

	/** 某用户的行，新的在前 */
	static List<JsonObject> mine(Req r, String table, JsonObject user, String timeKey) {
		return sorted(r.db.where(table, "userId", s(user, "userId")), timeKey);
	}

	// ---- /user ----

	static Object login(Req r) {
		JsonObject u = r.db.userByName(r.p("name"));
		// 自动登录把保存的明文密码原样放进地址，“+”“%”会被当成转义：也按未解码的值比较
		if (u == null || !(s(u, "password").equals(r.p("pwd")) || s(u, "password").equals(r.raw.get("pwd")))) throw new Fail(1, "用户名或密码错误");
		r.db.sessions.add(s(u, "userId"));
		return ok("登录成功", obj("userId", s(u, "userId"), "tel", s(u, "tel"), "card", s(u, "card"), "user_name", s(u, "user_name")));
	}

	static Object logout(Req r) {
		r.db.sessions.remove(r.uid());
		return ok("已退出登录");
	}

	static JsonObject profile(JsonObject u) {
		return obj("userId", s(u, "userId"), "user_name", s(u, "user_name"), "card", s(u, "card"), "user_type", s(u, "user_type"),
				"user_score", String.valueOf(i(u, "user_score")), "user_pic", s(u, "user_pic"), "sex", s(u, "sex"),
				"shenfenzheng", s(u, "shenfenzheng"), "address", s(u, "address"), "user_email", s(u, "user_email"),
				"user_tel", s(u, "tel"), "tel", s(u, "tel"), "voucher_score", String.valueOf(i(u, "voucher_score")),
				"remind_reward_score", b(u, "is_sale_manager") ? String.valueOf(i(u, "remind_reward_score")) : "-1",
				"province", s(u, "province"), "city", s(u, "city"), "district", s(u, "district"));
	}

	static Object info(Req r) {
		return ok("", profile(r.user()));
	}

	/** 改昵称、邮箱、身份证号、性别：只改传来的非空值；手机号另有接口 */
	static Object update(Req r) {
		JsonObject u = r.user();
		String name = r.p("username");
		if (!name.isEmpty() && !name.equals(s(u, "user_name"))) {
			JsonObject other = r.db.userByName(name);
			if (other != null && other != u) throw new Fail(1, "该昵称已被使用");
			u.addProperty("user_name", name);
		}
		String email = r.p("email");
		if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(1, "邮箱格式不正确");
		if (!email.isEmpty()) u.addProperty("user_email", email);
		if (!r.p("Id_card").isEmpty()) u.addProperty("shenfenzheng", r.p("Id_card"));
		if (!r.p("sex").isEmpty()) u.addProperty("sex", r.p("sex"));
		return ok("修改成功");
	}

	/** 改密码后这次登录失效，客户端用新密码重新登录 */
	static Object changePassword(Req r) {
		JsonObject u = r.user();
		if (!s(u, "password").equals(r.p("oldpwd"))) throw new Fail(1, "原密码不正确");
		if (r.p("newpwd").isEmpty()) throw new Fail(1, "新密码不能为空");
		u.addProperty("password", r.p("newpwd"));
		r.db.sessions.remove(s(u, "userId"));
		return ok("密码修改成功，请重新登录");
	}

	/** 换手机号：旧号和新号的验证码都要对 */
	static Object changeTel(Req r) {
		JsonObject u = r.user();
		String tel = r.p("c_tel");
		if (r.db.userByName(tel) != null) throw new Fail(1, "该手机号已被注册");
		r.db.checkCode("ctel", s(u, "tel"), r.p("c_sign"), r.p("c_signauth"));
		r.db.checkCode("ctel", tel, r.p("c_sign_new"), r.p("c_signauth_new"));
		u.addProperty("tel", tel);
		r.db.sessions.remove(s(u, "userId"));
		return ok("手机号修改成功，请重新登录");
	}

	static Object registerCode(Req r) {
		String tel = r.p("tel");
		if (r.db.userByName(tel) != null) throw new Fail(1, "该手机号已注册");
		r.db.sendCode("reg", tel);
		return ok("验证码已发送");
	}

	/** 注册：核对验证码，建用户；卡号用扫到的空卡，没有就发一张新卡 */
	static Object register(Req r) {
		String tel = r.p("u_tel"), name = r.p("u_name"), card = r.p("c_card");
		if (name.isEmpty() || r.p("u_pwd").isEmpty()) throw new Fail(1, "请填写昵称和密码");
		if (r.db.userByName(tel) != null) throw new Fail(1, "该手机号已注册");
		if (r.db.userByName(name) != null) throw new Fail(1, "该昵称已被使用");
		if (!card.isEmpty()) freeCard(r, card);
		r.db.checkCode("reg", tel, r.p("u_sign"), null);
		if (card.isEmpty()) card = newCard(r);
		int max = 0;
		for (JsonObject u : r.db.t("users")) max = Math.max(max, Integer.parseInt(s(u, "userId")));
		JsonObject u = obj("userId", String.valueOf(max + 1), "user_name", name, "password", r.p("u_pwd"), "tel", tel, "card", card,
				"sex", r.p("u_sex"), "shenfenzheng", r.p("u_den_card"), "address", r.p("u_address"), "user_email", r.p("u_email"),
				"user_pic", "", "user_type", "1", "user_score", 0, "voucher_score", 0,
				"province", r.p(r.p("u_province").isEmpty() ? "province" : "u_province"),
				"city", r.p(r.p("u_city").isEmpty() ? "city" : "u_city"),
				"district", r.p(r.p("u_district").isEmpty() ? "district" : "u_district"), "vip", false, "is_sale_manager", false);
		r.db.t("users").add(u);
		int bonus = r.db.config.getAsJsonObject("app_version").get("register_score").getAsInt();
		r.db.score(u, bonus, "注册赠送");
		return ok("注册成功，已赠送" + bonus + "兑币");
	}

	/** 卡号须是发行过且未绑定的卡 */
	static void freeCard(Req r, String card) {
		if (r.db.find("cards", "card", card) == null) throw new Fail(1, "无效的会员卡");
		if (r.db.find("users", "card", card) != null) throw new Fail(1, "该会员卡已被绑定");
	}

	static Object cardType(Req r) {
		freeCard(r, r.p("card"));
		return ok("会员卡可用");
	}

	static Object telOfCard(Req r) {
		JsonObject u = r.db.need("users", "card", r.p("card"), "该卡号未绑定用户");
		return ok("", s(u, "tel"));
	}

	static Object forgetPassword(Req r) {
		JsonObject u = !r.p("f_tel").isEmpty() ? r.db.find("users", "tel", r.p("f_tel")) : r.db.find("users", "card", r.p("f_card"));
		if (u == null || (r.p("f_tel").isEmpty() && r.p("f_card").isEmpty())) throw new Fail(1, "用户不存在");
		if (r.p("f_pwd").isEmpty()) throw new Fail(1, "新密码不能为空");
		r.db.checkCode("forget", s(u, "tel"), r.p("f_sign"), r.p("f_signauth"));
		u.addProperty("password", r.p("f_pwd"));
		return ok("密码已重置，请登录");
	}

	/** 兑币流水：draw_type=1 收入（领取明细）；draw_type=2 支出（消费记录 ConsumeRecord） */
	static Object scoreLog(Req r) {
		JsonObject u = r.user();
		List<JsonObject> rows = new ArrayList<>();
		boolean in = !r.p("draw_type").equals("2");
		for (JsonObject o : mine(r, "ledger", u, "time")) if (i(o, "score") > 0 == in) rows.add(o);
		if (in) return page(r, rows, o -> obj("c_tel", s(o, "tel"), "c_get_score", String.valueOf(i(o, "score")), "c_time", l(o, "time")));
		return page533(r, rows, o -> obj("tra_name", s(o, "name"), "tra_score", String.valueOf(-i(o, "score")), "tra_date", r.date(l(o, "time"))));
	}

	/** 上传头像（multipart，文件段 filename）：存起来，在返回的地址上可取 */
	static Object uploadPicture(Req r) {
		JsonObject u = r.user();
		byte[] img = r.files.get("filename");
		if (img == null || img.length == 0) throw new Fail(1, "请选择图片");
		String path = "/img/" + r.db.id("u" + s(u, "userId") + "_") + ".jpg";
		r.db.images.put(path, img);
		u.addProperty("user_pic", "http://" + BackendServer.API_HOST + path);
		return ok("头像上传成功", obj("pic", s(u, "user_pic")));
	}

	/** 会员卡（二维码页）：没有卡的用户发一张 */
	static Object card(Req r) {
		JsonObject u = r.user();
		if (s(u, "card").isEmpty()) u.addProperty("card", newCard(r));
		return ok("", obj("card", s(u, "card")));
	}

	/** 发行一张新会员卡 */
	static String newCard(Req r) {
		String card = r.db.id("620000000000");
		r.db.t("cards").add(obj("card", card));
		return card;
	}

	// ---- /system ----

	/** 发短信验证码，data 为 signauth，之后与验证码一起交回 */
	static Object verificationCode(Req r) {
		String type = r.p("c_type"), tel = r.p("c_tel");
		if (type.equals("forget") && r.db.find("users", "tel", tel) == null) throw new Fail(1, "该手机号未注册");
		return ok("验证码已发送，请注意查收", r.db.sendCode(type, tel));
	}

	static Object more(Req r) {
		return ok("", obj("is_sale_manager", b(r.user(), "is_sale_manager")));
	}

	static JsonObject news(JsonObject n) {
		return obj("id", s(n, "id"), "mobile_visit_count", i(n, "mobile_visit_count"), "news_img", s(n, "news_img"),
				"news_head", s(n, "news_head"), "news_content", s(n, "news_content"), "news_date", l(n, "news_date"), "share_url", s(n, "share_url"));
	}

	static Object newsDetail(Req r) {
		JsonObject n = r.db.need("news", "id", r.p("new_id"), "该资讯不存在");
		n.addProperty("mobile_visit_count", i(n, "mobile_visit_count") + 1);
		JsonArray one = new JsonArray();
		one.add(news(n));
		return ok("", one);
	}

	static Object suggestion(Req r) {
		if (r.p("content").isEmpty()) throw new Fail(1, "请填写反馈内容");
		r.db.t("feedback").add(obj("userId", r.uid(), "content", r.p("content"), "email", r.p("email"), "tel", r.p("tel"), "time", now()));
		return ok("感谢您的反馈");
	}

	/** 客户端不带 userId：按地区和银行查支行，不查登录 */
	static Object banks(Req r) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject b : r.db.t("banks")) {
			if (s(b, "bank_type").equals(r.p("bank_type")) && same(s(b, "province"), r.p("province")) && same(s(b, "city"), r.p("city"))) rows.add(b);
		}
		if (rows.isEmpty()) throw new Fail(1, "该地区暂无此银行的网点");
		return ok("", arr(rows, b -> obj("bank_name", s(b, "bank_name"))));
	}

	/** 地名比较，不计“省”“市”“区”后缀 */
	static boolean same(String a, String b) {
		return a.replaceAll("[省市区县]$", "").equals(b.replaceAll("[省市区县]$", ""));
	}

	// ---- /sale（运营经理） ----

	static JsonObject manager(Req r) {
		JsonObject u = r.user();
		if (!b(u, "is_sale_manager")) throw new Fail(2, "您还不是运营经理");
		return u;
	}

	static Object managerInfo(Req r) {
		JsonObject u = manager(r);
		int cash = 0, freeze = 0;
		for (JsonObject d : r.db.where("draws", "userId", s(u, "userId"))) if (s(d, "draw_type").equals("2")) cash += i(d, "draw_score");
		for (JsonObject w : r.db.where("rewards", "userId", s(u, "userId"))) if (s(w, "state").equals("冻结中")) freeze += i(w, "reward_score");
		int shops = r.db.where("shops", "manager", s(u, "userId")).size();
		int members = r.db.where("users", "manager", s(u, "userId")).size();
		return ok("", obj("remind_score", String.valueOf(i(u, "user_score")), "sum_cash_score", String.valueOf(cash),
				"sum_manager_count", String.valueOf(members), "remind_reward_score", String.valueOf(i(u, "remind_reward_score")),
				"sum_shop_count", String.valueOf(shops), "sum_freeze_score", String.valueOf(freeze)));
	}

	/** 按 s_time、e_time（yyyy-MM-dd 或毫秒）和名称筛选运营报表 */
	static List<JsonObject> filter(Req r, List<JsonObject> rows, String timeKey, String nameKey) {
		long from = time(r.p("s_time"), 0), to = time(r.p("e_time"), Long.MAX_VALUE - Store.DAY) + Store.DAY - 1;
		String name = r.p("shop_name");
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : rows) {
			long t = l(o, timeKey);
			if (t >= from && t <= to && (name.isEmpty() || s(o, nameKey).contains(name))) out.add(o);
		}
		return out;
	}

	static long time(String s, long def) {
		if (s.isEmpty()) return def;
		try {
			return s.matches("\\d{10,}") ? Long.parseLong(s) : new java.text.SimpleDateFormat("yyyy-MM-dd").parse(s.replace('/', '-').replace('.', '-')).getTime();
		} catch (java.text.ParseException e) {
			return def;
		}
	}

	static Object rewards(Req r) {
		JsonObject u = manager(r);
		return page533(r, filter(r, mine(r, "rewards", u, "reward_time"), "reward_time", "recharge_shop_name"),
				o -> obj("state", s(o, "state"), "reward_time", l(o, "reward_time"), "recharge_shop_name", s(o, "recharge_shop_name"),
						"reward_score", String.valueOf(i(o, "reward_score"))));
	}

	static Object statements(Req r, String table) {
		JsonObject u = manager(r);
		return page533(r, filter(r, mine(r, table, u, "reward_time"), "reward_time", "recharge_shop_name"),
				o -> obj("recharge_shop_card", s(o, "recharge_shop_card"), "recharge_shop_name", s(o, "recharge_shop_name"),
						"reward_time", l(o, "reward_time"), "recharge_shop_score", String.valueOf(i(o, "recharge_shop_score")),
						"recharge_shop_type", s(o, "recharge_shop_type"), "reward_score", String.valueOf(i(o, "reward_score"))));
	}

	/** 提现：draw_type=1 奖励兑币转入账户；draw_type=2 提取现金到银行卡（Withdrawals） */
	static Object draw(Req r) {
		JsonObject u = manager(r);
		int score = r.i("draw_score", 0);
		boolean cash = r.p("draw_type").equals("2");
		if (score <= 0) throw new Fail(-111, "请输入正确的兑币数");
		if (score > i(u, "remind_reward_score")) throw new Fail(-111, "可转出的奖励兑币不足");
		if (cash && (r.p("draw_card").isEmpty() || r.p("draw_name").isEmpty())) throw new Fail(-111, "请填写收款人和银行卡号");
		u.addProperty("remind_reward_score", i(u, "remind_reward_score") - score);
		JsonObject d = obj("userId", s(u, "userId"), "draw_type", cash ? "2" : "1", "draw_score", score, "draw_time", now());
		if (cash) {
			d.addProperty("draw_state", "审核中");
			d.addProperty("draw_name", r.p("draw_name"));
			d.addProperty("draw_card", r.p("draw_card"));
			d.addProperty("draw_bank", r.p("draw_bank"));
			d.addProperty("draw_money", String.valueOf(score / 10.0));
		} else {
			r.db.score(u, score, "奖励兑币转入");
			d.addProperty("draw_state", "已转入");
			d.addProperty("remind_score", i(u, "user_score"));
		}
		r.db.t("draws").add(d);
		return ok(cash ? "提现申请已提交" : "转入成功");
	}

	static Object drawLog(Req r) {
		JsonObject u = manager(r);
		String type = r.p("draw_type").isEmpty() ? "1" : r.p("draw_type");
		List<JsonObject> rows = new ArrayList<>();
		int sum = 0;
		for (JsonObject d : filter(r, mine(r, "draws", u, "draw_time"), "draw_time", "draw_name")) {
			if (s(d, "draw_type").equals(type)) {
				rows.add(d);
				sum += i(d, "draw_score");
			}
		}
		JsonObject o = page533(r, rows, d -> obj("draw_score", String.valueOf(i(d, "draw_score")), "draw_state", s(d, "draw_state"),
				"draw_time", l(d, "draw_time"), "draw_type", s(d, "draw_type"), "remind_score", s(d, "remind_score"),
				"draw_name", s(d, "draw_name"), "draw_card", s(d, "draw_card"), "draw_money", s(d, "draw_money")));
		o.addProperty("sum_draw_score", String.valueOf(sum));
		return o;
	}

	// ---- /game, /gongyi ----

	static Object prizes(Req r) {
		JsonObject u = r.user();
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject p : mine(r, "prizes", u, "prize_time")) if (r.p("prize_type").isEmpty() || s(p, "prize_type").equals(r.p("prize_type"))) rows.add(p);
		return page(r, rows, p -> obj("id", s(p, "id"), "prize_state", s(p, "prize_state"), "prize_time", r.date(l(p, "prize_time")),
				"prize_score", s(p, "prize_score"), "prize_type", s(p, "prize_type"), "prize_name", s(p, "prize_name"),
				"prize_entity", s(p, "prize_entity"), "prize_img", prizeImage(r, p)));
	}

	static String prizeImage(Req r, JsonObject p) {
		return s(r.db.config, "img_base") + (s(p, "prize_entity").isEmpty() ? "prize_score" : s(p, "prize_entity")) + ".png";
	}

	/** 抽奖：每次扣 luck_cost 兑币，依次转到奖盘 luck_wheel 的下一格；兑币奖立即到账，实物奖待领取 */
	static Object luckDraw(Req r) {
		JsonObject u = r.user();
		List<JsonObject> wheel = r.db.t("luck_wheel");
		r.db.score(u, -r.db.config.get("luck_cost").getAsInt(), "抽奖");
		JsonObject slot = wheel.get(r.db.t("luck_draws").size() % wheel.size());
		r.db.t("luck_draws").add(obj("userId", s(u, "userId"), "time", now()));
		if (s(slot, "prize_name").isEmpty()) throw new Fail(1, "很遗憾，没有抽中，再试一次吧");
		boolean entity = !s(slot, "prize_entity").isEmpty();
		JsonObject prize = obj("id", r.db.id("G"), "userId", s(u, "userId"), "prize_type", "抽奖", "prize_name", s(slot, "prize_name"),
				"prize_entity", s(slot, "prize_entity"), "prize_score", s(slot, "prize_score"), "prize_state", entity ? "未领取" : "已发放", "prize_time", now());
		r.db.t("prizes").add(prize);
		if (!entity) r.db.score(u, i(slot, "prize_score"), "抽奖奖励");
		return ok("恭喜您中奖了", obj("id", s(prize, "id"), "prize_name", s(prize, "prize_name"), "prize_score", s(prize, "prize_score"),
				"prize_img", prizeImage(r, prize)));
	}

	/** 领取实物奖：生成“奖励领取”订单，寄到所选地址 */
	static Object receivePrize(Req r) {
		JsonObject u = r.user();
		JsonObject p = r.db.own(u, "prizes", "id", r.p("id"), 1, "奖品不存在");
		if (!s(p, "prize_state").equals("未领取")) throw new Fail(1, "该奖品已领取");
		JsonObject a = r.db.own(u, "addresses", "address_id", r.p("address_id"), 1, "请选择收货地址");
		JsonObject g = r.db.need("products", "pro_number", s(p, "prize_entity"), "奖品已下架");
		g.addProperty("pro_amount", i(g, "pro_amount") - 1);
		JsonArray products = new JsonArray();
		products.add(GoodsApi.orderLine(r, g, 1, 0, ""));
		GoodsApi.addOrder(r, u, a, "奖励领取", "待发货", 0, 0, products);
		p.addProperty("prize_state", "已领取");
		return ok("领取成功，我们会尽快为您发货");
	}

	static JsonObject wish(Req r, JsonObject w) {
		return obj("id", s(w, "id"), "gy_name", s(w, "gy_name"), "gy_desc", s(w, "gy_desc"), "gy_img", s(w, "gy_img"),
				"gy_score", String.valueOf(i(w, "gy_score")), "gy_join_nums", String.valueOf(i(w, "gy_join_nums")),
				"gy_curr_score", String.valueOf(i(w, "gy_curr_score")), "gy_state", s(w, "gy_state"), "gy_time", r.date(l(w, "gy_time")));
	}

	static Object wishes(Req r) {
		return ok("", arr(sorted(r.db.t("gongyi"), "gy_time"), w -> wish(r, w)));
	}

	/** 捐兑币给心愿：扣兑币，心愿的已筹兑币和参与人数增加 */
	static Object offer(Req r) {
		JsonObject u = r.user();
		JsonObject w = r.db.need("gongyi", "id", r.p("gy_id"), "该心愿不存在");
		int score = r.i("gy_score", 0);
		if (score <= 0) throw new Fail(1, "请输入捐赠的兑币数");
		if (!s(w, "gy_state").equals("募集中")) throw new Fail(1, "该心愿已完成，感谢您的关注");
		int need = i(w, "gy_score") - i(w, "gy_curr_score");
		if (score > need) throw new Fail(1, "该心愿还差" + need + "兑币，请调整数额");
		r.db.score(u, -score, "公益捐赠：" + s(w, "gy_name"));
		w.addProperty("gy_curr_score", i(w, "gy_curr_score") + score);
		w.addProperty("gy_join_nums", i(w, "gy_join_nums") + 1);
		if (i(w, "gy_curr_score") >= i(w, "gy_score")) w.addProperty("gy_state", "已完成");
		return ok("感谢您的爱心", obj("gy_join_nums", String.valueOf(i(w, "gy_join_nums")), "gy_curr_score", String.valueOf(i(w, "gy_curr_score"))));
	}

	// ---- static.app.example ----

	/** 版本文件：version 为后台登记的最新版本号 */
	static Object versionXml(Req r) {
		JsonObject v = r.db.config.getAsJsonObject("app_version");
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<android_dpp download_url=\"" + s(v, "download_url") + "\" version=\"" + s(v, "version")
				+ "\" version_num=\"" + s(v, "version_num") + "\" register_score=\"" + s(v, "register_score") + "\" startup_image=\""
				+ s(v, "startup_image") + "\" must_update=\"" + s(v, "must_update") + "\">\n<update_info>" + s(v, "update_info")
				+ "</update_info>\n<notice_info>" + s(v, "notice_info") + "</notice_info>\n<register_score>" + s(v, "register_score")
				+ "</register_score>\n<startup_image>" + s(v, "startup_image") + "</startup_image>\n</android_dpp>\n";
		return new Raw("text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	/** 版本文件里 download_url 指向的安装包（替身的包里只有版本号） */
	static Object apk(Req r) {
		JsonObject v = r.db.config.getAsJsonObject("app_version");
		return new Raw("application/vnd.android.package-archive", ("ddp " + s(v, "version_num")).getBytes(StandardCharsets.UTF_8));
	}
}
