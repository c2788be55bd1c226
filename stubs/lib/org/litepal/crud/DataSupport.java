// Stand-in for LitePal's org.litepal.crud.DataSupport (LitePal is not served by any registry):
// the base class of the app's tables. Rows live in SQLite (database from Connector, tables as
// described in Mapping); rows are read back into new entities by column name, without their
// associations. Not Serializable itself and without state, so entities pass through Intents
// with only their own fields; an entity whose id field is 0 is new.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.litepal.tablemanager.Connector;
import org.litepal.tablemanager.Mapping;

public class DataSupport {

    /**
     * Inserts the row when the id field is 0, otherwise updates the row with that id; after an
     * insert the new row id is written into the id field. Also adds the join rows for saved
     * entities held in many-to-many lists. Returns false when anything fails.
     */
    public synchronized boolean save() {
        try {
            Class<?> c = getClass();
            Field idField = Mapping.idField(c);
            // The id field is read with getInt, so only an int id works here: a long id field
            // makes getInt throw, which the catch below turns into false, whereas LitePal accepts
            // an int or a long id.
            long id = idField.getInt(this);
            List<Field> fields = new ArrayList<Field>();
            for (Field f : Mapping.fields(c)) {
                if (!f.equals(idField)) {
                    fields.add(f);
                }
            }
            String table = quote(Mapping.table(c));
            StringBuilder sql = new StringBuilder();
            if (id <= 0) {
                StringBuilder marks = new StringBuilder();
                sql.append("INSERT INTO ").append(table).append(" (");
                for (int i = 0; i < fields.size(); i++) {
                    sql.append(i == 0 ? "" : ", ").append(quote(Mapping.column(fields.get(i))));
                    marks.append(i == 0 ? "?" : ", ?");
                }
                sql.append(") VALUES (").append(marks).append(")");
            } else {
                sql.append("UPDATE ").append(table).append(" SET ");
                for (int i = 0; i < fields.size(); i++) {
                    sql.append(i == 0 ? "" : ", ").append(quote(Mapping.column(fields.get(i)))).append(" = ?");
                }
                sql.append(" WHERE id = ?");
            }
            SQLiteDatabase db = Connector.getDatabase();
            db.beginTransaction();
            try {
                SQLiteStatement statement = db.compileStatement(sql.toString());
                try {
                    for (int i = 0; i < fields.size(); i++) {
                        bind(statement, i + 1, fields.get(i).get(this));
                    }
                    if (id <= 0) {
                        id = statement.executeInsert();
                        if (id == -1) {
                            return false;
                        }
                    } else {
                        statement.bindLong(fields.size() + 1, id);
                        statement.executeUpdateDelete();
                    }
                } finally {
                    statement.close();
                }
                saveJoins(db, c, id);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            idField.setInt(this, (int) id);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** All rows in id order. */
    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    /** conditions[0] is the where clause, the rest are the values for its '?' marks. */
    public static synchronized ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    /** Reads only the given columns; the other fields of the results keep their defaults. */
    public static synchronized ClusterQuery select(String... columns) {
        ClusterQuery query = new ClusterQuery();
        query.columns = columns;
        return query;
    }

    /** The row with that id, or null. */
    public static synchronized <T> T find(Class<T> modelClass, long id) {
        List<T> list = query(modelClass, null, "id = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    /** Deletes the row with that id and its join rows; returns the number of rows deleted (0 or 1). */
    public static synchronized int delete(Class<?> modelClass, long id) {
        SQLiteDatabase db = Connector.getDatabase();
        // The count here is only the entity's own row; the join rows removed just after are not
        // counted, unlike LitePal, whose count includes the associated rows it deletes.
        int n = db.delete(quote(Mapping.table(modelClass)), "id = ?", new String[]{String.valueOf(id)});
        deleteJoins(db, modelClass);
        return n;
    }

    /** Deletes all rows and their join rows. */
    public static synchronized int deleteAll(Class<?> modelClass) {
        SQLiteDatabase db = Connector.getDatabase();
        int n = db.delete(quote(Mapping.table(modelClass)), null, null);
        deleteJoins(db, modelClass);
        return n;
    }

    /** Sets the given columns (keys are column names in any case) of the row with that id. */
    public static synchronized int update(Class<?> modelClass, ContentValues values, long id) {
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(Mapping.table(modelClass))).append(" SET ");
        List<Object> args = new ArrayList<Object>();
        for (String key : values.keySet()) {
            sql.append(args.isEmpty() ? "" : ", ").append(quote(key)).append(" = ?");
            args.add(values.get(key));
        }
        sql.append(" WHERE id = ?");
        args.add(id);
        SQLiteStatement statement = Connector.getDatabase().compileStatement(sql.toString());
        try {
            for (int i = 0; i < args.size(); i++) {
                bind(statement, i + 1, args.get(i));
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String[] columns, String where, String[] args) {
        Map<String, Field> byColumn = new HashMap<String, Field>();
        for (Field f : Mapping.fields(modelClass)) {
            byColumn.put(Mapping.column(f), f);
        }
        String sql = "SELECT " + (columns == null || columns.length == 0 ? "*" : TextUtils.join(", ", columns))
                + " FROM " + quote(Mapping.table(modelClass))
                + (TextUtils.isEmpty(where) ? "" : " WHERE " + where) + " ORDER BY id";
        List<T> list = new ArrayList<T>();
        Cursor cursor = Connector.getDatabase().rawQuery(sql, args);
        try {
            String[] names = cursor.getColumnNames();
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (int i = 0; i < names.length; i++) {
                    Field f = byColumn.get(names[i].toLowerCase(Locale.ROOT));
                    if (f != null) {
                        read(cursor, i, f, entity);
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + modelClass.getName() + " from a row", e);
        } finally {
            cursor.close();
        }
        return list;
    }

    static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private void saveJoins(SQLiteDatabase db, Class<?> c, long id) throws IllegalAccessException {
        for (Field f : Mapping.joinFields(c)) {
            Collection<?> items = (Collection<?>) f.get(this);
            if (items == null) {
                continue;
            }
            Class<?> other = Mapping.elementType(f);
            String join = quote(Mapping.joinTable(c, other));
            String self = quote(Mapping.table(c) + "_id");
            String them = quote(Mapping.table(other) + "_id");
            for (Object item : items) {
                long itemId = item == null ? 0 : Mapping.idField(item.getClass()).getInt(item);
                if (itemId <= 0) {
                    // Only entities that are already saved can be linked.
                    continue;
                }
                db.execSQL("INSERT INTO " + join + " (" + self + ", " + them + ") SELECT ?, ? WHERE NOT EXISTS"
                        + " (SELECT 1 FROM " + join + " WHERE " + self + " = ? AND " + them + " = ?)",
                        new Object[]{id, itemId, id, itemId});
            }
        }
    }

    /** Removes join rows that point at rows of c that no longer exist. */
    private static void deleteJoins(SQLiteDatabase db, Class<?> c) {
        for (Field f : Mapping.joinFields(c)) {
            String table = Mapping.table(c);
            db.execSQL("DELETE FROM " + quote(Mapping.joinTable(c, Mapping.elementType(f))) + " WHERE "
                    + quote(table + "_id") + " NOT IN (SELECT id FROM " + quote(table) + ")");
        }
    }

    private static void read(Cursor cursor, int i, Field f, Object entity) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (t == String.class) {
            f.set(entity, cursor.isNull(i) ? null : cursor.getString(i));
        } else if (t == int.class) {
            f.setInt(entity, cursor.getInt(i));
        } else if (t == long.class) {
            f.setLong(entity, cursor.getLong(i));
        } else if (t == double.class) {
            f.setDouble(entity, cursor.getDouble(i));
        }
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Double) {
            statement.bindDouble(index, (Double) value);
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else {
            statement.bindString(index, value.toString());
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
