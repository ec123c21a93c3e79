/*
 * Describes one row of the Stu_Studentmaster table. The class-level @Table gives the table name,
 * and each public field's @Column gives its column name and declared type. TEXT columns map to
 * String fields and the three INTEGER columns map to int fields.
 */
package com.cynoria.timex.database.item;

import com.cynoria.timex.database.Column;
import com.cynoria.timex.database.Table;

@Table(name = "Stu_Studentmaster")
public class ItemMaster {

        /**
         * The field has a trailing underscore because class is a Java keyword, while the
         * annotation keeps the column name as class.
         */
        @Column(name = "class",type = "TEXT")
        public String class_;

        @Column(name = "Section",type = "TEXT")
        public String Section;

        @Column(name = "classcode",type = "TEXT")
        public String classcode;

        @Column(name = "FatherAddress1",type = "TEXT")
        public String FatherAddress1;
        @Column(name = "FatherAddress2",type = "TEXT")
        public String FatherAddress2;
        @Column(name = "City",type = "TEXT")
        public String City;
        @Column(name = "State",type = "TEXT")
        public String State;
        @Column(name = "Pin_code",type = "TEXT")
        public String Pin_code;
        @Column(name = "Status_code",type = "TEXT")
        public String Status_code;
        @Column(name = "House_code",type = "TEXT")
        public String House_code;

        @Column(name = "Gender",type = "TEXT")
        public String gender;

        @Column(name = "Roll_No",type = "TEXT")
        public String Roll_No;

        @Column(name = "Stu_Name",type = "TEXT")
        public String Stu_Name;

        @Column(name = "Nick_Name",type = "TEXT")
        public String Nick_Name;

        @Column(name = "Fname",type = "TEXT")
        public String Fname;

        /**
         * The int fields start at 0 when not set, unlike the String fields, which start as null.
         */
        @Column(name = "oldVersion",type = "INTEGER")
        public int oldVersion;

        @Column(name = "newVersion",type = "INTEGER")
        public int newVersion;

        @Column(name = "finYear",type = "INTEGER")
        public int finYear;



}
