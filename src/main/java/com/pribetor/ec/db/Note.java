/*
 * Immutable note record holding a local row id, a GUID, text and created/updated times. It exposes
 * the GUID and text through INoteItem.
 */
package com.pribetor.ec.db;

public class Note implements INoteItem {

    /**
     * -1 marks a note without a row id; the four-argument constructor passes it explicitly.
     */
    private long id = -1;
    private String guid;
    private String text;
    private long created;
    private long updated;

    public Note(long id, String guid, String text, long created, long updated) {
    	super();
    	this.id = id;
    	this.guid = guid;
    	this.text = text;
    	this.created = created;
    	this.updated = updated;
    }

    public Note(String guid, String text, long created, long updated) {
    	this(-1, guid, text, created, updated);
    }

    public long getId() {
    	return id;
    }

	@Override
    public String getGuid() {
    	return guid;
    }

	@Override
    public String getText() {
    	return text;
    }

	public long getCreated() {
    	return created;
    }

	public long getUpdated() {
    	return updated;
    }

}
