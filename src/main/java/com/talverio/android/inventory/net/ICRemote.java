/*
 * Static helpers that send the inventory module's requests through XZNetClient. Each method starts
 * a RequestParams from NetParams, adds only the filters that carry a value, and sends it to a
 * fixed path. An IParser then maps the JSON body onto a ResponseData subclass and returns its
 * single item or its list. Results reach the caller through the INetCallBack it passes in, since
 * every method returns void. The two paged list methods also write the server's page data back
 * into the caller's PageInfo, so the same PageInfo should be passed again for the next page.
 * Throughout, a location type of 0 selects a room id and 1 selects a warehouse id; any other value
 * sends no location.
 */
package com.talverio.android.inventory.net;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.inventory.bean.CheckStockModel;
import com.talverio.android.inventory.bean.GoodsBillCategoryModel;
import com.talverio.android.inventory.bean.GoodsBillModel;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.bean.GoodsModel;
import com.talverio.android.inventory.bean.RoomWarehouseModel;
import com.talverio.android.inventory.bean.StockPermissionPoolModel;
import com.talverio.android.user.bean.Organize;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;

/**
 * 仓库模块在线数据操作入口
 */
public class ICRemote {

    /**
     * 获取房间信息
     */
    public static void getRoomWarehouses(Context context, INetCallBack<List<RoomWarehouseModel>> iNetCallBack) {
        // Only the fields NetParams.create supplies are sent, because this call adds no filters.
        RequestParams requestParams = NetParams.create();
        XZNetClient.getInstance().request(context, true, "/room/roomWarehouse", requestParams, new IParser<List<RoomWarehouseModel>>() {
            @Override
            public List<RoomWarehouseModel> parse(Gson gson, int code, Headers headers, String response) {
                // Gson maps the whole body onto the array wrapper. The returned list is whatever
                // that wrapper's array field holds, which Gson leaves null if the field is absent
                // from the JSON.
                ArrayRoomWarehouseResData resData = gson.fromJson(response, ArrayRoomWarehouseResData.class);
                return resData.getArrayData();
            }
        }, iNetCallBack);
    }

    /**
     * 获取指定仓库或房间的货品类别列表
     */
    public static void getRoomGoodsTypeNumbers(Context context, long locationId, int locationType, INetCallBack<List<RoomWarehouseModel>> iNetCallBack) {
        RequestParams requestParams = NetParams.create();
        // There is no positive-id guard here, unlike most other methods. Type 0 with id 0 still
        // sends roomId "0", and a type other than 0 or 1 sends no location at all.
        if (locationType == 0) {
            // String concatenation turns the long into decimal text; for example, 42 becomes "42".
            // The other numeric fields in this class are converted the same way.
            requestParams.put("roomId", "" + locationId);

        } else if (locationType == 1) {
            requestParams.put("warehouseId", "" + locationId);
        }

        XZNetClient.getInstance().request(context, true, "/inventory/roomGoodsTypeNumber", requestParams, new IParser<List<RoomWarehouseModel>>() {
            @Override
            public List<RoomWarehouseModel> parse(Gson gson, int code, Headers headers, String response) {
                // This uses the same parser as getRoomWarehouses, so the counts come back as
                // RoomWarehouseModel entries.
                ArrayRoomWarehouseResData resData = gson.fromJson(response, ArrayRoomWarehouseResData.class);
                return resData.getArrayData();
            }
        }, iNetCallBack);
    }

    /**
     * 获取盘点单池
     */
    public static void getCheckStockList(Context context, final PageInfo pageInfo, String staffName, final long fromTime, final long toTime, int locationType, long locationId, INetCallBack<List<CheckStockModel>> iNetCallBack) {
        // fromPageInfo seeds the request with paging fields from pageInfo, and the same object is
        // updated from the response in parse below.
        RequestParams requestParams = NetParams.fromPageInfo(pageInfo);
        // A null or empty name adds no staff filter.
        if (!TextUtils.isEmpty(staffName)) {
            requestParams.put("staffName", staffName);
        }
        // Each time bound is sent only when it is positive, so 0 leaves that side of the range out
        // of the request.
        if (fromTime > 0) {
            requestParams.put("fromTime", "" + fromTime);
        }
        if (toTime > 0) {
            requestParams.put("toTime", "" + toTime);
        }

        // A non-positive id skips the location entirely, whatever the type. For example, type 1
        // with id 0 sends neither roomId nor warehouseId.
        if (locationId > 0) {
            if (locationType == 0) {
                requestParams.put("roomId", "" + locationId);
            } else if (locationType == 1) {
                requestParams.put("warehouseId", "" + locationId);
            }
        }

        XZNetClient.getInstance().request(context, false, "/inventory/list", requestParams, new IParser<List<CheckStockModel>>() {
            @Override
            public List<CheckStockModel> parse(Gson gson, int code, Headers headers, String response) {
                ArrayCheckStockResData resData = gson.fromJson(response, ArrayCheckStockResData.class);
                // The caller's PageInfo is overwritten with the server's page data before the list
                // is returned, so a later call with the same PageInfo requests the following page.
                pageInfo.update(resData.getPageInfo());
                return resData.getArrayData();
            }
        }, iNetCallBack);
    }

    /**
     * 获取物品种类列表
     */
    public static void getGoodsKindList(Context context, String name, int goodsKindType, int realiaType, int locationType, long locationId, INetCallBack<List<GoodsKindModel>> iNetCallBack) {
        RequestParams requestParams = NetParams.create();
        if (!TextUtils.isEmpty(name)) {
            requestParams.put("goodsKindName", name);
        }
        // The kind type and realia type are sent only when they are greater than zero, so 0 means
        // no filter on either.
        if (goodsKindType > 0) {
            requestParams.put("goodsKindType", "" + goodsKindType);
        }
        if (realiaType > 0) {
            requestParams.put("realiaType", "" + realiaType);
        }
        if (locationId > 0) {
            if (locationType == 0) {
                requestParams.put("roomId", "" + locationId);
            } else if (locationType == 1) {
                requestParams.put("warehouseId", "" + locationId);
            }
        }

        XZNetClient.getInstance().request(context, true, "/organizeGoodsKind/list", requestParams, new IParser<List<GoodsKindModel>>() {
            @Override
            public List<GoodsKindModel> parse(Gson gson, int code, Headers headers, String response) {
                ArrayGoodsKindResData resData = gson.fromJson(response, ArrayGoodsKindResData.class);
                return resData.getArrayData();
            }
        }, iNetCallBack);
    }

    /**
     * 获取第一层物品种类列表
     */
    public static void getRootGoodsKindList(Context context, String name, int goodsKindType, INetCallBack<List<GoodsKindModel>> iNetCallBack) {
        RequestParams requestParams = NetParams.create();
        if (!TextUtils.isEmpty(name)) {
            requestParams.put("goodsKindName", name);
        }
        if (goodsKindType > 0) {
            requestParams.put("goodsKindType", "" + goodsKindType);
        }
        // isConstitutes is always sent as "0" by this method, and the caller cannot change it.
        requestParams.put("isConstitutes", "0");

        XZNetClient.getInstance().request(context, true, "/organizeGoodsKind/rootGoodsKindList", requestParams, new IParser<List<GoodsKindModel>>() {
            @Override
            public List<GoodsKindModel> parse(Gson gson, int code, Headers headers, String response) {
                ArrayGoodsKindResData resData = gson.fromJson(response, ArrayGoodsKindResData.class);
                return resData.getArrayData();
            }
        }, iNetCallBack);

    }

    /**
     * 获取物品列表
     */
    public static void getGoodsList(Context context, String name, int locationType, long locationId, int type, long goodsKindId, long realiaType, String code, String uhf, int isCodeUhf, INetCallBack<List<GoodsModel>> iNetCallBack) {
        RequestParams requestParams = NetParams.create();
        if (!TextUtils.isEmpty(name)) {
            requestParams.put("name", name);
        }
        // The location rule matches getGoodsKindList: it applies only when the id is positive, and
        // the type picks the key.
        if (locationId > 0) {
            if (locationType == 0) {
                requestParams.put("roomId", "" + locationId);

            } else if (locationType == 1) {
                requestParams.put("warehouseId", "" + locationId);
            }
        }
        if (goodsKindId > 0) {
            requestParams.put("goodsKindId", "" + goodsKindId);
        }
        if (realiaType > 0) {
            requestParams.put("realiaType", "" + realiaType);
        }
        // code and uhf are forwarded only when they equal "-2"; any other text is dropped. For
        // example, code "-2" is sent, while a scanned code such as "A17" is not.
        if (!TextUtils.isEmpty(code) && code.equals("-2")) {
            requestParams.put("code", code);
        }
        if (!TextUtils.isEmpty(uhf) && uhf.equals("-2")) {
            requestParams.put("uhf", uhf);
        }
        // A type of 0 or less adds no type filter.
        if (type > 0) {
            requestParams.put("type", "" + type);
        }
        // This flag uses >= 0 rather than > 0, so 0 is a real value and is sent, while a negative
        // value such as -1 leaves it out.
        if (isCodeUhf >= 0) {
            requestParams.put("isCodeUhf", "" + isCodeUhf);
        }

        XZNetClient.getInstance().request(context, true, "/goods/list", requestParams, new IParser<List<GoodsModel>>() {
            @Override
            public List<GoodsModel> parse(Gson gson, int code, Headers headers, String response) {
                ArrayGoodsResData resData = gson.fromJson(response, ArrayGoodsResData.class);
                return resData.getArrayData();
            }
        }, iNetCallBack);
    }

    /**
     * 物品扫描入库
     */
    public static void addGoods(Context context, int locationType, long locationId, long goodsKindId, long goodsId, String code, INetCallBack<GoodsModel> iNetCallBack) {
        RequestParams requestParams = NetParams.create();
        // There is no id guard, so a location key is sent for types 0 and 1 even when the id is 0.
        if (locationType == 0) {
            requestParams.put("roomId", "" + locationId);

        } else if (locationType == 1) {
            requestParams.put("warehouseId", "" + locationId);
        }
        // The kind id and the goods id are each optional and are sent only when positive.
        if (goodsKindId > 0) {
            requestParams.put("goodsKindId", "" + goodsKindId);
        }

        if (goodsId > 0) {
            requestParams.put("goodsId", "" + goodsId);
        }

        // The scanned code is forwarded unchanged whenever it is non-empty.
        if (!TextUtils.isEmpty(code)) {
            requestParams.put("code", code);
        }

        XZNetClient.getInstance().request(context, true, "/goods/add", requestParams, new IParser<GoodsModel>() {
            @Override
            public GoodsModel parse(Gson gson, int code, Headers headers, String response) {
                // The single-object wrapper's getData supplies the GoodsModel that is handed to
                // the callback.
                GoodsResData resData = gson.fromJson(response, GoodsResData.class);
                return resData.getData();
            }
        }, iNetCallBack);
    }

    /**
     * 新增盘点单
     */
    public static void addCheckStock(Context context, int locationType, long locationId, String inventoryGoodsIds, String unidentifiedGoodsIds, String goodsKindList, INetCallBack<CheckStockModel> iNetCallBack) {
        RequestParams requestParams = NetParams.create();
        // As in addGoods, the location key is always sent for types 0 and 1, regardless of the
        // id's value.
        if (locationType == 0) {
            requestParams.put("roomId", "" + locationId);
        } else if (locationType == 1) {
            requestParams.put("warehouseId", "" + locationId);
        }
        // Each of the three list strings is sent only when non-empty and is passed through as
        // already-formatted text. This method neither builds nor checks their contents.
        if (!TextUtils.isEmpty(inventoryGoodsIds)) {
            requestParams.put("inventoryGoodsIds", inventoryGoodsIds);
        }
        if (!TextUtils.isEmpty(goodsKindList)) {
            requestParams.put("goodsKindList", goodsKindList);
        }
        if (!TextUtils.isEmpty(unidentifiedGoodsIds)) {
            requestParams.put("unidentifiedGoodsIds", unidentifiedGoodsIds);
        }

        XZNetClient.getInstance().request(context, true, "/inventory/add", requestParams, new IParser<CheckStockModel>() {
            @Override
            public CheckStockModel parse(Gson gson, int code, Headers headers, String response) {
                CheckStockResData resData = gson.fromJson(response, CheckStockResData.class);
                return resData.getData();
            }
        }, iNetCallBack);
    }

    /**
     * 盘点单信息
     */
    public static void getCheckStockInfo(Context context, long inventoryId, INetCallBack<CheckStockModel> iNetCallBack) {
        RequestParams requestParams = NetParams.create();
        // An inventoryId of 0 or less sends the request without any id.
        if (inventoryId > 0) {
            requestParams.put("inventoryId", "" + inventoryId);
        }

        XZNetClient.getInstance().request(context, true, "/inventory/info", requestParams, new IParser<CheckStockModel>() {
            @Override
            public CheckStockModel parse(Gson gson, int code, Headers headers, String response) {
                CheckStockResData resData = gson.fromJson(response, CheckStockResData.class);
                return resData.getData();
            }
        }, iNetCallBack);
    }

    /**
     * 物品种类列表
     */
    public static void getArtificialGoodsKindList(Context context, long inventoryId, int state, int goodsKindType, INetCallBack<List<GoodsKindModel>> iNetCallBack) {
        RequestParams requestParams = NetParams.create();
        if (inventoryId > 0) {
            requestParams.put("inventoryId", "" + inventoryId);
        }
        // state uses >= 0, so state 0 is a real filter and a negative value omits it.
        // goodsKindType, by contrast, must be positive to be sent.
        if (state >= 0) {
            requestParams.put("state", "" + state);
        }
        if (goodsKindType > 0) {
            requestParams.put("goodsKindType", "" + goodsKindType);
        }

        XZNetClient.getInstance().request(context, true, "/inventory/artificialList", requestParams, new IParser<List<GoodsKindModel>>() {
            @Override
            public List<GoodsKindModel> parse(Gson gson, int code, Headers headers, String response) {
                ArrayGoodsKindResData resData = gson.fromJson(response, ArrayGoodsKindResData.class);
                return resData.getArrayData();
            }
        }, iNetCallBack);
    }

    /**
     * 获取当前用户下的物管列表
     */
    public static void getOrganizeList(Context context, INetCallBack<List<Organize>> iNetCallBack) {
        RequestParams requestParams = NetParams.create();
        // type is fixed at "100" for this call.
        requestParams.put("type", "100");

        XZNetClient.getInstance().request(context, false, "/person/role/organize/list", requestParams, new IParser<List<Organize>>() {
            @Override
            public List<Organize> parse(Gson gson, int code, Headers headers, String response) {
                ArrayOrganizeResData resData = gson.fromJson(response, ArrayOrganizeResData.class);
                return resData.getArrayData();
            }
        }, iNetCallBack);
    }

    /**
     * 获取物品种类详情
     */
    public static void getGoodsKindInfo(Context context, long goodsKindId, INetCallBack<GoodsKindModel> iNetCallBack) {
        RequestParams requestParams = NetParams.create();
        // A goodsKindId of 0 or less sends no id.
        if (goodsKindId > 0) {
            requestParams.put("goodsKindId", "" + goodsKindId);
        }

        XZNetClient.getInstance().request(context, true, "/organizeGoodsKind/info", requestParams, new IParser<GoodsKindModel>() {
            @Override
            public GoodsKindModel parse(Gson gson, int code, Headers headers, String response) {
                GoodsKindResData resData = gson.fromJson(response, GoodsKindResData.class);
                return resData.getData();
            }
        }, iNetCallBack);
    }

    /**
     * 获取某物品种类所有房间或仓库的物品数
     */
    public static void getRoomGoodsNumbers(Context context, long goodsKindId, INetCallBack<List<RoomWarehouseModel>> iNetCallBack) {
        RequestParams requestParams = NetParams.create();
        // The counts per room or warehouse for one kind come back in the same RoomWarehouseModel
        // list shape used by the other location calls.
        if (goodsKindId > 0) {
            requestParams.put("goodsKindId", "" + goodsKindId);
        }

        XZNetClient.getInstance().request(context, true, "/goods/roomGoodsNumber", requestParams, new IParser<List<RoomWarehouseModel>>() {
            @Override
            public List<RoomWarehouseModel> parse(Gson gson, int code, Headers headers, String response) {
                ArrayRoomWarehouseResData resData = gson.fromJson(response, ArrayRoomWarehouseResData.class);
                return resData.getArrayData();
            }
        }, iNetCallBack);
    }

    /**
     * 物品移库
     */
    public static void allotGoodsKind(Context context, long goodsKindId, int type, long locationId, int inType, long inLocationId, String noNumber, String goodsIds, INetCallBack iNetCallBack) {
        RequestParams requestParams = NetParams.create();
        // The source location uses roomId or warehouseId chosen by type, and the destination uses
        // inRoomId or inWarehouseId chosen by inType. Each is sent only when its id is positive.
        // For example, type 0 with id 5 and inType 1 with id 9 gives roomId=5 and inWarehouseId=9.
        if (goodsKindId > 0) {
            requestParams.put("goodsKindId", "" + goodsKindId);
        }
        if (locationId > 0) {
            if (type == 0) {
                requestParams.put("roomId", "" + locationId);
            } else if (type == 1) {
                requestParams.put("warehouseId", "" + locationId);
            }
        }
        if (inLocationId > 0) {
            if (inType == 0) {
                requestParams.put("inRoomId", "" + inLocationId);
            } else if (inType == 1) {
                requestParams.put("inWarehouseId", "" + inLocationId);
            }
        }

        // goodsIds is optional and is sent only when non-empty.
        if (!TextUtils.isEmpty(goodsIds)) {
            requestParams.put("goodsIds", goodsIds);
        }
        // noNumber is put unconditionally, even when it is empty or null, unlike goodsIds above.
        requestParams.put("noNumber", noNumber);
        // No parser is passed, so this call produces no typed result, and the callback is the raw
        // INetCallBack type.
        XZNetClient.getInstance().request(context, true, "/organizeGoodsKind/allot", requestParams, null, iNetCallBack);
    }

    /**
     * 获取物品种类信息
     */
    public static void getGoodsKindInfoByBarcode(Context context, String barCode, int locationType, long locationId, INetCallBack<GoodsKindModel> iNetCallBack) {
        RequestParams requestParams = NetParams.create();
        // The barcode is sent only when non-empty, and the location follows the usual rule of a
        // positive id keyed by type.
        if (!TextUtils.isEmpty(barCode)) {
            requestParams.put("barcode", barCode);
        }
        if (locationId > 0) {
            if (locationType == 0) {
                requestParams.put("roomId", "" + locationId);

            } else if (locationType == 1) {
                requestParams.put("warehouseId", "" + locationId);
            }
        }

        XZNetClient.getInstance().request(context, true, "/organizeGoodsKind/infoByBarcode", requestParams, new IParser<GoodsKindModel>() {
            @Override
            public GoodsKindModel parse(Gson gson, int code, Headers headers, String response) {
                GoodsKindResData resData = gson.fromJson(response, GoodsKindResData.class);
                return resData.getData();
            }
        }, iNetCallBack);
    }

    /**
     * 获取物品种类信息
     */
    public static void findGoodsKindByBarcode(Context context, String barCode, INetCallBack<GoodsKindModel> iNetCallBack) {
        // This is the same barcode lookup without any location fields, sent to a separate
        // findByBarcode path.
        RequestParams requestParams = NetParams.create();
        if (!TextUtils.isEmpty(barCode)) {
            requestParams.put("barcode", barCode);
        }

        XZNetClient.getInstance().request(context, true, "/organizeGoodsKind/findByBarcode", requestParams, new IParser<GoodsKindModel>() {
            @Override
            public GoodsKindModel parse(Gson gson, int code, Headers headers, String response) {
                GoodsKindResData resData = gson.fromJson(response, GoodsKindResData.class);
                return resData.getData();
            }
        }, iNetCallBack);
    }

    /**
     * 货管添加物品种类接口
     */
    public static void addGoodsKind(Context context, HashMap<String, String> infoMap, INetCallBack iNetCallBack) {
        // Every entry of infoMap is copied as a request field under its own key and value, so the
        // caller chooses all the field names. A null infoMap throws NullPointerException at
        // keySet.
        RequestParams requestParams = NetParams.create();
        for (String key : infoMap.keySet()) {
            requestParams.put(key, infoMap.get(key));
        }
        // No parser is passed here either, and the callback is raw.
        XZNetClient.getInstance().request(context, true, "/organizeGoodsKind/add", requestParams, null, iNetCallBack);
    }

    /**
     * 物品入库单池
     */
    public static void getGoodsBillList(Context context, final PageInfo pageInfo, String name, int typeState, INetCallBack<List<GoodsBillModel>> iNetCallBack) {
        // Paging works as in getCheckStockList, with the request seeded from pageInfo and pageInfo
        // updated from the response.
        RequestParams requestParams = NetParams.fromPageInfo(pageInfo);
        if (!TextUtils.isEmpty(name)) {
            requestParams.put("goodsBillName", name);
        }
        // typeState is always sent and goes through put's int overload, rather than being turned
        // into text with "" + like the other numeric fields.
        requestParams.put("typeState", typeState);
        XZNetClient.getInstance().request(context, false, "/organizeGoodsBill/list", requestParams, new IParser<List<GoodsBillModel>>() {
            @Override
            public List<GoodsBillModel> parse(Gson gson, int code, Headers headers, String response) {
                ArrayGoodsBillResData resData = gson.fromJson(response, ArrayGoodsBillResData.class);
                pageInfo.update(resData.getPageInfo());
                return resData.getArrayData();
            }
        }, iNetCallBack);

    }

    /**
     * 获取入库单的物品种类列表
     */
    public static void getGoodsBillCategoryList(Context context, long goodsBillId, int state, String name, INetCallBack<List<GoodsBillCategoryModel>> iNetCallBack) {
        RequestParams requestParams = NetParams.create();
        if (goodsBillId > 0) {
            // The bill id is sent only when positive.
            requestParams.put("organizeGoodsBillId", "" + goodsBillId);
        }
        // state is always sent here, with no range check, so a negative value is sent as is.
        requestParams.put("state", "" + state);
        if (!TextUtils.isEmpty(name)) {
            requestParams.put("goodsKindName", name);
        }

        XZNetClient.getInstance().request(context, true, "/organizeGoodsBill/goodsKindBill", requestParams, new IParser<List<GoodsBillCategoryModel>>() {
            @Override
            public List<GoodsBillCategoryModel> parse(Gson gson, int code, Headers headers, String response) {
                ArrayGoodsBillCategoryResData resData = gson.fromJson(response, ArrayGoodsBillCategoryResData.class);
                return resData.getArrayData();
            }
        }, iNetCallBack);
    }

    /**
     * 物品种类入库
     */
    public static void inWarehouseGoodsBill(Context context, long goodsBillId, int type, long locationId, String inGoodsKindList, INetCallBack iNetCallBack) {
        RequestParams requestParams = NetParams.create();
        // The bill id is always sent, even when it is 0.
        requestParams.put("organizeGoodsBillId", "" + goodsBillId);
        // The destination here uses the plain roomId and warehouseId keys.
        if (locationId > 0) {
            if (type == 0) {
                requestParams.put("roomId", "" + locationId);
            } else if (type == 1) {
                requestParams.put("warehouseId", "" + locationId);
            }
        }
        if (!TextUtils.isEmpty(inGoodsKindList)) {
            requestParams.put("inGoodsKindList", inGoodsKindList);
        }

        XZNetClient.getInstance().request(context, true, "/organizeGoodsBill/inWarehouse", requestParams, null, iNetCallBack);
    }

    /**
     * 物品种类入库(物品录入)
     */
    public static void inWarehouseGoodsKind(Context context, int type, long locationId, String inGoodsKindList, INetCallBack iNetCallBack) {
        RequestParams requestParams = NetParams.create();
        // The same type and id inputs produce the inRoomId and inWarehouseId keys here, unlike
        // inWarehouseGoodsBill above.
        if (locationId > 0) {
            if (type == 0) {
                requestParams.put("inRoomId", "" + locationId);
            } else if (type == 1) {
                requestParams.put("inWarehouseId", "" + locationId);
            }
        }
        if (!TextUtils.isEmpty(inGoodsKindList)) {
            requestParams.put("inGoodsKindList", inGoodsKindList);
        }

        // No parser is passed, so only the callback sees the outcome.
        XZNetClient.getInstance().request(context, true, "/organizeGoodsKind/inWarehouse", requestParams, null, iNetCallBack);
    }

    /**
     * 获取物品权限池
     */
    public static void getStockPermissionPool(Context context, INetCallBack<StockPermissionPoolModel> iNetCallBack) {
        RequestParams requestParams = NetParams.create();

        // No extra fields are added; the permission pool comes back as one
        // StockPermissionPoolModel.
        XZNetClient.getInstance().request(context, true, "/role/sku", requestParams, new IParser<StockPermissionPoolModel>() {
            @Override
            public StockPermissionPoolModel parse(@NonNull Gson gson, int code, Headers headers, String response) {
                StockPermissionPoolResData resData = gson.fromJson(response, StockPermissionPoolResData.class);
                return resData.getData();
            }
        }, iNetCallBack);
    }
}
