/*
 * Drives NewSettingsActivity through its rows. Each text row opens a dialog with an edit field,
 * the HTTP row toggles the scheme, and the camera row lists the first camera's JPEG sizes. Accept
 * saves into SettingsStore's file settings.dat, sends the refresh broadcast and finishes, while
 * back saves without broadcasting. Reading values back means first clearing SettingsStore's static
 * instance, so that getInstance loads the file again instead of answering from the cached object.
 * Each test starts with one camera offering 1280x960 and 640x480.
 */
package com.sollania.freightcentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;
import android.widget.EditText;
import android.widget.TextView;

import com.sollania.freightcentral.secure.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NewSettingsActivityTest {
	NewSettingsActivity activity;

	@Before
	public void openWithOneCamera() {
		// Drops any store left by an earlier test so this one starts from the file or from empty.
		ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
		CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
		    // 0x21 is the BLOB format that JPEG sizes are kept under.
		    StreamConfigurationMapBuilder.newBuilder().addOutputSize(0x21, new Size(1280, 960))
		        .addOutputSize(0x21, new Size(640, 480)).build());
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
		activity = Robolectric.setupActivity(NewSettingsActivity.class);
	}

	/**
	 * Clicks a row, types into its dialog's field and confirms. Idling the main looper lets the
	 * confirm handler update the screen before the next step.
	 */
	private void enter(int row, String text) {
		activity.findViewById(row).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void acceptSavesTheEnteredSettingsEncrypted() throws Exception {
		enter(R.id.linearLayoutLogin, "driver");
		enter(R.id.linearLayoutPassword, "s3cret");
		enter(R.id.linearLayoutServer, "127.0.0.1:8080");
		// One click turns HTTPS off; the second test does not click it and sees isHttps true.
		activity.findViewById(R.id.linearLayoutHTTP).performClick();
		// The smallest size is preselected; choose the other one.
		activity.findViewById(R.id.linearLayoutCamera).performClick();
		AlertDialog sizes = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Index 0 is 1280x960, following the order in which the sizes were added.
		sizes.getListView().setItemChecked(0, true);
		sizes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The password row shows eight asterisks, never the text itself.
		assertEquals("********", ((TextView) activity.findViewById(R.id.textViewDataPassword)).getText().toString());
		shadowOf(activity).clickMenuItem(R.id.action_accept);

		assertTrue(activity.isFinishing());
		assertEquals("com.sollania.freightcentral.msg_refresh",
		    shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		// Read as ISO-8859-1 so every byte maps to exactly one char, and the search for the plain
		// password cannot miss because of decoding.
		String file = new String(java.nio.file.Files.readAllBytes(activity.getFileStreamPath("settings.dat").toPath()), "ISO-8859-1");
		assertFalse(file.contains("s3cret"));
		// Forces the next getInstance to load from settings.dat instead of returning the cached
		// store.
		ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
		SettingsStore stored = SettingsStore.getInstance(activity);
		assertEquals("driver", stored.getLogin());
		assertEquals("s3cret", stored.getPassword());
		assertEquals("127.0.0.1:8080", stored.getServerName());
		assertFalse(stored.isHttps());
		// Index 0 is stored, matching the 1280x960 row chosen above.
		assertEquals(0, stored.getPictureSizeIndex());

		NewSettingsActivity reopened = Robolectric.setupActivity(NewSettingsActivity.class);
		assertEquals("********", ((TextView) reopened.findViewById(R.id.textViewDataPassword)).getText().toString());
		// The reopened screen rebuilds the summary text from the stored index.
		assertEquals(activity.getString(R.string.pref_summary_image_res) + " - 1280x960",
		    ((TextView) reopened.findViewById(R.id.textViewDataCamera)).getText().toString());
	}

	@Test
	public void aLongPasswordReadsBackAndAStoredSizePastTheCameraShowsTheSmallest() {
		// Three copies of the phrase, trimmed: a long password containing spaces must read back
		// unchanged.
		String passphrase = "correct horse battery staple ".repeat(3).trim();
		enter(R.id.linearLayoutPassword, passphrase);
		enter(R.id.linearLayoutServer, "127.0.0.1:8080");
		// Back saves as well, which the read-back below relies on.
		activity.onBackPressed();
		ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
		SettingsStore stored = SettingsStore.getInstance(activity);
		assertEquals(passphrase, stored.getPassword());
		assertEquals("127.0.0.1:8080", stored.getServerName());
		// The HTTP row was never clicked, so the HTTPS default is kept.
		assertTrue(stored.isHttps());

		// Index 2 is past the two sizes, and the summary then shows 640x480, the smaller one.
		stored.setPictureSizeIndex(2);
		NewSettingsActivity reopened = Robolectric.setupActivity(NewSettingsActivity.class);
		assertEquals(activity.getString(R.string.pref_summary_image_res) + " - 640x480",
		    ((TextView) reopened.findViewById(R.id.textViewDataCamera)).getText().toString());
	}

	@Test
	public void backSavesWithoutRefreshAndAnEmptyPasswordKeepsTheOldOne() {
		enter(R.id.linearLayoutPassword, "first");
		// Input made only of spaces counts as empty and leaves the earlier password in place.
		enter(R.id.linearLayoutPassword, "  ");
		activity.onBackPressed();

		// Unlike accept, back sends no refresh broadcast.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
		ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
		assertEquals("first", SettingsStore.getInstance(activity).getPassword());
	}
}
