/*
 * An input filter that keeps an EditText to digits and decimal points, limits typing after the
 * point to two digits, and caps the value at 2147483647. Android calls filter for each edit;
 * returning the typed text accepts it, returning a substitute replaces it, and returning an empty
 * string rejects it.
 */
package com.smart.android.workbench.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInputFilter implements InputFilter {

    Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //删除动作
        if (TextUtils.isEmpty(sourceText)) {
            //删除首位且小数点在第二位时，首位补"0"
            if (dstart == 0 && destText.indexOf(".") == 1) {
                return "0";
            } else
                return "";
        }
        Matcher matcher = numberPattern.matcher(source);
        if (destText.contains(".")) {
            //存在小数点情况仅仅允许保留两位小数
            if (!matcher.matches()) {
                return "";
            } else {
                // A second decimal point is rejected because the field already has one.
                if (".".equals(sourceText)) {
                    return "";
                }
                int index = destText.indexOf(".");
                //小数点及其后的字符数
                int length = destText.trim().length() - index;
                // The length counts the point plus the digits after it: for "1.23" it is 4 - 1 =
                // 3, so a further insertion after the point is rejected, while "1.2" (length 2)
                // still accepts one more digit.
                if (length > 2 && dstart > index) {
                    return "";
                }
            }

        } else {
            //不存在小数点时，首位输入小数点自动补为"0."，首位不能输入0
            if (!matcher.matches()) {
                return "";
            } else {
                // Typing "." at the start becomes "0.", and typing "0" at the start is rejected
                // while there is no point.
                if (".".equals(sourceText) && dstart == 0) {
                    return "0.";
                }
                if ("0".equals(sourceText) && dstart == 0) {
                    return "";
                }
            }
        }
        //对数值大小进行校验
        String sourceStr = destText.substring(0, dstart) + sourceText + destText.substring(dend, destText.length());

        // Builds the text as it would read after the edit and parses it. Above the limit, the
        // replaced range is returned unchanged, so the field keeps its old text.
        double sumText = Double.parseDouble(sourceStr);
        if (sumText > 2147483647) {//最大输入范围
            return dest.subSequence(dstart, dend);
        }
        //数值合适，返回键入的值
        return sourceText;
    }
}
