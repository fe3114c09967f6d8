/*
 * Holds the app's single SQLite connection and the Evernote base address as static state. The
 * one-argument initialize opens ec.db once and hands it to noteDao, so it must run before
 * noteDao's search or add. The two-argument initialize only sets the address that getUrl returns
 * and does not touch the database.
 */
package com.pribetor.ec;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pribetor.ec.common.CommonUtil;
import com.pribetor.ec.db.NoteDao;

public class Initialize {

	private static final String DB_NAME = "ec.db";

	/** ノートテーブル */
	public static final NoteDao noteDao = new NoteDao();

	private static SQLiteDatabase db;

	private static String url;

	/* DBを開く。初回はテーブルを作成 */
	public static synchronized void initialize(Context context) {
		// A closed handle, such as the one the tests leave after each case, is reopened here
		// rather than reused.
		if (db == null || !db.isOpen()) {
			db = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					noteDao.onCreate(db);
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
			}.getWritableDatabase();
			noteDao.start(db);
		}
	}

	/* Evernote のアドレス。"" はシステムプロパティ ec.evernote.url、なければ本番 */
	public static void initialize(Context context, String url) {
		Initialize.url = CommonUtil.isNull(url) ? System.getProperty("ec.evernote.url", "https://www.evernote.com") : url;
	}

	public static SQLiteDatabase getDatabase() {
		return db;
	}

	public static String getUrl() {
		return url;
	}
}
