/*
 * Holds one cell of an approval form: its grid position, its kind in type, its integer flags and
 * its raw value string. The getUI methods turn value into display data according to type, parsing
 * it as JSON where the kind stores structure. The literal type numbers used there are the codes of
 * CellType. Most flags count as on only at exactly 1, while calculateType and financeType are
 * tested against 102. isCopy and group are written through their setters.
 */
package com.smart.android.leaguer.net.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;
import com.talverio.android.user.bean.Base;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 单元格
 */

public class CellModel extends Base {


    private int row;
    private int col;
    private int span;
    private int lh;
    /**
     * Stored boxed, so it is null until set. getCellId turns that null into 0.
     */
    private Integer cellId;
    private String text;
    private int type;
    //是否只能为数字
    private int number;
    private String randomId;
    //是否是必填  0 非必填  1必填
    private int required;
    //计算方式  102 复制汇总
    private int calculateType;
    private int paste;
    //id
    private Integer tagCellId;
    private String preRandomId;
    //财务选择  102绝对
    private int financeType;
    //是否有时间段
    private int withTime;
    //是否是条件
    private int isCondition;
    //值
    private String value;


    //自定义属性
    private boolean isCopy;
    //分组
    private int group;

    //是否是条件
    public boolean isUICondition() {
        return isCondition == 1;
    }

    //是否带时间
    public boolean isUIWithTime() {
        return withTime == 1;
    }

    /**
     * Returns the start and end of a type-106 cell as two formatted dates. value must be a JSON
     * array of exactly two longs, so [t1, t2] yields {formatDate(t1), formatDate(t2)}. Any other
     * type, an empty value, malformed JSON or an array of another length gives null.
     */
    public String[] getUIValueTimeBucket() {
        if (TextUtils.isEmpty(value) || type != 106) return null;
        List<Long> values = null;
        try {
            Gson gson = new Gson();
            // From here on the local Type named type hides the int field. The field was already
            // checked above.
            Type type = new TypeToken<List<Long>>(){}.getType();
            values = gson.fromJson(value,type);
        } catch (JsonSyntaxException e) {
            // Malformed JSON is only logged. values stays null, so the method ends at the final
            // return null.
            e.printStackTrace();
        }
        if (values != null && values.size() == 2){
            String[] result = new String[2];
            long time1 = values.get(0);
            long time2 = values.get(1);
            result[0] = DateTime.formatDate(time1);
            result[1] = DateTime.formatDate(time2);
            return result;
        }
        return null;
    }

    /**
     * Parses a type-117 value as a JSON list of FuJianModel. Another type, an empty value or
     * malformed JSON returns null.
     */
    public ArrayList<FuJianModel> getUIValueFuJian() {
        if (TextUtils.isEmpty(value) || type != 117) return null;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<FuJianModel>>() {
            }.getType();
            return gson.fromJson(value, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns value into one display string according to type. It returns null for an empty value,
     * and also for types shown another way: 106 and 117 have their own getters. Types not listed
     * return value unchanged.
     */
    public String getUIValue() {
        if (TextUtils.isEmpty(getValue())) return null;
        switch (type) {
            case 101:
            case 118:
                return value;
            case 106:
            case 107:
            case 110:
            case 116:
            case 117:
                return null;
            case 102:
                // An input cell is reformatted only when it is both limited to numbers and has
                // absolute finance type. The parsed number goes through Utility.toMoneyValue and
                // is then printed with exactly two decimals, so a result of 12.5 shows as "12.50".
                // Every other input cell shows value as it is.
                if (isOnlyNum() && isFinanceMoney()) {
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    double d = Utility.toMoneyValue(Double.parseDouble(value));
                    return decimalFormat.format(d);
                }
                return value;
            case 103:
                // A single choice is stored as one JSON object, and only its label is shown.
                LabelModel labelModel = new Gson().fromJson(value, LabelModel.class);
                return labelModel.getLabel();
            case 104:
                ArrayList<LabelModel> items = new Gson().
                        fromJson(value, new TypeToken<List<LabelModel>>() {
                        }.getType());
                if (items == null || items.isEmpty()) return null;
                // Each label is followed by a space, so labels A and B give "A B " with a trailing
                // space.
                StringBuilder s = new StringBuilder();
                for (LabelModel item : items) {
                    s.append(item.getLabel()).append(" ");
                }
                return s.toString();
            case 105:
                // value holds a timestamp as text, which Utility.toLong converts before it is
                // formatted as a date.
                return DateTime.formatDate(Utility.toLong(getValue()));
            case 108:
                // A department value is a JSON list of maps. Only the name entry of the first map
                // is shown, so a list of several departments displays a single name.
                ArrayList<HashMap<String, Object>> map = (ArrayList<HashMap<String, Object>>)
                        new Gson().fromJson(value, new TypeToken<List<HashMap>>() {}.getType());
                    if (map != null && !map.isEmpty()) {
                        return (String) map.get(0).get("name");
                    }
                return null;
            case 119:
                // Project choices (119) and post choices (109) are stored like a single choice and
                // likewise show only the label.
                LabelModel projectLabel = new Gson().fromJson(value, LabelModel.class);
                return projectLabel.getLabel();
            case 109:
                LabelModel postLabel = new Gson().fromJson(value, LabelModel.class);
                return postLabel.getLabel();
            default:
                return value;
        }

    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    //是否是绝对财务
    public boolean isFinanceMoney() {
        return financeType == 102;
    }

    //元素是否是必填
    public boolean isRequired() {
        return required == 1;
    }

    //数字汇总是否是复制汇总
    public boolean isCopySummary() {
        return calculateType == 102;
    }

    //是否只能输入数字
    public boolean isOnlyNum() {
        return number == 1;
    }

    public boolean isCopy() {
        return isCopy;
    }

    public void setCopy(boolean copy) {
        isCopy = copy;
    }

    public int getPaste() {
        return paste;
    }

    public void setPaste(int paste) {
        this.paste = paste;
    }


    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public int getCellId() {
        try {
            // Unboxing a null cellId throws, and the catch turns that into 0.
            return cellId;
        } catch (Exception e) {
            return 0;
        }
    }

    public void setCellId(Integer cellId) {
        this.cellId = cellId;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public int getLh() {
        return lh;
    }

    public void setLh(int lh) {
        this.lh = lh;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }


    public String getRandomId() {
        return randomId;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }

    public int getCalculateType() {
        return calculateType;
    }

    public void setCalculateType(int calculateType) {
        this.calculateType = calculateType;
    }

    public Integer getTagCellId() {
        return tagCellId;
    }

    public void setTagCellId(Integer tagCellId) {
        this.tagCellId = tagCellId;
    }

    public String getPreRandomId() {
        return preRandomId;
    }

    public void setPreRandomId(String preRandomId) {
        this.preRandomId = preRandomId;
    }

    public int getFinanceType() {
        return financeType;
    }

    public void setFinanceType(int financeType) {
        this.financeType = financeType;
    }

    public int getWithTime() {
        return withTime;
    }

    public void setWithTime(int withTime) {
        this.withTime = withTime;
    }

    public int getIsCondition() {
        return isCondition;
    }

    public void setIsCondition(int isCondition) {
        this.isCondition = isCondition;
    }
}
