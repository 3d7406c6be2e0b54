/*
 * Stand-in for LitePal (org.litepal), written for this project: LitePal is not served on Maven
 * Central. It keeps only the members this project calls and does their work on Android's own
 * SQLite: one table per model class (named like the class) with an "id" key and one lower-case
 * column per field of a plain type (int, long, boolean, float, double, their boxes, String).
 */
package org.litepal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Maps model classes onto Android's SQLite through one static SQLiteOpenHelper that use()
 * replaces; FluentQuery, LitePalSupport and the helpers below all reach it through database(), and
 * the context from initialize() or LitePalApplication must be set before use(). columns() picks
 * the fields by reflection, values() writes a model into ContentValues, and fromCursor() reads a
 * row back, setting LitePalSupport's private baseObjId from the id column.
 */
public class LitePal {

    private static SQLiteOpenHelper helper;

    public static void initialize(android.content.Context context) {
        LitePalApplication.sContext = context;
    }

    /** Opens the given database (file dbName + ".db"), creating the tables of its classes. */
    public static synchronized void use(final LitePalDB litePalDB) {
        if (helper != null) {
            helper.close();
        }
        String name = litePalDB.getDbName() == null ? null : litePalDB.getDbName() + ".db";
        helper = new SQLiteOpenHelper(LitePalApplication.getContext(), name, null, litePalDB.getVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db, litePalDB.getClassNames());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // An upgrade here only creates tables that do not exist yet, so a new field on an
                // existing table gets no column; LitePal instead alters existing tables to match
                // the model classes.
                createTables(db, litePalDB.getClassNames());
            }
        };
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery(null).find(modelClass);
    }

    public static Cursor findBySQL(String... sql) {
        return database().rawQuery(sql[0], args(sql));
    }

    public static <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        Cursor cursor = database().rawQuery("select max(" + columnName + ") from " + tableName(modelClass), null);
        try {
            cursor.moveToFirst();
            return columnType.cast(read(cursor, 0, columnType));
        } finally {
            cursor.close();
        }
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return database().update(tableName(modelClass), values, selection(conditions), args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database().delete(tableName(modelClass), selection(conditions), args(conditions));
    }

    /** Saves all models in one transaction off the main thread; the listener hears on the main thread. */
    public static <T extends LitePalSupport> SaveExecutor saveAllAsync(final Collection<T> models) {
        final SaveExecutor executor = new SaveExecutor();
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                SQLiteDatabase db = database();
                db.beginTransaction();
                try {
                    for (T model : models) {
                        if (!model.save()) {
                            return false;
                        }
                    }
                    db.setTransactionSuccessful();
                    return true;
                } finally {
                    db.endTransaction();
                }
            }

            @Override
            protected void onPostExecute(Boolean success) {
                executor.finish(success);
            }
        }.execute();
        return executor;
    }

    // ---- the stand-in's own helpers, shared with LitePalSupport and FluentQuery ----

    public static synchronized SQLiteDatabase database() {
        // Unlike LitePal, which falls back to the database described in assets/litepal.xml, this
        // stub has no default database and throws until use() has run.
        if (helper == null) {
            throw new IllegalStateException("No database: call LitePal.use(LitePalDB) first");
        }
        return helper.getWritableDatabase();
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    public static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The fields of a model class that are columns (from the class up to LitePalSupport). */
    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Fields of other types, such as java.util.Date, char or byte[], are skipped here
                // without error, though LitePal stores them.
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "text";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "integer";
        }
        return null;
    }

    private static void createTables(SQLiteDatabase db, List<String> classNames) {
        for (String className : classNames) {
            try {
                Class<?> modelClass = Class.forName(className);
                StringBuilder sql = new StringBuilder("create table if not exists ")
                        .append(tableName(modelClass)).append(" (id integer primary key autoincrement");
                for (Field field : columns(modelClass)) {
                    sql.append(", ").append(field.getName().toLowerCase()).append(' ').append(sqlType(field.getType()));
                }
                db.execSQL(sql.append(')').toString());
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(className, e);
            }
        }
    }

    /** The column values of a model, keyed by lower-case field name. */
    public static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                String column = field.getName().toLowerCase();
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    values.put(column, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Builds a model from the current row: its id and each field whose column the row has. */
    static <T> T fromCursor(Cursor cursor, Class<T> modelClass) {
        try {
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            int idIndex = cursor.getColumnIndex("id");
            if (idIndex >= 0 && model instanceof LitePalSupport) {
                Field id = LitePalSupport.class.getDeclaredField("baseObjId");
                id.setAccessible(true);
                id.setLong(model, cursor.getLong(idIndex));
            }
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndex(field.getName().toLowerCase());
                if (index >= 0 && !(cursor.isNull(index) && !field.getType().isPrimitive())) {
                    field.set(model, read(cursor, index, field.getType()));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String order) {
        List<T> list = new ArrayList<>();
        Cursor cursor = database().query(tableName(modelClass), null, selection(conditions), args(conditions), null, null, order);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor, modelClass));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    static int count(Class<?> modelClass, String[] conditions) {
        return (int) DatabaseUtils.queryNumEntries(database(), tableName(modelClass), selection(conditions), args(conditions));
    }
}
