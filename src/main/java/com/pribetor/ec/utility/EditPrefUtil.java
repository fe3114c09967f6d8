/*
 * Reads go straight to the default SharedPreferences, which is created on first use. Every write
 * lands in one shared editor until update commits it, so get does not see staged values before
 * update. The int and long getters parse stored strings and return -1 for an absent key unless a
 * default is given.
 */
package com.pribetor.ec.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * PrefUtil over the default SharedPreferences; ints and longs are kept as strings. put, copy and
 * remove stage, update commits.
 */
public class EditPrefUtil implements PrefUtil {

	private Context context;
	private SharedPreferences pref;
	/**
	 * Reused after each commit, so later puts and removes join the same editor.
	 */
	private SharedPreferences.Editor editor;

	public EditPrefUtil(Context context) {
		this.context = context;
	}

	/* 初回使用時に取得 (サービスのフィールド初期化時は context がまだない) */
	private SharedPreferences pref() {
		if (pref == null) {
			pref = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return pref;
	}

	private SharedPreferences.Editor editor() {
		if (editor == null) {
			editor = pref().edit();
		}
		return editor;
	}

	public String get(String key) {
		return get(key, null);
	}

	public String get(String key, String def) {
		return pref().getString(key, def);
	}

	public int getInt(String key) {
		return getInt(key, -1);
	}

	public int getInt(String key, int def) {
		String value = get(key);
		// A stored string that is not a number makes parseInt throw NumberFormatException.
		return value == null ? def : Integer.parseInt(value);
	}

	public long getLong(String key) {
		return getLong(key, -1);
	}

	public long getLong(String key, long def) {
		String value = get(key);
		return value == null ? def : Long.parseLong(value);
	}

	public void put(String key, String value) {
		editor().putString(key, value);
	}

	public void put(String key, int value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, long value) {
		put(key, String.valueOf(value));
	}

	public void copy(String key, String value) {
		put(key, get(value));
	}

	public void remove(String key) {
		editor().remove(key);
	}

	/* 保存 */
	public void update() {
		editor().commit();
	}
}
