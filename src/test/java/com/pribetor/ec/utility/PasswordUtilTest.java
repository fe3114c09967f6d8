/*
 * Round-trips user names and passwords through PasswordUtil and checks that the stored USER and
 * PASSWORD preference values never contain the plain text.
 */
package com.pribetor.ec.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordUtilTest {

	private Application app = RuntimeEnvironment.getApplication();

	@Test
	public void storesEncryptedAndGivesBackEveryLength() {
		// 16, 32 and 48 cipher bytes: Base64 with two, one and no pad characters
		for (String value : new String[] { "abc", "a longer user name 1", "a password of forty characters, or so 12" }) {
			PasswordUtil.setUserAndPassword(app, value, value + "!");
			assertEquals(value, PasswordUtil.getUsername(app));
			// The password differs from the user name by a trailing "!", so swapping the two would
			// fail.
			assertEquals(value + "!", PasswordUtil.getPassword(app));
			EditPrefUtil pref = new EditPrefUtil(app);
			assertFalse(pref.get("USER").contains(value));
			assertFalse(pref.get("PASSWORD").contains(value));
		}
	}

	@Test
	public void nothingStoredGivesNull() {
		// Relies on Robolectric giving each test a fresh app, so values stored by the other test
		// are gone.
		assertNull(PasswordUtil.getUsername(app));
		assertNull(PasswordUtil.getPassword(app));
	}
}
