/*
 * Maps annotated entity classes to SQLite tables by reflection: the class's Table annotation, or
 * else its simple name, gives the table, and each field marked with Column gives a column. Writes
 * go from an object's fields through ContentValues into insert, and getAll and getItem turn each
 * Cursor row back into a new instance through bindObject and getValueFromCursor, which pick the
 * cursor getter by the field's declared type. The database handle is copied from the shared
 * application connection when the DAO is built, so that connection must already be opened for the
 * queries to have a database.
 */
package com.cynoria.timex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cynoria.timex.myApp.MyApp;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Object for database work
 *
 * @param <T> Data entity - child object
 */
public abstract class BaseDao<T> {
    /**
     * The entity class, read by reflection for the table name, the Column fields and new instances
     * built through its no-argument constructor.
     */
    private Class<T> tClass;
    /**
     * Taken once at construction and never refreshed, so it stays null if the shared connection
     * was missing or not yet opened at that moment.
     */
    protected SQLiteDatabase mDB;
    protected Context mContext = MyApp.mContext;

    public BaseDao(Class<T> tClass) {

        if (MyApp.mDatabaseConnection != null) {
            this.mDB = MyApp.mDatabaseConnection.getDatabase();
        }
        this.tClass = tClass;
    }

    /**
     * Creating Table into DB
     * @param db
     */
    public void createTable(SQLiteDatabase db) {

        if (getTableName(tClass) == null)
            return;

        StringBuffer sqlBuffer = new StringBuffer("CREATE TABLE ");
        sqlBuffer.append(getTableName(tClass));
        // Every table gets an autoincrementing _id key ahead of the annotated columns, e.g. fields
        // annotated roll_no and stu_name with default types give CREATE TABLE T (_id INTEGER
        // PRIMARY KEY AUTOINCREMENT, roll_no TEXT, stu_name TEXT);
        sqlBuffer.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");

        // Only fields declared on the entity class itself are scanned, so annotated fields of a
        // superclass get no column.
        for (Field field : tClass.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                sqlBuffer.append(", ");
                sqlBuffer.append(column.name()).append(" ").append(column.type());
            }
        }

        sqlBuffer.append(");");
        db.execSQL(sqlBuffer.toString());
    }

    /**
     * @param id
     * @return cursor
     */
    public Cursor get(String id) {
        StringBuffer query = new StringBuffer()
                .append(" select * ")
                .append(" from " + getTableName(tClass))
                .append(" where _id = ?");

        // A null id sends no bind arguments; otherwise the id is bound as text, e.g. "7" selects
        // the row whose _id is 7.
        return mDB.rawQuery(query.toString(), id == null ? null : new String[]{id});
    }

    /**
     * Returns item list for db table.
     * Database table name was set by annotation Table
     *
     * @return
     */
    public ArrayList<T> getAll() {

        //checking "Open" Status
        if (mDB == null)
            return null;

        ArrayList<T> list = new ArrayList<>();


        Cursor cursor;
        // Locking on the shared database object serializes this query with any other code that
        // locks the same handle.
        synchronized (mDB) {
            cursor = getAllByCursor();
        }

        // Rows are read by position, each into a fresh instance; a row whose instance cannot be
        // built or filled is left out rather than ending the loop.
        if (cursor != null && cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                try {
                    T obj = tClass.newInstance();
                    bindObject(obj, cursor);
                    list.add(obj);
                } catch (NoSuchFieldException e) {
                } catch (IllegalAccessException e) {
                } catch (InstantiationException e) {
                }
            }
        }
        // The cursor is closed here because the caller receives only the built list.
        if (cursor != null)
            cursor.close();
        return list;
    }

    public Cursor getAllByCursor() {
        // The student table (Stu_Studentmaster) is sorted by class, section, nick name, name and
        // gender descending; any other table has no such columns and comes in row order.
        return mDB.query(getTableName(tClass), null, null, null, null, null,
                getTableName(tClass).equals("Stu_Studentmaster") ? "class,section,nick_name,stu_name,gender desc" : null);
    }

    //@return All Student List which have same class
    //@param classValue like 1,2,3,4,5,6,7,8,9,10,11,12......
    public Cursor getClassListCursor(String ClassValue) {
        // Only the StudentMaster entity answers this query; every other DAO gets null, and
        // getVersionCursor and getIDOFRollNoCursor follow the same rule.
        if (tClass.getSimpleName().equals("StudentMaster")) {
            String[] column = {"roll_no,stu_name,Nick_name,House_code ,class,section"};
            // ClassValue is bound as text, e.g. "5" returns the class 5 rows in the same order as
            // getAllByCursor.
            return mDB.query(getTableName(tClass), column, "class = ?", new
                    String[]{ClassValue}, null, null, " class,section,nick_name,stu_name,gender desc");
        }
        return null;
    }

    //@return version columns and roll numbers of students of the given financial year
    //@param version financial year value
    public Cursor getVersionCursor(int version) {
        if (tClass.getSimpleName().equals("StudentMaster")) {
            String[] column = {"oldVersion", "newVersion", "roll_no"};
            // The version is bound as text, e.g. 5 becomes "5", and rows come back ordered by
            // roll_no.
            return mDB.query(getTableName(tClass), column, "finyear= ?", new
                    String[]{String.valueOf(version)}, null, null, "roll_no");
        }
        return null;
    }

    /**
     * @param queryPredicate complete raw query to run
     * @return
     */
    public Cursor getStudentSearchCursor(StringBuffer queryPredicate) {
        // The whole statement comes from the caller and runs with no bind arguments, so any values
        // must already be written into its text.
        return mDB.rawQuery(queryPredicate.toString(), null);
    }

    /**
     * @param rollNo
     * @return
     */

    public Cursor getIDOFRollNoCursor(String rollNo) {
        if (tClass.getSimpleName().equals("StudentMaster")) {
            String[] rollNoID = {"_id"};
            // Yields the _id of each row holding the given roll number.
            return mDB.query(getTableName(tClass), rollNoID, "roll_no= ?", new
                    String[]{rollNo}, null, null, "roll_no");
        }
        return null;
    }

    /**
     * Checking item exists or not
     *
     * @param id
     * @return
     */
    public boolean isExistence(String id) {
        // The row exists when the _id lookup returns at least one row; the cursor is closed on
        // both paths.
        Cursor cursor = get(id);
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * delete item by id value.
     *
     * @param id
     */
    public void delete(String id) {
        // The key column is the field flagged isPrimaryKey, else _id, and the id is passed as a
        // bind argument rather than joined into the clause.
        StringBuffer whereClause = new StringBuffer(getPrimaryKeyColumnName()).append("=?");
        mDB.delete(getTableName(tClass), whereClause.toString(), new String[]{String.valueOf(id)});
    }

    /**
     * return primary key name for data entity
     *
     * @return
     */
    private String getPrimaryKeyColumnName() {
        // Fields are checked in the order getDeclaredFields reports them, and the first one
        // flagged isPrimaryKey gives its column name.
        Field[] fields = tClass.getDeclaredFields();
        for (Field field : fields) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                String clmName = getColumnName(field);
                if (clmName != null)
                    if (column.isPrimaryKey()) {
                        return clmName;
                    }
            }
        }
        // With no flagged field, falls back to the _id column that createTable always adds.
        return "_id";
    }

    /**
     * insert
     *
     * @param obj
     * @return
     */
    public long insert(T obj) {
        // -1 matches what SQLiteDatabase.insert returns on failure, so callers test one value for
        // both a null object and a failed write.
        if (obj == null) return -1;
        try {
            // Columns flagged isAutoincrement are left out of the values so the database assigns
            // them.
            ContentValues values = getFilledContentValues(obj);
            return mDB.insert(getTableName(tClass), null, values);
        } catch (IllegalAccessException e) {
            return -1;
        }
    }

    public void update(T obj, String id) {
    }

    public final void deleteAll() {
        mDB.delete(getTableName(tClass), null, null);
    }

    public final void update(String where) {
    }

    /**
     * @param id
     * @return
     */
    public T getItem(String id) {
        Cursor cursor = get(id);
        T entity = null;
        // Only the first row is bound; _id is the primary key, so at most one row matches.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                entity = tClass.newInstance();
                bindObject(entity, cursor);
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            } catch (NoSuchFieldException e) {
            }
        }
        if (cursor != null)
            cursor.close();
        // Null when no row matches or the instance could not be built or filled.
        return entity;
    }

    public Cursor getItemByCursor(String id) {
        return null;
    }

    /**
     * set cursor values into object fields
     *
     * @param obj
     * @param cursor
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    private void bindObject(T obj, Cursor cursor) throws NoSuchFieldException, IllegalAccessException {
        Field[] fields = tClass.getDeclaredFields();
        for (Field field : fields) {
            // Opening access lets private entity fields be written.
            if (!field.isAccessible())
                field.setAccessible(true);
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                // Each annotated field is filled from the column of the same name in the current
                // row.
                Object value = getValueFromCursor(cursor, field);
                field.set(obj, value);
            }
        }
    }

    /**
     * Set values from cursor field and returns object
     *
     * @param cursor
     * @param field
     * @return
     * @throws IllegalAccessException
     */
    private Object getValueFromCursor(Cursor cursor, Field field) throws IllegalAccessException {
        Class classType = field.getType();
        Object object = null;
        // The column name is the annotation name, or the field name when that is empty; a name
        // absent from the cursor gives index -1.
        int columnindex = cursor.getColumnIndex(getColumnName(field));
        // The branch follows the field's declared type, testing boxed and primitive forms
        // together; a type matching no branch yields null.
        if (classType.isAssignableFrom(Long.class) || classType.isAssignableFrom(long.class)) {
            object = cursor.getLong(columnindex);
        } else if (classType.isAssignableFrom(String.class)) {
            object = cursor.getString(columnindex);
        } else if (classType.isAssignableFrom(Integer.class) || classType.isAssignableFrom(int.class)) {
            object = cursor.getInt(columnindex);
        } else if (classType.isAssignableFrom(Byte[].class) || classType.isAssignableFrom(byte[].class)) {
            object = cursor.getBlob(columnindex);
        } else if (classType.isAssignableFrom(Double.class) || classType.isAssignableFrom(double.class)) {
            object = cursor.getDouble(columnindex);
        } else if (classType.isAssignableFrom(Float.class) || classType.isAssignableFrom(float.class)) {
            object = cursor.getFloat(columnindex);
        } else if (classType.isAssignableFrom(Short.class) || classType.isAssignableFrom(short.class)) {
            object = cursor.getShort(columnindex);
        } else if (classType.isAssignableFrom(Byte.class) || classType.isAssignableFrom(byte.class)) {
            // Bytes are read through getShort and narrowed, so a stored 300 comes back as 44.
            object = (byte) cursor.getShort(columnindex);
        } else if (classType.isAssignableFrom(Boolean.class) || classType.isAssignableFrom(boolean.class)) {
            // Only a stored 1 reads as true, so 0 or 2 both give false.
            object = cursor.getInt(columnindex) == 1;
        }
        return object;
    }

    /**
     * Set field value to ContentValues object
     *
     * @param values
     * @param field
     * @param obj
     * @throws IllegalAccessException
     */
    public void putInContentValues(ContentValues values, Field field, Object obj) throws IllegalAccessException {
        if (!field.isAccessible())
            field.setAccessible(true);
        // The branch follows the runtime class of the value, so a null field value puts nothing
        // into values.
        Object value = field.get(obj);
        String name = getColumnName(field);
        if (value instanceof Long) {
            values.put(name, Long.valueOf(value.toString()));
        } else if (value instanceof String) {
            values.put(name, value.toString());
        } else if (value instanceof Integer) {
            values.put(name, Integer.valueOf(value.toString()));
        } else if (value instanceof Float) {
            values.put(name, Float.valueOf(value.toString()));
        } else if (value instanceof Byte) {
            values.put(name, Byte.valueOf(value.toString()));
        } else if (value instanceof Short) {
            values.put(name, Short.valueOf(value.toString()));
        } else if (value instanceof Boolean) {
            // Put as a boolean, which SQLite holds as 1 or 0, the form getValueFromCursor reads
            // back.
            values.put(name, Boolean.parseBoolean(value.toString()));
        } else if (value instanceof Double) {
            values.put(name, Double.valueOf(value.toString()));
        } else if (value instanceof Byte[] || value instanceof byte[]) {
            try {
                // preparing to put byte array into ContentValue
                ByteArrayOutputStream byteArrOutputStream = new ByteArrayOutputStream();
                // The raw bytes are stored, as getBlob reads them back.
                if (value instanceof byte[]) {
                    byteArrOutputStream.write((byte[]) value);
                } else {
                    // Each boxed Byte is unboxed and written as one byte, so a Byte[] and a byte[]
                    // with the same contents store the same blob.
                    for (Byte b : (Byte[]) value) byteArrOutputStream.write(b);
                }
                byte[] data = byteArrOutputStream.toByteArray();
                values.put(name, data);
                byteArrOutputStream.flush();
                byteArrOutputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns Column name from annotation
     *
     * @param field
     * @return
     */
    private static String getColumnName(Field field) {
        Column columnAnnotation = field.getAnnotation(Column.class);
        if (columnAnnotation != null) {
            // An empty annotation name falls back to the field name, e.g. name "" on a field
            // rollNo maps to column rollNo.
            return columnAnnotation.name().equals("") ? field.getName() : columnAnnotation.name();
        } else
            return null;
    }

    /**
     * Returns filled content values from filled object
     *
     * @param obj
     * @return
     * @throws IllegalAccessException
     */
    private ContentValues getFilledContentValues(Object obj) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        // Fields come from the object's runtime class, not from tClass.
        for (Field field : obj.getClass().getDeclaredFields()) {
            Column columnAnnotation = field.getAnnotation(Column.class);
            if (columnAnnotation != null && !columnAnnotation.isAutoincrement())
                putInContentValues(values, field, obj);
        }
        return values;
    }

    /**
     * return column names(from annotation)
     *
     * @return
     */
    private String[] getColumns() {
        // Collects annotated column names and appends _id only when no field is flagged as primary
        // key.
        List<String> columnList = new ArrayList<>();
        boolean isPrimaryKeyExists = false;
        Field[] fields = tClass.getDeclaredFields();
        for (Field field : fields) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                String clmName = getColumnName(field);
                if (clmName != null)
                    columnList.add(clmName);
                if (column.isPrimaryKey())
                    isPrimaryKeyExists = true;
            }
        }
        if (!isPrimaryKeyExists)
            columnList.add("_id");
        return columnList.toArray(new String[columnList.size()]);
    }

    /**
     * Making query and get data in cursor from table
     *
     * @param db
     * @param selection
     * @param selectionArgs
     * @param groupBy
     * @param having
     * @param order
     * @return
     */
    private Cursor selectCursorFromTable(SQLiteDatabase db, String selection, String[] selectionArgs, String groupBy, String having, String order) {
        try {
            // Queries only the entity's known columns and positions the cursor on its first row;
            // any error during the query yields null instead of an exception.
            Cursor cursor = db.query(getTableName(tClass), getColumns(), selection, selectionArgs,
                    groupBy, having, order);
            cursor.moveToFirst();
            return cursor;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getTableName(Class<?> tableClass) {
        // A non-empty Table name wins; otherwise the simple class name is used, e.g. StudentMaster
        // with no annotation maps to table StudentMaster.
        Table table = tableClass.getAnnotation(Table.class);
        String tableName = tableClass.getSimpleName();
        return (table != null && !table.name().equals("")) ? table.name() : tableName;
    }


}
