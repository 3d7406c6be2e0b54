/*
 * Response wrapper returning the room warehouse records held in the array of its nested ListData,
 * a subclass of ArrayPageData, without copying.
 */
package com.talverio.android.inventory.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.inventory.bean.RoomWarehouseModel;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayRoomWarehouseResData extends ResponseData {

    private ListData data;


    public ArrayList<RoomWarehouseModel> getArrayData() {
        return data.array;
    }



    private class ListData extends ArrayPageData {
        ArrayList<RoomWarehouseModel> array;
    }
}
