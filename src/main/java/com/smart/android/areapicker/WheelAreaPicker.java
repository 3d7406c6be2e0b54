/*
 * A three-column wheel picker lays out province, city and area wheels side by side and fills them
 * from a list of provinces delivered by a router callback. Once data arrives, the province names
 * fill the first wheel and the first province's cities and areas fill the other two. Listeners
 * then cascade each selection down to the wheels below it. A code passed to setPickedArea is
 * searched for at province, city and area level, and the wheels are moved to the first match. The
 * getters read the current wheel positions back against the same province and city lists.
 */
package com.smart.android.areapicker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvatec.android.router.core.Callback;
import com.pelvatec.android.router.core.IntellijCall;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WheelAreaPicker extends LinearLayout implements IWheelAreaPicker {
    private static final float ITEM_TEXT_SIZE = 18f;
    private static final int PROVINCE_INITIAL_INDEX = 0;
    private static final String SELECTED_ITEM_COLOR = "#353535";

    private AssetManager mAssetManager;
    private WheelPicker mWPProvince, mWPCity, mWPArea;

    private LinearLayout.LayoutParams mLayoutParams;

    /**
     * Null until the router callback delivers data, so every reader checks it first.
     */
    private List<Province> mProvinceList;
    private List<IPickerModel> mProvinceName;
    /**
     * Cities of the province shown in the first wheel; it is replaced whenever the province
     * changes, and the city wheel's positions index into it.
     */
    private List<City> mCityList;
    private List<IPickerModel> mCityName;
    private Context mContext;

    /**
     * Code to preselect. It is kept so that a call made before data loads can still be applied
     * when the callback later runs locatePickedPosition.
     */
    private String mPickedAreaCode;

    public WheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutParams();
        initView(context);
        // Views must exist before loading, because the callback writes straight into the three
        // wheels.
        loadData();
    }

    private void addListenerToWheelPicker() {
        mWPProvince.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, IPickerModel data, int position) {
                // The city listener below resolves its position against this list, so it must
                // track the chosen province.
                mCityList = mProvinceList.get(position).getCity();
                setCityAndAreaData(position);
            }
        });

        mWPCity.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, IPickerModel data, int position) {
                mWPArea.setData(mCityList.get(position).getArea());
            }
        });
    }

    /**
     * Rounds to the nearest pixel, e.g. 18dp at density 2.0 gives 18*2+0.5 = 36.5, which truncates
     * to 36.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * Joins every line of the asset into one string without separators and parses it as a province
     * list. Any exception is printed and null is returned.
     */
    private List<Province> getJsonDataFromAssets(AssetManager assets) {
        BufferedReader reader = null;
        InputStream isr = null;
        Gson gson;
        List<Province> province = null;
        String line;
        StringBuilder str = new StringBuilder();

        try {
            isr = assets.open("area_de.json");
            reader = new BufferedReader(new InputStreamReader(isr, "UTF-8"));
            while (true) {
                try {
                    if ((line = reader.readLine()) != null) {
                        str.append(line);
                    } else {
                        break;
                    }
                } catch (IllegalStateException e) {
                    break;
                }
            }

            gson = new Gson();
            // Generic types are erased at runtime, so Gson needs a TypeToken to know the list
            // holds Province objects.
            Type type = new TypeToken<List<Province>>() {
            }.getType();
            province = gson.fromJson(str.toString(), type);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return province;
    }

    private void initLayoutParams() {
        // Serves only as a template: initWheelPicker copies its size, margins and gravity into a
        // fresh, weighted params object for each wheel.
        mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp.
        mLayoutParams.setMargins(5, 5, 5, 5);
        mLayoutParams.gravity = Gravity.CENTER;
        // With zero width, the weights alone share the row: 1 : 1.5 : 1.5 gives the province wheel
        // 1/4 of the width and the city and area wheels 3/8 each.
        mLayoutParams.width = 0;
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        mContext = context;
        mAssetManager = context.getAssets();

        mProvinceName = new ArrayList<>();
        mCityName = new ArrayList<>();

        mWPProvince = new WheelPicker(context);
        mWPCity = new WheelPicker(context);
        mWPArea = new WheelPicker(context);

        // The order of addView matters: the area wheel ends up as child index 2, which hideArea
        // relies on.
        initWheelPicker(mWPProvince, 1f);
        initWheelPicker(mWPCity, 1.5f);
        initWheelPicker(mWPArea, 1.5f);
    }

    private void initWheelPicker(WheelPicker picker, float weight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mLayoutParams.width, mLayoutParams.height, weight);
        params.setMargins(mLayoutParams.leftMargin, mLayoutParams.topMargin, mLayoutParams.rightMargin, mLayoutParams.bottomMargin);
        params.gravity = mLayoutParams.gravity;
        // The item text size is given in dp and converted to pixels here.
        picker.setItemTextSize(dip2px(mContext, ITEM_TEXT_SIZE));
        picker.setSelectedItemTextColor(Color.parseColor(SELECTED_ITEM_COLOR));
        picker.setCurved(true);
        picker.setLayoutParams(params);
        addView(picker);
    }

    private void loadData() {
        IntellijCall.create("area", "/fetch")
                .call(getContext(), new Callback() { @Override public void onResult(Map<String, Object> data) {
                    List<Province> provinces = null;
                    try {
                        // If "result" is not a List, the cast throws, the catch prints it and
                        // provinces stays null, so the method returns without touching the wheels.
                        provinces = (List<Province>) data.get("result");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (provinces == null) {
                        return;
                    }
                    mProvinceList = provinces;
                    // The wheels are filled before the listeners are attached, and
                    // locatePickedPosition runs last so that a code stored earlier by
                    // setPickedArea is applied to populated wheels.
                    obtainProvinceData();
                    addListenerToWheelPicker();
                    locatePickedPosition();
                }});
    }

    /**
     * Finds the first entry whose code equals mPickedAreaCode, checking each province and then,
     * inside it, each city and that city's areas. A province match sets one index, a city match
     * two, and an area match all three. Null entries and null child lists are skipped.
     */
    private void locatePickedPosition() {
        if (mProvinceList == null || TextUtils.isEmpty(mPickedAreaCode)) {
            return;
        }

        Integer provinceIndex = null;
        Integer cityIndex = null;
        Integer areaIndex = null;

        for (int i = 0; i < mProvinceList.size(); i++) {
            Province temp = mProvinceList.get(i);
            if (temp == null) {
                continue;
            }
            if (TextUtils.equals(temp.getCode(), mPickedAreaCode)) {
                provinceIndex = i;
                // A province-level match stops the search before that province's cities are
                // examined.
                break;
            }
            List<City> city = temp.getCity();
            if (city == null) {
                continue;
            }
            boolean isMatch = false;
            for (int j = 0; j < city.size(); j++) {
                City tempCity = city.get(j);
                if (tempCity == null) {
                    continue;
                }
                if (TextUtils.equals(tempCity.getCode(), mPickedAreaCode)) {
                    provinceIndex = i;
                    cityIndex = j;
                    isMatch = true;
                    break;
                }
                List<Area> area = tempCity.getArea();
                if (area == null) {
                    continue;
                }
                boolean isMatchLocal = false;
                for (int k = 0; k < area.size(); k++) {
                    Area tempArea = area.get(k);
                    if (tempArea == null) {
                        continue;
                    }
                    if (TextUtils.equals(tempArea.getCode(), mPickedAreaCode)) {
                        provinceIndex = i;
                        cityIndex = j;
                        areaIndex = k;
                        isMatchLocal = true;
                        break;
                    }
                }
                if (isMatchLocal) {
                    isMatch = true;
                    break;
                }
            }
            // isMatch carries an inner match out of the city loop so the province loop also stops
            // at the first hit.
            if (isMatch) {
                break;
            }
        }

        // If nothing matches, no wheel moves. Deeper wheels are set only when their index was
        // found.
        if (provinceIndex == null) {
            return;
        }
        mWPProvince.setSelectedItemPosition(provinceIndex);

        if (cityIndex == null) {
            return;
        }
        mWPCity.setSelectedItemPosition(cityIndex);

        if (areaIndex == null) {
            return;
        }
        mWPArea.setSelectedItemPosition(areaIndex);
    }

    /**
     * Wraps each province's code and name in a PickerModel for the first wheel, then shows the
     * cities and areas of province 0.
     */
    private void obtainProvinceData() {
        if (null == mProvinceList || mProvinceList.isEmpty()) {
            return;
        }
        PickerModel model;
        for (Province province : mProvinceList) {
            model = new PickerModel();
            model.setCode(province.getCode());
            model.setName(province.getName());
            mProvinceName.add(model);
        }
        mWPProvince.setData(mProvinceName);
        setCityAndAreaData(PROVINCE_INITIAL_INDEX);
    }

    /**
     * Fills the city wheel from the given province and the area wheel from that province's first
     * city, resetting both to position 0 so their positions stay within the new lists.
     */
    private void setCityAndAreaData(int position) {
        mCityList = mProvinceList.get(position).getCity();
        // The same list object is reused, so it is cleared before refilling to drop the previous
        // province's cities.
        mCityName.clear();

        PickerModel model;
        for (City city : mCityList) {
            model = new PickerModel();
            model.setCode(city.getCode());
            model.setName(city.getName());
            mCityName.add(model);
        }
        mWPCity.setData(mCityName);
        mWPCity.setSelectedItemPosition(0);
        mWPArea.setData(mCityList.get(0).getArea());
        mWPArea.setSelectedItemPosition(0);
    }

    /**
     * Returns null if the province or city can't be resolved, or if the area position falls
     * outside the current city's area list.
     */
    @Override
    public String getArea() {
        String cityName = getCity();
        if (cityName == null) {
            return null;
        }

        // The city position is already checked against mCityList inside getCity, so this lookup
        // stays in range.
        List<Area> areaList = mCityList.get(mWPCity.getCurrentItemPosition()).getArea();
        if (areaList == null || areaList.isEmpty()) {
            return null;
        }
        int currentItemPosition = mWPArea.getCurrentItemPosition();
        if (currentItemPosition < 0 || currentItemPosition >= areaList.size()) {
            return null;
        }

        Area areaTemp = areaList.get(currentItemPosition);
        if (areaTemp == null) {
            return null;
        }
        return areaTemp.getName();
    }

    @Override
    public String getCity() {
        String proName = getProvince();
        if (proName == null) {
            return null;
        }

        if (mCityList == null || mCityList.isEmpty()) {
            return null;
        }
        int currentItemPosition = mWPCity.getCurrentItemPosition();
        if (currentItemPosition < 0 || currentItemPosition >= mCityList.size()) {
            return null;
        }

        City cityTemp = mCityList.get(currentItemPosition);
        if (cityTemp == null) {
            return null;
        }
        return cityTemp.getName();
    }

    /**
     * Returns the code at the deepest level that resolves. For example, if the selected city's
     * area list is null, or the area position is out of range, the city code is returned; if the
     * city can't be resolved, the province code is returned.
     */
    public String getCode() {
        String proName = getProvince();
        if (proName == null || mWPProvince == null) {
            return null;
        }
        int proIndex = mWPProvince.getCurrentItemPosition();
        if (proIndex < 0 || proIndex >= mProvinceList.size()) {
            return null;
        }

        Province pro = mProvinceList.get(proIndex);
        if (pro == null) {
            return null;
        }
        String proCode = pro.getCode();

        // Unlike getCity, this resolves cities from the selected province itself rather than from
        // mCityList.
        List<City> cityList = pro.getCity();
        if (cityList == null || mWPCity == null) {
            return proCode;
        }
        int cityIndex = mWPCity.getCurrentItemPosition();
        if (cityIndex < 0 || cityIndex >= cityList.size()) {
            return proCode;
        }

        City city = cityList.get(cityIndex);
        if (city == null) {
            return proCode;
        }
        String cityCode = city.getCode();

        List<Area> areaList = city.getArea();
        if (areaList == null || mWPArea == null) {
            return cityCode;
        }

        int areaIndex = mWPArea.getCurrentItemPosition();
        if (areaIndex < 0 || areaIndex >= areaList.size()) {
            return cityCode;
        }

        Area are = areaList.get(areaIndex);
        if (are == null) {
            return cityCode;
        }

        return are.getCode();
    }

    @Override
    public String getProvince() {
        // Empty or not yet loaded data gives null rather than an index error.
        if (null == mProvinceList || mProvinceList.isEmpty()) {
            return null;
        }
        int currentItemPosition = mWPProvince.getCurrentItemPosition();
        if (currentItemPosition < 0 || currentItemPosition >= mProvinceList.size()) {
            return null;
        }

        Province provinceTemp = mProvinceList.get(currentItemPosition);
        if (provinceTemp == null) {
            return null;
        }
        return provinceTemp.getName();
    }

    @Override
    public void hideArea() {
        // Removes the third child, the area wheel added last in initView; the mWPArea field still
        // refers to it afterwards.
        removeViewAt(2);
    }

    /**
     * Level 1 leaves only the province wheel, level 2 leaves province and city, and any other
     * value changes nothing. GONE views take up no space, so the weights share the width among the
     * visible wheels.
     */
    public void setLevel(int level) {
        switch (level) {
            case 1:
                if (mWPCity != null) mWPCity.setVisibility(GONE);
                if (mWPArea != null) mWPArea.setVisibility(GONE);
                break;
            case 2:
                if (mWPArea != null) mWPArea.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Can be called before or after data loads; before, locatePickedPosition returns early and the
     * stored code is used when the callback runs.
     */
    public void setPickedArea(String areaCode) {
        mPickedAreaCode = areaCode;
        locatePickedPosition();
    }
}
