/*
 * Marks an entity field as a table column: its name, SQL type (TEXT unless set), and primary key
 * or autoincrement flags.
 */
package com.cynoria.timex.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();

    String type() default "TEXT";

    boolean isAutoincrement() default false;

    boolean isPrimaryKey() default false;
}
