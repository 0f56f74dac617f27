// Stand-in for LitePal 3 (org.litepal), which no registry serves: only the members this app calls.
// A model class is stored in the SQLite table of its simple name, one column per field; the
// table is made on first use, so no assets/litepal.xml is read.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {

    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static void initialize(Context context) {
        synchronized (tables) {
            tables.clear();
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        if (helper == null) throw new IllegalStateException("LitePal.initialize was not called");
        return helper.getWritableDatabase();
    }

    /** The most recently saved row of the model's table, or null when it is empty. */
    public static <T> T findLast(Class<T> modelClass) {
        List<Field> fields = table(modelClass);
        try (Cursor cursor = getDatabase().query(modelClass.getSimpleName(), null, null, null,
                null, null, "id DESC", "1")) {
            if (!cursor.moveToFirst()) return null;
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : fields) {
                int i = cursor.getColumnIndex(field.getName());
                if (i < 0 || cursor.isNull(i)) continue;
                Class<?> type = field.getType();
                Object value;
                if (type == String.class) value = cursor.getString(i);
                else if (type == int.class || type == Integer.class) value = cursor.getInt(i);
                else if (type == long.class || type == Long.class) value = cursor.getLong(i);
                else if (type == boolean.class || type == Boolean.class) value = cursor.getInt(i) != 0;
                else if (type == float.class || type == Float.class) value = cursor.getFloat(i);
                else value = cursor.getDouble(i);
                field.set(model, value);
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Updates the rows that match conditions[0] (with conditions[1..] as its arguments) with the
     * model's values, or inserts the model when none matches or no condition is given.
     */
    public static boolean saveOrUpdate(LitePalSupport model, String... conditions) {
        List<Field> fields = table(model.getClass());
        String name = model.getClass().getSimpleName();
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        StringBuilder set = new StringBuilder();
        for (Field field : fields) {
            columns.append(columns.length() == 0 ? "" : ",").append(field.getName());
            marks.append(marks.length() == 0 ? "?" : ",?");
            set.append(set.length() == 0 ? "" : ",").append(field.getName()).append("=?");
        }
        try {
            SQLiteDatabase db = getDatabase();
            if (conditions.length > 0) {
                SQLiteStatement update = db.compileStatement("UPDATE " + name + " SET " + set
                        + " WHERE " + conditions[0]);
                int i = bind(update, model, fields);
                for (int c = 1; c < conditions.length; c++) {
                    if (conditions[c] == null) update.bindNull(i++);
                    else update.bindString(i++, conditions[c]);
                }
                if (update.executeUpdateDelete() > 0) return true;
            }
            SQLiteStatement insert = db.compileStatement("INSERT INTO " + name + " ("
                    + columns + ") VALUES (" + marks + ")");
            bind(insert, model, fields);
            // The new row's id is not written back to the model here, unlike LitePal, whose save
            // sets the model's base id.
            return insert.executeInsert() != -1;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static int bind(SQLiteStatement statement, Object model, List<Field> fields)
            throws IllegalAccessException {
        int i = 1;
        for (Field field : fields) {
            Object value = field.get(model);
            if (value == null) statement.bindNull(i);
            else if (value instanceof String) statement.bindString(i, (String) value);
            else if (value instanceof Boolean) statement.bindLong(i, (Boolean) value ? 1 : 0);
            else if (value instanceof Float || value instanceof Double)
                statement.bindDouble(i, ((Number) value).doubleValue());
            else statement.bindLong(i, ((Number) value).longValue());
            i++;
        }
        return i;
    }

    /** The stored fields of the model class; its table is created on first use. */
    private static List<Field> table(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        StringBuilder columns = new StringBuilder("id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Class<?> c = modelClass; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isSynthetic() || field.getName().equalsIgnoreCase("id")) continue;
                // Field types other than String, int, long, boolean, float, double and their boxed
                // forms are skipped here and never stored, while LitePal also maps types such as
                // short, char and Date.
                Class<?> type = field.getType();
                String column;
                if (type == String.class) column = "TEXT";
                else if (type == int.class || type == Integer.class || type == long.class
                        || type == Long.class || type == boolean.class || type == Boolean.class) column = "INTEGER";
                else if (type == float.class || type == Float.class || type == double.class
                        || type == Double.class) column = "REAL";
                else continue;
                field.setAccessible(true);
                fields.add(field);
                columns.append(", ").append(field.getName()).append(' ').append(column);
            }
        }
        synchronized (tables) {
            if (tables.add(modelClass)) {
                getDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName()
                        + " (" + columns + ")");
            }
        }
        return fields;
    }
}
