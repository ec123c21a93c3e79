/*
 * Describes one row of the SKT_ITEM_MASTER table. The @Table annotation names the table, and each
 * public field's @Column gives its column name and declared type. Every field is a String whatever
 * type its column declares, so numeric values such as QTY or REORDER_POINT are held as text in
 * this object.
 */
package com.cynoria.timex.database.item;

import com.cynoria.timex.database.Column;
import com.cynoria.timex.database.Table;

@Table(name = "SKT_ITEM_MASTER")
public class StudentMaster {

        /**
         * ITEM_ID and STORE are TEXT columns, and the next four are declared INTEGER but are still
         * held in String fields.
         */
        @Column(name = "ITEM_ID", type = "TEXT")
        public String ITEM_ID;

        @Column(name = "STORE", type = "TEXT")
        public String STORE;

        @Column(name = "SUBGROUP_ID",type = "INTEGER")
        public String SUBGROUP_ID;

        @Column(name = "GROUP_ID",type = "INTEGER")
        public String GROUP_ID;

        @Column(name = "BRAND_ID",type = "INTEGER")
        public String BRAND_ID;

        @Column(name = "RACK_NO",type = "INTEGER")
        public String RACK_NO;

        @Column(name = "UOM_MAIN", type = "TEXT")
        public String UOM_MAIN;

        @Column(name = "UOM_MAINSUB",type = "TEXT")
        public String UOM_MAINSUB;


        /**
         * QTY and the two REORDER fields are the REAL columns, and their values are carried as
         * strings.
         */
        @Column(name = "QTY", type = "REAL")
        public String QTY	;

        @Column(name = "STYLE_ID",type = "INTEGER")
        public String STYLE_ID;

        @Column(name = "COLOR_ID",type = "INTEGER")
        public String COLOR_ID;

        @Column(name = "SIZE_ID",type = "INTEGER")
        public String SIZE_ID;

        @Column(name = "REMARK",type = "TEXT")
        public String REMARK;

        @Column(name = "BARCODE_NO",type = "TEXT")
        public String BARCODE_NO	;

        @Column(name = "REORDER_POINT",type = "REAL")
        public String REORDER_POINT	;

        @Column(name = "REORDER_QTY",type = "REAL")
        public String REORDER_QTY;


        @Column(name = "PIC",type = "TEXT")
        public String PIC	;

        @Column(name = "HSN_CODE",type = "TEXT")
        public String HSN_CODE	;

        /**
         * DATE is declared as an INTEGER column but, like the rest, is held here as a String.
         */
        @Column(name = "DATE",type = "INTEGER")
        public String DATE	;

        @Column(name = "ITEM_NAME",type = "TEXT")
        public String ITEM_NAME;

        @Column(name = "WEIGHT",type = "TEXT")
        public String WEIGHT;

        @Column(name = "HEIGHT",type = "TEXT")
        public String HEIGHT;

        @Column(name = "WIDTH",type = "TEXT")
        public String WIDTH	;

        @Column(name = "LENGTH",type = "TEXT")
        public String LENGTH	;
}
