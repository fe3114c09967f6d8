/*
 * Generic data-access contract: setup hooks that take a SQLiteDatabase, a search that returns
 * notes, and adding one T.
 */
package com.pribetor.ec.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public interface IDao <T> {

	public void start(SQLiteDatabase db);
	public void init(SQLiteDatabase db);
	public void onCreate(SQLiteDatabase db);

	public List<Note> search();
	public void add(T t);

}
