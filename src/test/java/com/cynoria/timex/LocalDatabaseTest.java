package com.cynoria.timex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.cynoria.timex.database.dao.RE_ItemMasterDao;
import com.cynoria.timex.database.item.ItemMaster;
import com.cynoria.timex.myApp.MyApp;

import org.junit.Test;

import java.util.List;

/**
 * J22: the Application opens the device database with the tables the entities declare.
 */
public class LocalDatabaseTest extends AppTest {

    private static ItemMaster item(String cls, String name) {
        ItemMaster item = new ItemMaster();
        item.class_ = cls;
        item.Stu_Name = name;
        item.finYear = 2024;
        return item;
    }

    @Test
    public void tablesAreCreatedAndTheDaoReadsAndWritesRows() {
        Cursor tables = MyApp.mDatabaseConnection.getDatabase().rawQuery(
                "select name from sqlite_master where type = 'table' and name in (?, ?)",
                new String[]{"Stu_Studentmaster", "SKT_ITEM_MASTER"});
        assertEquals(2, tables.getCount());
        tables.close();

        RE_ItemMasterDao dao = new RE_ItemMasterDao(ItemMaster.class);
        long anu = dao.insert(item("5", "Anu"));
        dao.insert(item("4", "Bala"));
        List<ItemMaster> all = dao.getAll();
        assertEquals("Bala", all.get(0).Stu_Name);
        assertEquals(2024, all.get(1).finYear);
        assertEquals("Anu", dao.getItem(String.valueOf(anu)).Stu_Name);

        assertTrue(dao.isExistence(String.valueOf(anu)));
        dao.delete(String.valueOf(anu));
        assertFalse(dao.isExistence(String.valueOf(anu)));
        dao.deleteAll();
        assertTrue(dao.getAll().isEmpty());
    }
}
