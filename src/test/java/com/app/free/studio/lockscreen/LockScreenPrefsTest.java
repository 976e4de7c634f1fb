/*
 * Checks values that LockScreenPrefs derives rather than stores. The security type comes from the
 * stored PIN and pattern keys, the screen-off delay comes from the stored lock-time row, and the
 * launcher app list is built from the package manager's launcher activities. Each test first
 * writes preferences or shadow package-manager entries under Robolectric, then reads the derived
 * value back.
 */
package com.app.free.studio.lockscreen;

import static com.app.free.studio.Screens.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.ui.list.model.SettingsItem;

@RunWith(RobolectricTestRunner.class)
public class LockScreenPrefsTest {

	@Test
	public void aPinWinsOverAPatternAndNeitherMeansNoSecurity() {
		// With nothing stored the type is 0. A pattern marker alone gives 2. Adding a PIN gives 1
		// while the pattern is still stored, so the PIN check wins.
		assertEquals(0, LockScreenPrefs.getSecurityType(app()));
		LockScreenPrefs.putString(app(), "lock_pattern", "pattern");
		assertEquals(2, LockScreenPrefs.getSecurityType(app()));
		LockScreenPrefs.putString(app(), "key_password", "1234");
		assertEquals(1, LockScreenPrefs.getSecurityType(app()));
	}

	@Test
	public void eachLockScreenTimeRowHasItsDelayAndAnUnknownRowLocksAtOnce() {
		// Rows 0 to 3 map to 0, 5000, 30000 and 60000 ms. Row 4 is past the known rows and must
		// fall back to 0.
		int[] expected = { 0, 5000, 30000, 60000, 0 };
		for (int row = 0; row < expected.length; row++) {
			LockScreenPrefs.putInt(app(), "key_lock_screen_time", row);
			assertEquals(expected[row], LockScreenPrefs.getScreenOffDelay(app()));
		}
	}

	@Test
	public void theNotificationCenterListsEachLaunchableAppOnceByName() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// The zoo package appears twice, so the test proves that two launcher activities of one
		// package collapse to a single row.
		String[][] activities = { { "com.example.zoo", "Zoo" }, { "com.example.art", "Art" }, { "com.example.zoo", "Zoo" } };
		for (String[] activity : activities) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = activity[0];
			// Appending the ResolveInfo hash keeps the two zoo activity names distinct, so the
			// shadow package manager keeps both entries.
			info.activityInfo.name = activity[0] + ".Main" + info.hashCode();
			info.nonLocalizedLabel = activity[1];
			shadowOf(app().getPackageManager()).addResolveInfoForIntent(launcher, info);
		}
		ArrayList<SettingsItem> items = LockScreenPrefs.getNotificationItems(app());
		ArrayList<String> names = new ArrayList<String>();
		for (SettingsItem item : items) {
			// Keeps only the packages this test added, because the list also holds anything else
			// the package manager resolves.
			if (item.packageName.startsWith("com.example.")) {
				names.add(item.title + " " + item.preference.key);
			}
		}
		// Rows are expected in name order, Art before Zoo, which is the reverse of insertion. Each
		// row's preference key is its package name.
		assertEquals("[Art com.example.art, Zoo com.example.zoo]", names.toString());
	}
}
