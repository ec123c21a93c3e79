/*
 * Exercises the app's annotation-driven database layer on the connection the Application opened at
 * start-up. Entities are plain classes marked with Table and Column, and a BaseDao subclass bound
 * to an entity class inserts, lists, fetches, checks and deletes its rows. One test confirms
 * through sqlite_master that the app's tables exist, then runs a DAO through a full
 * insert-read-delete cycle. The other lists a row from a second app table and round-trips a byte
 * array through a table the test declares and creates itself with createTable.
 */
package com.cynoria.timex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.cynoria.timex.database.BaseDao;
import com.cynoria.timex.database.Column;
import com.cynoria.timex.database.Table;
import com.cynoria.timex.database.dao.RE_ItemMasterDao;
import com.cynoria.timex.database.dao.RE_StudentMasterDao;
import com.cynoria.timex.database.item.ItemMaster;
import com.cynoria.timex.database.item.StudentMaster;
import com.cynoria.timex.myApp.MyApp;

import org.junit.Test;

import java.util.List;

/**
 * J22: the Application opens the device database with the tables the entities declare.
 */
public class LocalDatabaseTest extends AppTest {

    /**
     * Builds an item with the given class and name; finYear is fixed at 2024 so the listing check
     * can read it back.
     */
    private static ItemMaster item(String cls, String name) {
        ItemMaster item = new ItemMaster();
        item.class_ = cls;
        item.Stu_Name = name;
        item.finYear = 2024;
        return item;
    }

    /** An entity with a byte array column. */
    @Table(name = "Receipt")
    public static class Receipt {
        /**
         * A BLOB column, so the byte array must come back byte for byte.
         */
        @Column(name = "image", type = "BLOB")
        public byte[] image;
    }

    @Test
    public void anyTableListsItsRowsAndBytesComeBackAsStored() {
        RE_StudentMasterDao items = new RE_StudentMasterDao(StudentMaster.class);
        StudentMaster strap = new StudentMaster();
        strap.ITEM_NAME = "Leather strap";
        items.insert(strap);
        assertEquals("Leather strap", items.getAll().get(0).ITEM_NAME);

        // The empty braces make an anonymous BaseDao subclass bound to Receipt.
        BaseDao<Receipt> receipts = new BaseDao<Receipt>(Receipt.class) { };
        // The test-defined table is created on the app's open database before any insert.
        receipts.createTable(MyApp.mDatabaseConnection.getDatabase());
        Receipt receipt = new Receipt();
        receipt.image = new byte[]{1, 2, 3};
        receipts.insert(receipt);
        assertArrayEquals(new byte[]{1, 2, 3}, receipts.getAll().get(0).image);
    }

    @Test
    public void tablesAreCreatedAndTheDaoReadsAndWritesRows() {
        // Both names are bound parameters, so a count of 2 means both tables exist.
        Cursor tables = MyApp.mDatabaseConnection.getDatabase().rawQuery(
                "select name from sqlite_master where type = 'table' and name in (?, ?)",
                new String[]{"Stu_Studentmaster", "SKT_ITEM_MASTER"});
        assertEquals(2, tables.getCount());
        tables.close();

        RE_ItemMasterDao dao = new RE_ItemMasterDao(ItemMaster.class);
        // insert returns the new row id, which the later lookups, existence checks and deletes use
        // as a string key.
        long anu = dao.insert(item("5", "Anu"));
        dao.insert(item("4", "Bala"));
        List<ItemMaster> all = dao.getAll();
        // Bala was inserted second but is listed first, so this pins the DAO's listing order, not
        // insertion order.
        assertEquals("Bala", all.get(0).Stu_Name);
        assertEquals(2024, all.get(1).finYear);
        assertEquals("Anu", dao.getItem(String.valueOf(anu)).Stu_Name);

        assertTrue(dao.isExistence(String.valueOf(anu)));
        // Deleting by id removes only that row; deleteAll then empties the table.
        dao.delete(String.valueOf(anu));
        assertFalse(dao.isExistence(String.valueOf(anu)));
        dao.deleteAll();
        assertTrue(dao.getAll().isEmpty());
    }
}
