/*
 * Sorts three notes by every key and direction and checks the resulting guid order.
 */
package com.pribetor.ec.utility;

import static org.junit.Assert.assertEquals;

import com.pribetor.ec.common.Constant;
import com.pribetor.ec.db.Note;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NoteComparatorTest {

	private List<String> sorted(int order, int orderBy) {
		// For a, b and c, created is 1, 2, 3, updated is 3, 1, 2, and text is b, c, a. So
		// ascending by update gives b(1), c(2), a(3), and ascending by text gives c(a), a(b),
		// b(c).
		List<Note> notes = Arrays.asList(new Note("a", "b", 1, 3), new Note("b", "c", 2, 1), new Note("c", "a", 3, 2));
		// Sorts the fixed-size Arrays.asList view in place; sorting needs only set, not add.
		Collections.sort(notes, new NoteComparator(order, orderBy));
		List<String> guids = new ArrayList<String>();
		for (Note note : notes) {
			guids.add(note.getGuid());
		}
		return guids;
	}

	@Test
	public void ordersByEachKeyBothWays() {
		assertEquals(Arrays.asList("a", "b", "c"), sorted(Constant.NOTE_ORDER_CREATE, Constant.NOTE_ORDER_BY_ASC));
		assertEquals(Arrays.asList("c", "b", "a"), sorted(Constant.NOTE_ORDER_CREATE, Constant.NOTE_ORDER_BY_DES));
		assertEquals(Arrays.asList("b", "c", "a"), sorted(Constant.NOTE_ORDER_UPDATE, Constant.NOTE_ORDER_BY_ASC));
		assertEquals(Arrays.asList("a", "c", "b"), sorted(Constant.NOTE_ORDER_UPDATE, Constant.NOTE_ORDER_BY_DES));
		assertEquals(Arrays.asList("c", "a", "b"), sorted(Constant.NOTE_ORDER_TEXT, Constant.NOTE_ORDER_BY_ASC));
		assertEquals(Arrays.asList("b", "a", "c"), sorted(Constant.NOTE_ORDER_TEXT, Constant.NOTE_ORDER_BY_DES));
	}
}
