// Stand-in for LitePal's org.litepal.tablemanager.Connector (LitePal is not served by any
// registry): opens the app's SQLite database as configured by assets/litepal.xml (dbname,
// version, <list> of <mapping class="..."/>) and, when the database is first created, creates
// a table for every mapped class and a join table for every many-to-many pair (see Mapping).
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

public class Connector {

    private static SQLiteOpenHelper sHelper;
    /** The context sHelper was made for; a new application (as in each test) gets a new helper. */
    private static Context sContext;

    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        if (sHelper == null || sContext != context) {
            sHelper = openHelper(context);
            sContext = context;
        }
        return sHelper.getWritableDatabase();
    }

    private static SQLiteOpenHelper openHelper(Context context) {
        String name = null;
        int version = 1;
        final List<Class<?>> classes = new ArrayList<Class<?>>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    name = parser.getAttributeValue(null, "value").trim();
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                } else if ("mapping".equals(parser.getName())) {
                    classes.add(Class.forName(parser.getAttributeValue(null, "class").trim()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (name == null) {
            throw new IllegalStateException("assets/litepal.xml has no dbname");
        }
        if (!name.endsWith(".db")) {
            name = name + ".db";
        }
        return new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db, classes);
            }

            // On a version bump LitePal also adds and drops columns of existing tables to match
            // the mapped classes; this stub never alters an existing table.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Only tables that do not exist yet are added; existing tables keep their columns.
                createTables(db, classes);
            }
        };
    }

    private static void createTables(SQLiteDatabase db, List<Class<?>> classes) {
        for (Class<?> c : classes) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                    .append(Mapping.table(c)).append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : Mapping.fields(c)) {
                String column = Mapping.column(f);
                if (!"id".equals(column)) {
                    sql.append(", \"").append(column).append("\" ").append(Mapping.sqlType(f.getType()));
                }
            }
            db.execSQL(sql.append(")").toString());
            for (Field f : Mapping.joinFields(c)) {
                Class<?> other = Mapping.elementType(f);
                if (classes.contains(other)) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS \"" + Mapping.joinTable(c, other) + "\" (\""
                            + Mapping.table(c) + "_id\" INTEGER, \"" + Mapping.table(other) + "_id\" INTEGER)");
                }
            }
        }
    }
}
