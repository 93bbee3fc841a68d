/*
 * Shows a two-column bottom picker for choosing a region. The left column lists provinces fetched
 * from the server, with a synthetic "热门城市" entry on top. The right column lists the cities of
 * whichever left entry was tapped. initView wires both adapters with this dialog as their
 * AreaSelectListener and then loads provinces. onProvinceClicked stores the tapped entry in
 * selectedCity and fetches either the hot cities or that province's cities. onCityPicked hands the
 * stored entry and the tapped city to the CityPickedListener and closes, so a left entry must be
 * tapped before a city because onCityPicked reads selectedCity.
 */
package com.tellerel.ydjk.home.enterprise.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;
import com.talriro.android.utils.WYListUtils;
import com.talriro.android.utils.WYStringUtils;
import com.tellerel.ydjk.base.view.BaseBottomDialog;
import com.tellerel.ydjk.equipment.AreaSelectListener;
import com.tellerel.ydjk.home.enterprise.adaper.AreaOneAdapter;
import com.tellerel.ydjk.home.enterprise.adaper.AreaTwoAdapter;
import com.tellerel.ydjk.home.enterprise.entity.AreaEntity;
import com.tellerel.ydjk.home.enterprise.entity.AreaListEntity;
import com.tellerel.ydjk.home.enterprise.entity.CityEntity;
import com.tellerel.ydjk.home.enterprise.entity.CityListEntity;
import com.tellerel.ydjk.home.enterprise.server.GetExpertConsultCityListRequest;
import com.tellerel.ydjk.home.enterprise.server.GetHotCityRequest;
import com.tellerel.ydjk.home.enterprise.server.GetProvinceListRequest;

import net.garrobex.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 *城市列表
 */
public class CityBottomDialog extends BaseBottomDialog implements View.OnClickListener, AreaSelectListener{
    /**
     * Left column; its selection is preset from the "fatherId" argument, and the right column's
     * from "sonId".
     */
    private AreaOneAdapter levelOneAdapter;
    private AreaTwoAdapter levelTwoAdapter;
    /**
     * Left entry last tapped; onCityPicked reports it as the parent and rewrites its key first
     * when it is the hot-city entry.
     */
    private AreaEntity selectedCity;
    private CityPickedListener listener;
    /**
     * Fetches provinces, moves the one whose key equals selectedProvinceCode to the front, then
     * inserts the hot-city entry at index 0, so a preselected province ends up second. A failed
     * request is ignored and leaves the left column unchanged.
     */
    private void loadProvinces(String selectedProvinceCode) {
        new GetProvinceListRequest().schedule(new ResultCallback<AreaListEntity>() {
            @Override
            public void onSuccess(AreaListEntity response) {
                List<AreaEntity> provinces = response.areas;
                moveSelectedToTop(provinces, selectedProvinceCode);
                // 热门城市入口，以 key "10086" 标记
                AreaEntity othersProvince = new AreaEntity();
                othersProvince.name = "热门城市";
                othersProvince.key = "10086";
                // Inserted after the reorder so the hot-city entry stays first whichever province
                // was preselected.
                provinces.add(0, othersProvince);
                levelOneAdapter.setItems(provinces);
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }
    /**
     * Loads the cities of one province, prefixed with a "不限" entry. That entry has an empty key
     * and borrows the code of the first real city. An empty response list leaves the column
     * empty.
     */
    private void loadExpertCities(String provinceCode) {
        new GetExpertConsultCityListRequest(provinceCode).loading(getActivity()).schedule(new ResultCallback<AreaListEntity>() {
            @Override
            public void onSuccess(AreaListEntity response) {
                List<AreaEntity> cities = response.areas;
                if (cities.isEmpty()) {
                    levelTwoAdapter.setItems(cities);
                    return;
                }
                AreaEntity othersProvince = new AreaEntity();
                othersProvince.key = "";
                othersProvince.name="不限";
                othersProvince.code = cities.get(0).code;
                othersProvince.level = 1;
                cities.add(0, othersProvince);
                levelTwoAdapter.setItems(cities);
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }
    /**
     * Converts each hot city into an AreaEntity for the right column: cityId becomes code and
     * provinceId becomes key, so a picked hot city still carries its province id. Unlike
     * loadExpertCities, it adds no 不限 entry.
     */
    private void loadHotCities() {
        new GetHotCityRequest().schedule(new ResultCallback<CityListEntity>() {
            @Override
            public void onSuccess(CityListEntity response) {
                ArrayList<AreaEntity> cities = new ArrayList<>();
                for (CityEntity city : response.cities) {
                    AreaEntity area = new AreaEntity();
                    area.code = city.cityId;
                    area.key = city.provinceId;
                    area.name = city.name;
                    cities.add(area);
                }
                levelTwoAdapter.setItems(cities);
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    /**
     * The city code is stored under "fatherId" and becomes both the left-column selection and the
     * province moved to the top. The district code is stored under "sonId" and becomes the
     * right-column selection.
     */
    public static CityBottomDialog newInstance(String cityCode, String districtCode, int level) {
        CityBottomDialog dialog = new CityBottomDialog();
        Bundle args = new Bundle();
        args.putString("sonId", districtCode);
        args.putString("fatherId", cityCode);
        args.putInt("level", level);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Moves the first entry whose key equals id to index 0 and keeps the rest in order. For
     * example, keys [a, b, c] with id "c" become [c, a, b]. It returns early when the list or id
     * fails the utility checks.
     */
    private void moveSelectedToTop(List<AreaEntity> list, String id) {
        if (!WYListUtils.isNotEmpty(list) || !WYStringUtils.isNotNull(id)) {
            return;
        }
        int id_position = -1;
        for (int i = 0; i < list.size(); i++) {
            AreaEntity area = list.get(i);
            if (id.equals(area.key)) {
                id_position = i;
                break;
            }
        }
        // Only a positive index moves anything: -1 means no match, and 0 is already first.
        if (id_position > 0) {
            //move the item with the passed id to the front
            AreaEntity tmp = list.remove(id_position);
            list.add(0, tmp);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_city_info;
    }

    /**
     * Creates both adapters and presets their selections before loadProvinces, so the success
     * callback finds levelOneAdapter assigned.
     */
    @Override
    protected void initView(View view) {
        TextView title = view.findViewById(com.tellerel.ydjk.huawei.R.id.m_app_actionbar_title);
        Bundle arguments = getArguments();
        String areaKey = arguments.getString("sonId");
        int level = arguments.getInt("level");
        String areaCode = arguments.getString("fatherId");
        RecyclerView areaRecyclerOne = view.findViewById(R.id.m_appointment_area_recycler_one);
        areaRecyclerOne.setLayoutManager(new LinearLayoutManager(getActivity()));
        levelOneAdapter = new AreaOneAdapter(getActivity(), this);
        areaRecyclerOne.setAdapter(levelOneAdapter);

        View back = view.findViewById(com.tellerel.ydjk.huawei.R.id.m_app_actionbar_back);
        back.setOnClickListener(this);

        levelOneAdapter.setSelectedId(areaCode);
        RecyclerView areaRecyclerTwo = view.findViewById(R.id.m_appointment_area_recycler_two);
        areaRecyclerTwo.setLayoutManager(new LinearLayoutManager(getActivity()));
        levelTwoAdapter = new AreaTwoAdapter(getActivity(), this);
        areaRecyclerTwo.setAdapter(levelTwoAdapter);
        levelTwoAdapter.setSelectedId(areaKey);
        title.setText("选择地区");
        loadProvinces(areaCode);
    }

    public void setListener(CityPickedListener listener) {
        this.listener = listener;
    }

    /**
     * For the hot-city entry, the sentinel key is replaced by the picked city's code before
     * reporting, so the listener receives a real code as the parent key. The dialog closes even
     * when no listener is set.
     */
    @Override
    public void onCityPicked(AreaEntity city) {
        if (listener != null) {
            if (selectedCity.key.equals("10086")){
                selectedCity.key = city.code;
            }
            listener.onCityChosen(selectedCity, city);
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.tellerel.ydjk.huawei.R.id.m_app_actionbar_back) {
            dismiss();
        }
    }

    /**
     * Records the tapped entry before loading so onCityPicked can pair it with the chosen city.
     * The sentinel key selects the hot-city request; any other key is sent as the province code.
     */
    @Override
    public void onProvinceClicked(AreaEntity data) {
        selectedCity = data;
        Log.e("TAG", "onLeftItemClick: "+data.key );
        if (data.key.equals("10086")) {
            loadHotCities();
        } else {
            loadExpertCities(data.key);
        }
    }

    /**
     * Receives the left entry (a province, or the hot-city entry with its key rewritten) and the
     * picked right-column entry.
     */
    public interface CityPickedListener {
        void onCityChosen(AreaEntity city, AreaEntity district);
    }
}
