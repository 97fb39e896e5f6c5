/*
 * Shows a one-, two- or three-level address picker (province, city, area) and hands the chosen
 * code and slash-joined name back through InterfaceContentGoBack. goToAddressPickerView loads the
 * address tree from a cached JSON string in shared preferences, or from the bundled province.json
 * asset, and flattens it into the three parallel lists the picker needs. showAddressPickerView
 * then finds the positions of an existing "a/b/c" address to preselect and builds the picker. On
 * Finish it asks the picker to report its positions, and the select listener turns them into the
 * name and code fields that the callback reads. The lists and the preselect indices are instance
 * state, so one instance carries them from one call to the next.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.socialdetection.checks.bean.AddressDataBean;
import com.velvimex.socialdetection.checks.bean.AddressJsonBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class AddressPickerViewUtils {
    private Context context;
    /**
     * Built anew on each showAddressPickerView call; the Finish and Cancel handlers reach it
     * through this field.
     */
    private OptionsPickerView pvOptions;

    /**
     * Label and code of the latest selection, written by the select listener and read by the
     * Finish handler; they keep earlier values until the listener runs.
     */
    private String name;
    private String code;

    /**
     * Preselected positions found by options(); nothing here resets them, so a failed lookup
     * leaves the values from an earlier call, which start at 0.
     */
    private int provinceIndex;
    private int cityIndex;
    private int areaIndex;

    /**
     * Picker data as parallel lists: options2Items.get(p) holds the cities of province p, and
     * options3Items.get(p).get(c) holds the areas of city c in province p.
     */
    private List<AddressJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<AddressJsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AddressJsonBean.CityBean>>> options3Items = new ArrayList<>();

    public AddressPickerViewUtils(Context context) {
        this.context = context;
    }

    public void goToAddressPickerView(final String title, final String type, String address, final InterfaceContentGoBack interfaceContentGoBack) {
        // A non-empty cached string wins; an empty one means nothing is cached, so the bundled
        // asset is parsed instead.
        String addressJsonData = SharedPreferencesUtils.getString("car", context, "address_json_data", "");
        ArrayList<AddressJsonBean> beanList;
        if ("".equals(addressJsonData)) {
            String json = new GetJsonDataUtil().getJson(context, "province.json");//获取province.json文件数据
            beanList = parseData(json);
        } else {
            AddressDataBean dataBean = new Gson().fromJson(addressJsonData, AddressDataBean.class);
            // A cached payload whose data list is null or empty is treated as missing and also
            // falls back to the asset.
            if (dataBean.getData()!= null && dataBean.getData().size() > 0) {
                beanList = dataBean.getData();
            } else {
                String json = new GetJsonDataUtil().getJson(context, "province.json");//获取province.json文件数据
                beanList = parseData(json);
            }
        }

        // Clearing stops rows from an earlier call from shifting the province positions;
        // options1Items is replaced below rather than cleared.
        options2Items.clear();
        options3Items.clear();
        for (int i = 0; i < beanList.size(); i++) {//遍历省份
            ArrayList<AddressJsonBean.CityBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<AddressJsonBean.CityBean>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < beanList.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                String code = beanList.get(i).getChildren().get(c).getCode();
                String name = beanList.get(i).getChildren().get(c).getName();

                // Copies only code and name into fresh CityBean objects, so the second and third
                // levels hold flat entries without nested children.
                AddressJsonBean.CityBean cityBean = new AddressJsonBean.CityBean();
                cityBean.setCode(code);
                cityBean.setName(name);
                cityList.add(cityBean);

                ArrayList<AddressJsonBean.CityBean> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                String area_Code;
                String area_Name;
                int area_Size = beanList.get(i).getChildren().get(c).getChildren().size();
                for (int d = 0; d < area_Size; d++) {
                    area_Code = beanList.get(i).getChildren().get(c).getChildren().get(d).getCode();
                    area_Name = beanList.get(i).getChildren().get(c).getChildren().get(d).getName();

                    AddressJsonBean.CityBean area = new AddressJsonBean.CityBean();
                    area.setCode(area_Code);
                    area.setName(area_Name);
                    city_AreaList.add(area);
                }

                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            //按选择级别添加数据
            if ("1".equals(type)){
                options1Items = beanList;
            }else if ("2".equals(type)){
                options1Items = beanList;
                options2Items.add(cityList);
            }else {
                options1Items = beanList;
                options2Items.add(cityList);
                options3Items.add(province_AreaList);
            }
        }
        // Forwards the code and name unchanged to the caller's callback.
        showAddressPickerView(title, type, address, new InterfaceContentGoBack(){

            @Override
            public void contentBack(String code, String name) {
                interfaceContentGoBack.contentBack(code, name);
            }
        });
    }

    public void showAddressPickerView(final String title, final String type, String address, final InterfaceContentGoBack interfaceContentGoBack) {

        // Runs before build() so that setSelectOptions below sees the indices matched from
        // address.
        options(type, address);
        //条件选择器
        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The name joins the chosen levels with "/"; for example, positions (2,0,5) at
                // type 3 give "name of province 2/name of its city 0/name of area 5 in that city".
                // The id is the code of the deepest level only. Each level is guarded against
                // empty lists and falls back to an empty string.
                String name = "";
                String id = "";
                //返回的分别是三个级别的选中位置
                if ("1".equals(type)){
                    name = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                    id = options1Items.size() > 0 ? options1Items.get(options1).getCode() : "";
                }else if ("2".equals(type)){
                    name = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                    name = name + "/" + (options2Items.size() > 0 && options2Items.get(options1).size() > 0 ?
                            options2Items.get(options1).get(options2).getName() : "");

                    id = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ?
                            options2Items.get(options1).get(options2).getCode() : "";
                }else {
                    name = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                    name = name + "/" + (options2Items.size() > 0 && options2Items.get(options1).size() > 0 ?
                            options2Items.get(options1).get(options2).getName() : "");
                    name = name + "/" + (options2Items.size() > 0 && options3Items.get(options1).size() > 0 &&
                            options3Items.get(options1).get(options2).size() > 0 ? options3Items.get(options1).get(options2).get(options3).getName() : "");
                    id = options2Items.size() > 0 && options3Items.get(options1).size() > 0 &&
                            options3Items.get(options1).get(options2).size() > 0 ? options3Items.get(options1).get(options2).get(options3).getCode() : "";
                }

                // Stored on the outer instance because the Finish handler, not this listener,
                // delivers the result.
                AddressPickerViewUtils.this.name = name;
                AddressPickerViewUtils.this.code = id;
            }
        }).setLayoutRes(R.layout.pickerview_custom_address_options, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.picker_finish);
                final TextView tvCancel = (TextView) v.findViewById(R.id.picker_cancel);
                final TextView tvTitle = (TextView) v.findViewById(R.id.picker_title);

                tvTitle.setText(title);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData makes the picker call the select listener with its current
                        // positions, which fills name and code. It must come before contentBack,
                        // or the callback would get stale or null values.
                        pvOptions.returnData();
                        pvOptions.dismiss();
                        interfaceContentGoBack.contentBack(code, name);
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel closes the picker without calling the callback, so the caller
                        // receives nothing.
                        pvOptions.dismiss();
                    }
                });
            }
        })
                .setOutSideCancelable(false)
                .setContentTextSize(DeviceUtils.pxTosp(context, 48))
                .setDividerColor(Color.parseColor("#8D8E99"))
                .setSelectOptions(provinceIndex, cityIndex, areaIndex)
                .build();

        // The picker depth follows the same type switch that decided how far goToAddressPickerView
        // filled the lists.
        if ("1".equals(type)){
            pvOptions.setPicker(options1Items);
        }else if ("2".equals(type)){
            pvOptions.setPicker(options1Items, options2Items);
        }else {
            pvOptions.setPicker(options1Items, options2Items, options3Items);
        }
        pvOptions.show();
    }

    public interface InterfaceContentGoBack{
        void contentBack(String code, String name);
    }

    public void options(String type, String address) {
        // A null or empty address leaves the preselect indices as they were.
        if (TextUtils.isEmpty(address)){
            return;
        }
        // For example, "A/B/C" splits into [A, B, C]; the matchers compare element 0 with
        // provinces, element 1 with cities and element 2 with areas, using exact equality.
        List<String> optionArray = Arrays.asList(address.split("/"));
        if ("1".equals(type)){
            province(optionArray);
        }else if ("2".equals(type)){
            provinceAndCity(optionArray);
        }else {
            provinceAndCityAndArea(optionArray);
        }
    }

    /**
     * Expects a top-level JSON array of province objects, each mapped to AddressJsonBean with
     * Gson. Any exception stops the loop and is only printed, so the result holds the entries
     * parsed before it, possibly none.
     */
    public ArrayList<AddressJsonBean> parseData(String result) {//Gson 解析
        ArrayList<AddressJsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AddressJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), AddressJsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Compares province names with getName, while the deeper matchers use getPickerViewText; the
     * first equal entry wins.
     */
    public void province(List<String> optionArray) {
        if (optionArray == null || optionArray.size() < 1) {
            return;
        }
        for (int i = 0; i < options1Items.size(); i++) { // 遍历省
            if (options1Items.get(i).getName().equals(optionArray.get(0))) {
                provinceIndex = i;
                return;
            }
        }
    }

    /**
     * Needs at least two parts. When a province matches but none of its cities does, the search
     * goes on through later provinces, so provinceIndex can change while cityIndex keeps its old
     * value.
     */
    public void provinceAndCity(List<String> optionArray) {
        if (optionArray == null || optionArray.size() < 2) {
            return;
        }
        for (int i = 0; i < options1Items.size(); i++) { // 遍历省
            AddressJsonBean provinceEntity = options1Items.get(i);
            if (provinceEntity.getPickerViewText().equals(optionArray.get(0))) {
                provinceIndex = i;
                // options2Items has one entry per province here, because the type that leads to
                // this method also made goToAddressPickerView fill the city level.
                for (int j = 0; j < options2Items.get(i).size(); j++) { // 遍历城市
                    AddressJsonBean.CityBean cityEntity = options2Items.get(i).get(j);
                    if (cityEntity.getName().equals(optionArray.get(1))) {
                        cityIndex = j;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Same walk one level deeper. It returns only on a full three-level match, and partial matches
     * still update provinceIndex and cityIndex along the way.
     */
    public void provinceAndCityAndArea(List<String> optionArray) {
        if (optionArray == null || optionArray.size() < 3) {
            return;
        }
        for (int i = 0; i < options1Items.size(); i++) { // 遍历省
            AddressJsonBean provinceEntity = options1Items.get(i);
            if (provinceEntity.getPickerViewText().equals(optionArray.get(0))) {
                provinceIndex = i;
                for (int j = 0; j < options2Items.get(i).size(); j++) { // 遍历城市
                    AddressJsonBean.CityBean cityEntity = options2Items.get(i).get(j);
                    if (cityEntity.getName().equals(optionArray.get(1))) {
                        cityIndex = j;
                        for (int x = 0; x < options3Items.get(i).get(j).size(); x++) { // 遍历地区
                            AddressJsonBean.CityBean areaEntity = options3Items.get(i).get(j).get(x);
                            if (areaEntity.getName().equals(optionArray.get(2))) {
                                areaIndex = x;
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
