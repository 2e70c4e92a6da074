// The shop in memory for the server stand-in: users, catalogue, home sections, cart, favourites, addresses
// (orders, after-sales, reviews, group-buys, coupons and the account are in ShopOrders). Seeded from shop-data.json.
// Values are kept as Strings; replies put a number (Double) only where the app's callers read one.
package com.eltevan.jsyx.stub;

import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopState {
    /** routes that may come without msgdata (uploads, the plain add_addr form) */
    static final Set<String> UNSIGNED = new HashSet<>(Arrays.asList("zapiToApp/addhearder", "zapiToApp/add_comment",
            "zapiToApp/add_addr", "erp/addReturnApply"));
    static final String[] NUMS = {"one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten"};

    final ShopServer server;
    /** the seed as loaded, kept current: every list below is one of its values */
    public final Map<String, Object> data;
    public final Map<String, Object> home;
    public final List<Map<String, Object>> users, categories, goods, comments, promotions, topics, carts, favorites, addresses, regions;
    /** SMS codes by mobile, feedback texts */
    final Map<String, String> smsCodes = new HashMap<>();
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    public final ShopOrders orders;
    /** a slow server (for tests): sees each request's route and msgdata, outside the lock, before its reply is made */
    public volatile java.util.function.BiConsumer<String, Map<String, String>> beforeReply;
    private int seq = 1000;

    @SuppressWarnings("unchecked")
    ShopState(ShopServer server) {
        this.server = server;
        data = load();
        home = (Map<String, Object>) data.get("home");
        users = list("users");
        categories = list("categories");
        goods = list("goods");
        comments = list("comments");
        promotions = list("promotions");
        topics = list("topics");
        carts = list("carts");
        favorites = list("favorites");
        addresses = list("addresses");
        regions = list("regions");
        orders = new ShopOrders(this);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> load() {
        try (InputStream in = ShopServer.seed()) {
            return (Map<String, Object>) expand(ShopServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<LinkedHashMap<String, Object>>() { }.getType()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts the shop back to the seed (for tests). */
    @SuppressWarnings("unchecked")
    public synchronized void reset() {
        beforeReply = null;
        for (Map.Entry<String, Object> e : load().entrySet()) {
            Object cur = data.get(e.getKey());
            if (cur instanceof List && e.getValue() instanceof List) {
                ((List<Object>) cur).clear();
                ((List<Object>) cur).addAll((List<Object>) e.getValue());
            } else if (cur instanceof Map && e.getValue() instanceof Map) {
                ((Map<String, Object>) cur).clear();
                ((Map<String, Object>) cur).putAll((Map<String, Object>) e.getValue());
            } else {
                data.put(e.getKey(), e.getValue());
            }
        }
        smsCodes.clear();
        feedback.clear();
        orders.init();
    }

    /** "img:NAME" → the picture's absolute URL, everywhere in the seed */
    @SuppressWarnings("unchecked")
    private static Object expand(Object o) {
        if (o instanceof String && ((String) o).startsWith("img:")) {
            return ShopServer.BASE + "/img/" + ((String) o).substring(4) + ".png";
        } else if (o instanceof Map) {
            ((Map<String, Object>) o).replaceAll((k, v) -> expand(v));
        } else if (o instanceof List) {
            ((List<Object>) o).replaceAll(ShopState::expand);
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String k) {
        Object o = data.get(k);
        if (o == null) data.put(k, o = new ArrayList<>());
        return (List<Map<String, Object>>) o;
    }

    // ---- small helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static String s(Map<String, Object> x, String k) {
        Object v = x == null ? null : x.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    @SuppressWarnings("unchecked")
    static List<Object> strs(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    static Map<String, Object> ok(Object info) {
        return m("data", "true", "info", info);
    }

    static Map<String, Object> fail(String info) {
        return m("data", "false", "info", info);
    }

    static Map<String, Object> erp(List<?> root, String msg) {
        return m("success", "true", "root", root, "msg", msg, "total", root.size());
    }

    static Map<String, Object> erpFail(String msg) {
        return m("success", "false", "root", new ArrayList<>(), "msg", msg, "total", 0);
    }

    static Map<String, Object> find(List<Map<String, Object>> l, String k, String v) {
        if (v == null || v.isEmpty()) return null;
        for (Map<String, Object> x : l) {
            if (v.equals(s(x, k))) return x;
        }
        return null;
    }

    String nextId() {
        return "" + (++seq);
    }

    public Map<String, Object> user(String userId) {
        return find(users, "user_id", userId);
    }

    public Map<String, Object> userByCustom(String customId) {
        return find(users, "custom_id", customId);
    }

    public Map<String, Object> goods(String saleNo) {
        return find(goods, "sale_no", saleNo);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> sub(Map<String, Object> x, String k) {
        Object o = x.get(k);
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    static int stock(Map<String, Object> g, String styleId, String colorId) {
        return (int) num(s(sub(g, "stock"), styleId + "|" + colorId));
    }

    static void addStock(Map<String, Object> g, String styleId, String colorId, int d) {
        sub(g, "stock").put(styleId + "|" + colorId, "" + (stock(g, styleId, colorId) + d));
    }

    static int totalStock(Map<String, Object> g) {
        int n = 0;
        for (Object v : sub(g, "stock").values()) n += (int) num(String.valueOf(v));
        return n;
    }

    static String nameOf(Map<String, Object> g, String list, String id) {
        return s(find(maps(g.get(list)), "id", id), "name");
    }

    /** the price the user pays: the column of the user's grade (pricefield), "price" for guests */
    static double priceFor(Map<String, Object> user, Map<String, Object> g) {
        String col = user == null ? "price" : s(user, "pricefield");
        double p = num(s(g, col.isEmpty() ? "price" : col));
        return p > 0 ? p : num(s(g, "price"));
    }

    /** a product as the list callers read it (all Strings) */
    Map<String, Object> row(Map<String, Object> g) {
        return m("id", s(g, "sale_no"), "sale_no", s(g, "sale_no"), "sale_name", s(g, "sale_name"), "title", s(g, "sale_name"),
                "price", s(g, "price"), "priceagrade", s(g, "priceagrade"), "pricebgrade", s(g, "pricebgrade"), "pricecgrade", s(g, "pricecgrade"),
                "market_price", s(g, "market_price"), "maxbonus", s(g, "maxbonus"), "goodstype", s(g, "goodstype"),
                "rewarda", s(g, "rewarda"), "rewardb", s(g, "rewardb"), "rewardc", s(g, "rewardc"), "pic_url", s(g, "pic_url"),
                "erp_nums", "" + totalStock(g), "sale_num", s(g, "sale_num"), "sales_num", s(g, "sale_num"),
                "create_time", s(g, "create_time"), "update_time", s(g, "create_time"), "status", "1", "carriage", s(g, "carriage"),
                "web_sale_type", "1", "employee_price", s(g, "pricecgrade"), "reward_bonus", "0", "appreciation_day", "0",
                "multi_sale_no", "", "is_can_use_bonus", "1", "pack_type", "1", "cate_3", s(g, "cate_id"), "productstype", "1001",
                "deliverytype", "1");
    }

    // ---- routes ----

    synchronized Object handle(String route, ShopServer.Req r) {
        switch (route) {
            // catalogue and home
            case "zapiToApp/welcomepic": return ok(home.get("welcome"));
            case "zapiToApp/index_data": return ok(indexData());
            case "zapiToApp/index_related": return indexRelated(r);
            case "zapiToApp/cate_list": return cateList(r.p("cate"));
            case "zapiToApp/search_goods": return searchGoods(r);
            case "zapiToApp/goods_detail": return goodsDetail(r);
            case "zapiToApp/goods_tag": return goodsTag(r);
            case "zapiToApp/get_color_pic":
            case "zapiToApp/get_sale_pic": return salePic(r);
            case "zapiToApp/get_sale_info": return saleInfo(r);
            case "zapiToApp/similar_goods": return similar(r);
            case "zapiToApp/topic_info": return topic(find(topics, "id", r.p("tid")), r.p("custom_id"));
            case "zapiToApp/topic_cate": return topic(find(topics, "cate_id", r.p("cate_id")), "");
            case "erp/commonService": return productStyle(r);
            // users
            case "zapiToApp/user_login": return userLogin(r);
            case "zapiToApp/user_reg": return userReg(r);
            case "erp/chkMobileLogin": return chkMobileLogin(r);
            case "erp/addSmsVerifyCode": return smsCode(r);
            case "erp/addCustomer": return addCustomer(r);
            case "erp/modPassword":
            case "erp/modPassword2": return modPassword(r);
            case "zapiToApp/modnickname": return modNickname(r);
            case "zapiToApp/user_info": return userInfo(r);
            case "erp/get_user_info": return getUserInfo(r);
            case "zapiToApp/addhearder": return avatar(r);
            case "zapiToApp/jyfk": return jyfk(r);
            // cart
            case "zapiToApp/get_cart_list": return cartList(r);
            case "zapiToApp/add_cartinfo": return addCart(r.p("userid"), r.p("saleno"), r.p("styleid"), r.p("colorid"), r.p("qty"));
            case "zapiToApp/bug_again_one": return addCart(r.p("userid"), r.p("saleno"), r.p("styleid"), r.p("colorid"), r.p("qty"));
            case "zapiToApp/inc_cart_num": return cartNum(r, 1);
            case "zapiToApp/dec_cart_num": return cartNum(r, -1);
            case "zapiToApp/del_cart": return delCart(r);
            case "zapiToApp/get_price_off": return priceOff(r.p("salenos"));
            case "zapiToApp/get_promotion_list": return promotionList(r.p("salenos"));
            // favourites
            case "zapiToApp/favorite_list": return favoriteList(r);
            case "zapiToApp/favorite": return favorite(r);
            case "zapiToApp/is_favorite": return isFavorite(r);
            // addresses
            case "zapiToApp/get_province": return ok(regionList("0"));
            case "zapiToApp/get_city_area": return ok(regionList(r.p("parentid")));
            case "zapiToApp/get_addr_list": return addrList(r);
            case "zapiToApp/get_addrinfo": return addrInfo(r);
            case "zapiToApp/add_addr": return addAddr(r);
            case "zapiToApp/save_addr": return defaultAddr(r);
            case "zapiToApp/del_addr": return delAddr(r);
            default: return orders.handle(route, r);
        }
    }

    // ---- home ----

    private Map<String, Object> ad(Map<String, Object> a, String type) {
        return m("id", s(a, "id"), "ad_type", type, "height", "", "width", "", "is_active", "1", "sale_no", s(a, "sale_no"),
                "order_by", s(a, "id"), "price", "", "end_time", "", "start_time", "", "title", s(a, "title"), "url", s(a, "url"),
                "picture_url", s(a, "picture_url"), "pic_style", "png", "create_time", "", "update_time", "");
    }

    private List<Map<String, Object>> ads(String key, String type) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> a : maps(home.get(key))) l.add(ad(a, type));
        return l;
    }

    /** home sections; the rush and new-product entries carry price as a number, as HmFragment casts it */
    private Map<String, Object> indexData() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("customertel", List.of(m("title", s(home, "customertel"))));
        info.put("customerwxpic", List.of(sub(home, "customerwx")));
        info.put("ad_one", ads("ad_one", "1"));
        info.put("ad_two", ads("ad_two", "2"));
        info.put("ad_nine", ads("ad_nine", "9"));
        List<Map<String, Object>> three = new ArrayList<>(), eight = new ArrayList<>();
        for (Object no : strs(home.get("ad_three"))) {
            Map<String, Object> g = goods(String.valueOf(no));
            if (g != null) three.add(adGoods(g, "3"));
        }
        Map<String, Object> ti = sub(home, "ad_three_info");
        long end = System.currentTimeMillis() + (long) (num(s(ti, "hours")) * 3600_000L);
        info.put("ad_three", three);
        info.put("ad_three_info", m("id", s(ti, "id"), "default_height", "", "default_width", "", "name", s(ti, "name"), "code", s(ti, "code"),
                "create_time", "", "update_time", "", "more_url", s(ti, "more_url"), "end_time", "" + end));
        info.put("pintuan", orders.pintuanList());
        for (Object no : strs(home.get("ad_eight"))) {
            Map<String, Object> g = goods(String.valueOf(no));
            if (g != null) eight.add(adGoods(g, "8"));
        }
        info.put("ad_eight", eight);
        info.put("ad_eight_info", sub(home, "ad_eight_info"));
        info.put("ad_four", ads("ad_four", "4"));
        for (Map<String, Object> col : maps(home.get("ad_list"))) {
            String k = s(col, "key");
            info.put("ad_list_" + k + "_fl", ad(col, "list"));
            List<Map<String, Object>> l = new ArrayList<>();
            for (Object no : strs(col.get("goods"))) {
                Map<String, Object> g = goods(String.valueOf(no));
                if (g != null) l.add(row(g));
            }
            info.put("ad_list_" + k, l);
        }
        List<Map<String, Object>> love = new ArrayList<>();
        for (Object no : strs(home.get("guess_love"))) {
            Map<String, Object> g = goods(String.valueOf(no));
            if (g != null) love.add(row(g));
        }
        info.put("guess_love", m("result", love));
        return info;
    }

    private Map<String, Object> adGoods(Map<String, Object> g, String type) {
        Map<String, Object> r = row(g);
        r.putAll(m("ad_type", type, "height", "", "width", "", "is_active", "1", "order_by", "", "end_time", "", "start_time", "",
                "url", ShopServer.BASE + "/m/sale_no/" + s(g, "sale_no") + ".html", "picture_url", s(g, "pic_url"), "pic_style", "png",
                "price", num(s(g, "price"))));
        return r;
    }

    private Object indexRelated(ShopServer.Req r) {
        int page = Math.max(1, (int) num(r.p("start"))), limit = Math.max(1, (int) num(r.p("limit")));
        List<Map<String, Object>> all = new ArrayList<>(goods);
        all.sort(Comparator.comparingDouble((Map<String, Object> g) -> -num(s(g, "sale_num"))));
        List<Map<String, Object>> l = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) l.add(row(all.get(i)));
        return ok(m("related_data", l));
    }

    // ---- catalogue ----

    private Map<String, Object> cate(Map<String, Object> c) {
        String p = s(c, "parentid");
        return m("id", s(c, "id"), "orderby", s(c, "id"), "cate_3", "", "cate_2", "0".equals(p) ? "" : s(c, "id"),
                "cate_1", "0".equals(p) ? s(c, "id") : p, "cate_py", "", "cate_name", s(c, "cate_name"), "create_time", "", "update_time", "",
                "status", "1", "picture_url", s(c, "picture_url"), "picture_origin", s(c, "picture_url"), "parentid", p);
    }

    private List<Map<String, Object>> children(String parent) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : categories) {
            if (parent.equals(s(c, "parentid"))) l.add(c);
        }
        return l;
    }

    private Object cateList(String cate) {
        List<Map<String, Object>> one = new ArrayList<>(), two = new ArrayList<>();
        List<Map<String, Object>> tops = children("0");
        for (Map<String, Object> c : tops) one.add(cate(c));
        String parent = cate.isEmpty() && !tops.isEmpty() ? s(tops.get(0), "id") : cate;
        for (Map<String, Object> c : children(parent)) {
            Map<String, Object> x = cate(c);
            List<Map<String, Object>> ch = new ArrayList<>();
            for (Map<String, Object> cc : children(s(c, "id"))) ch.add(cate(cc));
            x.put("children", ch);
            two.add(x);
        }
        return ok(m("cate_one", one, "cate_two", two));
    }

    private boolean inCate(Map<String, Object> g, String cateId) {
        String c = s(g, "cate_id");
        return cateId.equals(c) || cateId.equals(s(find(categories, "id", c), "parentid"));
    }

    private Object searchGoods(ShopServer.Req r) {
        String cate = r.p("cate_id"), kw = r.p("keyword"), order = r.p("orderby");
        double lo = num(r.p("price_s")), hi = num(r.p("price_e"));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            if (!cate.isEmpty() && !inCate(g, cate)) continue;
            double p = num(s(g, "price"));
            if ((lo > 0 && p < lo) || (hi > 0 && p > hi)) continue;
            if (!kw.isEmpty() && !(s(g, "sale_name").contains(kw) || strs(g.get("tags")).contains(kw)
                    || s(find(categories, "id", s(g, "cate_id")), "cate_name").contains(kw))) continue;
            l.add(g);
        }
        Comparator<Map<String, Object>> c;
        if (order.startsWith("price")) c = Comparator.comparingDouble(g -> num(s(g, "price")));
        else if (order.startsWith("time")) c = Comparator.comparing(g -> s(g, "create_time"));
        else c = Comparator.comparingDouble(g -> num(s(g, "sale_num")));
        if (!order.endsWith("up")) c = c.reversed();
        l.sort(c);
        List<Map<String, Object>> res = new ArrayList<>();
        for (Map<String, Object> g : l) res.add(row(g));
        return ok(m("results", res));
    }

    private Object goodsDetail(ShopServer.Req r) {
        Map<String, Object> g = goods(r.p("saleno"));
        if (g == null) return fail("商品不存在");
        Map<String, Object> d = row(g);
        List<Map<String, Object>> styles = new ArrayList<>(), colors = new ArrayList<>();
        for (Map<String, Object> x : maps(g.get("styles"))) styles.add(m("styleid", s(x, "id"), "stylenm", s(x, "name")));
        for (Map<String, Object> x : maps(g.get("colors"))) colors.add(m("colorid", s(x, "id"), "colornm", s(x, "name"), "pic_url", s(x, "pic")));
        int n = 0;
        for (Map<String, Object> c : comments) if (s(g, "sale_no").equals(s(c, "sale_no"))) n++;
        d.putAll(m("sale_indro", s(g, "sale_indro"), "pics", g.get("pics"), "styles", styles, "colors", colors,
                "comment_count", "" + n, "is_favorite", favOf(r.p("userid"), s(g, "sale_no")) != null ? "1" : "0"));
        return ok(d);
    }

    private Object goodsTag(ShopServer.Req r) {
        Map<String, Object> g = goods(r.p("saleno"));
        if (g == null) return fail("商品不存在");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object t : strs(g.get("tags"))) l.add(m("tag_name", String.valueOf(t)));
        return ok(l);
    }

    /** get_sale_pic / get_color_pic: info = the picture URL of the colour, else the main picture */
    private Object salePic(ShopServer.Req r) {
        Map<String, Object> g = goods(r.p("saleno"));
        if (g == null) return fail("商品不存在");
        Map<String, Object> c = find(maps(g.get("colors")), "id", r.p("colorid"));
        String pic = s(c, "pic");
        return ok(pic.isEmpty() ? s(g, "pic_url") : pic);
    }

    private Object saleInfo(ShopServer.Req r) {
        Map<String, Object> g = goods(r.p("saleno"));
        if (g == null) return fail("商品不存在");
        return ok(m("sale_no", s(g, "sale_no"), "sale_name", s(g, "sale_name"), "price", s(g, "price"), "pic_url", s(g, "pic_url")));
    }

    private Object similar(ShopServer.Req r) {
        Map<String, Object> g = goods(r.p("saleno"));
        if (g == null) return fail("商品不存在");
        List<Map<String, Object>> l = new ArrayList<>();
        String parent = s(find(categories, "id", s(g, "cate_id")), "parentid");
        for (Map<String, Object> x : goods) {
            if (x != g && inCate(x, parent)) l.add(row(x));
        }
        return ok(l);
    }

    /** ERP commonService (opcode getProductStyle): the style × colour stock of a product */
    private Object productStyle(ShopServer.Req r) {
        Map<String, Object> g = goods(r.p("saleno"));
        if (g == null) return erpFail("商品不存在");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> st : maps(g.get("styles"))) {
            for (Map<String, Object> c : maps(g.get("colors"))) {
                l.add(m("saleno", s(g, "sale_no"), "productid", s(g, "sale_no") + s(st, "id") + s(c, "id"), "colorid", s(c, "id"),
                        "styleid", s(st, "id"), "colornm", s(c, "name"), "stylenm", s(st, "name"),
                        "availableqty", "" + stock(g, s(st, "id"), s(c, "id"))));
            }
        }
        return erp(l, "");
    }

    /** topic_info / topic_cate: elements, goods by sc_id (topic_sale_infos), ads by sc_id (topic_ad_infos) */
    private Object topic(Map<String, Object> t, String customId) {
        List<Map<String, Object>> els = new ArrayList<>();
        Map<String, Object> sale = new LinkedHashMap<>(), adInfos = new LinkedHashMap<>();
        if (t != null) {
            for (Map<String, Object> e : maps(t.get("elements"))) {
                Map<String, Object> x = new LinkedHashMap<>();
                for (String k : new String[]{"id", "description", "title", "style_zt", "js_zt", "create_time", "update_time", "html_zt",
                        "pic_link", "mao_name", "is_mao", "orderby", "special_element_type", "colum_sale_type", "ad_info", "colum_sale",
                        "colum_bg", "colum_pic", "colum_title", "pic_url", "coupon_str", "s_id", "remark", "type", "name", "sc_id"}) {
                    x.put(k, s(e, k));
                }
                x.put("type", s(e, "special_element_type"));
                x.put("title", s(t, "title")); // every element carries the topic's title (ActTopic shows it)
                String sc = s(e, "sc_id");
                if (e.get("goods") != null) {
                    List<Map<String, Object>> gl = new ArrayList<>();
                    Map<String, Object> nums = new LinkedHashMap<>();
                    for (Object no : strs(e.get("goods"))) {
                        Map<String, Object> g = goods(String.valueOf(no));
                        if (g == null) continue;
                        gl.add(row(g));
                        nums.put(s(g, "sale_no"), "" + totalStock(g));
                    }
                    sale.put(sc, m("goods_list", gl, "nums_list", nums));
                }
                if (e.get("ads") != null) adInfos.put(sc, e.get("ads"));
                if (e.get("coupons") != null) x.put("coupon_infos", orders.couponInfos(strs(e.get("coupons")), customId));
                els.add(x);
            }
        }
        return ok(m("topic_info", els, "topic_sale_infos", sale.isEmpty() ? new ArrayList<>() : sale, "topic_ad_infos", adInfos)); // PHP: an empty map is []
    }

    // ---- users ----

    Map<String, Object> userOut(Map<String, Object> u) {
        return m("user_id", s(u, "user_id"), "custom_id", s(u, "custom_id"), "customer_id", s(u, "custom_id"), "mobile", s(u, "phone"),
                "nickname", s(u, "nickname"), "headimg", s(u, "headimg"), "vipcentertype", s(u, "vipcentertype"),
                "pricefield", s(u, "pricefield"), "source", s(u, "source"), "bonusbalance", s(u, "bonusbalance"),
                "gcbalance", s(u, "gcbalance"), "ecbalance", s(u, "ecbalance"));
    }

    private Object userLogin(ShopServer.Req r) {
        if (r.p("unionid").isEmpty()) return fail("缺少微信授权信息");
        Map<String, Object> u = find(users, "unionid", r.p("unionid"));
        return u == null ? fail("该微信尚未注册") : ok(userOut(u));
    }

    private Map<String, Object> newUser(String phone, String password, String nickname, String head, String parent) {
        String id = nextId();
        Map<String, Object> u = m("user_id", "1" + id, "custom_id", "2" + id, "phone", phone, "password", password, "nickname", nickname,
                "vipcentertype", "1001", "pricefield", "price", "source", "1001", "bonusbalance", "0", "gcbalance", "0.00", "ecbalance", "0.00",
                "can_tx", "0.00", "pay_amount", "0.00", "all_capital", "0.00", "headimg", head, "p_id", parent, "email", "", "unionid", "",
                "create_time", now());
        users.add(u);
        return u;
    }

    private Object userReg(ShopServer.Req r) {
        String unionid = r.p("unionid");
        if (unionid.isEmpty()) return fail("缺少微信授权信息");
        Map<String, Object> u = find(users, "unionid", unionid);
        if (u == null) {
            Map<String, Object> intro = find(users, "phone", r.p("introducer"));
            u = newUser("", "", r.p("username").isEmpty() ? "微信用户" : r.p("username"), r.p("imageurl"), intro == null ? "0" : s(intro, "user_id"));
            u.put("unionid", unionid);
            u.put("email", r.p("email"));
        }
        return ok(userOut(u));
    }

    private Object chkMobileLogin(ShopServer.Req r) {
        String mobile = r.p("mobile"), pw = r.p("password");
        if (mobile.isEmpty() || pw.isEmpty()) return erpFail("请输入手机号和密码");
        Map<String, Object> u = find(users, "phone", mobile);
        if (u == null) return erpFail("该手机号未注册");
        if (!pw.equals(s(u, "password"))) return erpFail("密码错误");
        return erp(List.of(userOut(u)), "登录成功");
    }

    private Object smsCode(ShopServer.Req r) {
        String mobile = r.p("mobile");
        if (!mobile.matches("1\\d{10}")) return erpFail("请输入正确的手机号");
        String code = String.format("%06d", new java.util.Random().nextInt(1_000_000));
        smsCodes.put(mobile, code);
        return erp(new ArrayList<>(), "验证码已发送");
    }

    /** the last SMS code sent to a mobile (for tests) */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private Object addCustomer(ShopServer.Req r) {
        String mobile = r.p("mobile"), pw = r.p("password");
        if (!mobile.matches("1\\d{10}")) return erpFail("请输入正确的手机号");
        if (find(users, "phone", mobile) != null) return erpFail("该手机号已注册");
        if (pw.length() < 6) return erpFail("密码不能少于6位");
        if (!r.p("verifycode").equals(smsCodes.get(mobile))) return erpFail("验证码错误");
        smsCodes.remove(mobile);
        return erp(List.of(userOut(newUser(mobile, pw, "用户" + mobile.substring(7), "", "0"))), "注册成功");
    }

    private Object modPassword(ShopServer.Req r) {
        Map<String, Object> u = find(users, "phone", r.p("mobile"));
        if (u == null) return erpFail("用户不存在");
        if (!r.p("oldpassword").equals(s(u, "password"))) return erpFail("原密码错误");
        if (r.p("newpassword").length() < 6) return erpFail("新密码不能少于6位");
        u.put("password", r.p("newpassword"));
        return m("success", "true", "msg", "密码修改成功");
    }

    private Object modNickname(ShopServer.Req r) {
        Map<String, Object> u = userByCustom(r.p("custom_id"));
        String nick = r.p("nickname");
        if (u == null) return fail("用户不存在");
        if (nick.isEmpty()) return fail("昵称不能为空");
        if (nick.length() > 20) return fail("昵称不能超过20个字");
        u.put("nickname", nick);
        return ok("修改成功");
    }

    private Object userInfo(ShopServer.Req r) {
        Map<String, Object> u = user(r.p("userid"));
        if (u == null) return fail("用户不存在");
        return ok(m("user_id", s(u, "user_id"), "nickname", s(u, "nickname"), "p_nickname", s(user(s(u, "p_id")), "nickname"),
                "bonusbalance", s(u, "bonusbalance")));
    }

    private Object getUserInfo(ShopServer.Req r) {
        Map<String, Object> u = userByCustom(r.p("customer_id"));
        return u == null ? erpFail("用户不存在") : erp(List.of(userOut(u)), "");
    }

    /** avatar upload (one file part); a userid / custom_id field or query, when sent, also sets the user's headimg */
    private Object avatar(ShopServer.Req r) {
        if (r.files.isEmpty()) return fail("请选择图片");
        String url = server.saveImage("avatar", r.files.get(0));
        Map<String, Object> u = user(r.p("userid"));
        if (u == null) u = userByCustom(r.p("custom_id"));
        if (u != null) u.put("headimg", url);
        return ok(url);
    }

    private Object jyfk(ShopServer.Req r) {
        if (user(r.p("userid")) == null) return fail("请先登录");
        if (r.p("content").isEmpty()) return fail("请输入反馈内容");
        if (r.p("content").length() > 500) return fail("反馈内容不能超过500字");
        feedback.add(m("user_id", r.p("userid"), "content", r.p("content"), "create_time", now()));
        return ok("感谢您的反馈");
    }

    // ---- cart ----

    public List<Map<String, Object>> cartOf(String userId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : carts) if (userId.equals(s(c, "user_id"))) l.add(c);
        return l;
    }

    /** per-unit direct discount ("jt" promotion) of a product */
    double jtOff(String saleNo) {
        for (Map<String, Object> p : promotions) {
            if ("jt".equals(s(p, "type")) && Arrays.asList(s(p, "salenos").split(",")).contains(saleNo)) return num(s(p, "jian"));
        }
        return 0;
    }

    private Object cartList(ShopServer.Req r) {
        Map<String, Object> u = user(r.p("userid"));
        if (u == null) return fail("请先登录");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : cartOf(s(u, "user_id"))) {
            Map<String, Object> g = goods(s(c, "sale_no"));
            if (g == null) continue;
            Map<String, Object> x = row(g);
            String st = s(c, "style_id"), co = s(c, "color_id");
            String color = s(find(maps(g.get("colors")), "id", co), "pic");
            x.putAll(m("id", s(c, "cart_key"), "cart_key", s(c, "cart_key"), "sale_number", s(c, "qty"), "user_id", s(u, "user_id"),
                    "main_product_id", s(g, "sale_no") + st + co, "is_sale", "1", "pic_url", color.isEmpty() ? s(g, "pic_url") : color,
                    "product_list", m(s(g, "sale_no") + st + co, m("product_id", s(g, "sale_no") + st + co, "style_id", st, "color_id", co,
                            "color_name", nameOf(g, "colors", co), "style_name", nameOf(g, "styles", st))),
                    "product_list_db", new ArrayList<>()));
            double off = jtOff(s(g, "sale_no"));
            if (off > 0) x.put("price_off", off);
            l.add(x);
        }
        return l.isEmpty() ? m("data", "true") : ok(l);
    }

    /** add_cartinfo / bug_again_one: {data, info, status: 1 added, 0 not} */
    private Object addCart(String userId, String saleNo, String styleId, String colorId, String qtyText) {
        Map<String, Object> u = user(userId), g = goods(saleNo);
        int qty = (int) num(qtyText);
        if (u == null) return m("data", "false", "info", "请先登录", "status", 0.0);
        if (g == null) return m("data", "false", "info", "商品不存在", "status", 0.0);
        if (find(maps(g.get("styles")), "id", styleId) == null || find(maps(g.get("colors")), "id", colorId) == null)
            return m("data", "true", "info", "请选择款式和颜色", "status", 0.0);
        if (qty < 1) return m("data", "true", "info", "请选择数量", "status", 0.0);
        Map<String, Object> line = null;
        for (Map<String, Object> c : cartOf(userId)) {
            if (saleNo.equals(s(c, "sale_no")) && styleId.equals(s(c, "style_id")) && colorId.equals(s(c, "color_id"))) line = c;
        }
        int have = line == null ? 0 : (int) num(s(line, "qty"));
        if (have + qty > stock(g, styleId, colorId)) return m("data", "true", "info", "库存不足", "status", 0.0);
        if (line == null) {
            carts.add(m("cart_key", "c" + nextId(), "user_id", userId, "sale_no", saleNo, "style_id", styleId, "color_id", colorId, "qty", "" + qty));
        } else {
            line.put("qty", "" + (have + qty));
        }
        int n = 0;
        for (Map<String, Object> c : cartOf(userId)) n += (int) num(s(c, "qty"));
        return m("data", "true", "info", "加入购物车成功", "status", 1.0, "count", "" + n);
    }

    private Object cartNum(ShopServer.Req r, int d) {
        Map<String, Object> c = find(cartOf(r.p("userid")), "cart_key", r.p("cart_key"));
        if (c == null) return fail("购物车中没有该商品");
        int q = (int) num(s(c, "qty")) + d;
        if (q < 1) return fail("数量不能少于1");
        Map<String, Object> g = goods(s(c, "sale_no"));
        // 库存不够时 data 仍为 "true"、info "0"：购物车页据此提示加入失败
        if (d > 0 && (g == null || q > stock(g, s(c, "style_id"), s(c, "color_id")))) return ok("0");
        c.put("qty", "" + q);
        return ok("" + q);
    }

    /** del_cart: cart_keys "k1,k2", or "1" for the whole cart */
    private Object delCart(ShopServer.Req r) {
        String uid = r.p("userid"), keys = r.p("cart_keys");
        if (user(uid) == null) return fail("请先登录");
        List<String> ks = Arrays.asList(keys.split(","));
        int before = carts.size();
        carts.removeIf(c -> uid.equals(s(c, "user_id")) && ("1".equals(keys) || ks.contains(s(c, "cart_key"))));
        return before == carts.size() ? fail("没有要删除的商品") : ok("删除成功");
    }

    /** "sale_no,qty,price|…" → quantities by sale_no */
    static Map<String, Integer> qtys(String salenos) {
        Map<String, Integer> q = new LinkedHashMap<>();
        for (String it : salenos.split("\\|")) {
            String[] p = it.split(",");
            if (p.length >= 2 && !p[0].trim().isEmpty()) q.merge(p[0].trim(), (int) num(p[1]), Integer::sum);
        }
        return q;
    }

    boolean active(Map<String, Object> p) {
        String n = now();
        return (s(p, "start_time").isEmpty() || s(p, "start_time").compareTo(n) <= 0) && (s(p, "end_time").isEmpty() || s(p, "end_time").compareTo(n) >= 0);
    }

    /** get_price_off: per sale_no the direct discount (price_off_jt = per-unit × qty) and the 满减 activities */
    private Object priceOff(String salenos) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> e : qtys(salenos).entrySet()) {
            Map<String, Object> red = new LinkedHashMap<>();
            for (Map<String, Object> p : promotions) {
                if (!"mj".equals(s(p, "type")) || !active(p) || !Arrays.asList(s(p, "salenos").split(",")).contains(e.getKey())) continue;
                List<Map<String, Object>> rule = new ArrayList<>();
                for (Map<String, Object> x : maps(p.get("rule"))) rule.add(m("man", num(s(x, "man")), "jian", num(s(x, "jian"))));
                red.put(s(p, "id"), m("id", s(p, "id"), "end_time", s(p, "end_time"), "start_time", s(p, "start_time"), "remark", s(p, "remark"),
                        "title", s(p, "title"), "salenos", s(p, "salenos"), "p_type", s(p, "p_type"), "url", s(p, "url"), "type_r", s(p, "type_r"),
                        "brand", s(p, "brand"), "create_time", "", "update_time", "", "rule", rule));
            }
            info.put(e.getKey(), m("price_off_mj", 0.0, "price_off_jt", jtOff(e.getKey()) * e.getValue(), "price_off_lj", 0.0, "reduction_list", red));
        }
        return ok(info);
    }

    private Object promotionList(String salenos) {
        List<Map<String, Object>> l = new ArrayList<>();
        Set<String> nos = qtys(salenos).keySet();
        for (Map<String, Object> p : promotions) {
            for (String no : s(p, "salenos").split(",")) {
                if (nos.contains(no) && active(p)) {
                    l.add(m("id", s(p, "id"), "title", s(p, "title"), "salenos", s(p, "salenos"), "type", s(p, "type")));
                    break;
                }
            }
        }
        return ok(l);
    }

    // ---- favourites ----

    Map<String, Object> favOf(String userId, String saleNo) {
        for (Map<String, Object> f : favorites) {
            if (userId.equals(s(f, "user_id")) && saleNo.equals(s(f, "sale_no"))) return f;
        }
        return null;
    }

    private Object favoriteList(ShopServer.Req r) {
        if (user(r.p("userid")) == null) return fail("请先登录");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> f : favorites) {
            Map<String, Object> g = goods(s(f, "sale_no"));
            if (!r.p("userid").equals(s(f, "user_id")) || g == null) continue;
            Map<String, Object> x = row(g);
            x.put("id", s(f, "id"));
            x.put("create_time", s(f, "create_time"));
            l.add(0, x);
        }
        return ok(m("result", l));
    }

    /** favorite: a toggle; errid "1" added, "2" removed */
    private Object favorite(ShopServer.Req r) {
        String uid = r.p("userid"), no = r.p("saleno");
        if (user(uid) == null) return fail("请先登录");
        if (goods(no) == null) return fail("商品不存在");
        Map<String, Object> f = favOf(uid, no);
        if (f != null) {
            favorites.remove(f);
            return m("data", "true", "info", m("id", s(f, "id"), "sale_no", no, "msg", "已取消收藏", "errid", "2"), "errid", "2");
        }
        f = m("id", nextId(), "user_id", uid, "sale_no", no, "create_time", now());
        favorites.add(f);
        return m("data", "true", "info", m("id", s(f, "id"), "sale_no", no, "msg", "收藏成功", "errid", "1"), "errid", "1");
    }

    private Object isFavorite(ShopServer.Req r) {
        if (user(r.p("userid")) == null) return fail("请先登录");
        return ok(favOf(r.p("userid"), r.p("saleno")) != null ? "1" : "0");
    }

    // ---- addresses ----

    private List<Map<String, Object>> regionList(String parent) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> x : regions) if (parent.equals(s(x, "parentid"))) l.add(m("id", s(x, "id"), "name", s(x, "name")));
        return l;
    }

    String regionName(String id) {
        return s(find(regions, "id", id), "name");
    }

    Map<String, Object> addrOut(Map<String, Object> a) {
        Map<String, Object> x = new LinkedHashMap<>(a);
        String p = regionName(s(a, "province")), c = regionName(s(a, "city")), ar = regionName(s(a, "area"));
        x.putAll(m("province_name", p, "city_name", c, "area_name", ar, "zip_code", "",
                "district", p + (c.equals(p) ? "" : c) + ar + s(a, "address")));
        return x;
    }

    List<Map<String, Object>> addrsOf(String userId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> a : addresses) if (userId.equals(s(a, "user_id"))) l.add(a);
        return l;
    }

    private Object addrList(ShopServer.Req r) {
        if (user(r.p("userid")) == null) return fail("请先登录");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> a : addrsOf(r.p("userid"))) l.add(addrOut(a));
        return ok(l);
    }

    /** the address with addrid, or the default one when addrid is "" */
    Map<String, Object> addrFor(String userId, String addrId) {
        List<Map<String, Object>> l = addrsOf(userId);
        if (!addrId.isEmpty()) return find(l, "id", addrId);
        Map<String, Object> d = find(l, "is_default", "1");
        return d != null ? d : l.isEmpty() ? null : l.get(0);
    }

    private Object addrInfo(ShopServer.Req r) {
        if (user(r.p("userid")) == null) return fail("请先登录");
        Map<String, Object> a = addrFor(r.p("userid"), r.p("addrid"));
        return a == null ? fail("请添加收货地址") : ok(addrOut(a));
    }

    /** add_addr: addrid "" adds, else edits; the plain form (addrInfo JSON + userid) is accepted too */
    private Object addAddr(ShopServer.Req r) {
        if (r.msg.isEmpty() && !r.p("addrInfo").isEmpty()) {
            Map<String, Object> ai = ShopServer.GSON.fromJson(r.p("addrInfo"), new TypeToken<Map<String, Object>>() { }.getType());
            for (Map.Entry<String, Object> e : ai.entrySet()) r.msg.put(e.getKey(), String.valueOf(e.getValue()));
            r.msg.put("userid", r.p("userid"));
        }
        String uid = r.p("userid");
        if (user(uid) == null) return fail("请先登录");
        if (r.p("consignee").isEmpty()) return fail("请填写收货人");
        if (!r.p("telephone").matches("1\\d{10}")) return fail("请填写正确的手机号");
        Map<String, Object> p = find(regions, "id", r.p("province")), c = find(regions, "id", r.p("city")), a = find(regions, "id", r.p("area"));
        if (p == null || c == null || a == null || !s(c, "parentid").equals(s(p, "id")) || !s(a, "parentid").equals(s(c, "id")))
            return fail("请选择省市区");
        if (r.p("address").isEmpty()) return fail("请填写详细地址");
        Map<String, Object> x;
        if (r.p("addrid").isEmpty()) {
            x = m("id", nextId(), "user_id", uid, "is_default", addrsOf(uid).isEmpty() ? "1" : "0");
            addresses.add(x);
        } else {
            x = find(addrsOf(uid), "id", r.p("addrid"));
            if (x == null) return fail("地址不存在");
        }
        for (String k : new String[]{"consignee", "telephone", "province", "city", "area", "address"}) x.put(k, r.p(k));
        return ok(addrOut(x));
    }

    private Object defaultAddr(ShopServer.Req r) {
        List<Map<String, Object>> l = addrsOf(r.p("userid"));
        Map<String, Object> a = find(l, "id", r.p("addrid"));
        if (a == null) return fail("地址不存在");
        for (Map<String, Object> x : l) x.put("is_default", x == a ? "1" : "0");
        return ok("设置成功");
    }

    private Object delAddr(ShopServer.Req r) {
        List<Map<String, Object>> l = addrsOf(r.p("userid"));
        Map<String, Object> a = find(l, "id", r.p("addrid"));
        if (a == null) return fail("地址不存在");
        addresses.remove(a);
        l.remove(a);
        if ("1".equals(s(a, "is_default")) && !l.isEmpty()) l.get(0).put("is_default", "1");
        return ok("删除成功");
    }
}
