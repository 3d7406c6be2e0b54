package com.talverio.android.inventory.widget;

/**
 * An item of a grouped list (MeiTuanItem): tagStr() names the group the item belongs to, and an
 * item starts a new group where its tag differs from the one before.
 */
public abstract class BaseLinkBean {

    public abstract String tagStr();
}
