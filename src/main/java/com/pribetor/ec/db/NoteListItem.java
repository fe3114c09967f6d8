/*
 * Pairs a list title with an optional note item.
 */
package com.pribetor.ec.db;

public class NoteListItem {

	private String title;
	
	private INoteItem item;
	
	public NoteListItem(String title, INoteItem item) {
		super();
		// With a null item the given title is kept. Otherwise the title argument is ignored and
		// the item's text becomes the title.
		if (item == null) {
			this.title = title;
		} else {
			this.title = item.getText();
			this.item = item;
		}
    }

	public String getTitle() {
    	return title;
    }

	public INoteItem getItem() {
    	return item;
    }
	
	
}
