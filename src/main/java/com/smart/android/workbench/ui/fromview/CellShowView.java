/*
 * Renders a read-only key/value row from a list of cells. The first cell's text goes to the key
 * view. The second cell's value is decoded by its type before it reaches the value view. initView
 * runs from the base constructor and looks up the three text views that the style setters and
 * bindCells share. Free text is scanned by findUrls, and each match becomes a clickable span over
 * the same character range. A time-range value also shows the title view and replaces the key
 * view's text with start and end labels.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.android.leaguer.customertype.CellType;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.model.UrlMatcherModel;
import com.smart.android.workbench.widget.MyURLSpan;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CellShowView extends CellView {

    public static class Attribute extends CellView.Attribute {
        /**
         * A color resource id. The style setters apply it only when it is above zero, so 0 keeps
         * the color from the layout.
         */
        @ColorRes
        public int textColor = R.color.color_33;
        /**
         * Passed to TextView.setTextSize, which reads it as scaled pixels; the default 0 keeps the
         * layout's size.
         */
        public int textSize;
    }

    /**
     * These fields are assigned in initView, which the base constructor calls before this class's
     * field initializers run. They must keep having no initializer, or the assignment would be
     * overwritten with null.
     */
    private TextView keyView;
    private TextView valueView;
    private TextView titleView;

    public CellShowView(Context context) {
        super(context);
    }

    public CellShowView(Context context, int orientation) {
        super(context, orientation);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.wb_layout_cellview;
    }


    /**
     * Calls super first because the base inflates the layout into this view; the lookups below
     * find nothing until that has happened.
     */
    @Override
    protected void initView() {
        super.initView();
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        setPadding(0, DisplayUtil.dp2px(5), 0, 0);
        keyView = (TextView) findViewById(R.id.tvkey);
        valueView = (TextView) findViewById(R.id.tvvalue);
        titleView = (TextView) findViewById(R.id.tvtitle);
    }

    /**
     * Styles the key view. Color and size are skipped when zero, but padding and margins are
     * always written, so an Attribute with zero spacing clears any spacing the layout gave.
     */
    public void setSectionStyle(Attribute textAttribute) {
        if (keyView == null || textAttribute == null) return;
        if (textAttribute.textColor > 0)
            keyView.setTextColor(ContextCompat.getColor(getContext(), textAttribute.textColor));
        if (textAttribute.textSize > 0)
            keyView.setTextSize(textAttribute.textSize);

        keyView.setPadding(textAttribute.paddingLeft, textAttribute.paddingTop, textAttribute.paddingRight, textAttribute.paddingBottom);
        LinearLayout.LayoutParams params = (LayoutParams) keyView.getLayoutParams();
        params.leftMargin = textAttribute.marginLeft;
        params.topMargin = textAttribute.marginTop;
        params.rightMargin = textAttribute.marginRight;
        params.bottomMargin = textAttribute.marginBottom;
        keyView.setLayoutParams(params);
    }

    /**
     * Works like setSectionStyle but on the value view; its layout params depend on the
     * orientation.
     */
    public void setSubjectStyle(Attribute textAttribute) {
        if (valueView == null || textAttribute == null) return;
        if (textAttribute.textColor > 0)
            valueView.setTextColor(ContextCompat.getColor(getContext(), textAttribute.textColor));
        if (textAttribute.textSize > 0)
            valueView.setTextSize(textAttribute.textSize);

        valueView.setPadding(textAttribute.paddingLeft, textAttribute.paddingTop, textAttribute.paddingRight, textAttribute.paddingBottom);
        LayoutParams params = null;
        // In horizontal orientation a copy of the key view's params is changed and assigned here,
        // so the key view keeps its own margins.
        if (getOrientation() == HORIZONTAL) {
            params = new LayoutParams((LayoutParams) keyView.getLayoutParams());
        } else if (getOrientation() == VERTICAL) {
            // Vertical rows get fresh full-width, wrap-height params, so the value spans the row
            // below the key.
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        params.leftMargin = textAttribute.marginLeft;
        params.topMargin = textAttribute.marginTop;
        params.rightMargin = textAttribute.marginRight;
        params.bottomMargin = textAttribute.marginBottom;
        valueView.setLayoutParams(params);
    }

    /**
     * A null or empty list changes nothing. A null second cell or an empty second value leaves
     * only the key text set. A second cell whose type has no branch below leaves the value view
     * untouched.
     */
    public void bindCells(ArrayList<CellModel> cells) {
        if (cells == null || cells.isEmpty()) {
            return;
        }
        CellModel firstCell = cells.get(0);
        if (firstCell != null) {
            keyView.setText(firstCell.getText());
        }
        if (cells.size() > 1) {
            CellModel secondCell = cells.get(1);
            if (secondCell == null) {
                return;
            }
            String value = secondCell.getValue();
            if (TextUtils.isEmpty(value)) {
                return;
            }

            // Each branch turns the stored string into display text. Choice, department and
            // time-range values are JSON, dates are millisecond timestamps, and input and summary
            // values are plain text.
            if (secondCell.getType() == CellType.CT_INPUT.getCode()) {

                // Money input is parsed as a double, passed through Utility.toMoney and shown with
                // exactly two decimals, so a result of 12.5 shows as 12.50. A value that does not
                // parse lands in the empty catch and the value view keeps its previous text.
                if (secondCell.isOnlyNum() && secondCell.isFinanceMoney()) {
                    if (TextUtils.isEmpty(secondCell.getValue())) {
                        valueView.setText("0.00");
                    } else {
                        try {
                            String pattern = "0.00";
                            DecimalFormat decimalFormat = new DecimalFormat(pattern);
                            String format = decimalFormat.format(Utility.toMoney(Double.parseDouble(secondCell.getValue())));
                            valueView.setText(format);
                        } catch (Exception e) {

                        }
                    }
                } else {
                    // Other input text is shown as is, with each URL found by findUrls made
                    // clickable.
                    SpannableString spannableString = new SpannableString(secondCell.getValue());
                    ArrayList<UrlMatcherModel> urlMatcherModels = findUrls(secondCell.getValue());
                    for (UrlMatcherModel tmp :
                            urlMatcherModels) {
                        // The offsets from findUrls index the same string, so each span covers
                        // exactly the matched URL. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from
                        // growing over text inserted at its edges.
                        spannableString.setSpan(new MyURLSpan(tmp.getUrl()), tmp.getStart(), tmp
                                .getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    valueView.setText(spannableString);
                    // Without LinkMovementMethod the spans are drawn but taps on them do nothing;
                    // the transparent highlight hides the tint on a pressed link.
                    valueView.setMovementMethod(LinkMovementMethod.getInstance());
                    valueView.setHighlightColor(Color.TRANSPARENT);

                }
            } else if (secondCell.getType() == CellType.CT_DEPT.getCode()) {
                // Department values are a JSON array of string maps, and only the first entry's
                // name is shown. A parse failure or an empty array leaves the value view as it
                // was.
                ArrayList<HashMap<String, String>> datas = null;
                try {
                    datas = new Gson().fromJson(value, new TypeToken<List<HashMap<String,
                            String>>>() {
                    }.getType());
                } catch (Exception e) {

                }
                if (datas != null && !datas.isEmpty()) {
                    HashMap<String, String> tmp = datas.get(0);
                    if (tmp != null && tmp.containsKey("name")) {
                        valueView.setText(tmp.get("name"));
                    }

                }
            } else if (secondCell.getType() == CellType.CT_SINGLECHOICE.getCode() ||
                    secondCell.getType() == CellType.CT_PROJECTCHOOSE.getCode() ||
                    secondCell.getType() == CellType.CT_MONEYCHOOSE.getCode() ||
                    secondCell.getType() == CellType.CT_POST.getCode()) {
                // Single choice, project, money choice and post values share one JSON object
                // shape, and only its label is shown.
                LabelModel labelModel = null;
                try {
                    labelModel = new Gson().fromJson(value, LabelModel.class);
                } catch (Exception e) {

                }
                if (labelModel != null) {
                    valueView.setText(labelModel.getLabel());
                }
            } else if (secondCell.getType() == CellType.CT_MORECHOICE.getCode()) {
                // Multiple choice values are a JSON array of labels, each followed by a space, so
                // labels A and B show as "A B ". An empty array leaves tmpValue empty and the view
                // unchanged.
                String tmpValue = "";
                ArrayList<LabelModel> labels = null;
                try {
                    labels = new Gson().fromJson(value, new TypeToken<List<LabelModel>>() {
                    }.getType());
                } catch (Exception e) {

                }
                if (labels != null) {
                    for (LabelModel tmp : labels) {
                        tmpValue += tmp.getLabel() + " ";
                    }
                }
                if (!TextUtils.isEmpty(tmpValue)) {
                    valueView.setText(tmpValue);
                }
            } else if (secondCell.getType() == CellType.CT_TIMEBUCKET.getCode()) {
                // Time-range values are a JSON array holding a start timestamp and then an end
                // timestamp, in milliseconds.
                ArrayList<Long> timeSlots = null;
                try {
                    Gson gson = new Gson();
                    timeSlots = gson.fromJson(value, new TypeToken<List<Long>>() {
                    }.getType());
                } catch (Exception e) {
                }
                // 时间段
                if (!TextUtils.isEmpty(firstCell.getText())) {
                    // The first cell's text moves to the title view because the key view is reused
                    // below for the two-line start and end labels.
                    titleView.setText(firstCell.getText());
                    titleView.setVisibility(VISIBLE);
                }
                if (timeSlots != null && !timeSlots.isEmpty() && timeSlots.size() > 1) {
                    keyView.setText("开始时间\n结束时间");
                    // Null entries fall back to 0 instead of failing on unboxing. Each line uses
                    // the date-time or date-only format chosen by isUIWithTime.
                    long startTime = timeSlots.get(0) == null ? 0 : timeSlots.get(0);
                    long endTime = timeSlots.get(1) == null ? 0 : timeSlots.get(1);
                    valueView.setText((secondCell.isUIWithTime() ? DateTime.formatDateTime(startTime) : DateTime.formatDate(startTime)) + "\n" + (secondCell.isUIWithTime() ? DateTime.formatDateTime(endTime) : DateTime.formatDate(endTime)));
                }
            } else if (secondCell.getType() == CellType.CT_DATE.getCode()) {
                // 日期
                long time = Long.parseLong(value);
                // The value must be a millisecond timestamp string. Long.parseLong is not inside a
                // try here, so any other text throws out of bindCells.
                valueView.setText(secondCell.isUIWithTime() ? DateTime.formatDateTime(time) : DateTime
                        .formatDate(time));
            } else if (secondCell.getType() == CellType.CT_SUMMARY.getCode()) {
                // Summary values are shown exactly as stored.
                valueView.setText(value);
            }

        }
    }

    /**
     * 找到所有的url
     */
    public static ArrayList<UrlMatcherModel> findUrls(String input) {
        // The pattern takes an optional http, https or ftp scheme. Then comes either a dotted host
        // ending in 2 to 6 letters or four dot-separated groups of 1 to 3 digits. Optional ports
        // and an optional path follow, and case is ignored. No scheme is required, so text such as
        // a.bc also counts.
        ArrayList<UrlMatcherModel> urlMatcherModels = new ArrayList<>();
        //1 Create a pattern to match url links
        String regex = "((http|ftp|https)://)?(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\" +
                ".[0-9]{1,3}\\" +
                ".[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,5})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
        //2 Create a Pattern object
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        //3 Now create matcher object.
        Matcher m = pattern.matcher(input);
        while (m.find()) {
            urlMatcherModels.add(new UrlMatcherModel(m.group(), m.start(), m.end()));
        }
        return urlMatcherModels;
    }

}
