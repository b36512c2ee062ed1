/*
 * Checks that IncidentActivity sends its report as a text attachment. The four spinners and the
 * comment are filled, the form's last child acts as the send control, and a confirm dialog leads
 * to the upload. Offline, a click opens no dialog. Online, the report lands under the freight's
 * INCIDENT folder in Portal's attachments and nothing is written under UNKNOWN. The second test
 * sends a report for a freight whose id is not ASCII and expects a 200 from the server.
 */
package com.sollania.freightcentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.sollania.freightcentral.model.ShipmentMarker;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IncidentActivityTest {
	@Rule
	public Portal portal = new Portal();

	@Test
	public void theReportIsUploadedAsAnIncidentAttachmentOnlyWhenOnline() throws Exception {
		MainActivity main = portal.start();
		// Entry 0 belongs to FR-1001, the freight named in the attachment path checked below.
		ShipmentMarker todo = (ShipmentMarker) FreightManager.getInstance().getEntries().get(0);
		IncidentActivity incident = Robolectric.buildActivity(IncidentActivity.class,
		    new Intent(main, IncidentActivity.class).putExtra("Item", todo)).setup().get();
		((Spinner) incident.findViewById(R.id.spinnerWhat)).setSelection(1);
		((Spinner) incident.findViewById(R.id.spinnerWho)).setSelection(2);
		((Spinner) incident.findViewById(R.id.spinnerWhy)).setSelection(0);
		((Spinner) incident.findViewById(R.id.spinnerWhen)).setSelection(2);
		((EditText) incident.findViewById(R.id.editTextComment)).setText("Two cartons open");
		// The send control is found by position as the last child of the comment's parent, so
		// adding a view after it would change what these clicks hit.
		ViewGroup form = (ViewGroup) incident.findViewById(R.id.editTextComment).getParent();

		ConnectivityManager connectivity = (ConnectivityManager) incident.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the same network can be restored after the offline step.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// A null active network is how the activity sees that there is no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Dialog before = ShadowDialog.getLatestDialog();
		form.getChildAt(form.getChildCount() - 1).performClick();
		// Had the offline click shown any dialog, the latest dialog would have changed; assertSame
		// shows that none appeared.
		assertSame(before, ShadowDialog.getLatestDialog());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		form.getChildAt(form.getChildCount() - 1).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs queued main-thread work so the upload has started before the wait begins.
		shadowOf(Looper.getMainLooper()).idle();
		Portal.waitFor("incident sent", incident::isFinishing);

		// The server stores each attachment under its freight id and then its kind.
		File[] sent = new File(portal.attachments, "FR-1001/INCIDENT").listFiles();
		assertEquals(1, sent.length);
		assertTrue(sent[0].getName().matches("\\d{14}\\.txt"));
		// Lines are separated by CRLF. Selections 1, 2, 0 and 2 map to the codes MIS, RCV, TRF and
		// DLV on the summary line, then to their labels one per line in the order what, who, why,
		// when, and the comment comes last.
		assertEquals("\r\nMIS - RCV - TRF - DLV\r\n\r\nMissing goods\r\nReceiver\r\nTraffic\r\nAt delivery\r\n\r\nTwo cartons open\r\n",
		    new String(Files.readAllBytes(sent[0].toPath()), "UTF-8"));
		// The report must not also land in the folder that photos use.
		assertFalse(new File(portal.attachments, "FR-1001/UNKNOWN").exists());
	}

	@Test
	public void aFreightWhoseIdIsNotAsciiGetsItsReport() {
		// driver2 has a single readable freight, and its id starts with a non-ASCII letter.
		portal.signIn("driver2", "secret");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Portal.waitFor("orders", () -> FreightManager.getInstance().getEntries().size() == 2);
		ShipmentMarker todo = (ShipmentMarker) FreightManager.getInstance().getEntries().get(0);
		IncidentActivity incident = Robolectric.buildActivity(IncidentActivity.class,
		    new Intent(main, IncidentActivity.class).putExtra("Item", todo)).setup().get();
		ViewGroup form = (ViewGroup) incident.findViewById(R.id.editTextComment).getParent();
		form.getChildAt(form.getChildCount() - 1).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Portal.waitFor("incident sent", incident::isFinishing);
		// Success shows as a 200 on the attachment PUT in Portal's request log.
		assertTrue(portal.log.toString().contains("PUT /rest/freight/attachment 200"));
	}
}
