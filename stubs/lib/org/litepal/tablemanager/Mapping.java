// Part of the LitePal stand-in (LitePal itself has no class of this name): how an entity class
// maps to tables. Table = lower-cased simple class name; one column per non-static, non-transient
// field of type int/long/double/String (the types the app's tables use), named by the lower-cased
// field name; every table declares an int id. A List<B> field in class A, where B holds a List<A>
// back, is a many-to-many link stored in the join table "<a>_<b>" (the two table names in
// alphabetical order) with columns <a>_id, <b>_id.
package org.litepal.tablemanager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;

public final class Mapping {

    private Mapping() {
    }

    public static String table(Class<?> c) {
        return c.getSimpleName().toLowerCase(Locale.ROOT);
    }

    public static String column(Field f) {
        return f.getName().toLowerCase(Locale.ROOT);
    }

    /** SQLite type of a field type, or null when the type is not stored as a column. */
    public static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class) {
            return "INTEGER";
        }
        if (t == double.class) {
            return "REAL";
        }
        if (t == String.class) {
            return "TEXT";
        }
        return null;
    }

    /** The fields stored as columns, the id field included, made accessible. */
    public static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<Field>();
        for (Field f : instanceFields(c)) {
            if (sqlType(f.getType()) != null) {
                list.add(f);
            }
        }
        return list;
    }

    public static Field idField(Class<?> c) {
        for (Field f : fields(c)) {
            if ("id".equals(column(f))) {
                return f;
            }
        }
        return null;
    }

    /** The List fields of c whose element class holds a List of c: each one has a join table. */
    public static List<Field> joinFields(Class<?> c) {
        List<Field> list = new ArrayList<Field>();
        for (Field f : instanceFields(c)) {
            Class<?> other = elementType(f);
            if (other == null) {
                continue;
            }
            for (Field g : instanceFields(other)) {
                if (elementType(g) == c) {
                    list.add(f);
                    break;
                }
            }
        }
        return list;
    }

    /** The entity class held by a collection field, or null. */
    public static Class<?> elementType(Field f) {
        if (!Collection.class.isAssignableFrom(f.getType())
                || !(f.getGenericType() instanceof ParameterizedType)) {
            return null;
        }
        Type arg = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
        if (arg instanceof Class && DataSupport.class.isAssignableFrom((Class<?>) arg)) {
            return (Class<?>) arg;
        }
        return null;
    }

    public static String joinTable(Class<?> a, Class<?> b) {
        String x = table(a);
        String y = table(b);
        return x.compareTo(y) < 0 ? x + "_" + y : y + "_" + x;
    }

    private static List<Field> instanceFields(Class<?> c) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> k = c; k != null && k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }
}
