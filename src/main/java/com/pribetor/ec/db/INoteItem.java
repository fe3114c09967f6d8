/*
 * Minimal view of a note item: its display text and its GUID.
 */
package com.pribetor.ec.db;

public interface INoteItem {

	public String getText();
	public String getGuid();

}
