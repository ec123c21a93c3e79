/*
 * Binds the generic BaseDao to ItemMaster and passes the row class up to the BaseDao constructor.
 */
package com.cynoria.timex.database.dao;

import com.cynoria.timex.database.BaseDao;
import com.cynoria.timex.database.item.ItemMaster;

public class RE_ItemMasterDao extends BaseDao<ItemMaster> {

    public RE_ItemMasterDao(Class<ItemMaster> clazz) {
        super(clazz);
    }

}
