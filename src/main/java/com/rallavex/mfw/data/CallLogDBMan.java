/*
 * Manages the CallLog table of name, time and a call direction number, with a static listener set
 * shared by every instance and told after each successful write.
 */
package com.rallavex.mfw.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rallavex.mfw.apps.R;

import java.util.HashSet;
import java.util.Set;

public class CallLogDBMan extends BaseDbMan {
    public static final String TABLE_NAME = "CallLog";
    public static final String[] FIELD_NAMES = { "name", "time", "callDir"};
    public static final String[] FIELD_TYPES = { "text", "text", "int"};
    private static Set<OnDbEventListener> dbListenerSet = new HashSet<OnDbEventListener>();

    /**
     * The call types are Android drawable resource ids, not fixed codes, so their values come from
     * the generated R class.
     */
    public static final int CallTypeIn = R.drawable.income;
    public static final int CallTypeOut = R.drawable.dialed_call_normal;
    public static final int CallTypeMiss = R.drawable.income_missed;
    public static final int CallTypeFail = R.drawable.call_to_no_response;

    public CallLogDBMan( Context ctx) {
        super(ctx, TABLE_NAME, FIELD_NAMES, FIELD_TYPES, dbListenerSet);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }

    public static void addDbEventListener( OnDbEventListener listener) {
        dbListenerSet.add(listener);
    }

    public static void removeDbEventListener( OnDbEventListener listener) {
        dbListenerSet.remove(listener);
    }

}
