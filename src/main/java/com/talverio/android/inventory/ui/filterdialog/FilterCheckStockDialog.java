/*
 * Right-side, nearly full-width filter dialog for stock checks that lets the user pick a start
 * date, an end date and one room or warehouse, then hands the choice to an OnFilterListener. A
 * caller configures it with setFilter and setFilterListener before showing it. setFilter seeds
 * both the stored times and the year, month and day fields the date pickers open on. Each onStart
 * rebuilds the list adapter, shows any preset dates and fetches rooms through ICRemote, marking
 * the preset warehouse. Date picks write text into tvstart or tvend, and only the filter button
 * converts that text back into millis and reports it before dismissing.
 */
package com.talverio.android.inventory.ui.filterdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.RoomWarehouseModel;
import com.talverio.android.inventory.net.ICRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FilterCheckStockDialog extends Dialog {
    @BindView(R.id.tvstart)
    TextView tvstart;
    @BindView(R.id.tvend)
    TextView tvend;
    @BindView(R.id.rerooms)
    LQRRecyclerView rerooms;

    /**
     * Year, zero-based month and day that the start and end pickers open on; setFilter sets them
     * and each pick updates them, but resetFilter does not clear them.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    /**
     * Epoch millis of the current range; 0 means no bound, and onStart then leaves the matching
     * text field empty.
     */
    private long startTime;
    private long endTime;
    private String code;
    private int roomType;
    private long warehouseId;
    /**
     * Shared between onclick and dateSetListener: it records which field the picker just opened
     * belongs to, so it must be set before the picker is shown.
     */
    private boolean pickingStart;
    /**
     * Backing list of the adapter; loadRooms replaces its contents, and the selected entry carries
     * the check flag.
     */
    private List<RoomWarehouseModel> rooms = new ArrayList<>();
    private Context context;
    private LQRAdapterForRecyclerView adapter;

    public FilterCheckStockDialog(@NonNull Context context) {
        super(context, R.style.mDialogBase_Right);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tablet_dialog_filter_checkstock);
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Width is the screen width minus 50dp, so a strip of the activity stays visible on the
        // left; the cast means the dialog must be built with an Activity context.
        params.width = DisplayUtil.getScreenWidth((Activity) context) - DisplayUtil.dp2px(50);
        window.setAttributes(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The adapter is recreated on every start, so the list reflects the current contents and
        // check flags of rooms each time the dialog is shown.
        adapter = new LQRAdapterForRecyclerView<RoomWarehouseModel>(context, rooms, R.layout.listitem_checkstockmain) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, RoomWarehouseModel item, int position) {
                helper.setText(R.id.tvname, item.getName());
                // The checked row gets its root disabled and its name enabled, and every other row
                // gets the opposite, so the selected row is set apart from the rest.
                helper.getView(R.id.llroot).setEnabled(!item.isChecked());
                helper.getView(R.id.tvname).setEnabled(item.isChecked());
            }
        };
        rerooms.setAdapter(adapter);
        rerooms.setHasTransientState(true);
        rerooms.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                for (RoomWarehouseModel room : rooms) {
                    room.setCheck(false);
                }
                RoomWarehouseModel room = rooms.get(position);
                if (room != null) {
                    room.setCheck(true);
                    roomType = room.getType();
                    warehouseId = room.getId();
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Only positive times are shown, so a filter preset with 0 leaves the field blank.
        if (startTime > 0)
            tvstart.setText(DateTime.formatDate(startTime));
        if (endTime > 0)
            tvend.setText(DateTime.formatDate(endTime));
        // Rooms are fetched after the adapter exists, because the callback calls
        // notifyDataSetChanged on it.
        loadRooms();
    }

    private void loadRooms() {
        ICRemote.getRoomWarehouses(context, new INetCallBack<List<RoomWarehouseModel>>() {
            @Override
            public void onResponse(ResponseData responseData, List<RoomWarehouseModel> warehouses) {
                // A failed or null response leaves the previous list untouched.
                if (!responseData.isSuccess() || warehouses == null) return;
                rooms.clear();
                // Marks the first warehouse whose id equals the preset warehouseId and stops, so
                // at most one entry starts checked, and none if nothing matches.
                for (RoomWarehouseModel warehouse : warehouses) {
                    if (warehouse.getId() == warehouseId) {
                        warehouse.setCheck(true);
                        break;
                    }
                }
                rooms.addAll(warehouses);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Clears the pending choice on screen and in the fields without notifying the listener or
     * dismissing; the cleared values take effect only when the filter button is pressed. The
     * picker year, month and day fields keep their values.
     */
    private void resetFilter() {
        startTime = endTime = 0;
        roomType = 0;
        warehouseId = 0;
        if (rooms != null) {
            for (RoomWarehouseModel room : rooms) {
                room.setCheck(false);
            }
            adapter.notifyDataSetChanged();
        }
        tvstart.setText("");
        tvend.setText("");
        tvstart.setBackgroundResource(R.drawable.bg_stroke_gray_r);
        tvend.setBackgroundResource(R.drawable.bg_stroke_gray_r);
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // month is zero-based as DatePicker delivers it, which matches what setFilter stores
            // from Calendar.MONTH.
            if (pickingStart) {
                startYear = year;
                startMonth = month;
                startDay = dayOfMonth;
            } else {
                endYear = year;
                endMonth = month;
                endDay = dayOfMonth;
            }
            setDateText(pickingStart ? tvstart : tvend, year, month, dayOfMonth);
        }
    };

    /**
     * Bound through the view binding class to the two date fields and both buttons; the date
     * fields open a picker seeded from the stored year, month and day.
     */
    @OnClick({R.id.tvstart, R.id.tvend, R.id.btnredo, R.id.btnfilter})
    void onclick(View view) {
        if (view.getId() == R.id.tvstart) {
            pickingStart = true;
            new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, dateSetListener, startYear, startMonth, startDay).show();
        } else if (view.getId() == R.id.tvend) {
            pickingStart = false;
            new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, dateSetListener, endYear, endMonth, endDay).show();
        } else if (view.getId() == R.id.btnredo) {
            resetFilter();
        } else if (view.getId() == R.id.btnfilter) {
            if (filterListener != null) {
                // true parses the start of the day, false the end of the day
                if (!TextUtils.isEmpty(tvstart.getText())) {
                    // If the field is blank, the previous startTime is kept: 0 after a reset, or
                    // the value preset by setFilter.
                    startTime = DateTime.toMillis(true, tvstart.getText().toString());
                }
                if (!TextUtils.isEmpty(tvend.getText())) {
                    endTime = DateTime.toMillis(false, tvend.getText().toString());
                }
                filterListener.onFilter(startTime, endTime, roomType, warehouseId);
            }
            // The dialog closes whether or not a listener is set.
            dismiss();
        }
    }

    /**
     * Formats a picked date as year-MM-DD with zero padding; for example, month 2 and day 7 become
     * "03" and "07" after the +1 shift on the zero-based month. The yellow background marks the
     * field as set, and resetFilter restores the gray one.
     */
    public void setDateText(TextView textView, int year, int month, int day) {
        month = month + 1;
        String mon = month + "";
        String dayText = day + "";
        if (month < 10) {
            mon = "0" + month;
        }
        if (day < 10) {
            dayText = "0" + day;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(year).append("-").append(mon).append("-").append(dayText);
        textView.setText(buffer);
        textView.setBackgroundResource(R.drawable.bg_stroke_yellow_on_r);
    }

    /**
     * Receives the range in millis, with 0 for an open end, plus the room type and warehouse id of
     * the last tapped row, or the values from setFilter or a reset when no row was tapped.
     */
    public interface OnFilterListener {
        void onFilter(long startTime, long endTime, int roomType, long warehouseId);
    }

    OnFilterListener filterListener;

    public FilterCheckStockDialog setFilterListener(OnFilterListener filterListener) {
        this.filterListener = filterListener;
        return this;
    }

    /**
     * Seeds the pending filter before show; a missing start or end (0 or less) makes its picker
     * open on the current date instead of the epoch.
     */
    public FilterCheckStockDialog setFilter(String code, long startTime, long endTime, int roomType, long warehouseId) {
        this.code = code;
        this.startTime = startTime;
        this.endTime = endTime;
        this.roomType = roomType;
        this.warehouseId = warehouseId;
        Calendar cal = Calendar.getInstance();
        if (startTime > 0) {
            cal.setTimeInMillis(startTime);
        }
        startYear = cal.get(Calendar.YEAR);
        startMonth = cal.get(Calendar.MONTH);
        startDay = cal.get(Calendar.DAY_OF_MONTH);

        Calendar endCal = Calendar.getInstance();
        if (endTime > 0) {
            endCal.setTimeInMillis(endTime);
        }
        endYear = endCal.get(Calendar.YEAR);
        endMonth = endCal.get(Calendar.MONTH);
        endDay = endCal.get(Calendar.DAY_OF_MONTH);

        return this;
    }
}
