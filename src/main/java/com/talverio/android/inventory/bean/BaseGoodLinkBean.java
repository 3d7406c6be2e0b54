/*
 * Adds no members to BaseLinkBean; GoodsKindModel, GoodsModel and RoomWarehouseModel all extend
 * it.
 */
package com.talverio.android.inventory.bean;

import com.talverio.android.inventory.widget.BaseLinkBean;

public abstract class BaseGoodLinkBean extends BaseLinkBean {

}
