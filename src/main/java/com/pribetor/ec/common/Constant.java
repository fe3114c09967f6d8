/*
 * Constant keys and codes shared across the app. The PREF_ strings name preference entries,
 * ACTION_UPDATE is the broadcast that NoteUpdatorService sends after a finished update, and the
 * int groups encode auto-update on/off, which note item type is shown, the sort field and the sort
 * direction.
 */
package com.pribetor.ec.common;

/**
 * NoteUpdatorService.init compares PREF_AUTO_UPDATE with OFF. Each NONE value of -1 lies outside
 * its group's 0-based range, so it cannot be mistaken for a real choice.
 */
public class Constant {
	/** 名前 */
	public final static String PREF_USER = "USER";
	/** パスワード */
	public final static String PREF_PASSWORD = "PASSWORD";
	/** 更新時刻 */
	public final static String PREF_UPDATE_TIME = "UPDATE_TIME";
	/** 自動更新 */
	public final static String PREF_AUTO_UPDATE = "AUTO_UPDATE";
	/** 並び順 */
	public final static String PREF_NOTE_ORDER = "NOTE_ORDER";
	/** 昇順／降順 */
	public final static String PREF_NOTE_ORDER_BY = "NOTE_ORDER_BY";

	/** ユーザ編集に渡すパラメータ名 */
	public final static String EXTRA_TITLE = "TITLE";
	/** 表示ノートタイプ */
	public final static String PREF_NOTE_ITEM_TYPE = "NOTE_ITEM_TYPE";
	/** 表示ノート */
	public final static String PREF_NOTE_ITEM_TEXT = "NOTE_ITEM_TEXT";
	/** 表示ノートGUID */
	public final static String PREF_NOTE_ITEM_GUID = "NOTE_ITEM_GUID";
	/** 表示ノートタイプ一時退避用 */
	public final static String PREF_NOTE_ITEM_TYPE_TMP = "NOTE_ITEM_TYPE_TMP";
	/** 表示ノートGUID一時退避用 */
	public final static String PREF_NOTE_ITEM_GUID_TMP = "NOTE_ITEM_GUID_TMP";
	/** 表示ノートタイプGUID */
	public final static String PREF_NOTE_ITEM_GUID_TYPE_TMP = "NOTE_ITEM_GUID_TYPE_TMP";



	/** 更新通知 */
	public final static String ACTION_UPDATE = "com.pribetor.ec.UPDATE";
	/**
	 * Holds "GUID". That differs from PREF_NOTE_ITEM_GUID ("NOTE_ITEM_GUID"), so the two keys do
	 * not collide when kept side by side.
	 */
	public final static String EXTRA_GUID = "GUID";

	/** OFF */
	public final static int OFF = 0;
	/** ON */
	public final static int ON = 1;

	/** 未設定 */
	public final static int NOTE_ITEM_TYPE_NONE = -1;
	/** 全ノート */
	public final static int NOTE_ITEM_TYPE_ALL = 0;
	/** ノートブック */
	public final static int NOTE_ITEM_TYPE_NOTE_BOOK = 1;
	/** タグ */
	public final static int NOTE_ITEM_TYPE_TAG = 2;

	/** 未設定 */
	public final static int NOTE_ORDER_NONE = -1;
	/** 作成日時 */
	public final static int NOTE_ORDER_CREATE = 0;
	/** 更新日時 */
	public final static int NOTE_ORDER_UPDATE = 1;
	/** タイトル */
	public final static int NOTE_ORDER_TEXT = 2;

	/** 昇順 */
	public final static int NOTE_ORDER_BY_ASC = 0;
	/** 降順 */
	public final static int NOTE_ORDER_BY_DES = 1;
}
