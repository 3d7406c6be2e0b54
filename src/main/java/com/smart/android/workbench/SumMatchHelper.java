/*
 * Evaluates an arithmetic expression string with the net.java.dev.eval library and returns it as a
 * double, giving 0 for an empty string or any exception.
 */
package com.smart.android.workbench;

import android.text.TextUtils;

import net.java.dev.eval.Expression;

public class SumMatchHelper {

    // 计算表达式的值，出错时返回 0
    public static double evaluate(String mExpression) {
        if (TextUtils.isEmpty(mExpression)) {
            return 0;
        }
        double res = 0;
        try {
            Expression expression = new Expression(mExpression);
            if (expression != null) {
                res = expression.eval().doubleValue();
            }
        } catch (Exception e) {
        }
        return res;
    }
}
