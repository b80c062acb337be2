// 应用后台的替身（stand-in of the app's backend）：内存数据，启动时从种子数据文件 seed.json 读入
package net.zallenor.ddp.server;

import static net.zallenor.ddp.server.BackendServer.now;
import static net.zallenor.ddp.server.BackendServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.zallenor.ddp.server.BackendServer.Fail;

/** 内存数据：表（JsonObject 的列表）、登录会话、验证码、上传的图片 */
final class Store {
	static final long DAY = 24L * 3600 * 1000;

	final Map<String, List<JsonObject>> tables = new HashMap<>();
	final Set<String> sessions = new HashSet<>();
	/** 验证码："用途:手机号" -> {code, auth, time} */
	final Map<String, JsonObject> codes = new HashMap<>();
	final Map<String, byte[]> images = new HashMap<>();
	final JsonObject config;
	private long seq = 1000;

	Store(Path seed) throws IOException {
		JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
		long now = now();
		for (Map.Entry<String, JsonElement> e : root.entrySet()) {
			if (!e.getValue().isJsonArray()) continue;
			List<JsonObject> rows = t(e.getKey());
			for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(days(row.getAsJsonObject(), now));
		}
		config = root.getAsJsonObject("config");
	}

	/** 种子里的 x_days: n 换成 x: 当前时间 + n 天（毫秒） */
	private static JsonObject days(JsonObject o, long now) {
		JsonObject r = new JsonObject();
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			JsonElement v = e.getValue();
			if (e.getKey().endsWith("_days")) {
				r.addProperty(e.getKey().substring(0, e.getKey().length() - 5), now + Math.round(v.getAsDouble() * DAY));
			} else if (v.isJsonArray()) {
				JsonArray a = new JsonArray();
				for (JsonElement x : v.getAsJsonArray()) a.add(x.isJsonObject() ? days(x.getAsJsonObject(), now) : x);
				r.add(e.getKey(), a);
			} else {
				r.add(e.getKey(), v.isJsonObject() ? days(v.getAsJsonObject(), now) : v);
			}
		}
		return r;
	}

	// ---- 表 ----

	List<JsonObject> t(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	JsonObject find(String table, String key, String value) {
		for (JsonObject o : t(table)) if (s(o, key).equals(value)) return o;
		return null;
	}

	List<JsonObject> where(String table, String key, String value) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject o : t(table)) if (s(o, key).equals(value)) r.add(o);
		return r;
	}

	/** 找不到就回业务失败 */
	JsonObject need(String table, String key, String value, String msg) {
		JsonObject o = value.isEmpty() ? null : find(table, key, value);
		if (o == null) throw new Fail(1, msg);
		return o;
	}

	/** 该用户自己的行（userId 相同）；找不到或不是他的就回业务失败 code */
	JsonObject own(JsonObject user, String table, String key, String value, int code, String msg) {
		JsonObject o = find(table, key, value);
		if (o == null || !s(o, "userId").equals(s(user, "userId"))) throw new Fail(code, msg);
		return o;
	}

	static String s(JsonObject o, String k) {
		JsonElement v = o.get(k);
		return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
	}

	static int i(JsonObject o, String k) {
		return (int) Math.round(d(o, k));
	}

	static long l(JsonObject o, String k) {
		JsonElement v = o.get(k);
		try {
			return v == null || v.isJsonNull() ? 0 : v.getAsLong();
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double d(JsonObject o, String k) {
		try {
			return Double.parseDouble(s(o, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static boolean b(JsonObject o, String k) {
		JsonElement v = o.get(k);
		return v != null && v.isJsonPrimitive() && v.getAsBoolean();
	}

	/** 新编号：前缀 + 递增序号 */
	String id(String prefix) {
		return prefix + (++seq);
	}

	// ---- 用户与兑币 ----

	/** 按用户名、手机号或卡号找用户（登录时三者都可用） */
	JsonObject userByName(String name) {
		if (name.isEmpty()) return null;
		for (JsonObject u : t("users")) {
			if (name.equals(s(u, "user_name")) || name.equals(s(u, "tel")) || name.equals(s(u, "card"))) return u;
		}
		return null;
	}

	/** 改兑币并记入流水；余额不足时失败 */
	void score(JsonObject user, int delta, String name) {
		int now = i(user, "user_score");
		if (now + delta < 0) throw new Fail(2, "兑币不足");
		user.addProperty("user_score", now + delta);
		t("ledger").add(obj("userId", s(user, "userId"), "score", delta, "name", name, "time", now()));
	}

	// ---- 验证码 ----

	/** 生成验证码，发到手机，返回其 signauth */
	String sendCode(String purpose, String tel) {
		if (!tel.matches("1\\d{10}")) throw new Fail(1, "手机号码格式不正确");
		String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
		String auth = Long.toHexString(ThreadLocalRandom.current().nextLong() & Long.MAX_VALUE);
		codes.put(purpose + ":" + tel, obj("code", code, "auth", auth, "time", now()));
		return auth;
	}

	/** 核对验证码（auth 为 null 时不核对 signauth）；对了就作废 */
	void checkCode(String purpose, String tel, String code, String auth) {
		JsonObject c = codes.get(purpose + ":" + tel);
		long minutes = config.get("code_minutes").getAsLong();
		if (c == null || now() - l(c, "time") > minutes * 60000) throw new Fail(3, "验证码已失效，请重新获取");
		if (!s(c, "code").equals(code) || (auth != null && !s(c, "auth").equals(auth))) throw new Fail(3, "验证码不正确");
		codes.remove(purpose + ":" + tel);
	}

	// ---- 支付 ----

	/** 券码 */
	JsonArray vouchers(int n, String prefix) {
		JsonArray a = new JsonArray();
		for (int k = 0; k < n; k++) a.add(obj("voucher_no", id(prefix), "status", 0, "voucher_status", "未使用"));
		return a;
	}

	/** 支付平台通知某笔交易已付款：改订单状态，发券或完成充值 */
	boolean paid(String tradeNo) {
		for (String table : new String[] {"pay_orders", "tel_orders", "movie_orders", "ticket_orders"}) {
			JsonObject o = find(table, "trade_no", tradeNo);
			if (o == null || b(o, "paid")) continue;
			o.addProperty("paid", true);
			switch (table) {
			case "pay_orders":
				o.addProperty("state", "已支付");
				JsonObject apply = find("applies", "apply_code", s(o, "apply_code"));
				if (apply != null) apply.addProperty("state", "已缴费");
				break;
			case "tel_orders":
				o.addProperty("state", "充值成功");
				break;
			case "movie_orders":
				o.addProperty("state", "已支付");
				o.add("vouchers", vouchers(i(o, "ticket_count"), "MV"));
				break;
			default:
				o.addProperty("state", "已支付");
				o.add("vouchers", vouchers(i(o, "buy_num"), "V"));
			}
			return true;
		}
		return false;
	}
}
