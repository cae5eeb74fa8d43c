/*
 * Stores app preferences in the private SharedPreferences file "interRecordv01", behind one shared
 * instance created by getInstance. Bookmarks are held in an in-memory set read once at
 * construction. saveBookmark toggles entries in that set and writes it back whole on each change,
 * and getBookmark hands out the same set. A separate integer, the interval record, is read and
 * written directly in the file.
 */
package com.talbenix.jerry.trafficcam;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PreferenceUtils {
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor editor;
	private static PreferenceUtils mInstance;
	String interRecord = "interRecordv01";
	String recordCount = "recordCount";
	String bookmarkRecord = "bookmark";
	int mode = Context.MODE_PRIVATE;
	Set<String> bookmarkSet;

	public ArrayList<String> allBookmarks;

	public PreferenceUtils(Context context) {
		mSharedPreferences = context.getSharedPreferences(interRecord, mode);
		editor = mSharedPreferences.edit();
		// Copy: the set returned by getStringSet must not be modified
		bookmarkSet = new HashSet<String>(mSharedPreferences.getStringSet(bookmarkRecord,new HashSet<String>()));
		allBookmarks = new ArrayList<String>();
	}

	/**
	 * Only the first call's context is used; later calls return that instance and ignore their
	 * argument.
	 */
	public static PreferenceUtils getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PreferenceUtils(context);
		}
		return mInstance;
	}

	/**
	 * Returns the cached set itself, so later saveBookmark toggles show through it.
	 */
	public Set<String> getBookmark() {
		Log.d("getBookmark size:", bookmarkSet.size() + ".");
		return bookmarkSet;
	}

	// Toggles the bookmark; returns 1 if added, 0 if removed
	public int saveBookmark(String bookmark) {
		int result = 0;
		// The "BM:" prefix is what CameraList checks to treat a group as a bookmark. Example:
		// saveBookmark("Cam1") with "BM:Cam1" absent adds it and returns 1, and a second call
		// removes it and returns 0.
		bookmark = "BM:"+bookmark;
		if(bookmarkSet!=null && bookmarkSet.size()>0) {		//check if bookmarkSet has values
			if (bookmarkSet.contains(bookmark)){
				bookmarkSet.remove(bookmark);
				result = 0;
			}
			else {
				bookmarkSet.add(bookmark);
				result = 1;
			}
		}
		else {
			bookmarkSet.add(bookmark);			//add new string
			result = 1;
		}
		// The whole set is stored again, and commit() writes it synchronously before returning.
		editor.putStringSet(bookmarkRecord,bookmarkSet);
		editor.commit();
		return result;
	}
	
	public int getIntervalRecord() {
		// Returns 0 until saveIntervalRecord has stored a value.
		return mSharedPreferences.getInt(recordCount, 0);
	}

	public void saveIntervalRecord(int recordCountVal) {
		editor.remove(recordCount);
		editor.putInt(recordCount, recordCountVal);
		editor.commit();
	}
}
