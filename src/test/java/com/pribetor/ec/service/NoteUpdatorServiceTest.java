/*
 * Checks NoteUpdatorService end to end under Robolectric. One EvernoteServer on a local port
 * serves three notes for the whole class, and the ec.evernote.url property carries its address.
 * Each test stores a login, a 07:30:45 update time and the notebook books, then starts the service
 * and waits for it to stop itself. It then reads the table back and inspects broadcasts and the
 * alarm manager. The cases cover notebook and tag picks, a rejected login, the start-only action,
 * and arming and disarming the daily alarm.
 */
package com.pribetor.ec.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.pribetor.ec.Initialize;
import com.pribetor.ec.common.Constant;
import com.pribetor.ec.db.Note;
import com.pribetor.ec.utility.EditPrefUtil;
import com.pribetor.ec.utility.PasswordUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stub.EvernoteServer;

@RunWith(RobolectricTestRunner.class)
public class NoteUpdatorServiceTest {

	private static EvernoteServer server;

	private Application app = RuntimeEnvironment.getApplication();
	private EditPrefUtil pref = new EditPrefUtil(app);
	private ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	@BeforeClass
	public static void startServer() throws Exception {
		server = new EvernoteServer("user", "secret");
		// Notebook books holds n1 and n2, only n2 carries the tag food, and n3 is elsewhere, so
		// each filter has a distinct expected result.
		server.addNote("n1", "Shopping", 1000, 2000, "books");
		server.addNote("n2", "Recipes", 3000, 4000, "books", "food");
		server.addNote("n3", "Diary", 5000, 6000, "private");
		// Initialize.initialize falls back to this property when it is given a null or empty url.
		System.setProperty("ec.evernote.url", server.getUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUp() {
		PasswordUtil.setUserAndPassword(app, "user", "secret");
		Calendar cl = Calendar.getInstance();
		cl.set(Calendar.HOUR_OF_DAY, 7);
		cl.set(Calendar.MINUTE, 30);
		cl.set(Calendar.SECOND, 45);
		// The 45 seconds here must come out as 0 in the alarm, as assertOneAlarmAtUpdateTime
		// checks.
		pref.put(Constant.PREF_UPDATE_TIME, cl.getTimeInMillis());
		pref.put(Constant.PREF_NOTE_ITEM_TYPE, Constant.NOTE_ITEM_TYPE_NOTE_BOOK);
		pref.put(Constant.PREF_NOTE_ITEM_GUID, "books");
		// Commits the staged puts; without this the service would not read them.
		pref.update();
	}

	@After
	public void closeDatabase() {
		// Robolectric gives each test a new app, but the database stays open in Initialize
		if (Initialize.getDatabase() != null) {
			Initialize.getDatabase().close();
		}
	}

	/* サービスを起動し、自ら停止するまで待つ */
	private void start(Intent intent) throws InterruptedException {
		NoteUpdatorService service = Robolectric.buildService(NoteUpdatorService.class).create().get();
		service.onStartCommand(intent, 0, 1);
		// Polls up to 1000 times at 10 ms, about ten seconds, because stopping may happen after
		// onStartCommand returns.
		for (int i = 0; i < 1000 && !shadowOf(service).isStoppedBySelf(); i++) {
			Thread.sleep(10);
		}
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	private List<String> storedTitles() {
		// Reopens the database that closeDatabase shut or the service never opened, so search has
		// a live connection.
		Initialize.initialize(app);
		List<String> titles = new ArrayList<String>();
		for (Note note : Initialize.noteDao.search()) {
			System.out.println("stored note " + note.getId() + ": " + note.getGuid() + " " + note.getText() + " created " + note.getCreated() + " updated " + note.getUpdated());
			titles.add(note.getText());
		}
		return titles;
	}

	private void storeOldNote() {
		Initialize.initialize(app);
		// Added before the service runs, so it survives only if the service leaves the table
		// alone.
		Initialize.noteDao.add(new Note("n0", "Old", 1, 2));
	}

	private boolean updateSent() {
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (Constant.ACTION_UPDATE.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	/* 次のアラームが保存した時と分 (秒は 0) の、1日以内の未来にあるか */
	private void assertOneAlarmAtUpdateTime() {
		assertEquals(1, alarms.getScheduledAlarms().size());
		long t = alarms.peekNextScheduledAlarm().getTriggerAtMs();
		// Example: at 08:00 the expected trigger is tomorrow's 07:30:00, which lies within the
		// next 24 hours.
		assertTrue(t > System.currentTimeMillis() && t <= System.currentTimeMillis() + 24 * 3600 * 1000L);
		Calendar cl = Calendar.getInstance();
		cl.setTimeInMillis(t);
		assertEquals(Arrays.asList(7, 30, 0, 0), Arrays.asList(cl.get(Calendar.HOUR_OF_DAY), cl.get(Calendar.MINUTE), cl.get(Calendar.SECOND), cl.get(Calendar.MILLISECOND)));
	}

	@Test
	public void updatesPickedNotebookBroadcastsAndSetsNextAlarm() throws Exception {
		start(new Intent(app, NoteUpdatorService.class));
		// n1 and n2 are in books, and _id order gives Shopping before Recipes.
		assertEquals(Arrays.asList("Shopping", "Recipes"), storedTitles());
		assertTrue(updateSent());
		assertOneAlarmAtUpdateTime();
	}

	@Test
	public void updatesPickedTag() throws Exception {
		pref.put(Constant.PREF_NOTE_ITEM_TYPE, Constant.NOTE_ITEM_TYPE_TAG);
		pref.put(Constant.PREF_NOTE_ITEM_GUID, "food");
		pref.update();
		// システムが再起動したサービスには null の Intent が届く
		start(null);
		assertEquals(Arrays.asList("Recipes"), storedTitles());
	}

	@Test
	public void wrongPasswordKeepsStoredNotesAndStillSetsAlarm() throws Exception {
		storeOldNote();
		PasswordUtil.setUserAndPassword(app, "user", "wrong");
		start(new Intent(app, NoteUpdatorService.class));
		// The server rejects the wrong password, so the old row stays and no update broadcast goes
		// out, yet the alarm is still set.
		assertEquals(Arrays.asList("Old"), storedTitles());
		assertFalse(updateSent());
		assertOneAlarmAtUpdateTime();
	}

	@Test
	public void startActionOnlySetsAlarm() throws Exception {
		storeOldNote();
		start(new Intent(NoteUpdatorService.ACTION_START));
		assertEquals(Arrays.asList("Old"), storedTitles());
		assertFalse(updateSent());
		assertOneAlarmAtUpdateTime();
	}

	@Test
	public void initArmsAndStopsTheDailyAlarm() {
		pref.put(Constant.PREF_AUTO_UPDATE, Constant.ON);
		pref.update();
		NoteUpdatorService.init(app);
		assertOneAlarmAtUpdateTime();
		assertTrue(NoteUpdatorService.isSetAlarmSender(app));
		// A second init with auto update on must still leave exactly one alarm.
		NoteUpdatorService.init(app);
		assertOneAlarmAtUpdateTime();

		pref.put(Constant.PREF_AUTO_UPDATE, Constant.OFF);
		pref.update();
		NoteUpdatorService.init(app);
		assertEquals(0, alarms.getScheduledAlarms().size());
		assertFalse(NoteUpdatorService.isSetAlarmSender(app));

		pref.put(Constant.PREF_AUTO_UPDATE, Constant.ON);
		pref.update();
		NoteUpdatorService.init(app);
		assertOneAlarmAtUpdateTime();
	}
}
