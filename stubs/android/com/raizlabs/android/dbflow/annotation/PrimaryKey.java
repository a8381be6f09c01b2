/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: only the
 * generic machinery that the app calls, over Android's own SQLiteDatabase.
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
