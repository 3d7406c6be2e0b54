/*
 * Caps an AutoCompleteTextView drop-down at a given number of rows by reading the platform's
 * private popup state through reflection. The mPopup field gives the ListPopupWindow, its private
 * buildDropDown gives the full list height, and its mDropDownList field gives the list whose first
 * adapter row is measured. The smaller of the full height and row height times the row limit
 * becomes the drop-down height. Failures end in -1 rather than an exception.
 */
package com.ralmelin.android.login.ui.login;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ACTVHeightUtil {

    /**
     * 设置一个 AutoCompleteTextView 控件的最大的下拉框长度
     * <p>
     * adapter 中的所有的 item View 的高度必须一致
     */
    public static int setDropDownMaxItems(AutoCompleteTextView actv, int maxItems) {
        try {
            ListPopupWindow mPopupWindow = getPopupWindow(actv);
            if (mPopupWindow == null) {
                return -1;
            }

            // 构建下拉列表并获取其高度
            int buildDropDownHeight = invokeBuildDropDown(mPopupWindow);
            // A failed buildDropDown returns -2; treating any negative as unbounded lets the row
            // cap alone decide the height.
            if (buildDropDownHeight < 0) {
                buildDropDownHeight = Integer.MAX_VALUE;
            }
            ListView mDropDownList     = getDropDownListView(mPopupWindow);
            if (mDropDownList == null) {
                return -1;
            }

            // 给定的最大的高度值
            int itemHeight = measureItemHeight(mDropDownList);
            if (itemHeight < 0) {
                return -1;
            }
            // Example: rows of 48 px and maxItems 5 give 240; if the built list is only 180 px
            // tall, 180 is used, so a short list is not padded.
            int calculateHeight = Math.min(buildDropDownHeight, itemHeight * maxItems);
            actv.setDropDownHeight(calculateHeight);
            return calculateHeight;
        } catch (Exception e) {
        }
        return -1;
    }

    private static ListView getDropDownListView(ListPopupWindow mPopupWindow) {
        try {
            // Looks only in the popup's runtime class, unlike getPopupWindow, which walks up the
            // superclasses.
            Field dropDownListField = mPopupWindow.getClass().getDeclaredField("mDropDownList");
            dropDownListField.setAccessible(true);
            return (ListView) dropDownListField.get(mPopupWindow);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    // 获得 AutoCompleteTextView 绑定的 PopupWindow
    private static ListPopupWindow getPopupWindow(AutoCompleteTextView actv) {
        try {
            Field    pField           = null;
            // Starts from the runtime class and walks up, so a subclass of AutoCompleteTextView
            // still finds the field declared higher up; the finally block ends the walk at the
            // first class that declares it.
            for (Class<?> cls = actv.getClass(); cls != null; cls = cls.getSuperclass()) {
                try {
                    pField = cls.getDeclaredField("mPopup");
                } catch (NoSuchFieldException e) {
                } finally {
                    if (pField != null) {
                        break;
                    }
                }
            }
            if (pField != null) {
                pField.setAccessible(true);
                Object val = pField.get(actv);
                return (ListPopupWindow) val;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    // 构建下拉列表, 返回其高度
    private static int invokeBuildDropDown(ListPopupWindow mPopupWindow) {
        // 获取私有方法
        try {
            Method buildDropDown = mPopupWindow.getClass().getDeclaredMethod("buildDropDown");
            buildDropDown.setAccessible(true);
            // The unboxing cast relies on buildDropDown returning an int height.
            return (int) buildDropDown.invoke(mPopupWindow);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached only after a reflective failure; the caller maps any negative value to
        // unbounded.
        return -2;
    }

    // 获取指定的 item 的高度
    private static int measureItemHeight(ListView dropDownList) {
        // Takes row 0 as the height of every row, which is why the method contract requires equal
        // row heights.
        ListAdapter adapter = dropDownList.getAdapter();
        if (adapter == null) {
            return -1;
        }

        // 创建 adapter 中的 每一个 item 的 标准高度
        View convertView = adapter.getView(0, null, dropDownList);

        // 测量每一个 item 的高度
        convertView.measure(0, 0);
        // Both measure specs are 0, which is MeasureSpec.UNSPECIFIED, so this is the row's natural
        // height, unconstrained by the list.
        return convertView.getMeasuredHeight();
    }
}
