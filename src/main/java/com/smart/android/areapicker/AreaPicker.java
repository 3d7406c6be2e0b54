package com.smart.android.areapicker;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog with the province/city/area wheels (WheelAreaPicker); OK hands the picked names and
 * the deepest picked code to the listener.
 */
public class AreaPicker {

    public interface OnAreaPickedListener {
        /**
         * city and area are null above the picker's level.
         */
        void onAreaPicked(String province, String city, String area, String areaCode);
    }

    private final Context mContext;
    private String mPickedArea;
    private int mLevel = 3;
    private OnAreaPickedListener mListener;

    public AreaPicker(Context context) {
        mContext = context;
    }

    public AreaPicker withPickedArea(String areaCode) {
        mPickedArea = areaCode;
        return this;
    }

    /**
     * 1: provinces, 2: provinces and cities, 3: down to areas.
     */
    public AreaPicker withLevel(int level) {
        mLevel = level;
        return this;
    }

    public AreaPicker withAreaPickedListener(OnAreaPickedListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        final WheelAreaPicker picker = new WheelAreaPicker(mContext, null);
        picker.setLevel(mLevel);
        picker.setPickedArea(mPickedArea);
        new AlertDialog.Builder(mContext)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String province = picker.getProvince();
                        String code = picker.getCode();
                        // Nothing is picked before the area list has arrived.
                        if (province == null || TextUtils.isEmpty(code) || mListener == null) {
                            return;
                        }
                        mListener.onAreaPicked(province,
                                mLevel >= 2 ? picker.getCity() : null,
                                mLevel >= 3 ? picker.getArea() : null,
                                code);
                    }
                })
                .show();
    }
}
