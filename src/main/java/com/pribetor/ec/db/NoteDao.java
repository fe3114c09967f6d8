/*
 * Stores notes in one SQLite table. onCreate builds the table when the open helper first creates
 * the file, and start sets the connection that search and add use afterwards. search returns every
 * row in ascending _id, which autoincrement makes insertion order. init clears rows through
 * whatever database it is given.
 */
package com.pribetor.ec.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes table: guid, text, created and updated per note.
 */
public class NoteDao implements IDao<Note> {

	private static final String TABLE = "notes";
	/**
	 * Column order is relied on: search reads cursor positions 0 to 4, and add uses indexes 1 to
	 * 4.
	 */
	private static final String[] COLUMNS = { "_id", "guid", "text", "created", "updated" };

	private SQLiteDatabase db;

	public void start(SQLiteDatabase db) {
		this.db = db;
	}

	/* 全件削除 */
	public void init(SQLiteDatabase db) {
		db.delete(TABLE, null, null);
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table notes (_id integer primary key autoincrement, guid text, text text, created integer, updated integer)");
	}

	public List<Note> search() {
		List<Note> list = new ArrayList<Note>();
		Cursor c = db.query(TABLE, COLUMNS, null, null, null, null, "_id");
		try {
			while (c.moveToNext()) {
				list.add(new Note(c.getLong(0), c.getString(1), c.getString(2), c.getLong(3), c.getLong(4)));
			}
		} finally {
			c.close();
		}
		return list;
	}

	public void add(Note note) {
		ContentValues values = new ContentValues();
		values.put(COLUMNS[1], note.getGuid());
		values.put(COLUMNS[2], note.getText());
		values.put(COLUMNS[3], note.getCreated());
		values.put(COLUMNS[4], note.getUpdated());
		db.insert(TABLE, null, values);
	}
}
