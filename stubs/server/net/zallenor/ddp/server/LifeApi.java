// 应用后台的替身（stand-in of the app's backend）：商家、收藏、话费与电影票、电子券（APICommonSelf.ashx）、微信支付下单
package net.zallenor.ddp.server;

import static net.zallenor.ddp.server.BackendServer.api;
import static net.zallenor.ddp.server.BackendServer.arr;
import static net.zallenor.ddp.server.BackendServer.now;
import static net.zallenor.ddp.server.BackendServer.obj;
import static net.zallenor.ddp.server.BackendServer.ok;
import static net.zallenor.ddp.server.BackendServer.page;
import static net.zallenor.ddp.server.Store.d;
import static net.zallenor.ddp.server.Store.i;
import static net.zallenor.ddp.server.Store.l;
import static net.zallenor.ddp.server.Store.s;
import static net.zallenor.ddp.server.UserApi.mine;
import static net.zallenor.ddp.server.UserApi.same;
import static net.zallenor.ddp.server.UserApi.sorted;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;

import net.zallenor.ddp.server.BackendServer.Endpoint;
import net.zallenor.ddp.server.BackendServer.Fail;
import net.zallenor.ddp.server.BackendServer.Req;

/** 商家（/shop）、收藏、虚拟商品（/virtual）、电子券（APICommonSelf.ashx）、微信支付下单（/wxpay） */
final class LifeApi {

	static void register() {
		api("/shop/searchnearby.json", LifeApi::nearby);
		api("/shop/info.json", LifeApi::shopInfo);
		api("/shop/comments.json", LifeApi::shopComments);
		api("/shop/comment.json", LifeApi::addComment);
		api("/shop/favorite.json", r -> favorite(r, "shop", "shops", "shop_code", r.p("scode"), "商家"));
		api("/shop/del_favorite.json", r -> unfavorite(r, "shop", r.p("scode")));
		api("/shop/my_favorite.json", r -> favorites(r, "shop", "shops", "shop_code", (sh, f) -> shopItem(r, sh)));
		api("/shop/my_comment.json", r -> GoodsApi.commented(r, "scode", "shops", "shop_code", sh -> shopItem(r, sh)));
		api("/shop/rank.json", LifeApi::rank);
		api("/shop/apply_verification_code.json", LifeApi::applyCode);
		api("/shop/apply_new.json", LifeApi::apply);
		api("/shop/apply_upload_bycode_v2.json", LifeApi::apply);
		api("/virtual/tel_detail.json", r -> ok("", telInfo(r, r.p("tel"))));
		api("/virtual/tel_recharge.json", LifeApi::recharge);
		api("/virtual/tel_recharge_order.json", r -> page(r, mine(r, "tel_orders", r.user(), "re_time"), o -> obj("state", s(o, "state"),
				"tel_value", s(o, "tel_value"), "tel_price", s(o, "tel_price"), "re_time", l(o, "re_time"), "tel", s(o, "tel"), "order_num", s(o, "order_num"))));
		api("/virtual/ticket_citys.json", LifeApi::cities);
		api("/virtual/ticket_cinemas.json", LifeApi::cinemas);
		api("/virtual/ticket_comm.json", LifeApi::ticketTypes);
		api("/virtual/ticket_buy.json", LifeApi::buyTicket);
		api("/virtual/ticket_order.json", r -> page(r, mine(r, "movie_orders", r.user(), "order_time"), LifeApi::movieOrder));
		api("/virtual/ticket_voucher.json", LifeApi::movieVouchers);
		ashx("coupon.shopapp.example", "getTicketOrderList", LifeApi::couponOrders);
		ashx("coupon.example", "getTicketOrderInfo", LifeApi::couponOrder);
		ashx("coupon.shopapp.example", "cancelPurchase", LifeApi::cancelCoupon);
		ashx("tickets.example", "TicketPurchase", LifeApi::buyCoupon);
		BackendServer.ROUTES.put("api.example/wxpay/v1/cycloneorder", r -> wxOrder(r, "cyclone", s(r.json, "order_num")));
		BackendServer.ROUTES.put("test.app.example/wxpay/v1/annualfee", LifeApi::annualFee);
	}

	static void ashx(String host, String fun, Endpoint e) {
		BackendServer.ROUTES.put(host + "/APICommonSelf.ashx#" + fun, e);
	}

	// ---- 收藏（礼品、品牌、商家共用） ----

	static Object favorite(Req r, String kind, String table, String keyField, String key, String label) {
		JsonObject u = r.user();
		r.db.need(table, keyField, key, "该" + label + "不存在");
		for (JsonObject f : r.db.where("favorites", "userId", s(u, "userId"))) {
			if (s(f, "kind").equals(kind) && s(f, "key").equals(key)) throw new Fail(1, "您已收藏过该" + label);
		}
		r.db.t("favorites").add(obj("userId", s(u, "userId"), "kind", kind, "key", key, "fav_time", now()));
		return ok("收藏成功");
	}

	static Object unfavorite(Req r, String kind, String key) {
		JsonObject u = r.user();
		if (!r.db.t("favorites").removeIf(f -> s(f, "userId").equals(s(u, "userId")) && s(f, "kind").equals(kind) && s(f, "key").equals(key))) {
			throw new Fail(1, "没有收藏过");
		}
		return ok("已取消收藏");
	}

	/** 用户的收藏（新收藏的在前）：view 由收藏的行和收藏记录给出一项 */
	static JsonObject favorites(Req r, String kind, String table, String keyField, BiFunction<JsonObject, JsonObject, JsonObject> view) {
		JsonArray a = new JsonArray();
		for (JsonObject f : mine(r, "favorites", r.user(), "fav_time")) {
			JsonObject o = s(f, "kind").equals(kind) ? r.db.find(table, keyField, s(f, "key")) : null;
			if (o != null) a.add(view.apply(o, f));
		}
		return ok("", a);
	}

	// ---- 商家 ----

	/** 与请求中的位置（latitude、longtude）的距离，米；请求没给位置时为 0 */
	static double distance(Req r, JsonObject sh) {
		double lat = r.d("latitude"), lng = r.d("longtude");
		if (Double.isNaN(lat) || Double.isNaN(lng) || (lat == 0 && lng == 0)) return 0;
		double a1 = Math.toRadians(lat), a2 = Math.toRadians(d(sh, "latitude"));
		double da = a2 - a1, db = Math.toRadians(d(sh, "longitude") - lng);
		double h = Math.sin(da / 2) * Math.sin(da / 2) + Math.cos(a1) * Math.cos(a2) * Math.sin(db / 2) * Math.sin(db / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	static List<JsonObject> commentsOf(Req r, JsonObject sh) {
		return sorted(r.db.where("comments", "scode", s(sh, "shop_code")), "c_date");
	}

	static List<JsonObject> couponsOf(Req r, String shopCode) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject t : r.db.t("etickets")) if (Arrays.asList(s(t, "shop_codes").split(",")).contains(shopCode)) out.add(t);
		return out;
	}

	static JsonObject shopItem(Req r, JsonObject sh) {
		String code = s(sh, "shop_code"), base = s(r.db.config, "img_base");
		List<JsonObject> cs = commentsOf(r, sh);
		return obj("shop_imgs", base + code + "_1.png," + base + code + "_2.png", "shop_code", code, "shop_name", s(sh, "shop_name"),
				"shop_type", s(sh, "shop_type"), "shop_img", base + code + ".png", "shop_address", s(sh, "shop_address"),
				"shop_tel", s(sh, "shop_tel"), "shop_short_desc", s(sh, "shop_short_desc"), "eval_count", cs.size(),
				"avg_score", String.valueOf(GoodsApi.avg(cs)), "shop_m_v_count", String.valueOf(i(sh, "shop_m_v_count")),
				"latitude", d(sh, "latitude"), "longitude", d(sh, "longitude"), "distance", String.valueOf(Math.round(distance(r, sh))),
				"shop_dmoney", String.valueOf(i(sh, "shop_dmoney")), "shop_cert", String.valueOf(i(sh, "shop_cert")),
				"coupon_count", String.valueOf(couponsOf(r, code).size()), "sum_tranfer_score", String.valueOf(i(sh, "sum_tranfer_score")),
				"shop_card", s(sh, "shop_card"));
	}

	/** 附近商家：按类别（s_type 为类别名）、名称、半径筛选，按距离、名称、人气或评分排序，分页 */
	static Object nearby(Req r) {
		int radius = r.i("nearby", 0);
		String type = r.p("s_type"), name = r.p("s_name");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject sh : r.db.t("shops")) {
			if (!type.isEmpty() && !s(sh, "shop_type").equals(type)) continue;
			if (!name.isEmpty() && !s(sh, "shop_name").contains(name) && !s(sh, "shop_type").contains(name) && !s(sh, "shop_short_desc").contains(name)) continue;
			if (radius > 0 && distance(r, sh) > radius) continue;
			rows.add(sh);
		}
		Comparator<JsonObject> order;
		switch (r.p("sort")) {
		case "dis_asc": order = Comparator.comparingDouble(sh -> distance(r, sh)); break;
		case "evalc_desc": order = Comparator.comparingInt((JsonObject sh) -> commentsOf(r, sh).size()).reversed(); break;
		case "evals_desc": order = Comparator.comparingDouble((JsonObject sh) -> GoodsApi.avg(commentsOf(r, sh))).reversed(); break;
		default: order = Comparator.comparing(sh -> s(sh, "shop_name"), java.text.Collator.getInstance(java.util.Locale.CHINA));
		}
		rows.sort(order);
		if (rows.isEmpty()) throw new Fail(1, "没有找到符合条件的商家");
		return page(r, rows, sh -> shopItem(r, sh));
	}

	static Object shopInfo(Req r) {
		JsonObject sh = r.db.need("shops", "shop_code", r.p("scode"), "该商家不存在");
		sh.addProperty("shop_m_v_count", i(sh, "shop_m_v_count") + 1);
		return ok("", shopItem(r, sh));
	}

	/** 商家评论：msg 为评论总数 */
	static Object shopComments(Req r) {
		List<JsonObject> rows = commentsOf(r, r.db.need("shops", "shop_code", r.p("scode"), "该商家不存在"));
		if (rows.isEmpty()) throw new Fail(1, "暂无评论");
		JsonObject o = page(r, rows, GoodsApi::comment);
		o.addProperty("msg", rows.size());
		return o;
	}

	static Object addComment(Req r) {
		JsonObject u = r.user();
		JsonObject sh = r.db.need("shops", "shop_code", r.p("scode"), "该商家不存在");
		int score = r.i("score", -1);
		if (r.p("content").isEmpty()) throw new Fail(1, "请填写评论内容");
		if (score < 0 || score > 5) throw new Fail(1, "请为商家评分");
		r.db.t("comments").add(obj("scode", s(sh, "shop_code"), "userId", s(u, "userId"), "c_name", s(u, "user_name"),
				"c_content", r.p("content"), "c_score", score, "c_date", now()));
		return ok("评论成功");
	}

	static Object rank(Req r) {
		List<JsonObject> rows = new ArrayList<>(r.db.t("shops"));
		rows.sort(Comparator.comparingInt((JsonObject sh) -> i(sh, "sum_tranfer_score")).reversed());
		return ok("", arr(rows, sh -> shopItem(r, sh)));
	}

	/** 商家入驻的验证码；该手机号已是入驻商家时回 200 */
	static Object applyCode(Req r) {
		String tel = r.p("tel");
		for (JsonObject a : r.db.where("applies", "s_tel", tel)) if (s(a, "state").equals("已缴费")) throw new Fail(200, "您已是平台商家");
		if (r.db.find("shops", "shop_tel", tel) != null) throw new Fail(200, "您已是平台商家");
		r.db.sendCode("shop", tel);
		return ok("验证码已发送");
	}

	/** 入驻申请（multipart，参数在查询串）：核对验证码，登记申请，给出申请号和年费；按申请号补传证件 */
	static Object apply(Req r) {
		boolean byCode = r.path.contains("bycode");
		JsonObject a = byCode ? r.db.need("applies", "apply_code", r.p("apply_code"), "申请不存在") : null;
		if (!byCode) {
			if (r.p("store_name").isEmpty() || r.p("s_tel").isEmpty() || r.p("s_address").isEmpty()) throw new Fail(1, "请填写商家名称、电话和地址");
			r.db.checkCode("shop", r.p("s_tel"), r.p("s_code"), null);
			a = obj("apply_code", r.db.id("AP"), "apply_money", r.db.config.get("apply_money").getAsInt(), "state", "待缴费", "time", now());
			for (String k : new String[] {"store_name", "salesman_name", "c_card", "s_link", "s_link_name", "s_link_sex", "s_name", "s_type",
					"s_province", "s_city", "s_district", "s_address", "s_tel", "longitude", "latitude"}) {
				a.addProperty(k, r.p(k));
			}
			r.db.t("applies").add(a);
		}
		for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
			String path = "/img/" + s(a, "apply_code") + "_" + f.getKey() + ".jpg";
			r.db.images.put(path, f.getValue());
			a.addProperty(f.getKey(), "http://" + BackendServer.API_HOST + path);
		}
		return ok("申请已提交", obj("apply_code", s(a, "apply_code"), "apply_money", i(a, "apply_money")));
	}

	// ---- 话费 ----

	/** 号码的运营商、归属地和可充面额 */
	static JsonObject telInfo(Req r, String tel) {
		if (!tel.matches("1\\d{10}")) throw new Fail(1, "手机号码格式不正确");
		String isp = "", province = "";
		for (JsonObject o : r.db.t("isps")) if (Arrays.asList(s(o, "prefixes").split(",")).contains(tel.substring(0, 3))) isp = s(o, "isptype");
		int best = 0;
		for (JsonObject o : r.db.t("tel_segments")) {
			if (tel.startsWith(s(o, "prefix")) && s(o, "prefix").length() > best) {
				best = s(o, "prefix").length();
				province = s(o, "provincename");
			}
		}
		List<JsonObject> products = r.db.where("tel_products", "isptype", isp);
		if (products.isEmpty()) throw new Fail(1, "暂不支持该号码充值");
		return obj("isptype", isp, "provincename", province.isEmpty() ? "未知" : province,
				"content", arr(products, p -> obj("value", s(p, "value"), "price", s(p, "price"), "prodId", s(p, "prodId"))));
	}

	/** 充话费：建待支付的充值单，trade_no 交给支付插件 */
	static Object recharge(Req r) {
		JsonObject u = r.user();
		JsonObject info = telInfo(r, r.p("tel"));
		JsonObject product = null;
		for (JsonElement e : info.getAsJsonArray("content")) if (s(e.getAsJsonObject(), "prodId").equals(r.p("prodId"))) product = e.getAsJsonObject();
		if (product == null) throw new Fail(1, "该号码不能充值此面额");
		String no = r.db.id("TEL");
		r.db.t("tel_orders").add(obj("order_num", no, "trade_no", no, "userId", s(u, "userId"), "tel", r.p("tel"), "tel_value", s(product, "value"),
				"tel_price", s(product, "price"), "state", "待支付", "re_time", now()));
		return ok("下单成功", payInfo(u, no));
	}

	/** 交给支付插件的单号和卡号；登记过身份证的用户附带持卡人信息（upay） */
	static JsonObject payInfo(JsonObject u, String tradeNo) {
		JsonObject o = obj("trade_no", tradeNo, "card", s(u, "card"));
		if (!s(u, "shenfenzheng").isEmpty()) o.add("upay", obj("card_holder", s(u, "user_name"), "identity_code", s(u, "shenfenzheng"), "media_id", s(u, "tel")));
		return o;
	}

	// ---- 电影票 ----

	static Object cities(Req r) {
		JsonObject data = new JsonObject();
		for (JsonObject c : r.db.t("cities")) {
			String letter = s(c, "areaNamePinyin").substring(0, 1).toUpperCase();
			if (!data.has(letter)) data.add(letter, new JsonArray());
			data.getAsJsonArray(letter).add(obj("areaName", s(c, "areaName"), "areaNo", s(c, "areaNo"), "areaNamePinyin", s(c, "areaNamePinyin")));
		}
		return ok("", data);
	}

	static String day(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
	}

	/** 城市的影院：areaNo 为城市编号，或 areaName 为定位到的城市名 */
	static Object cinemas(Req r) {
		String cityNo = r.p("areaNo");
		if (cityNo.isEmpty()) {
			for (JsonObject c : r.db.t("cities")) if (same(s(c, "areaName"), r.p("areaName"))) cityNo = s(c, "areaNo");
		}
		List<JsonObject> rows = cityNo.isEmpty() ? new ArrayList<>() : r.db.where("cinemas", "cityNo", cityNo);
		if (rows.isEmpty()) throw new Fail(1, "该城市暂无可兑换的影院");
		return ok("", arr(rows, c -> {
			double low = Double.MAX_VALUE;
			for (JsonObject t : r.db.where("ticket_types", "cinemaNo", s(c, "cinemaNo"))) low = Math.min(low, d(t, "price"));
			return obj("sellFlag", s(c, "sellFlag"), "cinemaNo", s(c, "cinemaNo"), "cinemaName", s(c, "cinemaName"),
					"lowestPrice", low == Double.MAX_VALUE ? "" : String.format("%.2f", low), "remainCount", s(c, "remainCount"),
					"screenDate", day(l(c, "screenDate")), "areaNo", s(c, "areaNo"), "areaName", s(c, "areaName"), "latlng", s(c, "latlng"),
					"address", s(c, "address"));
		}));
	}

	static Object ticketTypes(Req r) {
		List<JsonObject> rows = r.db.where("ticket_types", "cinemaNo", r.p("cinemaNo"));
		if (rows.isEmpty()) throw new Fail(1, "该影院暂无可兑换的影票");
		return ok("", arr(rows, t -> obj("ticketNo", s(t, "ticketNo"), "ticketName", s(t, "ticketName"), "ticketType", s(t, "ticketType"),
				"price", s(t, "price"), "validType", s(t, "validType"), "validDate", day(l(t, "validDate")), "range", s(t, "range"), "memo", s(t, "memo"))));
	}

	/** 买电影票：建待支付的订单，付款后才有券码 */
	static Object buyTicket(Req r) {
		JsonObject u = r.user();
		JsonObject t = null;
		for (JsonObject o : r.db.where("ticket_types", "cinemaNo", r.p("cinema_no"))) if (s(o, "ticketNo").equals(r.p("ticket_no"))) t = o;
		if (t == null) throw new Fail(1, "该影票不存在");
		int count = r.i("ticket_count", 0);
		if (count <= 0 || count > 10) throw new Fail(1, "每单可买1至10张");
		JsonObject cinema = r.db.find("cinemas", "cinemaNo", r.p("cinema_no"));
		String no = r.db.id("MV");
		r.db.t("movie_orders").add(obj("order_num", no, "trade_no", no, "userId", s(u, "userId"), "state", "待支付", "cinema_no", r.p("cinema_no"),
				"cinema_name", s(cinema, "cinemaName"), "city", r.p("city"), "ticket_no", s(t, "ticketNo"), "ticket_name", s(t, "ticketName"),
				"ticket_type", s(t, "ticketType"), "ticket_price", s(t, "price"), "ticket_valid_date", day(l(t, "validDate")),
				"ticket_count", count, "order_price", String.format("%.2f", d(t, "price") * count), "order_time", now(), "tel", s(u, "tel")));
		return ok("下单成功", payInfo(u, no));
	}

	static JsonObject movieOrder(JsonObject o) {
		return obj("ticket_type", s(o, "ticket_type"), "cinema_name", s(o, "cinema_name"), "ticket_valid_date", s(o, "ticket_valid_date"),
				"order_time", l(o, "order_time"), "tel", s(o, "tel"), "ticket_price", s(o, "ticket_price"), "ticket_no", s(o, "ticket_no"),
				"ticket_name", s(o, "ticket_name"), "order_num", s(o, "order_num"), "cinema_no", s(o, "cinema_no"),
				"order_price", s(o, "order_price"), "ticket_count", String.valueOf(i(o, "ticket_count")), "state", s(o, "state"));
	}

	static Object movieVouchers(Req r) {
		JsonObject u = r.user();
		JsonObject o = r.db.own(u, "movie_orders", "order_num", r.p("order_num"), 1, "订单不存在");
		JsonArray a = new JsonArray();
		if (o.has("vouchers")) {
			for (JsonElement e : o.getAsJsonArray("vouchers")) {
				JsonObject v = e.getAsJsonObject();
				a.add(obj("voucher_content", s(o, "cinema_name") + " " + s(o, "ticket_name"), "voucher_no", s(v, "voucher_no"), "voucher_status", s(v, "voucher_status")));
			}
		}
		return ok(o.has("vouchers") ? "" : "订单尚未支付", a);
	}

	// ---- 电子券（APICommonSelf.ashx，应答的状态字段为 res） ----

	static Object couponOrders(Req r) {
		JsonObject u = r.user();
		List<JsonObject> rows = mine(r, "ticket_orders", u, "order_time");
		int size = 10, index = Math.max(1, r.i("pIndex", 1));
		JsonArray a = new JsonArray();
		for (JsonObject o : rows.subList(Math.min(rows.size(), (index - 1) * size), Math.min(rows.size(), index * size))) {
			JsonObject t = r.db.find("etickets", "id", s(o, "ticket_id"));
			JsonObject sh = r.db.find("shops", "shop_code", s(t, "shop_codes").split(",")[0]);
			a.add(obj("order_id", s(o, "order_id"), "business_name", sh == null ? "" : s(sh, "shop_name"), "e_ticket_name", s(t, "e_ticket_name"),
					"buy_num", String.valueOf(i(o, "buy_num")), "order_time", String.valueOf(l(o, "order_time")), "state", s(o, "state")));
		}
		return obj("res", 0, "msg", "", "totalpage", (rows.size() + size - 1) / size, "TOmodel", a);
	}

	/** 订单详情：vmodels 为券码及状态（0 未使用，1 已使用，2 已退单，3 退单处理中），li 为可用门店 */
	static Object couponOrder(Req r) {
		JsonObject o = r.db.own(r.user(), "ticket_orders", "order_id", r.p("orderId"), 1, "订单不存在");
		JsonObject t = r.db.find("etickets", "id", s(o, "ticket_id"));
		JsonArray vouchers = new JsonArray(), shops = new JsonArray();
		if (o.has("vouchers")) {
			for (JsonElement e : o.getAsJsonArray("vouchers")) vouchers.add(obj("voucher_no", s(e.getAsJsonObject(), "voucher_no"), "status", i(e.getAsJsonObject(), "status")));
		}
		for (String code : s(t, "shop_codes").split(",")) {
			JsonObject sh = r.db.find("shops", "shop_code", code);
			if (sh == null) continue;
			JsonArray row = new JsonArray();
			for (String v : new String[] {code, s(sh, "shop_tel"), s(sh, "shop_name"), s(sh, "shop_address"), s(sh, "longitude"), s(sh, "latitude")}) row.add(v);
			shops.add(row);
		}
		return obj("res", 0, "msg", "", "order_id", s(o, "order_id"), "e_ticket_name", s(t, "e_ticket_name"), "e_ticket_comment", s(t, "e_ticket_comment"),
				"order_time", String.valueOf(l(o, "order_time")), "pay_type", s(o, "pay_type"), "state", s(o, "state"), "buy_num", i(o, "buy_num"),
				"price_all_ddppoint", String.valueOf(i(t, "price_ddppoint") * i(o, "buy_num")),
				"price_all_money", String.format("%.2f", d(t, "price_money") * i(o, "buy_num")), "vmodels", vouchers, "li", shops);
	}

	/** 退单：兑币支付的券立即退回兑币（状态 2）；现金支付的券进入退单处理（状态 3，res 3） */
	static Object cancelCoupon(Req r) {
		JsonObject u = r.user();
		JsonObject o = r.db.own(u, "ticket_orders", "order_id", r.p("oNo"), 1, "订单不存在");
		JsonObject t = r.db.find("etickets", "id", s(o, "ticket_id"));
		JsonObject v = null;
		if (o.has("vouchers")) for (JsonElement e : o.getAsJsonArray("vouchers")) if (s(e.getAsJsonObject(), "voucher_no").equals(r.p("vNo"))) v = e.getAsJsonObject();
		if (v == null) throw new Fail(1, "券码不存在");
		if (i(v, "status") != 0) throw new Fail(1, "该券不能退单");
		t.addProperty("stock", i(t, "stock") + 1);
		if (s(o, "pay_type").equals("1")) {
			v.addProperty("status", 2);
			r.db.score(u, i(t, "price_ddppoint"), "电子券退单：" + s(t, "e_ticket_name"));
			return obj("res", 0, "msg", "退单成功，兑币已退回");
		}
		v.addProperty("status", 3);
		return obj("res", 3, "msg", "退单申请已提交，退款处理中");
	}

	/** 兑换电子券：兑币券立即扣兑币、发券；现金券建待支付订单，回 tradeNo */
	static Object buyCoupon(Req r) {
		JsonObject u = r.user();
		JsonObject t = r.db.need("etickets", "id", r.p("id"), "该券不存在");
		int num = r.i("num", 0);
		if (num <= 0) throw new Fail(1, "数量不正确");
		if (num > i(t, "stock")) throw new Fail(1, "库存不足");
		boolean points = s(t, "pay_type").equals("1");
		if (points) r.db.score(u, -num * i(t, "price_ddppoint"), "兑换电子券：" + s(t, "e_ticket_name"));
		t.addProperty("stock", i(t, "stock") - num);
		String no = r.db.id("C");
		JsonObject o = obj("order_id", no, "trade_no", no, "userId", s(u, "userId"), "ticket_id", s(t, "id"), "buy_num", num,
				"pay_type", s(t, "pay_type"), "state", points ? "已支付" : "待支付", "order_time", now(), "tel", r.p("tel"));
		if (points) {
			o.addProperty("paid", true);
			o.add("vouchers", r.db.vouchers(num, "V"));
		}
		r.db.t("ticket_orders").add(o);
		return points ? obj("res", 0, "msg", "兑换成功，请到我的卡券查看") : obj("res", 0, "msg", "下单成功", "tradeNo", no);
	}

	// ---- 微信支付下单（应答的状态字段为 status），订单留待支付 ----

	static Object annualFee(Req r) {
		JsonObject a = r.db.need("applies", "apply_code", s(r.json, "apply_code"), "入驻申请不存在");
		if (s(a, "state").equals("已缴费")) throw new Fail(1, "年费已缴纳");
		return wxOrder(r, "annualfee", s(a, "apply_code"));
	}

	/** 建一笔待支付的微信支付单，回给客户端调起支付的参数（按微信规则签名） */
	static Object wxOrder(Req r, String kind, String ref) {
		if (ref.isEmpty()) throw new Fail(1, "订单号不能为空");
		JsonObject pay = r.db.config.getAsJsonObject("wxpay");
		// Here the prepay id is built locally from the current time and a fresh id, and no request
		// goes to WeChat Pay. In WeChat Pay's app flow, prepay ids are issued by its unified order
		// interface.
		String prepay = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now())) + r.db.id("");
		Map<String, String> p = new TreeMap<>();
		p.put("appid", s(pay, "appid"));
		p.put("partnerid", s(pay, "partnerid"));
		p.put("prepayid", prepay);
		p.put("package", "Sign=WXPay");
		p.put("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
		p.put("timestamp", String.valueOf(now() / 1000));
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : p.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		String sign;
		try {
			sign = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest((sb + "key=" + s(pay, "key")).getBytes(StandardCharsets.UTF_8))));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		r.db.t("pay_orders").add(obj("trade_no", prepay, "kind", kind, kind.equals("annualfee") ? "apply_code" : "order_num", ref,
				"state", "待支付", "time", now()));
		return obj("status", 0, "msg", "", "data", obj("appid", p.get("appid"), "partnerid", p.get("partnerid"), "prepayid", prepay,
				"packageValue", "Sign=WXPay", "noncestr", p.get("noncestr"), "timestamp", p.get("timestamp"), "sign", sign));
	}
}
