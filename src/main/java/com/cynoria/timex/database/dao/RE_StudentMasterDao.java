/*
 * Binds the generic BaseDao to StudentMaster and hands the row class to the BaseDao constructor.
 */
package com.cynoria.timex.database.dao;

import com.cynoria.timex.database.BaseDao;
import com.cynoria.timex.database.item.StudentMaster;

public class RE_StudentMasterDao extends BaseDao<StudentMaster> {
    public RE_StudentMasterDao(Class<StudentMaster> clazz) {
        super(clazz);
    }
}
