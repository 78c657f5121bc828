/*
 * Keeps a static list of the PDF file names found in one directory and notifies registered
 * listeners whenever the list changes. init rebuilds the list from disk, and addItem and
 * removeItem edit it in place. All callers share the same static list and listener set.
 */
package com.rallavex.mfw.apps;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContentListMan {
	public static List<String> mContentFileList = new ArrayList<String>();

	/**
	 * A HashSet, so registering the same listener twice still notifies it only once per change.
	 */
	private static Set<OnDataEventListener> dataListenerSet = new HashSet<OnDataEventListener>();

	public static void init() {
		mContentFileList.clear();
		File[] files = new File("/sdcard/rallavex/").listFiles();


		// listFiles returns null when the directory is missing or unreadable; the list is then
		// left empty and no listener is told.
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (!file.isDirectory()) {

				String fileName = file.getName();
				// Only the text after the last dot is compared, case-sensitively: "a.b.pdf" is
				// kept, "a.PDF" is skipped, and a file named just "pdf" splits to ["pdf"] and is
				// kept.
				String[] fileNames = fileName.split("\\.");
				if (fileNames.length > 0 &&
						(fileNames[fileNames.length-1]).equals("pdf")) {
					mContentFileList.add(fileName);
				}
			}
		}

		dispatchDbListener();
	}

	public static int addItem(String fileName) {
		String file = new String(fileName);
		mContentFileList.add(file);
		// Duplicates are allowed, so the returned index is the position of the copy just appended.
		int id = mContentFileList.size() - 1;
		dispatchDbListener();
		return id;
	}

	public static void removeItem(String fileName) {
		int count = mContentFileList.size();
		// Only the first matching name is removed; later duplicates stay.
		for (int i = 0; i < count; i++) {
			if (mContentFileList.get(i).equals(fileName)) {
				mContentFileList.remove(i);
				dispatchDbListener();
				return;
			}
		}
	}

	public static String getItem(int index) {
		// A negative index is not checked here and reaches List.get, which throws.
		if (index < mContentFileList.size()) {
			return mContentFileList.get(index);
		}
		return null;
	}

	public static int getDataSize() {
		return mContentFileList.size();
	}

	public static void addDataEventListener(OnDataEventListener listener) {
		dataListenerSet.add(listener);
	}

	private static void dispatchDbListener() {
		for (OnDataEventListener listener : dataListenerSet) {
			listener.onDataChange();
		}
	}
}
