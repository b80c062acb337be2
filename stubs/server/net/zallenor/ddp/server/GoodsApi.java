// 应用后台的替身（stand-in of the app's backend）：礼品、购物车、订单与地址、活动、首页接口
package net.zallenor.ddp.server;

import static net.zallenor.ddp.server.BackendServer.api;
import static net.zallenor.ddp.server.BackendServer.arr;
import static net.zallenor.ddp.server.BackendServer.now;
import static net.zallenor.ddp.server.BackendServer.obj;
import static net.zallenor.ddp.server.BackendServer.ok;
import static net.zallenor.ddp.server.BackendServer.page;
import static net.zallenor.ddp.server.Store.b;
import static net.zallenor.ddp.server.Store.d;
import static net.zallenor.ddp.server.Store.i;
import static net.zallenor.ddp.server.Store.l;
import static net.zallenor.ddp.server.Store.s;
import static net.zallenor.ddp.server.UserApi.mine;
import static net.zallenor.ddp.server.UserApi.sorted;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.zallenor.ddp.server.BackendServer.Fail;
import net.zallenor.ddp.server.BackendServer.Req;

/** 礼品（/product）、购物车（/ddpcart）、订单与地址（/order）、活动（/act）、首页（/newapp） */
final class GoodsApi {

	static final String[] GROUPS = {"颜色", "尺寸", "型号"};

	static void register() {
		api("/product/detail.json", GoodsApi::detail);
		api("/product/standards_p_number.json", GoodsApi::variant);
		api("/product/comments.json", GoodsApi::comments);
		api("/product/favorite.json", r -> LifeApi.favorite(r, "product", "products", "pro_number", r.p("p_number"), "礼品"));
		api("/product/del_favorite.json", r -> LifeApi.unfavorite(r, "product", r.p("p_number")));
		api("/product/my_favorite.json", r -> LifeApi.favorites(r, "product", "products", "pro_number", (p, f) -> listItem(r, p)));
		api("/product/special.json", r -> ok("", arr(r.db.t("specials"), GoodsApi::brand)));
		api("/product/special_favorite.json", r -> LifeApi.favorite(r, "special", "specials", "id", r.p("special_id"), "品牌"));
		api("/product/del_special_favorite.json", r -> LifeApi.unfavorite(r, "special", r.p("special_id")));
		api("/product/my_special_favorite.json", GoodsApi::brandFavorites);
		api("/product/search.json", GoodsApi::search);
		api("/product/rank.json", GoodsApi::rank);
		api("/product/quality.json", r -> selected(r, "quality_id", r.p("quality_id")));
		api("/product/money_products.json", r -> selected(r, "money", "true"));
		api("/product/records.json", GoodsApi::records);
		api("/product/vip.json", GoodsApi::vip);
		api("/product/want.json", GoodsApi::want);
		api("/product/my_comment.json", r -> commented(r, "p_number", "products", "pro_number", p -> listItem(r, p)));
		api("/product/pid_to_pnumber.json", GoodsApi::pidToNumber);
		api("/ddpcart/add.json", GoodsApi::cartAdd);
		api("/ddpcart/list.json", r -> ok("", cart(r, r.user())));
		api("/ddpcart/del.json", GoodsApi::cartDelete);
		api("/ddpcart/c_num.json", GoodsApi::cartNum);
		api("/order/address_list.json", r -> ok("", arr(r.db.where("addresses", "userId", s(r.user(), "userId")), GoodsApi::address)));
		api("/order/address_add.json", r -> saveAddress(r, false));
		api("/order/address_modify.json", r -> saveAddress(r, true));
		api("/order/address_del.json", GoodsApi::deleteAddress);
		api("/order/address_set_default.json", GoodsApi::defaultAddress);
		api("/order/search.json", GoodsApi::orders);
		api("/order/state.json", r -> ok("", s(r.db.need("orders", "order_num", r.p("order"), "订单不存在"), "state")));
		api("/order/detail_new.json", GoodsApi::logistics);
		api("/order/acc.json", GoodsApi::receive);
		api("/order/order_product_detail.json", r -> ok("", orderProducts(myOrder(r, r.user()))));
		api("/order/order_product_eval.json", GoodsApi::evaluate);
		api("/act/search.json", GoodsApi::acts);
		api("/act/join.json", GoodsApi::join);
		api("/newapp/v2index.json", GoodsApi::home);
		api("/newapp/search.json", r -> ok("", obj("hotsearch", arr(r.db.t("hotsearch"), k -> obj("keyword_name", s(k, "keyword_name"))))));
		// 确认兑换页（ConfirmOrder）的接口
		api("/order/default_address.json", GoodsApi::confirmAddress);
		api("/order/exchange_code.json", GoodsApi::exchangeCode);
		api("/order/exchange.json", GoodsApi::exchange);
	}

	// ---- 礼品数据 ----

	static JsonObject product(Req r, String number) {
		return r.db.need("products", "pro_number", number, "该商品不存在");
	}

	static String img(Req r, JsonObject p, String suffix) {
		return s(r.db.config, "img_base") + s(p, "pro_number") + suffix + ".png";
	}

	/** 同一系列（不同规格）只列出第一件 */
	static boolean listed(Req r, JsonObject p) {
		return s(p, "family").isEmpty() || r.db.find("products", "family", s(p, "family")) == p;
	}

	static List<JsonObject> listedProducts(Req r) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : r.db.t("products")) if (listed(r, p)) out.add(p);
		return out;
	}

	static List<JsonObject> productComments(Req r, JsonObject p) {
		return sorted(r.db.where("comments", "p_number", s(p, "pro_number")), "c_date");
	}

	static double avg(List<JsonObject> comments) {
		double sum = 0;
		for (JsonObject c : comments) sum += d(c, "c_score");
		return comments.isEmpty() ? 0 : Math.round(sum / comments.size() * 10) / 10.0;
	}

	/** 本件的规格值，依 颜色、尺寸、型号 的顺序 */
	static List<String> spec(JsonObject p) {
		List<String> values = new ArrayList<>();
		JsonObject spec = p.getAsJsonObject("spec");
		for (String g : GROUPS) if (spec != null && spec.has(g)) values.add(s(spec, g));
		return values;
	}

	/** 本件的规格：[{StandDesc:值}...] */
	static String standard(JsonObject p) {
		return arr(spec(p), v -> obj("StandDesc", v)).toString();
	}

	/** 系列的全部规格组：[{StandDesc:组名, Standards:[{StandDesc, StandardValue}]}] */
	static String standards(Req r, JsonObject p) {
		JsonArray groups = new JsonArray();
		if (s(p, "family").isEmpty()) return groups.toString();
		for (String g : GROUPS) {
			Map<String, JsonObject> values = new LinkedHashMap<>();
			for (JsonObject v : r.db.where("products", "family", s(p, "family"))) {
				JsonObject spec = v.getAsJsonObject("spec");
				if (spec != null && spec.has(g)) values.putIfAbsent(s(spec, g), obj("StandDesc", s(spec, g), "StandardValue", s(spec, g)));
			}
			if (!values.isEmpty()) groups.add(obj("StandDesc", g, "Standards", arr(new ArrayList<>(values.values()), o -> o)));
		}
		return groups.toString();
	}

	/** 列表里的礼品 */
	static JsonObject listItem(Req r, JsonObject p) {
		String brand = "";
		JsonObject sp = r.db.find("specials", "id", s(p, "special_id"));
		if (sp != null) brand = s(sp, "special_name");
		return obj("pro_name", s(p, "pro_name"), "pro_number", s(p, "pro_number"), "pro_pinpai", brand, "pro_danwei", s(p, "pro_danwei"),
				"pro_score", i(p, "pro_score"), "pro_amount", i(p, "pro_amount"), "pro_img_small", img(r, p, ""), "vcount", i(p, "vcount"),
				"pro_standard", standard(p), "exchange_count", String.valueOf(i(p, "xiaoshou_count")), "xiaoshou_count", String.valueOf(i(p, "xiaoshou_count")),
				"eval_score", avg(productComments(r, p)), "m_pro_id", s(p, "m_pro_id"), "product_money", s(p, "product_money"),
				"pro_old_money", s(p, "pro_old_money"));
	}

	static JsonObject detailOf(Req r, JsonObject p) {
		JsonObject o = listItem(r, p);
		o.addProperty("pro_img_normal", img(r, p, "_n"));
		o.addProperty("pro_img_big", img(r, p, "_1") + "," + img(r, p, "_2") + "," + img(r, p, "_3"));
		o.addProperty("pro_desc", s(p, "pro_desc"));
		o.addProperty("eval_count", String.valueOf(productComments(r, p).size()));
		o.addProperty("pro_standards", standards(r, p));
		return o;
	}

	static Object detail(Req r) {
		JsonObject p = product(r, r.p("p_number"));
		p.addProperty("vcount", i(p, "vcount") + 1);
		return ok("", detailOf(r, p));
	}

	/** 按所选规格值（逗号分隔，依 颜色、尺寸、型号）找系列里对应的那一件 */
	static Object variant(Req r) {
		JsonObject p = product(r, r.p("p_number"));
		List<String> want = Arrays.asList(r.p("p_standard").split(","));
		if (!s(p, "family").isEmpty()) {
			for (JsonObject v : r.db.where("products", "family", s(p, "family"))) if (spec(v).equals(want)) return ok("", s(v, "pro_number"));
		}
		throw new Fail(1, "该规格的商品未找到");
	}

	static JsonObject comment(JsonObject c) {
		return obj("c_name", s(c, "c_name"), "c_content", s(c, "c_content"), "c_date", l(c, "c_date"), "c_score", d(c, "c_score"));
	}

	static Object comments(Req r) {
		List<JsonObject> rows = productComments(r, product(r, r.p("p_number")));
		if (rows.isEmpty()) throw new Fail(1, "暂无评价");
		return page(r, rows, GoodsApi::comment);
	}

	static JsonObject brand(JsonObject b) {
		return obj("id", s(b, "id"), "special_name", s(b, "special_name"), "special_desc", s(b, "special_desc"),
				"special_app_icon", s(b, "special_app_icon"), "special_app_img", s(b, "special_app_img"));
	}

	static Object brandFavorites(Req r) {
		return LifeApi.favorites(r, "special", "specials", "id", (b, f) -> {
			JsonObject o = brand(b);
			o.addProperty("fav_time", r.date(l(f, "fav_time")));
			return o;
		});
	}

	/** 礼品搜索：按分类、品牌、关键字、兑币区间筛选，排序，分页；commend 为其中的推荐礼品 */
	static Object search(Req r) {
		String keyword = r.p("keyword");
		int min = r.i("min_s", Integer.MIN_VALUE), max = r.i("max_s", Integer.MAX_VALUE);
		List<JsonObject> rows = new ArrayList<>();
		JsonArray commend = new JsonArray();
		for (JsonObject p : listedProducts(r)) {
			if (!r.p("type1").isEmpty() && !s(p, "type1").equals(r.p("type1"))) continue;
			if (!r.p("special_id").isEmpty() && !s(p, "special_id").equals(r.p("special_id"))) continue;
			JsonObject item = listItem(r, p);
			if (!keyword.isEmpty() && !s(p, "pro_name").contains(keyword) && !s(item, "pro_pinpai").contains(keyword)) continue;
			if (b(p, "commend") && r.i("p_index", 1) == 1) commend.add(item);
			if (i(p, "pro_score") < min || i(p, "pro_score") > max) continue;
			rows.add(p);
		}
		Comparator<JsonObject> order;
		switch (r.p("sort")) {
		case "score_desc": order = Comparator.comparingInt((JsonObject p) -> i(p, "pro_score")).reversed(); break;
		case "vcount_desc": order = Comparator.comparingInt((JsonObject p) -> i(p, "vcount")).reversed(); break;
		case "time_desc": order = Comparator.comparingLong((JsonObject p) -> l(p, "created")).reversed(); break;
		default: order = Comparator.comparingInt((JsonObject p) -> i(p, "pro_score"));
		}
		rows.sort(order);
		if (rows.isEmpty()) throw new Fail(1, "没有找到相关礼品");
		JsonObject o = page(r, rows, p -> listItem(r, p));
		o.add("commend", commend);
		return o;
	}

	static Object rank(Req r) {
		List<JsonObject> rows = listedProducts(r);
		rows.sort(Comparator.comparingInt((JsonObject p) -> i(p, "xiaoshou_count")).reversed());
		return ok("", arr(rows.subList(0, Math.min(20, rows.size())), p -> listItem(r, p)));
	}

	/** 精品分类、特价礼品：data 为该组礼品，commend 为精品分类中的推荐（特价礼品的行要带现金价，不另列推荐） */
	static Object selected(Req r, String key, String value) {
		List<JsonObject> rows = new ArrayList<>();
		JsonArray commend = new JsonArray();
		for (JsonObject p : listedProducts(r)) {
			if (!s(p, key).equals(value)) continue;
			rows.add(p);
			if (b(p, "commend") && !key.equals("money")) commend.add(listItem(r, p));
		}
		if (rows.isEmpty()) throw new Fail(1, "暂无礼品");
		JsonObject o = ok("", arr(rows, p -> listItem(r, p)));
		o.add("commend", commend);
		return o;
	}

	/** 兑换记录：含该礼品的订单 */
	static Object records(Req r) {
		String number = s(product(r, r.p("p_number")), "pro_number");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject o : sorted(r.db.t("orders"), "order_date")) {
			for (JsonElement e : o.getAsJsonArray("products")) {
				JsonObject line = e.getAsJsonObject();
				if (!s(line, "ProductNumber").equals(number)) continue;
				JsonObject u = r.db.find("users", "userId", s(o, "userId"));
				String name = u == null ? "" : s(u, "user_name");
				rows.add(obj("r_name", name.isEmpty() ? "" : name.charAt(0) + "**", "r_nums", i(line, "Nums"),
						"r_score", i(line, "Nums") * i(line, "Score"), "r_date", r.date(l(o, "order_date"))));
			}
		}
		return page(r, rows, o -> o);
	}

	/** VIP 专享：VIP 用户 retcode 0，其他用户 retcode 1（同样给出礼品，msg 为提示） */
	static Object vip(Req r) {
		JsonObject u = r.user();
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject p : listedProducts(r)) if (b(p, "vip")) rows.add(p);
		JsonObject o = obj("retcode", b(u, "vip") ? 0 : 1, "msg", b(u, "vip") ? "1" : "您还不是VIP会员，升级后可兑换专享礼品");
		o.add("data", arr(rows, p -> listItem(r, p)));
		return o;
	}

	static Object want(Req r) {
		if (r.p("pro_name").isEmpty()) throw new Fail(1, "请填写礼品名称");
		if (r.p("u_name").isEmpty() || r.p("u_tel").isEmpty()) throw new Fail(1, "请填写您的姓名和电话");
		r.db.t("wants").add(obj("pro_name", r.p("pro_name"), "pro_desc", r.p("pro_desc"), "pro_link", r.p("pro_link"),
				"u_name", r.p("u_name"), "u_sex", r.p("u_sex"), "u_tel", r.p("u_tel"), "time", now()));
		return ok("提交成功，我们会尽快采购");
	}

	/**
	 * 我评论过的礼品或商家（评论里的 key 为 p_number 或 scode，对应 table 的 keyField），
	 * 每项为 view 给出的列表项附我的评论（至少一条）
	 */
	static Object commented(Req r, String key, String table, String keyField, Function<JsonObject, JsonObject> view) {
		Map<String, JsonArray> byKey = new LinkedHashMap<>();
		for (JsonObject c : mine(r, "comments", r.user(), "c_date")) {
			if (!s(c, key).isEmpty()) byKey.computeIfAbsent(s(c, key), k -> new JsonArray()).add(comment(c));
		}
		List<JsonObject> rows = new ArrayList<>();
		for (Map.Entry<String, JsonArray> e : byKey.entrySet()) {
			JsonObject o = r.db.find(table, keyField, e.getKey());
			if (o == null) continue;
			JsonObject item = view.apply(o);
			item.add("comments", e.getValue());
			rows.add(item);
		}
		return page(r, rows, o -> o);
	}

	/** 扫码得到的商品号：网址查询串（取最后一个 = 后的值）或数字编号 */
	static Object pidToNumber(Req r) {
		String pid = r.p("PID");
		if (pid.contains("=")) pid = pid.substring(pid.lastIndexOf('=') + 1);
		for (JsonObject p : r.db.t("products")) {
			String digits = s(p, "pro_number").replaceAll("\\D", "");
			if (pid.equals(s(p, "pro_number")) || pid.equals(s(p, "m_pro_id")) || (pid.matches("\\d+") && !digits.isEmpty()
					&& Long.parseLong(pid) == Long.parseLong(digits))) {
				return ok("", s(p, "pro_number"));
			}
		}
		throw new Fail(1, "未找到该商品");
	}

	// ---- 购物车 ----

	static JsonObject act(Req r, JsonObject line) {
		return s(line, "ActNumber").isEmpty() ? null : r.db.find("acts", "act_number", s(line, "ActNumber"));
	}

	static JsonArray cart(Req r, JsonObject u) {
		return arr(r.db.where("cart", "userId", s(u, "userId")), line -> {
			JsonObject p = r.db.find("products", "pro_number", s(line, "p_number"));
			JsonObject a = act(r, line);
			JsonObject o = obj("CartNumber", s(line, "CartNumber"), "ProductNumber", s(p, "pro_number"), "ProductName", s(p, "pro_name"),
					"ProductImg", img(r, p, ""), "Standards", standard(p), "Score", i(line, "Score"), "Nums", i(line, "Nums"),
					"CanChangeNum", a == null, "ProductAmont", a == null ? i(p, "pro_amount") : i(a, "act_amount"));
			if (a != null) {
				o.addProperty("ActType", s(a, "cart_type"));
				o.addProperty("ActNumber", s(a, "act_number"));
			}
			return o;
		});
	}

	/** 加入购物车：同一礼品已在车里时加数量（cover=1 时改为该数量），不超过库存 */
	static Object cartAdd(Req r) {
		JsonObject u = r.user();
		JsonObject p = product(r, r.p("p_number"));
		int nums = r.i("nums", 0);
		if (nums <= 0) throw new Fail(1, "数量不正确");
		JsonObject line = null;
		for (JsonObject c : r.db.where("cart", "userId", s(u, "userId"))) {
			if (s(c, "p_number").equals(s(p, "pro_number")) && s(c, "ActNumber").isEmpty()) line = c;
		}
		int total = line == null || r.p("cover").equals("1") ? nums : i(line, "Nums") + nums;
		if (i(p, "pro_amount") <= 0) throw new Fail(1, "该礼品暂时无货");
		if (total > i(p, "pro_amount")) throw new Fail(1, "库存不足，最多还能兑换" + i(p, "pro_amount") + s(p, "pro_danwei"));
		if (line == null) {
			line = obj("CartNumber", r.db.id("C"), "userId", s(u, "userId"), "p_number", s(p, "pro_number"), "Score", i(p, "pro_score"), "ActNumber", "");
			r.db.t("cart").add(line);
		}
		line.addProperty("Nums", total);
		return ok("已加入购物车");
	}

	static Object cartDelete(Req r) {
		JsonObject u = r.user();
		List<String> numbers = Arrays.asList(r.p("c_numbers").split(","));
		if (!r.db.t("cart").removeIf(c -> s(c, "userId").equals(s(u, "userId")) && numbers.contains(s(c, "CartNumber")))) {
			throw new Fail(1, "购物车里没有该礼品");
		}
		return ok("删除成功");
	}

	static Object cartNum(Req r) {
		JsonObject u = r.user();
		JsonObject line = r.db.own(u, "cart", "CartNumber", r.p("c_number"), 1, "购物车里没有该礼品");
		JsonObject p = r.db.find("products", "pro_number", s(line, "p_number"));
		int nums = r.i("nums", 0);
		if (act(r, line) != null) throw new Fail(1, "活动礼品不能修改数量");
		if (nums <= 0) throw new Fail(1, "数量不正确");
		if (nums > i(p, "pro_amount")) throw new Fail(1, "库存不足");
		line.addProperty("Nums", nums);
		return ok("数量已修改");
	}

	// ---- 地址 ----

	static JsonObject address(JsonObject a) {
		return obj("address_id", s(a, "address_id"), "name", s(a, "accept_name"), "accept_name", s(a, "accept_name"), "address", s(a, "address"),
				"zip", s(a, "zip"), "tel", s(a, "tel"), "province", s(a, "province"), "city", s(a, "city"), "district", s(a, "district"),
				"state", s(a, "state"));
	}

	static JsonObject myAddress(Req r, JsonObject u) {
		return r.db.own(u, "addresses", "address_id", r.p("addressId"), 889, "该地址不存在");
	}

	/** 新增或修改（addressId）地址；第一条地址为默认地址（state 2） */
	static Object saveAddress(Req r, boolean modify) {
		JsonObject u = r.user();
		JsonObject a = modify ? myAddress(r, u) : null;
		if (r.p("accpt_name").isEmpty() || r.p("tel").isEmpty() || r.p("address").isEmpty()) throw new Fail(1, "请填写收货人、电话和详细地址");
		if (!modify) {
			List<JsonObject> mine = r.db.where("addresses", "userId", s(u, "userId"));
			a = obj("address_id", r.db.id("D"), "userId", s(u, "userId"), "state", mine.isEmpty() ? "2" : "1");
			r.db.t("addresses").add(a);
		}
		for (String k : new String[] {"tel", "zip", "province", "city", "district", "address"}) a.addProperty(k, r.p(k));
		a.addProperty("accept_name", r.p("accpt_name"));
		return ok(modify ? "地址已修改" : "地址已添加");
	}

	static Object deleteAddress(Req r) {
		JsonObject u = r.user();
		JsonObject a = myAddress(r, u);
		r.db.t("addresses").remove(a);
		List<JsonObject> rest = r.db.where("addresses", "userId", s(u, "userId"));
		if (s(a, "state").equals("2") && !rest.isEmpty()) rest.get(0).addProperty("state", "2");
		return ok("地址删除成功");
	}

	static Object defaultAddress(Req r) {
		JsonObject u = r.user();
		JsonObject a = myAddress(r, u);
		for (JsonObject o : r.db.where("addresses", "userId", s(u, "userId"))) o.addProperty("state", o == a ? "2" : "1");
		return ok("已设为默认地址");
	}

	/** 确认兑换页的默认地址（键名 Acc*） */
	static Object confirmAddress(Req r) {
		JsonObject u = r.user();
		JsonObject a = null;
		for (JsonObject o : r.db.where("addresses", "userId", s(u, "userId"))) if (a == null || s(o, "state").equals("2")) a = o;
		if (a == null) throw new Fail(1, "请先添加收货地址");
		return ok("", obj("address_id", s(a, "address_id"), "name", s(a, "accept_name"), "AccName", s(a, "accept_name"),
				"AccAddress", s(a, "address"), "AccZip", s(a, "zip"), "AccTel", s(a, "tel"), "AccProvince", s(a, "province"),
				"AccCity", s(a, "city"), "AccDistrict", s(a, "district"), "state", s(a, "state")));
	}

	// ---- 订单 ----

	static JsonObject orderView(JsonObject o) {
		return obj("order_num", s(o, "order_num"), "state", s(o, "state"), "order_type", s(o, "order_type"), "shoujianren", s(o, "shoujianren"),
				"shoujianAddress", s(o, "shoujianAddress"), "tel", s(o, "tel"), "order_date", l(o, "order_date"),
				"order_money", d(o, "order_money"), "order_score", String.valueOf(i(o, "order_score")), "products", o.get("products").deepCopy(),
				"remark", s(o, "remark"));
	}

	static Object orders(Req r) {
		JsonObject u = r.user();
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject o : mine(r, "orders", u, "order_date")) if (s(o, "order_type").equals(r.p("order_type"))) rows.add(o);
		return page(r, rows, GoodsApi::orderView);
	}

	static JsonObject myOrder(Req r, JsonObject u) {
		return r.db.own(u, "orders", "order_num", r.p("order"), 1, "订单不存在");
	}

	/** 订单里的一行礼品 */
	static JsonObject orderLine(Req r, JsonObject p, int nums, int score, String actType) {
		return obj("ProductNumber", s(p, "pro_number"), "ProductName", s(p, "pro_name"), "ProductImg", img(r, p, ""),
				"Nums", nums, "Score", score, "ActType", actType, "Standards", standard(p));
	}

	/** 建订单，寄到地址 a，备注取请求的 remark；返回订单号 */
	static String addOrder(Req r, JsonObject u, JsonObject a, String type, String state, int score, double money, JsonArray products) {
		String number = r.db.id("DD" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(now())));
		r.db.t("orders").add(obj("order_num", number, "userId", s(u, "userId"), "state", state, "order_type", type,
				"shoujianren", s(a, "accept_name"), "shoujianAddress", s(a, "province") + s(a, "city") + s(a, "district") + s(a, "address"),
				"tel", s(a, "tel"), "order_date", now(), "order_money", Math.round(money * 100) / 100.0, "order_score", score,
				"products", products, "remark", r.p("remark"), "company", "", "logisticnumber", ""));
		return number;
	}

	static Object logistics(Req r) {
		JsonObject o = myOrder(r, r.user());
		return ok("", obj("company", s(o, "company"), "logisticnumber", s(o, "logisticnumber"), "state", s(o, "state")));
	}

	static Object receive(Req r) {
		JsonObject o = myOrder(r, r.user());
		if (!s(o, "state").equals("已发货")) throw new Fail(1, "订单当前为“" + s(o, "state") + "”，不能确认收货");
		o.addProperty("state", "确认收货");
		return ok("已确认收货");
	}

	static JsonArray orderProducts(JsonObject o) {
		JsonArray a = new JsonArray();
		for (JsonElement e : o.getAsJsonArray("products")) {
			a.add(obj("ProductName", s(e.getAsJsonObject(), "ProductName"), "ProductNumber", s(e.getAsJsonObject(), "ProductNumber")));
		}
		return a;
	}

	/** 评价订单：每件礼品一条评价，订单变为“完成” */
	static Object evaluate(Req r) {
		JsonObject u = r.user();
		JsonObject o = myOrder(r, u);
		if (!s(o, "state").equals("确认收货")) throw new Fail(1, "确认收货后才能评价");
		String[] numbers = r.p("p_number").split(",");
		String[] contents = r.p("eval_content").split(",", numbers.length);
		String[] scores = r.p("eval_score").split(",");
		for (int k = 0; k < numbers.length; k++) {
			if (k >= contents.length || contents[k].trim().isEmpty()) throw new Fail(1, "请填写评价内容");
			double score = k < scores.length && scores[k].trim().matches("\\d+(\\.\\d+)?") ? Double.parseDouble(scores[k].trim()) : 5;
			r.db.t("comments").add(obj("p_number", numbers[k].trim(), "userId", s(u, "userId"), "c_name", s(u, "user_name"),
					"c_content", contents[k].trim(), "c_score", score, "c_date", now(), "order_num", s(o, "order_num")));
		}
		o.addProperty("state", "完成");
		return ok("评价成功，谢谢！");
	}

	static Object exchangeCode(Req r) {
		JsonObject u = r.user();
		r.db.sendCode("exchange", s(u, "tel"));
		return ok("兑换码已发送");
	}

	/**
	 * 兑换下单：c_numbers（购物车行，逗号分隔）或 p_number + nums（立即兑换）；address_id、code（兑换码）、remark；
	 * is_money=1 时为特惠订单（另付现金，订单待付款）。扣兑币、减库存、从购物车移除，生成订单。
	 */
	static Object exchange(Req r) {
		JsonObject u = r.user();
		JsonObject a = r.db.own(u, "addresses", "address_id", r.p("address_id"), 1, "请选择收货地址");
		List<JsonObject> lines = new ArrayList<>();
		if (!r.p("c_numbers").isEmpty()) {
			for (String n : r.p("c_numbers").split(",")) lines.add(r.db.own(u, "cart", "CartNumber", n.trim(), 1, "购物车里没有该礼品"));
		} else {
			JsonObject p = product(r, r.p("p_number"));
			lines.add(obj("p_number", s(p, "pro_number"), "Nums", r.i("nums", 1), "Score", i(p, "pro_score"), "ActNumber", ""));
		}
		boolean money = r.p("is_money").equals("1");
		int score = 0;
		double cash = 0;
		JsonArray products = new JsonArray();
		for (JsonObject line : lines) {
			JsonObject p = r.db.find("products", "pro_number", s(line, "p_number"));
			JsonObject act = act(r, line);
			int nums = i(line, "Nums"), stock = act == null ? i(p, "pro_amount") : i(act, "act_amount");
			if (nums <= 0 || nums > stock) throw new Fail(1, s(p, "pro_name") + "库存不足");
			if (act != null && l(act, "act_e_time") <= now()) throw new Fail(1, s(act, "act_name") + "已结束");
			score += nums * i(line, "Score");
			cash += money ? nums * d(p, "product_money") : 0;
			products.add(orderLine(r, p, nums, i(line, "Score"), act == null ? "" : s(act, "cart_type")));
		}
		if (score > i(u, "user_score")) throw new Fail(2, "兑币不足，不能兑换");
		r.db.checkCode("exchange", s(u, "tel"), r.p("code"), null);
		for (JsonObject line : lines) {
			JsonObject p = r.db.find("products", "pro_number", s(line, "p_number"));
			JsonObject act = act(r, line);
			if (act != null) {
				act.addProperty("act_amount", i(act, "act_amount") - i(line, "Nums"));
				act.addProperty("act_pnums", i(act, "act_pnums") + 1);
			} else {
				p.addProperty("pro_amount", i(p, "pro_amount") - i(line, "Nums"));
			}
			p.addProperty("xiaoshou_count", i(p, "xiaoshou_count") + i(line, "Nums"));
			r.db.t("cart").remove(line);
		}
		r.db.score(u, -score, "兑换礼品");
		String number = addOrder(r, u, a, money ? "特惠订单" : "", money ? "待付款" : "待发货", score, cash, products);
		return ok("兑换成功，我们会尽快为您发货", obj("order_num", number));
	}

	// ---- 活动 ----

	static JsonObject actView(JsonObject a) {
		return obj("act_number", s(a, "act_number"), "pro_number", s(a, "pro_number"), "act_name", s(a, "act_name"), "act_pic", s(a, "act_pic"),
				"act_old_score", String.valueOf(i(a, "act_old_score")), "act_score", String.valueOf(i(a, "act_score")),
				"act_s_time", String.valueOf(l(a, "act_s_time")), "act_e_time", String.valueOf(l(a, "act_e_time")),
				"act_amount", i(a, "act_amount"), "act_pnums", String.valueOf(i(a, "act_pnums")), "act_type", s(a, "act_type"));
	}

	static Object acts(Req r) {
		List<JsonObject> rows = r.p("act_type").isEmpty() ? r.db.t("acts") : r.db.where("acts", "act_type", r.p("act_type"));
		return page(r, sorted(rows, "act_e_time"), GoodsApi::actView);
	}

	/** 参加活动：活动礼品以活动兑币、数量 1 放进购物车（不可改数量）；msg 为该行的 CartNumber，data 为整个购物车 */
	static Object join(Req r) {
		JsonObject u = r.user();
		JsonObject a = r.db.need("acts", "act_number", r.p("act_number"), "该活动不存在");
		if (l(a, "act_s_time") > now()) throw new Fail(1, "活动尚未开始");
		if (l(a, "act_e_time") <= now()) throw new Fail(1, "活动已结束");
		if (i(a, "act_amount") <= 0) throw new Fail(1, "已被抢光了");
		JsonObject line = null;
		for (JsonObject c : r.db.where("cart", "userId", s(u, "userId"))) if (s(c, "ActNumber").equals(s(a, "act_number"))) line = c;
		if (line == null) {
			line = obj("CartNumber", r.db.id("C"), "userId", s(u, "userId"), "p_number", s(a, "pro_number"), "Nums", 1,
					"Score", i(a, "act_score"), "ActNumber", s(a, "act_number"));
			r.db.t("cart").add(line);
		}
		return ok(s(line, "CartNumber"), cart(r, u));
	}

	// ---- 首页 ----

	static Object home(Req r) {
		JsonObject data = obj("banner", arr(r.db.t("banners"), b -> obj("img_src", s(b, "img_src"), "img_href", s(b, "img_href"), "img_desc", s(b, "img_desc"))),
				"quality", arr(r.db.t("quality"), q -> obj("id", s(q, "id"), "cate_name", s(q, "cate_name"), "text", s(q, "text"), "cate_img", s(q, "cate_img"))),
				"special", arr(r.db.t("specials"), GoodsApi::brand));
		JsonArray categories = new JsonArray();
		for (JsonObject c : r.db.t("categories")) {
			List<JsonObject> ps = new ArrayList<>();
			for (JsonObject p : listedProducts(r)) if (s(p, "type1").equals(s(c, "id")) && ps.size() < 4) ps.add(p);
			categories.add(obj("id", s(c, "id"), "name", s(c, "name"), "products", arr(ps, p -> listItem(r, p))));
		}
		data.add("category", categories);
		return ok("", data);
	}
}
