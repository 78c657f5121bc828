/*
 * Stores a table of rows in SharedPreferences: one file named after the table holds "tablesize",
 * and row i lives in a file named table name plus i. Subclasses supply the table name, context,
 * row count and per-row read and write by overriding the hook methods; the defaults return null, 0
 * or do nothing, so the base class on its own saves and reads nothing. Saving wipes the old rows,
 * writes the new count, then writes each row. Reading empties the in-memory data first, then hands
 * each row file to readData in index order.
 */
package com.rallavex.mfw.apps;

import android.content.Context;
import android.content.SharedPreferences;

public class DataManage {

    public void saveDataToPreference() {
        String tableName = getTableName();
        if (null == tableName) {
            return;
        }
        //clear data by delete all data
        SharedPreferences tablePrefs = getContext().getSharedPreferences(tableName, Context.MODE_PRIVATE);
        // The old count is read before it is overwritten, so every earlier row file gets cleared:
        // with 5 old rows and 3 new ones, rows 3 and 4 are emptied and not rewritten.
        int maxsize = tablePrefs.getInt("tablesize", 0);
        for (int i = 0; i < maxsize; i++) {
            String rowTableName = tableName + i;
            SharedPreferences share = getContext().getSharedPreferences(rowTableName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = share.edit();
            edit.clear();
            edit.commit();
        }
        //save data
        SharedPreferences.Editor editSize = tablePrefs.edit();
        int size = getSize();
        editSize.putInt("tablesize", size);
        editSize.commit();

        for (int i = 0; i < size; i++) {
            String rowTableName = tableName + i;
            SharedPreferences share = getContext().getSharedPreferences(rowTableName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = share.edit();
            // saveData receives the editor of row file i, already cleared above, and commit runs
            // after it returns.
            saveData(i, edit);
            edit.commit();
        }

    }

    public void readDataFromPreference() {
        // Runs before the table-name check, so the in-memory data is emptied even when nothing is
        // read back.
        clearData();

        String tableName = getTableName();
        if (null == tableName) {
            return;
        }

        SharedPreferences sharedPreferences = getContext().getSharedPreferences(tableName, Context.MODE_PRIVATE);
        int tablesize = sharedPreferences.getInt("tablesize", 0);
        if (tablesize <= 0) {
            return;
        }

        for (int i = 0; i < tablesize; i++) {
            String rowTableName = tableName + i;
            SharedPreferences share = getContext().getSharedPreferences(rowTableName, Context.MODE_PRIVATE);
            // readData gets no index; rows arrive in order 0 to tablesize-1, so a subclass
            // rebuilds its data by appending.
            readData(share);
        }
    }

    public void clearData() {
    }

    public String getTableName() {
        return null;
    }

    public int getSize() {
        return 0;
    }

    /**
     * Must return a non-null context whenever getTableName returns non-null, because both save and
     * read call getSharedPreferences on it.
     */
    public Context getContext() {
        return null;
    }

    public void saveData(int index, SharedPreferences.Editor edit) {
    }

    public void readData(SharedPreferences share) {
    }
}
