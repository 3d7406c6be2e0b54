/*
 * Shows a tappable name that duplicates the rows just above its own row and hands the copies to a
 * listener. bind stores the cell, the form's key/value rows and the callback. It also decodes the
 * cell's text into copy settings, whose size sets how many rows are copied. On a tap, performCopy
 * finds this cell's row, builds fresh cells for each preceding row, flags the first copy as pasted
 * and points summary entries at the copies. It then reports the copies through onCopied and leaves
 * inserting them to the listener.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.android.leaguer.customertype.CellType;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.model.CellKvModel;
import com.smart.android.workbench.net.model.CopyModel;
import com.smart.android.workbench.net.model.SummaryTextModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CopyCellView extends LinearLayout {

    private TextView nameView;
    private LinearLayout addLinearLayout;
    private CellModel cell;
    private CopyModel copyModel;
    /**
     * performCopy reads this list when the name is tapped, not when bind runs.
     */
    List<CellKvModel> cellKvs = new ArrayList<>();
    OnCopyViewCallListener callListener;
    OnCopyViewListener copyListener;

    public CopyCellView(Context context) {
        super(context);
        initView(context);
    }

    public View getAddLinearLayout(){
        return addLinearLayout;
    }
    private void initView(Context context){
        View v = LayoutInflater.from(context).inflate(R.layout.wb_layout_copycell, this,
                true);
        nameView = (TextView) v.findViewById(R.id.tvname);
        addLinearLayout = (LinearLayout) v.findViewById(R.id.lladd);
        nameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                performCopy();
            }
        });
    }

    public void bind(CellModel cell, List<CellKvModel> cellKvs, OnCopyViewCallListener
            callListener){
        this.callListener = callListener;
        this.cell = cell;
        this.cellKvs = cellKvs;
        try{
            // The cell's text holds the copy settings as JSON. A parse failure is swallowed; with
            // no settings the name text is not set and taps return at once.
            copyModel=new Gson().fromJson(this.cell.getText(), CopyModel.class);
        }catch (Exception e){

        }
        if(copyModel!=null){
            nameView.setText(copyModel.getText());
        }
    }

    private void performCopy() {
        if (copyModel == null || copyModel.getCopyArr() == null) {
            return;
        }
        ArrayList<Integer> sourceArr = copyModel.getCopyArr();
        int sourceArrSize = sourceArr == null ? 0 : sourceArr.size();
        int copyCellCellId = cell.getCellId();
        //定位第几行
        int rowIndex = 0;
        // Finds the row whose key cell carries this cell's id. If none matches, rowIndex stays 0,
        // no row lies above it, and onCopied still fires with an empty list.
        for (int i = 0; i < cellKvs.size(); i++) {
            CellKvModel cellKv = cellKvs.get(i);
            if (cellKv.getKeyCell() != null && cellKv.getKeyCell().getCellId() == copyCellCellId) {
                rowIndex = i;
                break;
            }
        }
        //这里的list就是包括key类型控件和value类型数据的列表（子行）
        ArrayList<CellKvModel> result = new ArrayList<>();
        // Copies the sourceArrSize rows directly above rowIndex, in order. With rowIndex 5 and
        // three entries in copyArr, rows 2, 3 and 4 are copied. sourceArrSize is reported even
        // when fewer rows lie above.
        for (int i = 0; i < cellKvs.size(); i++) {
            int distance = rowIndex - i;
            if (distance > 0 && distance <= sourceArrSize) {
                CellKvModel sourceCellKv = cellKvs.get(i);
                CellModel sourceKeyCell = sourceCellKv.getKeyCell();
                CellModel sourceValCell = sourceCellKv.getValueCell();
                CellKvModel cellKv = new CellKvModel();
                // Each copy keeps the layout, type, text and options of its source but gets new
                // ids. preRandomId remembers the source's randomId so summary references can be
                // remapped below.
                if (sourceKeyCell != null) {
                    CellModel cell = new CellModel();
                    cell.setLh(sourceKeyCell.getLh());
                    cell.setType(sourceKeyCell.getType());
                    cell.setText(sourceKeyCell.getText());
                    cell.setSpan(sourceKeyCell.getSpan());
                    cell.setCalculateType(sourceKeyCell.getCalculateType());
                    cell.setNumber(sourceKeyCell.getNumber());
                    // A new cell id keys the copy apart from its source, for example in the
                    // summary map built below.
                    cell.setCellId(Utility.randomNumber(7));
                    cell.setRequired(sourceKeyCell.getRequired());
                    cell.setFinanceType(sourceKeyCell.getFinanceType());
                    cell.setIsCondition(sourceKeyCell.getIsCondition());
                    cell.setWithTime(sourceKeyCell.getWithTime());
                    cell.setCopy(true);
                    // randomId is a negated random number turned into a string; summary entries
                    // are matched against these strings.
                    cell.setRandomId(-Utility.randomNumber(7) + "");
                    cell.setPreRandomId(sourceKeyCell.getRandomId());
                    cell.setCol(sourceKeyCell.getCol());
                    cellKv.setKeyCell(cell);
                }

                if (sourceValCell != null) {
                    CellModel cell = new CellModel();
                    cell.setLh(sourceValCell.getLh());
                    cell.setType(sourceValCell.getType());
                    cell.setText(sourceValCell.getText());
                    cell.setSpan(sourceValCell.getSpan());
                    cell.setCalculateType(sourceValCell.getCalculateType());
                    cell.setNumber(sourceValCell.getNumber());
                    cell.setCellId(Utility.randomNumber(7));
                    cell.setRequired(sourceValCell.getRequired());
                    cell.setFinanceType(sourceValCell.getFinanceType());
                    cell.setIsCondition(sourceValCell.getIsCondition());
                    cell.setWithTime(sourceValCell.getWithTime());
                    cell.setCopy(true);
                    cell.setRandomId(-Utility.randomNumber(7) + "");
                    cell.setPreRandomId(sourceValCell.getRandomId());
                    // Only value cells lose their content, so a copied row starts empty while
                    // keeping its label.
                    cell.setValue("");
                    cell.setCol(sourceValCell.getCol());
                    cellKv.setValueCell(cell);
                }
                result.add(cellKv);
            }
        }
        // Only the first copied row is flagged as pasted. DateSlotView.bind shows a delete control
        // for a key cell whose paste flag is 1.
        if (result != null && !result.isEmpty()) {
            CellKvModel firstCellKv = result.get(0);
            if (firstCellKv.getKeyCell() != null) {
                firstCellKv.getKeyCell().setPaste(1);
            }
            if (firstCellKv.getValueCell() != null) {
                firstCellKv.getValueCell().setPaste(1);
            }
        }
        //汇总控件中引用的控件id要指向复制出来的新控件
        Map<String, ArrayList<SummaryTextModel>> summaryTextModelsHashMap = new HashMap<>();
        // Collects the parsed entries of every copied summary cell, keyed by that copy's new cell
        // id as a string.
        for (int i = 0; i < result.size(); i++) {
            CellKvModel cellKv = result.get(i);
            if (cellKv == null || cellKv.getValueCell() == null) {
                continue;
            }
            CellModel valCell = cellKv.getValueCell();
            if (valCell == null) {
                continue;
            }
            // Summary text is a JSON array of entries, and this fromJson is not wrapped in a try,
            // so malformed text throws out of the click handler.
            if (valCell.getType() == CellType.CT_SUMMARY.getCode() && !TextUtils.isEmpty
                    (valCell.getText())) {
                //这里有可能为空
                ArrayList<SummaryTextModel> summaryListModels = new Gson().fromJson(valCell
                                .getText(),
                        new TypeToken<List<SummaryTextModel>>() {
                        }.getType());
                if (summaryListModels != null && !summaryListModels.isEmpty()) {
                    summaryTextModelsHashMap.put(valCell.getCellId() + "", summaryListModels);
                }
            }
        }
        if (summaryTextModelsHashMap != null && !summaryTextModelsHashMap.isEmpty()) {
            Iterator it = summaryTextModelsHashMap.keySet().iterator();
            while (it.hasNext()) {
                ArrayList<SummaryTextModel> summaryListModels = summaryTextModelsHashMap.get
                        (it.next());
                for (SummaryTextModel summaryModel : summaryListModels) {
                    //这里的id需要指向新控件
                    for (CellKvModel cellKv : result) {
                        if (cellKv == null || cellKv.getValueCell() == null) {
                            continue;
                        }
                        CellModel valCell = cellKv.getValueCell();
                        //找到是复制过来的控件,通过比对preRandomId,然后将其对应的随机id赋予summaryListModels中对应的控件
                        String preRandomId = valCell.getPreRandomId();
                        // Entries of type 101 name another cell by randomId. One that names a
                        // value cell inside the copied block is switched to that cell's copy, so
                        // the copied summary uses the copied cells. Entries naming cells outside
                        // the block keep their ids. For example, copies with preRandomIds 11 and
                        // 12 and new randomIds r1 and r2 turn an entry with id 12 into r2.
                        if (summaryModel.getType() == 101) {
                            if (summaryModel.getId().equals(preRandomId)) {
                                //这里应该是对应的复制的id
                                summaryModel.setId(valCell.getRandomId());
                                break;
                            }
                        }
                    }
                }
            }
            //对result删所有汇总类型重新赋值
            for (CellKvModel cellKv : result) {
                if (cellKv == null || cellKv.getValueCell() == null) {
                    continue;
                }
                // The edited entries are written back as JSON into the copied summary cell they
                // came from, replacing the text taken from the source.
                if (cellKv.getValueCell().getType() == CellType.CT_SUMMARY.getCode()) {
                    CellModel valCell = cellKv.getValueCell();
                    Set<String> keySet = summaryTextModelsHashMap.keySet();
                    for (String key : keySet) {
                        if (key.equals(valCell.getCellId() + "")) {
                            valCell.setText(new Gson().toJson(summaryTextModelsHashMap.get(key)));
                            break;
                        }
                    }
                }
            }
        }
        // Nothing in performCopy adds the copies to cellKvs; inserting them into the form is left
        // to the listener.
        if (callListener != null) {
            callListener.onCopied(rowIndex, sourceArrSize, result);
        }
    }

    public void setOnCopyViewListener(OnCopyViewListener listener) {
        copyListener = listener;
    }

    public interface OnCopyViewCallListener {

        /**
         *
         * @param rowIndex 复制的是第几行
         * @param rowCount 复制的行数
         * @param cells 复制出来的控件集合
         */
        void onCopied(int rowIndex,int rowCount, ArrayList<CellKvModel> cells);
    }

    public interface OnCopyViewListener {
    }
}
