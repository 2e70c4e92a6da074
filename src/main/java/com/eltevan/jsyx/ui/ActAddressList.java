/*
 * Lists the user's saved delivery addresses and lets them add, edit, set as default or delete one.
 * The list and an entry form share one screen. onCreate wires the views and loads the list through
 * getAddrList. Add and edit fill the form through showForm, and the region field runs pickRegion,
 * which chains three server lookups into the ids held in provinceId, cityId and areaId. saveAddr,
 * setDefault and delAddr all answer through Reload, which shows the outcome and reloads the list.
 * When the screen was started for a result, tapping a row returns that address and closes the
 * screen.
 */
package com.eltevan.jsyx.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.AddressListAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.bean.City;
import com.eltevan.jsyx.bean.County;
import com.eltevan.jsyx.bean.Province;
import com.eltevan.jsyx.bean.Street;
import com.eltevan.jsyx.ctrl.DialogBasic;
import com.eltevan.jsyx.ctrl.DialogList;
import com.eltevan.jsyx.utils.Utils;
import com.eltevan.jsyx.widget.OnAddressSelectedListener;

import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//收货地址：列表、新增/编辑、设默认、删除；由确认订单页打开时点一行即选中返回
public class ActAddressList extends ActBase implements OnAddressSelectedListener {
    ListView lvList;
    View vEmpty, llList, llForm;
    EditText etConsignee, etTelephone, etAddress;
    TextView tvArea;
    AddressListAdapter adapter;
    /**
     * Rows are the raw maps from the list reply. The same list object goes to the adapter in
     * onCreate and is only cleared and refilled, never reassigned, before notifyDataSetChanged.
     */
    List<Map<String, Object>> addrItems = new ArrayList<>();
    /**
     * Empty while adding. When editing it holds the row's id, which saveAddr passes to add_addr.
     * Only showForm sets it.
     */
    String editId = "";
    /**
     * Filled by showForm from an existing row, or by onAddressSelected after a full three-level
     * pick. saveAddr refuses to send while areaId is empty.
     */
    String provinceId = "", cityId = "", areaId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_address_list);
        initTitle("收货地址", this, false);
        lvList = (ListView) findViewById(R.id.lv_list);
        vEmpty = findViewById(R.id.ll_empty);
        llList = findViewById(R.id.ll_list);
        llForm = findViewById(R.id.ll_form);
        etConsignee = (EditText) findViewById(R.id.et_consignee);
        etTelephone = (EditText) findViewById(R.id.et_telephone);
        etAddress = (EditText) findViewById(R.id.et_address);
        tvArea = (TextView) findViewById(R.id.tv_area);
        // The same listener serves the per-row buttons. Its tv_default, tv_edit and tv_delete
        // cases read the row index from the clicked view's tag as an Integer, so those views must
        // be tagged that way.
        adapter = new AddressListAdapter(this, addrItems, onClickListener);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 只有确认订单页（startActivityForResult）打开时才选中返回
                if (getCallingActivity() != null) {
                    // The result carries the row's "district" field under the "address" key, not
                    // the row's own "address" field.
                    Map<String, Object> item = addrItems.get(position);
                    Intent data = new Intent();
                    data.putExtra("addrid", (String) item.get("id"));
                    data.putExtra("consignee", (String) item.get("consignee"));
                    data.putExtra("telephone", (String) item.get("telephone"));
                    data.putExtra("address", (String) item.get("district"));
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        findViewById(R.id.btn_add).setOnClickListener(onClickListener);
        findViewById(R.id.btn_save).setOnClickListener(onClickListener);
        tvArea.setOnClickListener(onClickListener);
        getAddrList();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_add:
                    showForm(null);
                    break;
                case R.id.btn_save:
                    saveAddr();
                    break;
                case R.id.tv_area:
                    // Each pick starts at level 0 with fresh three-slot arrays, one slot per
                    // level. The shown region only changes once a district is chosen at level 2.
                    pickRegion(0, "", new String[3], new String[3]);
                    break;
                case R.id.tv_default:
                    setDefault((String) addrItems.get((Integer) v.getTag()).get("id"));
                    break;
                case R.id.tv_edit:
                    showForm(addrItems.get((Integer) v.getTag()));
                    break;
                case R.id.tv_delete:
                    // The id is read when the delete button is tapped, before the confirm dialog
                    // opens. The dialog's callback then uses that id rather than looking the row
                    // up again.
                    final String addrid = (String) addrItems.get((Integer) v.getTag()).get("id");
                    new DialogBasic.Builder(ActAddressList.this).setMessage("确定要删除该地址吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    delAddr(addrid);
                                }
                            }).setNegativeButton("取消", null).show();
                    break;
            }
        }
    };

    // 表单：item 为 null 时新增
    private void showForm(Map<String, Object> item) {
        // A null item resets every field, including editId and the three region ids, so nothing
        // from an earlier edit leaks into a new address.
        editId = item == null ? "" : (String) item.get("id");
        etConsignee.setText(item == null ? "" : (String) item.get("consignee"));
        etTelephone.setText(item == null ? "" : (String) item.get("telephone"));
        etAddress.setText(item == null ? "" : (String) item.get("address"));
        provinceId = item == null ? "" : (String) item.get("province");
        cityId = item == null ? "" : (String) item.get("city");
        areaId = item == null ? "" : (String) item.get("area");
        // For an edit, the area line joins the three stored names with single spaces, e.g.
        // province, city and district names "A", "B", "C" show as "A B C".
        tvArea.setText(item == null ? "" : item.get("province_name") + " " + item.get("city_name") + " " + item.get("area_name"));
        ((TextView) findViewById(R.id.tv_title)).setText(item == null ? "新增地址" : "编辑地址");
        llList.setVisibility(View.GONE);
        llForm.setVisibility(View.VISIBLE);
    }

    private void hideForm() {
        ((TextView) findViewById(R.id.tv_title)).setText("收货地址");
        llForm.setVisibility(View.GONE);
        llList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open form first and only leaves the screen when the list is showing.
        if (llForm.getVisibility() == View.VISIBLE) {
            hideForm();
        } else {
            super.onBackPressed();
        }
    }

    // 逐级选择省(0)、市(1)、区(2)；ids/names 记已选的各级
    private void pickRegion(final int level, String parentid, final String[] ids, final String[] names) {
        SubscriberOnNextListener<JSONObject> listener = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                // Options are used only when "data" equals "true" and "info" is a List. Any other
                // reply gives an empty list, a toast, and an end to the chain, with the previous
                // region kept.
                final List<Map<String, Object>> list = "true".equals(t.get("data")) && t.get("info") instanceof List
                        ? (List<Map<String, Object>>) t.get("info") : new ArrayList<Map<String, Object>>();
                if (list.isEmpty()) {
                    Utils.ShowToast(ActAddressList.this, "没有可选的地区");
                    return;
                }
                String[] items = new String[list.size()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = (String) list.get(i).get("name");
                }
                // The title is picked by level index: 0 for province, 1 for city, 2 for district.
                new DialogList.Builder(ActAddressList.this).setTitle(new String[]{"选择省份", "选择城市", "选择区县"}[level])
                        .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The choice is written into the shared arrays. At levels 0 and 1
                                // the chosen id becomes the parent for the next request, e.g.
                                // picking a province at level 0 fetches its cities and opens the
                                // level 1 dialog.
                                ids[level] = (String) list.get(which).get("id");
                                names[level] = (String) list.get(which).get("name");
                                if (level < 2) {
                                    pickRegion(level + 1, ids[level], ids, names);
                                } else {
                                    Province province = new Province();
                                    City city = new City();
                                    County county = new County();
                                    province.id = ids[0];
                                    province.name = names[0];
                                    city.id = ids[1];
                                    city.name = names[1];
                                    county.id = ids[2];
                                    county.name = names[2];
                                    onAddressSelected(province, city, county);
                                }
                            }
                        }).show();
            }
        };
        // Provinces need no parent. Cities and districts both come from get_city_area, keyed by
        // the id chosen one level up.
        if (level == 0) {
            RetrofitUtil.getInstance().get_province(new ProgressSubscriber<JSONObject>(listener, this));
        } else {
            RetrofitUtil.getInstance().get_city_area(parentid, new ProgressSubscriber<JSONObject>(listener, this));
        }
    }

    @Override
    public void onAddressSelected(Province province, City city, County county) {
        provinceId = province.id;
        cityId = city.id;
        areaId = county.id;
        tvArea.setText(province.name + " " + city.name + " " + county.name);
    }

    /**
     * The street is ignored; only the three upper levels are stored.
     */
    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        onAddressSelected(province, city, county);
    }

    private void getAddrList() {
        SubscriberOnNextListener<JSONObject> listener = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                // The list is cleared first, so a failed or malformed reply leaves it empty and
                // shows the empty view.
                addrItems.clear();
                if ("true".equals(t.get("data")) && t.get("info") instanceof List) {
                    addrItems.addAll((List<Map<String, Object>>) t.get("info"));
                }
                adapter.notifyDataSetChanged();
                vEmpty.setVisibility(addrItems.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
        RetrofitUtil.getInstance().get_addr_list(SphShopApplication.getInstance().userId, new ProgressSubscriber<JSONObject>(listener, this));
    }

    private void saveAddr() {
        String consignee = etConsignee.getText().toString().trim();
        String telephone = etTelephone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // Checks run in order and stop at the first failing one with its own toast. The phone must
        // be "1" followed by exactly ten digits; ten digits in total, or a leading "2", fails.
        if (TextUtils.isEmpty(consignee)) {
            Utils.ShowToast(this, "请输入收货人");
        } else if (!telephone.matches("1\\d{10}")) {
            Utils.ShowToast(this, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(areaId)) {
            Utils.ShowToast(this, "请选择所在地区");
        } else if (TextUtils.isEmpty(address)) {
            Utils.ShowToast(this, "请输入详细地址");
        } else {
            // The same call both adds and edits: editId is empty for a new address and holds the
            // row id otherwise. closeForm is true so the form hides on success.
            RetrofitUtil.getInstance().add_addr(SphShopApplication.getInstance().userId, editId, consignee, telephone,
                    provinceId, cityId, areaId, address, new ProgressSubscriber<JSONObject>(new Reload("保存成功", true), this));
        }
    }

    private void setDefault(String addrid) {
        // closeForm is false because this runs from the list, where the form is already hidden.
        RetrofitUtil.getInstance().save_addr(SphShopApplication.getInstance().userId, addrid,
                new ProgressSubscriber<JSONObject>(new Reload("设置成功", false), this));
    }

    private void delAddr(String addrid) {
        RetrofitUtil.getInstance().del_addr(SphShopApplication.getInstance().userId, addrid,
                new ProgressSubscriber<JSONObject>(new Reload("删除成功", false), this));
    }

    // 保存、设默认、删除的回复：成功则提示并刷新列表，否则提示服务器的 info
    private class Reload implements SubscriberOnNextListener<JSONObject> {
        String okMsg;
        boolean closeForm;

        Reload(String okMsg, boolean closeForm) {
            this.okMsg = okMsg;
            this.closeForm = closeForm;
        }

        /**
         * Only the string "true" under "data" counts as success. A non-String "info" falls back to
         * a generic failure message.
         */
        @Override
        public void onNext(JSONObject t) {
            if ("true".equals(t.get("data"))) {
                Utils.ShowToast(ActAddressList.this, okMsg);
                if (closeForm) {
                    hideForm();
                }
                // After any success the list is fetched again from the server rather than changed
                // locally, so new default flags and removed rows come from the reply.
                getAddrList();
            } else {
                Utils.ShowToast(ActAddressList.this, t.get("info") instanceof String ? (String) t.get("info") : "操作失败");
            }
        }
    }
}
