/*
 * Stand-in for LitePal's LitePalSupport (org.litepal.crud), written for this project: LitePal is
 * not served on Maven Central. Base of the model classes: save (insert, or update by id once
 * saved) and saveOrUpdate (update the rows matching the conditions, else insert).
 */
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {

    private long baseObjId;

    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.database();
            String table = LitePal.tableName(getClass());
            if (baseObjId > 0
                    && db.update(table, LitePal.values(this), "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            baseObjId = db.insertOrThrow(table, null, LitePal.values(this));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        try {
            int rows = LitePal.database().update(LitePal.tableName(getClass()), LitePal.values(this), conditions[0], LitePal.args(conditions));
            return rows > 0 || save();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
