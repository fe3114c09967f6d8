/*
 * Downloads the notes of one notebook or tag from Evernote over Thrift and replaces the local
 * notes table with them. It first authenticates at the user store under Initialize.getUrl. It then
 * queries the note store address named in the authentication result, passing that result's token.
 * Initialize must have set both the url and the database beforehand. The table is cleared only
 * after the fetch succeeds, so a network or login failure leaves the stored notes untouched.
 */
package com.pribetor.ec.utility;

import android.content.Context;

import com.evernote.edam.limits.Constants;
import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.notestore.NoteList;
import com.evernote.edam.notestore.NoteStore;
import com.evernote.edam.userstore.AuthenticationResult;
import com.evernote.edam.userstore.UserStore;
import com.evernote.thrift.protocol.TBinaryProtocol;
import com.evernote.thrift.transport.THttpClient;
import com.pribetor.ec.Initialize;
import com.pribetor.ec.common.Constant;
import com.pribetor.ec.db.Note;

import java.util.Collections;

public class NoteUpdator {

	/** The app's consumer key and secret are not in the sources. */
	private static final String CONSUMER_KEY = "";
	private static final String CONSUMER_SECRET = "";

	private static NoteUpdator instance = new NoteUpdator();

	public static NoteUpdator getInstance() {
		return instance;
	}

	/* ログインして選択中のノートを取得し、保存済みのノートと入れ替える。失敗は非検査例外 */
	public void update(Context context, int type, String guid) {
		NoteList list;
		try {
			UserStore.Client userStore = new UserStore.Client(new TBinaryProtocol(new THttpClient(Initialize.getUrl() + "/edam/user")));
			AuthenticationResult auth = userStore.authenticate(PasswordUtil.getUsername(context), PasswordUtil.getPassword(context), CONSUMER_KEY, CONSUMER_SECRET, false);

			NoteFilter filter = new NoteFilter();
			if (type == Constant.NOTE_ITEM_TYPE_NOTE_BOOK) {
				filter.setNotebookGuid(guid);
			} else if (type == Constant.NOTE_ITEM_TYPE_TAG) {
				filter.setTagGuids(Collections.singletonList(guid));
			}
			NoteStore.Client noteStore = new NoteStore.Client(new TBinaryProtocol(new THttpClient(auth.getNoteStoreUrl())));
			list = noteStore.findNotes(auth.getAuthenticationToken(), filter, 0, Constants.EDAM_USER_NOTES_MAX);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		Initialize.noteDao.init(Initialize.getDatabase());
		for (com.evernote.edam.type.Note note : list.getNotes()) {
			// The Evernote title is what goes into the text column.
			Initialize.noteDao.add(new Note(note.getGuid(), note.getTitle(), note.getCreated(), note.getUpdated()));
		}
	}
}
