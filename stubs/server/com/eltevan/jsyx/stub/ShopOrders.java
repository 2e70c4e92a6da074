// Orders, payment notices, after-sales, reviews, group-buys, coupons and the account of the server stand-in.
package com.eltevan.jsyx.stub;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.eltevan.jsyx.stub.ShopState.*;

public class ShopOrders {
    static final Map<String, String> STATUS = m2("1001", "待付款", "1002", "待发货", "1003", "配货中", "1010", "待发货", "1004", "物流运输中",
            "1014", "已发货", "1005", "已签收", "1015", "交易完成", "1007", "已取消", "1009", "退款中", "1013", "已关闭");
    static final Map<String, String> REFUND = m2("1002", "退款申请中", "1003", "退款处理中", "1008", "已退款");
    static final Map<String, String> RETURN = m2("1000", "提交申请，待审核", "1001", "审核通过，待寄回", "1002", "已寄回，待接收",
            "1003", "已完成", "1004", "已拒绝", "1005", "已取消");

    final ShopState st;
    public final List<Map<String, Object>> orders, returns, packages, ptOrders, couponGroups, coupons, cards, cardUses, details, withdrawals, reasons, carriers;

    ShopOrders(ShopState st) {
        this.st = st;
        orders = st.list("orders");
        returns = st.list("return_applies");
        packages = st.list("pintuan");
        ptOrders = st.list("pt_orders");
        couponGroups = st.list("coupon_groups");
        coupons = st.list("coupons");
        cards = st.list("cards");
        cardUses = st.list("card_uses");
        details = st.list("account_details");
        withdrawals = st.list("withdrawals");
        reasons = st.list("reasons");
        carriers = st.list("carriers");
        init();
    }

    /** the seed's group-buys run from now on */
    void init() {
        long now = System.currentTimeMillis();
        for (Map<String, Object> p : packages) p.put("endtime", date(now + (long) (num(s(p, "end_days")) * 86400_000L)));
        for (Map<String, Object> o : ptOrders) {
            Map<String, Object> p = find(packages, "id", s(o, "package_id"));
            if (s(o, "package_endtime").isEmpty()) o.put("package_endtime", "" + (now / 1000 + (long) (num(s(p, "package_days")) * 86400)));
            if (s(o, "create_tim").isEmpty()) o.put("create_tim", "" + (now / 1000 - 3600));
        }
    }

    static Map<String, String> m2(String... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
        return r;
    }

    Object handle(String route, ShopServer.Req r) {
        switch (route) {
            case "zapiToApp/save_order": return saveOrder(r);
            case "zapiToApp/update_paytype": return payType(r);
            case "zapiToApp/pay_notify": return payNotify(r);
            case "zapiToApp/del_order": return delOrder(r);
            case "zapiToApp/getreason": return ok(reasons);
            case "erp/get_order_list": return orderList(r);
            case "erp/searchKuaidi100": return kuaidi(r);
            case "erp/searchOrdercarrie": return erp(carriers, "");
            case "erp/SearchSupplierReceiveraddress": return erp(List.of(m("addressname", s(st.data, "supplier_address"))), "");
            case "erp/addReturnApply": return addReturn(r);
            case "erp/get_returnApply_list": return returnList(r);
            case "erp/rewriteReturnDeliveryOrderid": return returnExpress(r);
            case "erp/cancelReturnApply": return cancelReturn(r);
            case "zapiToApp/add_comment": return addComment(r);
            case "zapiToApp/sale_commentlist": return commentList(r);
            case "zapiToApp/get_comment_count": return commentCount(r);
            case "zapiptToApp/getpintuanlist": return m("data", pintuanList(), "info", "");
            case "zapiptToApp/getpintuandetails": return pintuanDetail(r);
            case "zapiptToApp/savept_order": return savePt(r);
            case "zapiptToApp/pintuanpay_notify": return ptPay(r);
            case "zapiptToApp/getuserptorderlist": return ptList(r);
            case "zapiptToApp/getuserptorderdetail": return ptDetail(r);
            case "zapiptToApp/del_order": return ptDelete(r);
            case "erp/get_nodiscount_list": return couponList(r);
            case "erp/ifReceiveDiscount": return m("success", couponOf(r.p("customer_id"), r.p("coupongroupid")) != null ? "1" : "0");
            case "erp/getDiscountHappy": return claimCoupon(r);
            case "zapiToApp/searchCustomerCoupon": return cardList(r);
            case "zapiToApp/openCoupon": return openCard(r);
            case "zapiToApp/searchCustomerCouponUseList": return cardUseList(r);
            case "zapiToApp/getMemberInfo": return memberInfo(r);
            case "erp/get_user_acount_info": return accountInfo(r);
            case "erp/get_UserAccountDetails": return accountDetails(r);
            case "zapiToApp/user_tx": return withdraw(r);
            case "zapiToApp/apply_list": return withdrawList(r);
            case "zapiToApp/my_member_list": return memberList(r);
            default: return null;
        }
    }

    // ---- orders ----

    List<Map<String, Object>> lines(Map<String, Object> o) {
        return maps(o.get("lines"));
    }

    static double goodsAmount(Map<String, Object> o) {
        double t = 0;
        for (Map<String, Object> l : maps(o.get("lines"))) t += num(s(l, "price")) * num(s(l, "qty"));
        return t;
    }

    /** what the order costs: goods − discounts (discount) − points used (bonusbalance) + carriage */
    static double orderAmount(Map<String, Object> o) {
        return Math.max(0, goodsAmount(o) - num(s(o, "discount")) - num(s(o, "bonusbalance"))) + num(s(o, "carriage"));
    }

    public Map<String, Object> order(String id) {
        return find(orders, "orderid", id);
    }

    private Object saveOrder(ShopServer.Req r) {
        Map<String, Object> u = st.user(r.p("userid"));
        if (u == null) return fail("请先登录");
        Map<String, Object> info = r.p("orderInfo").isEmpty() ? new LinkedHashMap<>()
                : ShopServer.GSON.fromJson(r.p("orderInfo"), new TypeToken<Map<String, Object>>() { }.getType());
        String uid = s(u, "user_id"), keys = s(info, "cartinfo");
        List<Map<String, Object>> cart = new ArrayList<>();
        for (Map<String, Object> c : st.cartOf(uid)) {
            if (keys.isEmpty() || Arrays.asList(keys.split("[,|]")).contains(s(c, "cart_key"))) cart.add(c);
        }
        if (cart.isEmpty()) return fail("请选择购买商品");
        Map<String, Object> addr = st.addrFor(uid, s(info, "addressid"));
        if (addr == null) return fail("请添加收货地址");
        List<Map<String, Object>> ls = new ArrayList<>();
        double goodsTotal = 0, off = 0;
        Map<String, Double> byNo = new LinkedHashMap<>();
        for (Map<String, Object> c : cart) {
            Map<String, Object> g = st.goods(s(c, "sale_no"));
            int q = (int) num(s(c, "qty"));
            if (g == null || q > stock(g, s(c, "style_id"), s(c, "color_id"))) return fail(s(g, "sale_name") + "库存不足");
            double p = priceFor(u, g);
            goodsTotal += p * q;
            off += st.jtOff(s(g, "sale_no")) * q;
            byNo.merge(s(g, "sale_no"), p * q, Double::sum);
            ls.add(m("saleno", s(g, "sale_no"), "styleid", s(c, "style_id"), "colorid", s(c, "color_id"), "qty", "" + q, "price", money(p)));
        }
        for (Map<String, Object> p : st.promotions) { // 满减: the best rule reached by the activity's goods
            if (!"mj".equals(s(p, "type")) || !st.active(p)) continue;
            double sum = 0, jian = 0;
            for (String no : s(p, "salenos").split(",")) sum += byNo.getOrDefault(no, 0.0);
            for (Map<String, Object> x : maps(p.get("rule"))) if (sum > 0 && sum >= num(s(x, "man"))) jian = Math.max(jian, num(s(x, "jian")));
            off += jian;
        }
        String couponNo = s(info, "discountno");
        Map<String, Object> coupon = null;
        if (!couponNo.isEmpty()) {
            coupon = find(coupons, "couponnumber", couponNo);
            Map<String, Object> grp = find(couponGroups, "coupongroupid", s(coupon, "coupongroupid"));
            if (coupon == null || !s(u, "custom_id").equals(s(coupon, "custom_id")) || !"1005".equals(couponStatus(coupon)))
                return fail("优惠券不可用");
            if (goodsTotal < num(s(grp, "minuseamt"))) return fail("未达到优惠券使用金额");
            off += num(s(grp, "discountvalue"));
        }
        double bonus = num(s(info, "bonusbalance"));
        if (bonus < 0 || bonus > num(s(u, "bonusbalance"))) return fail("积分不足");
        bonus = Math.min(bonus, Math.max(0, goodsTotal - off));
        Map<String, Object> o = m("orderid", "O" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + st.nextId(),
                "user_id", uid, "status", "1001", "addressid", s(addr, "id"), "orderdate", now(),
                "paymenttype", "微信支付", "paymenttypecode", s(info, "paymenttype").matches("\\d+") ? s(info, "paymenttype") : "1001",
                "carriage", money(0), "discount", money(off), "bonusbalance", money(bonus),
                "couponno", couponNo, "memo", s(info, "memo"), "lines", ls);
        orders.add(o);
        for (Map<String, Object> c : cart) {
            addStock(st.goods(s(c, "sale_no")), s(c, "style_id"), s(c, "color_id"), -(int) num(s(c, "qty")));
            st.carts.remove(c);
        }
        if (coupon != null) {
            coupon.put("status", "1003");
            coupon.put("orderid", s(o, "orderid"));
        }
        u.put("bonusbalance", money(num(s(u, "bonusbalance")) - bonus));
        double amount = orderAmount(o);
        Map<String, Object> res = pay(s(o, "orderid"), amount);
        res.putAll(m("payamount", money(amount), "goods_amount", money(goodsTotal), "discount", money(off), "bonusbalance", money(bonus),
                "carriage", s(o, "carriage")));
        return ok(res);
    }

    /** the WeChat pay request for an order (prepay stand-in); sign = upper-case MD5 of the sorted fields + key */
    static Map<String, Object> pay(String orderId, double amount) {
        String nonce = ShopServer.md5(orderId + System.nanoTime()).substring(0, 16), ts = "" + System.currentTimeMillis() / 1000;
        // In WeChat Pay, prepayid comes back from WeChat's unified-order call. Here it is built
        // locally as "wx" plus the order id, and appid and partnerid are fixed values, so there is
        // no WeChat order behind the request.
        Map<String, Object> p = m("appid", "YOUR_WX_APP_ID", "noncestr", nonce, "package", "Sign=WXPay", "partnerid", "1900000109",
                "prepayid", "wx" + orderId, "timestamp", ts);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : p.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        p.put("sign", ShopServer.md5(sb + "key=" + ShopServer.KEY).toUpperCase());
        p.put("orderid", orderId);
        p.put("total_fee", "" + Math.round(amount * 100));
        return p;
    }

    /** update_paytype: re-pay an unpaid order; info = the pay request */
    private Object payType(ShopServer.Req r) {
        Map<String, Object> o = order(r.p("orderid"));
        if (o == null) return fail("订单不存在");
        if (!"1001".equals(s(o, "status"))) return fail("订单状态已变更");
        if (!r.p("paymenttype").isEmpty()) o.put("paymenttypecode", r.p("paymenttype"));
        return ok(pay(s(o, "orderid"), orderAmount(o)));
    }

    /** total_fee is in fen (may come as "9500.0") and must match the order */
    private Object payNotify(ShopServer.Req r) {
        Map<String, Object> o = order(r.p("orderid"));
        if (o == null) return fail("订单不存在");
        if (!"1001".equals(s(o, "status"))) return fail("订单已支付或已取消");
        if (Math.abs(num(r.p("total_fee")) / 100 - orderAmount(o)) >= 0.01) return fail("支付金额不符");
        o.put("status", "1002");
        o.put("paydate", now());
        return ok("支付成功");
    }

    private Object delOrder(ShopServer.Req r) {
        Map<String, Object> o = order(r.p("orderid"));
        if (o == null) return fail("订单不存在");
        String status = s(o, "status");
        if ("1001".equals(status)) {
            o.put("status", "1007");
            for (Map<String, Object> l : lines(o)) addStock(st.goods(s(l, "saleno")), s(l, "styleid"), s(l, "colorid"), (int) num(s(l, "qty")));
            Map<String, Object> c = find(coupons, "couponnumber", s(o, "couponno"));
            if (c != null) c.put("status", "1005");
            Map<String, Object> u = st.user(s(o, "user_id"));
            if (u != null) u.put("bonusbalance", money(num(s(u, "bonusbalance")) + num(s(o, "bonusbalance"))));
            return ok("订单已取消");
        }
        if (Arrays.asList("1002", "1003", "1010").contains(status)) {
            o.put("status", "1009");
            o.put("refundstatus", "1002");
            o.put("refundreason", s(find(reasons, "domaincode", r.p("reason")), "domainname"));
            return ok("退款申请已提交");
        }
        return fail("该订单当前状态不能取消");
    }

    Map<String, Object> returnOf(String orderId, String saleNo) {
        for (Map<String, Object> a : returns) {
            if (orderId.equals(s(a, "orderid")) && saleNo.equals(s(a, "saleno")) && !"1005".equals(s(a, "returnapplystatus"))) return a;
        }
        return null;
    }

    /** one OrderItem per order line; the first line carries the order's deductions in bonusbalance */
    List<Map<String, Object>> orderItems(Map<String, Object> o) {
        List<Map<String, Object>> l = new ArrayList<>();
        Map<String, Object> a = st.addrFor(s(o, "user_id"), s(o, "addressid"));
        Map<String, Object> addr = a == null ? new LinkedHashMap<>() : st.addrOut(a);
        String status = s(o, "status"), rs = s(o, "refundstatus");
        int i = 0;
        for (Map<String, Object> ln : lines(o)) {
            Map<String, Object> g = st.goods(s(ln, "saleno"));
            double price = num(s(ln, "price"));
            Map<String, Object> x = m("orderid", s(o, "orderid"), "itemid", "" + (++i), "shiporderid", s(o, "orderid") + "-" + i,
                    "orderdate", s(o, "orderdate"), "saleno", s(ln, "saleno"), "prodcut", s(g, "sale_name"),
                    "color", nameOf(g, "colors", s(ln, "colorid")), "style", nameOf(g, "styles", s(ln, "styleid")),
                    "colorid", s(ln, "colorid"), "styleid", s(ln, "styleid"), "orderqty", s(ln, "qty"), "saleamount", money(price),
                    "campaigndesc", "", "campaignsaletype", "", "carriage", s(o, "carriage"), "paymentid", "", "paymenttypeid", "",
                    "postaccountno", "", "paymenttypecode", s(o, "paymenttypecode"), "paymenttype", s(o, "paymenttype"),
                    "payamount", money(price), "paymentstatus", "1001".equals(status) ? "0" : "1",
                    "paymentstatusnm", "1001".equals(status) ? "未支付" : "已支付", "status", status, "orderstatus", STATUS.getOrDefault(status, status),
                    "subchannelid", "", "subchannel", "", "orderamount", money(orderAmount(o)), "consignee", s(addr, "consignee"),
                    "contactnumber", s(addr, "telephone"), "district", s(addr, "district"), "invoicecode", "", "invoiceno", "",
                    "ordertype", "0", "bankcode", "", "refundstatus", rs, "refundstatusname", REFUND.getOrDefault(rs, ""),
                    "refundmode", "", "refundname", "", "deliveryorderid", s(o, "deliveryorderid"),
                    "bonusbalance", i == 1 ? money(num(s(o, "discount")) + num(s(o, "bonusbalance"))) : "0",
                    "gcbalance", "0", "ecbalance", "0", "productstype", "1001", "goodstype", s(g, "goodstype"), "maxbonus", "0", "orderltype", "");
            Map<String, Object> ra = returnOf(s(o, "orderid"), s(ln, "saleno"));
            if (ra != null) {
                x.put("isSev", 1);
                x.put("returnItem", returnOut(ra));
                x.put("returnapplyid", s(ra, "returnapplyid"));
            }
            l.add(x);
        }
        return l;
    }

    /** orderstatus: "" all; a tab "1".."5" (unpaid, to ship, to receive, to review, after-sales); "1002" (with 1003, 1010),
     *  "1014" (with 1004), "1005" (with 1015); or status codes "a,b" */
    private boolean matches(Map<String, Object> o, String f) {
        String status = s(o, "status");
        switch (f) {
            case "": case "0": return true;
            case "1": return "1001".equals(status);
            case "2": return Arrays.asList("1002", "1003", "1010").contains(status);
            case "3": return Arrays.asList("1004", "1014").contains(status);
            case "4": return Arrays.asList("1005", "1015").contains(status);
            case "5":
                if ("1009".equals(status)) return true;
                for (Map<String, Object> l : lines(o)) if (returnOf(s(o, "orderid"), s(l, "saleno")) != null) return true;
                return false;
            case "1002": return Arrays.asList("1002", "1003", "1010").contains(status);
            case "1014": return Arrays.asList("1004", "1014").contains(status);
            case "1005": return Arrays.asList("1005", "1015").contains(status);
            default: return Arrays.asList(f.split(",")).contains(status);
        }
    }

    /** ERP get_order_list: orders of the customer, newest first, paged by order; total = matching orders */
    private Object orderList(ShopServer.Req r) {
        Map<String, Object> u = st.userByCustom(r.p("customer_id"));
        if (u == null) return erpFail("用户不存在");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : orders) if (s(u, "user_id").equals(s(o, "user_id")) && matches(o, r.p("orderstatus"))) mine.add(o);
        mine.sort((a, b) -> s(b, "orderdate").compareTo(s(a, "orderdate")));
        int page = Math.max(1, (int) num(r.p("start"))), limit = r.p("limit").isEmpty() ? 10 : Math.max(1, (int) num(r.p("limit")));
        List<Map<String, Object>> root = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(mine.size(), page * limit); i++) root.addAll(orderItems(mine.get(i)));
        Map<String, Object> res = erp(root, "");
        res.put("total", mine.size());
        return res;
    }

    private Object kuaidi(ShopServer.Req r) {
        Map<String, Object> o = order(r.p("orderid"));
        if (o == null) return erpFail("订单不存在");
        Map<String, Object> c = find(carriers, "val", s(o, "carrier"));
        if (c == null) return erpFail("暂无物流信息");
        List<Map<String, Object>> route = new ArrayList<>();
        for (Map<String, Object> x : maps(o.get("route"))) route.add(0, m("time", s(x, "time"), "context", s(x, "context"), "ftime", s(x, "time")));
        return m("success", "true", "msg", "", "deliveryorderidname", s(c, "text"), "deliveryorderid", s(o, "deliveryorderid"),
                "telephoneno", s(c, "telephone"), "kuaidi", m("data", route));
    }

    // ---- after-sales ----

    Map<String, Object> returnOut(Map<String, Object> a) {
        String status = s(a, "returnapplystatus");
        return m("returnapplyid", s(a, "returnapplyid"), "orderid", s(a, "orderid"), "itemid", s(a, "itemid"), "customerid", s(a, "custom_id"),
                "servicetype", s(a, "servicetype"), "reason", s(a, "reason"), "reasonname", s(a, "reasonname"), "memo", s(a, "memo"),
                "imgurl1", s(a, "imgurl1"), "imgurl2", s(a, "imgurl2"), "imgurl3", s(a, "imgurl3"), "returnapplystatus", status,
                "returnapplystatusname", RETURN.getOrDefault(status, ""), "processby", "", "processdesc", "", "processdate", "",
                "createddate", s(a, "createddate"), "returnstatus", status, "carrierid", s(a, "carrierid"), "deliveryorderid", s(a, "deliveryorderid"),
                "saleno", s(a, "saleno"), "qty", s(a, "qty"), "rejectionreason", "", "returnqty", s(a, "qty"),
                "completeqty", "1003".equals(status) ? s(a, "qty") : "0", "carriername", s(find(carriers, "val", s(a, "carrierid")), "text"));
    }

    /** addReturnApply (multipart, Call<String>): customer_id, orderid, saleno, servicetype, reason, desc, qty, files "file" */
    private Object addReturn(ShopServer.Req r) {
        Map<String, Object> u = st.userByCustom(r.p("customer_id")), o = order(r.p("orderid"));
        if (u == null) return erpFail("用户不存在");
        if (o == null || !s(u, "user_id").equals(s(o, "user_id"))) return erpFail("订单不存在");
        if (!Arrays.asList("1004", "1014", "1005", "1015").contains(s(o, "status"))) return erpFail("该订单当前不能申请售后");
        Map<String, Object> line = find(lines(o), "saleno", r.p("saleno"));
        if (line == null) return erpFail("订单中没有该商品");
        int q = (int) num(r.p("qty"));
        if (q < 1 || q > num(s(line, "qty"))) return erpFail("申请数量不正确");
        if (returnOf(s(o, "orderid"), r.p("saleno")) != null) return erpFail("该商品已申请售后");
        if (r.p("reason").isEmpty()) return erpFail("请选择申请原因");
        Map<String, Object> rsn = find(reasons, "domaincode", r.p("reason"));
        Map<String, Object> a = m("returnapplyid", st.nextId(), "orderid", s(o, "orderid"), "itemid", "" + (lines(o).indexOf(line) + 1),
                "saleno", r.p("saleno"), "custom_id", s(u, "custom_id"), "servicetype", r.p("servicetype").isEmpty() ? "1" : r.p("servicetype"),
                "reason", r.p("reason"), "reasonname", rsn == null ? r.p("reason") : s(rsn, "domainname"), "memo", r.p("desc"),
                "qty", "" + q, "returnapplystatus", "1000", "createddate", now(), "carrierid", "", "deliveryorderid", "");
        for (int i = 0; i < Math.min(3, r.files.size()); i++) a.put("imgurl" + (i + 1), st.server.saveImage("return", r.files.get(i)));
        returns.add(a);
        return erp(List.of(returnOut(a)), "提交成功");
    }

    private Object returnList(ShopServer.Req r) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (int i = returns.size() - 1; i >= 0; i--) {
            Map<String, Object> a = returns.get(i);
            if (!r.p("customer_id").equals(s(a, "custom_id"))) continue;
            if (!r.p("orderid").isEmpty() && !r.p("orderid").equals(s(a, "orderid"))) continue;
            if (!r.p("saleno").isEmpty() && !r.p("saleno").equals(s(a, "saleno"))) continue;
            l.add(returnOut(a));
        }
        return erp(l, "");
    }

    private Object returnExpress(ShopServer.Req r) {
        Map<String, Object> a = find(returns, "returnapplyid", r.p("returnapplyid"));
        if (a == null) return erpFail("申请单不存在");
        if (!"1001".equals(s(a, "returnapplystatus"))) return erpFail("当前状态不能填写运单号");
        if (find(carriers, "val", r.p("carrierid")) == null) return erpFail("请选择快递公司");
        if (r.p("expressno").isEmpty()) return erpFail("请填写运单号");
        a.put("carrierid", r.p("carrierid"));
        a.put("deliveryorderid", r.p("expressno"));
        a.put("returnapplystatus", "1002");
        return m("success", "true", "msg", "提交成功");
    }

    private Object cancelReturn(ShopServer.Req r) {
        Map<String, Object> a = find(returns, "returnapplyid", r.p("returnapplyid"));
        if (a == null || !r.p("customer_id").equals(s(a, "custom_id"))) return erpFail("申请单不存在");
        if (!Arrays.asList("1000", "1001").contains(s(a, "returnapplystatus"))) return erpFail("当前状态不能取消");
        a.put("returnapplystatus", "1005");
        return m("success", "true", "msg", "已取消申请");
    }

    // ---- reviews ----

    /** add_comment (multipart): userid, commentinfo = JSON {orderid, saleno, comment, score, anon}, up to 3 "file" parts */
    private Object addComment(ShopServer.Req r) {
        Map<String, Object> u = st.user(r.p("userid"));
        if (u == null) return fail("请先登录");
        Map<String, Object> ci = r.p("commentinfo").isEmpty() ? new LinkedHashMap<>()
                : ShopServer.GSON.fromJson(r.p("commentinfo"), new TypeToken<Map<String, Object>>() { }.getType());
        Map<String, Object> o = order(s(ci, "orderid"));
        if (o == null || !s(u, "user_id").equals(s(o, "user_id"))) return fail("订单不存在");
        if (find(lines(o), "saleno", s(ci, "saleno")) == null) return fail("订单中没有该商品");
        if (!Arrays.asList("1005", "1015").contains(s(o, "status"))) return fail("确认收货后才能评价");
        String text = s(ci, "comment").trim();
        if (text.isEmpty() || text.length() > 200) return fail("评价内容为1-200字");
        int score = (int) num(s(ci, "score"));
        if (score < 1 || score > 5) return fail("请选择评分");
        List<Object> pics = new ArrayList<>();
        for (int i = 0; i < Math.min(3, r.files.size()); i++) pics.add(st.server.saveImage("comment", r.files.get(i)));
        st.comments.add(m("id", st.nextId(), "sale_no", s(ci, "saleno"), "orderid", s(o, "orderid"), "user_id", s(u, "user_id"),
                "comment", text, "score", "" + score, "anon", "1".equals(s(ci, "anon")) || "true".equals(s(ci, "anon")) ? "1" : "0",
                "create_time", "" + System.currentTimeMillis() / 1000, "pics", pics));
        return ok("评价成功");
    }

    private Object commentList(ShopServer.Req r) {
        List<Map<String, Object>> all = new ArrayList<>();
        double sum = 0;
        for (Map<String, Object> c : st.comments) {
            if (!r.p("saleno").equals(s(c, "sale_no"))) continue;
            Map<String, Object> u = st.user(s(c, "user_id"));
            boolean anon = "1".equals(s(c, "anon"));
            all.add(0, m("id", s(c, "id"), "user_name", anon ? "匿名" : s(u, "nickname"), "img_url", anon ? "" : s(u, "headimg"),
                    "comment", s(c, "comment"), "score", s(c, "score"), "anon", s(c, "anon"), "create_time", s(c, "create_time"), "pics", strs(c.get("pics"))));
            sum += num(s(c, "score"));
        }
        int page = Math.max(1, (int) num(r.p("start"))), limit = r.p("limit").isEmpty() ? 20 : Math.max(1, (int) num(r.p("limit")));
        List<Map<String, Object>> l = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) l.add(all.get(i));
        return ok(m("total", "" + all.size(), "avg_score", all.isEmpty() ? "0" : String.format("%.1f", sum / all.size()), "result", l));
    }

    private Object commentCount(ShopServer.Req r) {
        Map<String, Object> u = st.userByCustom(r.p("custom_id"));
        double n = 0;
        for (Map<String, Object> c : st.comments) {
            if (r.p("saleno").equals(s(c, "sale_no")) && r.p("orderid").equals(s(c, "orderid")) && s(u, "user_id").equals(s(c, "user_id"))) n++;
        }
        return ok(n);
    }

    // ---- group-buys ----

    List<Map<String, Object>> groupOf(String group) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : ptOrders) if (group.equals(s(o, "group"))) l.add(o);
        return l;
    }

    static int paid(List<Map<String, Object>> l) {
        int n = 0;
        for (Map<String, Object> o : l) if ("2".equals(s(o, "status"))) n++;
        return n;
    }

    boolean complete(String group) {
        Map<String, Object> head = find(ptOrders, "id", group);
        Map<String, Object> p = find(packages, "id", s(head, "package_id"));
        return paid(groupOf(group)) >= num(s(p, "package_count"));
    }

    /** a group takes members once its opener has paid, until it is full or its time is up */
    boolean open(String group) {
        Map<String, Object> head = find(ptOrders, "id", group);
        return head != null && "2".equals(s(head, "status")) && !complete(group) && num(s(head, "package_endtime")) > System.currentTimeMillis() / 1000;
    }

    /** a group-buy package as HmFragment / ActGroup read it: counts and prices in one-item lists ("3.0"), erp_num, toured_num, groupon_num numbers */
    Map<String, Object> pintuan(Map<String, Object> p) {
        Map<String, Object> g = st.goods(s(p, "sale_no"));
        int orders = 0, joined = 0, groups = 0, done = 0, sold = 0;
        for (Map<String, Object> o : ptOrders) {
            if (!s(p, "id").equals(s(o, "package_id"))) continue;
            orders++;
            if ("2".equals(s(o, "status"))) sold++;
            if (s(o, "id").equals(s(o, "group"))) {
                if (open(s(o, "id"))) {
                    groups++;
                    joined += paid(groupOf(s(o, "id")));
                } else if (complete(s(o, "id"))) done++;
            }
        }
        return m("id", s(p, "id"), "package_name", s(p, "package_name"), "sale_no", s(p, "sale_no"), "package_pro", s(p, "sale_no"),
                "package_prostr", s(g, "sale_name"), "erp_num", num(s(p, "erp_num")) - sold, "package_type", s(p, "package_type"),
                "package_type_content", s(p, "package_type_content"), "is_limit", s(p, "is_limit"), "package_date_type", "1",
                "package_date", s(p, "endtime"), "package_days", s(p, "package_days"), "reward_type", s(p, "reward_type"), "reward_rate", "0",
                "reward_price", "0", "pic_url", s(p, "pic_url"), "pic_url_ad", s(p, "pic_url"), "create_time", s(p, "create_time"), "status", "1",
                "success_count", "" + (num(s(p, "success_count")) > 0 ? (int) num(s(p, "success_count")) + done : done),
                "package_ordercount", "" + ((int) num(s(p, "package_ordercount")) + orders),
                "toured_num", (double) joined, "groupon_num", (double) groups,
                "package_count", List.of(num(s(p, "package_count")) + ""), "package_price", List.of(s(p, "package_price")),
                "package_sorce", List.of(s(p, "package_sorce")), "endtime", s(p, "endtime"),
                "sale_info", m("sale_name", s(g, "sale_name"), "price", s(g, "price"), "priceagrade", s(g, "priceagrade"),
                        "pricebgrade", s(g, "pricebgrade"), "pricecgrade", s(g, "pricecgrade")));
    }

    List<Map<String, Object>> pintuanList() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : packages) l.add(pintuan(p));
        return l;
    }

    /** one member of a group (ctorderlistItem) */
    Map<String, Object> member(Map<String, Object> o) {
        Map<String, Object> u = st.user(s(o, "user_id"));
        return m("id", s(o, "id"), "order_id", s(o, "order_id"), "user_id", s(o, "user_id"), "user_name", s(u, "nickname"), "url", s(u, "headimg"),
                "status", s(o, "status"), "pay_amount", s(o, "pay_amount"), "create_tim", s(o, "create_tim"), "package_id", s(o, "package_id"),
                "group", s(o, "group"), "is_headed", s(o, "is_headed"), "is_groupon", complete(s(o, "group")) ? "1" : "0",
                "package_endtime", s(o, "package_endtime"));
    }

    /** getpintuandetails: the package (counts and prices as Strings here), open groups of other users, paid members */
    private Object pintuanDetail(ShopServer.Req r) {
        Map<String, Object> p = find(packages, "id", r.p("id"));
        if (p == null) return fail("拼团不存在");
        Map<String, Object> d = pintuan(p);
        Map<String, Object> g = st.goods(s(p, "sale_no"));
        List<Map<String, Object>> groups = new ArrayList<>(), members = new ArrayList<>();
        for (Map<String, Object> o : ptOrders) {
            if (!s(p, "id").equals(s(o, "package_id"))) continue;
            if ("2".equals(s(o, "status"))) members.add(0, member(o));
            if (!s(o, "id").equals(s(o, "group")) || !open(s(o, "id"))) continue;
            boolean mine = false;
            for (Map<String, Object> x : groupOf(s(o, "id"))) mine |= r.p("userid").equals(s(x, "user_id"));
            if (mine) continue;
            Map<String, Object> head = st.user(s(o, "user_id"));
            groups.add(m("group", s(o, "id"), "user_name", s(head, "nickname"), "url", s(head, "headimg"), "is_groupon", "0",
                    "order_num", "" + ((int) num(s(p, "package_count")) - paid(groupOf(s(o, "id")))), "package_endtime", s(o, "package_endtime")));
        }
        d.putAll(m("sale_name", s(g, "sale_name"), "price", s(g, "market_price"), "package_count", s(p, "package_count"),
                "package_price", s(p, "package_price"), "style_id", s(p, "style_id"), "color_id", s(p, "color_id"),
                "style", nameOf(g, "styles", s(p, "style_id")), "color", nameOf(g, "colors", s(p, "color_id")),
                "sale_indro", s(g, "sale_indro"), "pics", g == null ? new ArrayList<>() : g.get("pics"), "groups", groups, "members", members));
        return ok(d);
    }

    /** savept_order: orderInfo = GroupSaveItem JSON; cantuan = the group to join, "" or "0" opens a new one */
    private Object savePt(ShopServer.Req r) {
        Map<String, Object> u = st.user(r.p("userid"));
        if (u == null) return fail("请先登录");
        Map<String, Object> info = r.p("orderInfo").isEmpty() ? new LinkedHashMap<>()
                : ShopServer.GSON.fromJson(r.p("orderInfo"), new TypeToken<Map<String, Object>>() { }.getType());
        Map<String, Object> p = find(packages, "id", s(info, "package_id"));
        if (p == null) return fail("拼团不存在");
        Map<String, Object> g = st.goods(s(p, "sale_no"));
        String sty = s(info, "style_id").isEmpty() ? s(p, "style_id") : s(info, "style_id");
        String col = s(info, "color_id").isEmpty() ? s(p, "color_id") : s(info, "color_id");
        if (g == null || stock(g, sty, col) < 1 || (double) pintuan(p).get("erp_num") < 1) return fail("库存不足");
        Map<String, Object> addr = st.addrFor(s(u, "user_id"), s(info, "addressid"));
        if (addr == null) return fail("请先添加收货地址");
        // the group to join: package_order (with cantuan "1"), or a group id in cantuan; none opens a new group
        String join = "0".equals(s(info, "cantuan")) ? "" : !s(info, "package_order").isEmpty() ? s(info, "package_order")
                : "1".equals(s(info, "cantuan")) ? "" : s(info, "cantuan");
        long end = System.currentTimeMillis() / 1000 + (long) (num(s(p, "package_days")) * 86400);
        if (!join.isEmpty()) {
            Map<String, Object> head = find(ptOrders, "id", join);
            if (head == null || !s(p, "id").equals(s(head, "package_id")) || !open(join)) return fail("该团已结束或已满");
            for (Map<String, Object> x : groupOf(join)) if (s(u, "user_id").equals(s(x, "user_id"))) return fail("您已参加该团");
            end = (long) num(s(head, "package_endtime"));
        }
        String id = st.nextId();
        Map<String, Object> o = m("id", id, "order_id", "P" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + id,
                "user_id", s(u, "user_id"), "package_id", s(p, "id"), "group", join.isEmpty() ? id : join,
                "is_headed", join.isEmpty() ? "1" : "0", "status", "1", "refund_status", "0", "style_id", sty, "color_id", col,
                "all_count", "1", "pay_amount", s(p, "package_price"), "addressid", s(addr, "id"), "create_time", now(),
                "create_tim", "" + System.currentTimeMillis() / 1000, "package_endtime", "" + end, "memo", s(info, "memo"));
        ptOrders.add(o);
        Map<String, Object> res = pay(s(o, "order_id"), num(s(o, "pay_amount")));
        res.putAll(m("order_id", s(o, "order_id"), "id", id, "pay_amount", s(o, "pay_amount")));
        return ok(res);
    }

    /** orderid may carry the "102" prefix WXPayEntryActivity puts in front */
    Map<String, Object> ptOrder(String id) {
        Map<String, Object> o = find(ptOrders, "order_id", id);
        if (o == null && id.startsWith("102")) o = find(ptOrders, "order_id", id.substring(3));
        return o;
    }

    private Object ptPay(ShopServer.Req r) {
        Map<String, Object> o = ptOrder(r.p("orderid"));
        if (o == null) return fail("订单不存在");
        if (!"1".equals(s(o, "status"))) return fail("订单已支付");
        if (Math.abs(num(r.p("total_fee")) / 100 - num(s(o, "pay_amount"))) >= 0.01) return fail("支付金额不符");
        o.put("status", "2");
        o.put("gmt_payment", now());
        if (complete(s(o, "group"))) {
            for (Map<String, Object> x : groupOf(s(o, "group"))) {
                x.put("groupon_endtime", "" + System.currentTimeMillis() / 1000);
                if ("2".equals(s(x, "status"))) addStock(st.goods(s(find(packages, "id", s(x, "package_id")), "sale_no")), s(x, "style_id"), s(x, "color_id"), -1);
            }
        }
        return ok("支付成功");
    }

    /** GroupOrderItem */
    Map<String, Object> ptOut(Map<String, Object> o) {
        Map<String, Object> p = find(packages, "id", s(o, "package_id"));
        Map<String, Object> g = st.goods(s(p, "sale_no"));
        boolean done = complete(s(o, "group"));
        Map<String, Object> goodsRow = g == null ? new LinkedHashMap<>() : st.row(g);
        goodsRow.put("imageUrl", s(g, "pic_url"));
        return m("id", s(o, "id"), "order_id", s(o, "order_id"), "erporder_id", s(o, "order_id"), "transaction_id", "", "gmt_payment", s(o, "gmt_payment"),
                "remark", "", "need_invoice", "0", "memo", s(o, "memo"), "group", s(o, "group"), "pay_no", "", "pay_bank", "", "payment_id", "1",
                "status", s(o, "status"), "payment", "微信支付", "pay_amoun", s(o, "pay_amount"), "pay_amount", s(o, "pay_amount"),
                "user_id", s(o, "user_id"), "bonus", "", "create_time", s(o, "create_time"), "update_time", s(o, "create_time"),
                "order_sale_no", "1", "package_id", s(o, "package_id"), "is_headed", s(o, "is_headed"), "addressid", s(o, "addressid"),
                "package_count", s(p, "package_count"), "bonus_amount", "0", "openid", "", "refund_status", s(o, "refund_status"),
                "new_status", "", "servicetype", "", "preferential_amount", "0", "is_groupon", done ? "1" : "0",
                "groupon_endtime", done ? (s(o, "groupon_endtime").isEmpty() ? "" + System.currentTimeMillis() / 1000 : s(o, "groupon_endtime")) : "0",
                "refund_order", "", "package_order", s(o, "order_id"), "package_endtime", s(o, "package_endtime"), "color_id", s(o, "color_id"),
                "style_id", s(o, "style_id"), "cart_info", "", "refund_remark", "", "package_name", s(p, "package_name"),
                "all_count", "" + paid(groupOf(s(o, "group"))), "sale_no", s(p, "sale_no"), "sale_name", s(g, "sale_name"),
                "imageUrl", s(g, "pic_url"), "goodsListItems", List.of(goodsRow));
    }

    private Object ptList(ShopServer.Req r) {
        if (st.user(r.p("userid")) == null) return fail("请先登录");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : ptOrders) if (r.p("userid").equals(s(o, "user_id"))) l.add(0, ptOut(o));
        return ok(l);
    }

    private Object ptDetail(ShopServer.Req r) {
        Map<String, Object> o = ptOrder(r.p("orderid"));
        if (o == null || !r.p("userid").equals(s(o, "user_id"))) return fail("订单不存在");
        Map<String, Object> d = ptOut(o);
        List<Map<String, Object>> mem = new ArrayList<>();
        for (Map<String, Object> x : groupOf(s(o, "group"))) if ("2".equals(s(x, "status"))) mem.add(member(x));
        d.put("members", mem);
        Map<String, Object> a = st.addrFor(s(o, "user_id"), s(o, "addressid"));
        if (a != null) a = st.addrOut(a);
        d.putAll(m("consignee", s(a, "consignee"), "telephone", s(a, "telephone"), "address", s(a, "district")));
        if ("1".equals(s(o, "status"))) d.putAll(pay(s(o, "order_id"), num(s(o, "pay_amount"))));
        return ok(d);
    }

    private Object ptDelete(ShopServer.Req r) {
        Map<String, Object> o = ptOrder(r.p("orderid"));
        if (o == null || !r.p("userid").equals(s(o, "user_id"))) return fail("订单不存在");
        if (!"1".equals(s(o, "status")) && !"3".equals(s(o, "status"))) return fail("已支付的拼团订单不能删除");
        ptOrders.remove(o);
        return ok("删除成功");
    }

    // ---- coupons ----

    /** 1005 unused, 1003 used, 1002 expired (an unused coupon past its end date counts as expired) */
    String couponStatus(Map<String, Object> c) {
        String end = s(c, "enddate").isEmpty() ? s(find(couponGroups, "coupongroupid", s(c, "coupongroupid")), "enddate") : s(c, "enddate");
        if ("1005".equals(s(c, "status")) && !end.isEmpty() && end.compareTo(now().substring(0, 10)) < 0) return "1002";
        return s(c, "status");
    }

    Map<String, Object> couponOf(String customId, String groupId) {
        for (Map<String, Object> c : coupons) {
            if (customId.equals(s(c, "custom_id")) && groupId.equals(s(c, "coupongroupid"))) return c;
        }
        return null;
    }

    /** the type-14 topic element's coupons: is_get (number) per the customer */
    List<Map<String, Object>> couponInfos(List<Object> groupIds, String customId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object id : groupIds) {
            Map<String, Object> g = find(couponGroups, "coupongroupid", String.valueOf(id));
            if (g == null) continue;
            Map<String, Object> ci = new LinkedHashMap<>(g);
            for (String k : new String[]{"brandids", "brandnames", "supplierids", "subjectids", "subjectnames"}) ci.put(k, "");
            l.add(m("is_get", couponOf(customId, String.valueOf(id)) != null ? 1.0 : 0.0, "coupon_info", ci));
        }
        return l;
    }

    private Object couponList(ShopServer.Req r) {
        if (st.userByCustom(r.p("customer_id")) == null) return erpFail("用户不存在");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : coupons) {
            if (!r.p("customer_id").equals(s(c, "custom_id")) || !couponStatus(c).equals(r.p("servicetype"))) continue;
            Map<String, Object> g = find(couponGroups, "coupongroupid", s(c, "coupongroupid"));
            l.add(m("couponnumber", s(c, "couponnumber"), "coupondesc", s(g, "coupondesc"), "discountunit", s(g, "discountunit"),
                    "discountvalue", s(g, "discountvalue"), "startdate", s(g, "startdate"),
                    "enddate", s(c, "enddate").isEmpty() ? s(g, "enddate") : s(c, "enddate"), "couponmemo", s(g, "couponmemo"),
                    "minuseamt", s(g, "minuseamt"), "coupongroupid", s(g, "coupongroupid")));
        }
        return erp(l, "");
    }

    private Object claimCoupon(ShopServer.Req r) {
        String cid = r.p("customer_id"), gid = r.p("couponid");
        if (st.userByCustom(cid) == null) return erpFail("请先登录");
        Map<String, Object> g = find(couponGroups, "coupongroupid", gid);
        if (g == null) return erpFail("优惠券不存在");
        if (couponOf(cid, gid) != null) return erpFail("您已领取过该优惠券");
        coupons.add(m("couponnumber", "CP" + st.nextId(), "coupongroupid", gid, "custom_id", cid, "status", "1005"));
        return m("success", "true", "msg", "领取成功");
    }

    /** openCoupon (ActActivation): binds an unbound card to the user when its activation password matches */
    private Object openCard(ShopServer.Req r) {
        String no = r.p("couponno"), pw = r.p("password");
        if (no.isEmpty() || pw.isEmpty()) return m("success", "false", "msg", "请输入卡号和激活码", "total", "0");
        if (st.userByCustom(r.p("custom_id")) == null) return m("success", "false", "msg", "用户不存在", "total", "0");
        Map<String, Object> c = find(cards, "couponno", no);
        if (c == null || !pw.equals(s(c, "password"))) return m("success", "false", "msg", "卡号或激活码错误", "total", "0");
        if (!s(c, "custom_id").isEmpty()) return m("success", "false", "msg", "该卡已被激活", "total", "0");
        c.put("custom_id", r.p("custom_id"));
        return m("success", "true", "msg", "激活成功", "total", "1");
    }

    /** searchCustomerCoupon (typed CustomerCouponItem): the member cards; balances are the user's */
    private Object cardList(ShopServer.Req r) {
        Map<String, Object> u = st.userByCustom(r.p("custom_id"));
        if (u == null) return m("success", "false", "total", "0", "root", new ArrayList<>(), "msg", "用户不存在");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : cards) {
            if (!r.p("custom_id").equals(s(c, "custom_id"))) continue;
            l.add(m("couponno", s(c, "couponno"), "couponvalue", s(c, "couponvalue"), "cardtype", s(c, "cardtype"),
                    "gcbalance", s(u, "gcbalance"), "ecbalance", s(u, "ecbalance")));
        }
        return m("success", "true", "total", "" + l.size(), "root", l, "msg", "");
    }

    /** searchCustomerCouponUseList (typed CouponListItem): start = page from 0, total = all uses */
    private Object cardUseList(ShopServer.Req r) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> c : cardUses) {
            if (r.p("custom_id").equals(s(c, "custom_id")))
                all.add(0, m("orderid", s(c, "orderid"), "transactionamount", s(c, "transactionamount"), "createddate", s(c, "createddate")));
        }
        int page = Math.max(0, (int) num(r.p("start"))), limit = r.p("limit").isEmpty() ? 20 : Math.max(1, (int) num(r.p("limit")));
        List<Map<String, Object>> l = new ArrayList<>();
        for (int i = page * limit; i < Math.min(all.size(), (page + 1) * limit); i++) l.add(all.get(i));
        return m("success", "true", "total", "" + all.size(), "root", l, "msg", "");
    }

    // ---- account ----

    double paidTotal(String userId) {
        double t = 0;
        for (Map<String, Object> o : orders) {
            if (userId.equals(s(o, "user_id")) && !Arrays.asList("1001", "1007", "1013").contains(s(o, "status"))) t += orderAmount(o);
        }
        return t;
    }

    private Object memberInfo(ShopServer.Req r) {
        Map<String, Object> u = st.user(r.p("userid"));
        if (u == null) return fail("用户不存在");
        return ok(m("pay_amount", money(paidTotal(s(u, "user_id"))), "all_capital", s(u, "all_capital"), "bonusbalance", s(u, "bonusbalance")));
    }

    private Object accountInfo(ShopServer.Req r) {
        Map<String, Object> u = st.userByCustom(r.p("customer_id"));
        if (u == null) return erpFail("用户不存在");
        return erp(List.of(m("bonusbalance", s(u, "bonusbalance"), "gcbalance", s(u, "gcbalance"), "ecbalance", s(u, "ecbalance"),
                "can_tx", s(u, "can_tx"))), "");
    }

    private Object accountDetails(ShopServer.Req r) {
        Map<String, Object> u = st.userByCustom(r.p("customer_id"));
        if (u == null) return erpFail("用户不存在");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> d : details) {
            if (!s(u, "custom_id").equals(s(d, "custom_id"))) continue;
            if (!r.p("accounttype").isEmpty() && !r.p("accounttype").equals(s(d, "accounttype"))) continue;
            Map<String, Object> x = new LinkedHashMap<>();
            for (String k : new String[]{"transactionid", "debitcredit", "transactiondate", "transactionamount", "referencetype", "referenceid",
                    "orderid", "itemid", "saleno", "multisaleno", "createdby", "createddate", "modifiedby", "modifieddate", "customerid",
                    "accounttype", "createdby1", "modifiedby1", "memo", "referencetypename"}) x.put(k, s(d, k));
            x.put("customerid", s(u, "custom_id"));
            x.put("createddate", s(d, "transactiondate"));
            all.add(0, x);
        }
        int page = Math.max(1, (int) num(r.p("page"))), limit = r.p("limit").isEmpty() ? 10 : Math.max(1, (int) num(r.p("limit")));
        List<Map<String, Object>> l = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) l.add(all.get(i));
        Map<String, Object> res = erp(l, "");
        res.put("total", all.size());
        return res;
    }

    private Object withdraw(ShopServer.Req r) {
        Map<String, Object> u = st.user(r.p("userid"));
        if (u == null) return fail("请先登录");
        String a = r.p("amount");
        if (!a.matches("\\d+(\\.\\d{1,2})?")) return fail("请输入正确的金额");
        double v = num(a);
        if (v < 1) return fail("提现金额不能少于1元");
        if (v > num(s(u, "can_tx")) + 1e-9) return fail("提现金额不能超过可提现金额");
        u.put("can_tx", money(num(s(u, "can_tx")) - v));
        withdrawals.add(m("user_id", s(u, "user_id"), "tx_money", money(v), "wx_payment_no", "WX" + System.currentTimeMillis(), "create_time", now()));
        details.add(m("transactionid", st.nextId(), "custom_id", s(u, "custom_id"), "debitcredit", "2", "transactiondate", now(),
                "transactionamount", money(v), "referencetype", "1004", "referencetypename", "提现", "accounttype", "1"));
        return ok("提现申请已提交");
    }

    private Object withdrawList(ShopServer.Req r) {
        if (st.user(r.p("userid")) == null) return fail("请先登录");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> w : withdrawals) {
            if (r.p("userid").equals(s(w, "user_id")))
                l.add(0, m("tx_money", s(w, "tx_money"), "wx_payment_no", s(w, "wx_payment_no"), "create_time", s(w, "create_time")));
        }
        return ok(l);
    }

    /** my_member_list: the users this user referred (p_id), filtered by keyword; pay_amount_sub is a number */
    private Object memberList(ShopServer.Req r) {
        Map<String, Object> me = st.user(r.p("userid"));
        if (me == null) return fail("请先登录");
        String kw = r.p("keyword");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> u : st.users) {
            if (!s(me, "user_id").equals(s(u, "p_id"))) continue;
            if (!kw.isEmpty() && !s(u, "nickname").contains(kw) && !s(u, "phone").contains(kw)) continue;
            int n = 0, refs = 0;
            double tx = 0, paid = paidTotal(s(u, "user_id"));
            for (Map<String, Object> o : orders) if (s(u, "user_id").equals(s(o, "user_id"))) n++;
            for (Map<String, Object> w : withdrawals) if (s(u, "user_id").equals(s(w, "user_id"))) tx += num(s(w, "tx_money"));
            for (Map<String, Object> x : st.users) if (s(u, "user_id").equals(s(x, "p_id"))) refs++;
            Map<String, Object> x = new LinkedHashMap<>();
            for (String k : new String[]{"shopid", "servicesid", "is_dongjia", "is_mengyou", "is_new", "is_daili", "is_hehuo", "is_gjhehuo",
                    "is_disable"}) x.put(k, "0");
            for (String k : new String[]{"qrcode_url", "qrcode_img", "shopname", "openid", "dj_createtime", "my_createtime", "dl_createtime",
                    "fwls", "hh_createtime", "gjhh_createtime", "ouid", "otime", "order_id", "update_time"}) x.put(k, "");
            x.putAll(m("id", s(u, "user_id"), "user_id", s(u, "user_id"), "pid", s(u, "p_id"), "level", s(u, "vipcentertype"), "reg_from",
                    s(u, "unionid").isEmpty() ? "ucenter" : "weixin", "email", s(u, "email"), "cellphone", s(u, "phone"), "custom_id", s(u, "custom_id"),
                    "user_name", s(u, "nickname"), "create_time", s(u, "create_time"), "url", s(u, "headimg"), "is_public", "1",
                    "total_capital", s(u, "all_capital"), "total_order_amount", money(paid), "total_tx", money(tx), "order_counts", "" + n,
                    "number", "" + refs, "pay_amount_sub", paid));
            l.add(x);
        }
        return ok(l);
    }
}
