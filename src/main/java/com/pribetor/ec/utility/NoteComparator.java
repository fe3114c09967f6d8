/*
 * Orders notes by creation time, update time or text, chosen by noteOrder, and reverses the result
 * when orderBy selects descending.
 */
package com.pribetor.ec.utility;

import com.pribetor.ec.common.Constant;
import com.pribetor.ec.db.Note;

import java.util.Comparator;

public class NoteComparator implements Comparator<Note> {
    private int noteOrder;
    private int orderBy;

    public NoteComparator(int noteOrder, int orderBy) {
        this.noteOrder = noteOrder;
        this.orderBy = orderBy;
    }

    /*
     * (非 Javadoc)
     *
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(Note note1, Note note2) {
        int comp = 0;
        long lcomp = 0;
        // Any other noteOrder makes every pair compare equal.
        switch (noteOrder) {
            case Constant.NOTE_ORDER_CREATE:
                lcomp = note1.getCreated() - note2.getCreated();
                break;
            case Constant.NOTE_ORDER_UPDATE:
                lcomp = note1.getUpdated() - note2.getUpdated();
                break;
            case Constant.NOTE_ORDER_TEXT:
                // Text order uses String.compareTo, so it is case-sensitive and lexicographic.
                lcomp = note1.getText().compareTo(note2.getText());
                break;
            default:
                break;
        }
        // The raw difference is clamped to -1, 0 or 1 so negating it below stays well-defined;
        // e.g. created 100 vs 250 gives -150, then -1, and descending turns it into 1, putting the
        // newer note first.
        if (lcomp > 0) {
            comp = 1;
        } else if (lcomp < 0) {
            comp = -1;
        }

        // Descending reverses the order
        if (orderBy == Constant.NOTE_ORDER_BY_DES) {
            comp = -comp;
        }
        return comp;
    }
}
