/*
 * Robolectric tests of the detail screen's confirm-on-leave flow against the portal. Each test
 * starts the app with four entries and opens one entry through open(). It changes the entry's
 * check boxes and leaves through the Home item, answering the dialog with leaveAnd(). Changes are
 * checked three ways: the in-memory Shipment, a reload from the portal, and the portal's log.
 * Status works as a bit set: order FR-1001 starts at 1. Ticking the delivery box gives 1|4 = 5,
 * ticking checkBox2 on its pickup gives 1|2 = 3, and unticking the pickup box gives 0.
 */
package com.sollania.freightcentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sollania.freightcentral.model.Shipment;
import com.sollania.freightcentral.model.ShipmentMarker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TodoDetailActivityTest {
	@Rule
	public Portal portal = new Portal();
	/**
	 * The started MainActivity, used as the context for opening details and for Portal.reload.
	 */
	MainActivity main;

	@Before
	public void load() {
		main = portal.start();
	}

	/** Opens the detail of the entry at that list position, as the list does. */
	private TodoDetailActivity open(int position) {
		ShipmentMarker todo = (ShipmentMarker) FreightManager.getInstance().getEntries().get(position);
		return Robolectric.buildActivity(TodoDetailActivity.class,
		    new Intent(main, TodoDetailActivity.class).putExtra("todo", todo)).setup().get();
	}

	private static String text(ViewGroup row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private void leaveAnd(TodoDetailActivity detail, int button) {
		// Home with changes shows the confirmation; leaveAnd needs that, since it presses a button
		// on the latest dialog.
		shadowOf(detail).clickMenuItem(android.R.id.home);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// Runs what the button posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aConfirmedStatusReachesThePortalAndClosesTheDetail() {
		// Position 2 is the delivery of FR-1001, picked up already.
		TodoDetailActivity detail = open(2);
		// Fetched before leaving, so the assert after closing shows that the app updated this same
		// object.
		Shipment order = FreightManager.getInstance().getOrder(detail.todo.getOrderIndex());
		assertEquals("Boulangeries Martin", ((TextView) detail.findViewById(R.id.tvClient)).getText().toString());
		// The packaging row names its capacity and product type from the arrays, in key order.
		ViewGroup packaging = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.listPackaging)).getChildAt(0);
		assertEquals("33", text(packaging, R.id.textPackValue));
		assertEquals("Pallet", text(packaging, R.id.textPackDescription));
		assertEquals("General cargo", text(packaging, R.id.textPackProductType));
		assertEquals("545 Kg", text(packaging, R.id.textPackPoids));
		assertEquals("Stackable", ((TextView) ((ViewGroup) packaging.findViewById(R.id.linearLine3)).getChildAt(0)).getText().toString());
		CheckBox atDelivery = (CheckBox) detail.findViewById(R.id.checkBox1);
		// On this delivery entry the label is the delivery string; on the pickup entry, checkBox1
		// is the pickup box.
		assertEquals(detail.getString(R.string.At_Delivery), atDelivery.getText().toString());
		assertFalse(atDelivery.isChecked());

		atDelivery.setChecked(true);
		leaveAnd(detail, AlertDialog.BUTTON_POSITIVE);
		// Closing is not immediate here, so the test polls the looper until it happens.
		Portal.waitFor("detail closed", detail::isFinishing);

		// Bit 1 was set already; the tick adds 4.
		assertEquals(1 | 4, order.getStatus());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
		    .anyMatch(i -> "com.sollania.freightcentral.msg_update_status".equals(i.getAction())));
		// Reloading takes the status from the portal, which proves the portal stored 5 and not
		// only the local copy.
		Portal.reload(main);
		Shipment reloaded = FreightManager.getInstance().getOrder(detail.todo.getOrderIndex());
		assertEquals("Boulangeries Martin", reloaded.getCustomerName());
		assertEquals(1 | 4, reloaded.getStatus());
	}

	@Test
	public void untickingSendsEmptyValuesAndThePortalClearsTheStatus() {
		// Position 0 is the pickup of FR-1001, whose PICK_UP is set.
		TodoDetailActivity detail = open(0);
		CheckBox atPickup = (CheckBox) detail.findViewById(R.id.checkBox1);
		assertTrue(atPickup.isChecked());
		atPickup.setChecked(false);
		leaveAnd(detail, AlertDialog.BUTTON_POSITIVE);
		Portal.waitFor("detail closed", detail::isFinishing);

		Portal.reload(main);
		// Unticking the pickup clears the only set bit, 1, which leaves 0.
		assertEquals(0, FreightManager.getInstance().getOrder(detail.todo.getOrderIndex()).getStatus());
	}

	@Test
	public void noSendsNothingAndAnUnchangedDetailClosesAtOnce() {
		TodoDetailActivity unchanged = open(0);
		// Remembers the latest dialog so assertSame proves that leaving an unchanged detail opens
		// none.
		Dialog progress = ShadowDialog.getLatestDialog();
		shadowOf(unchanged).clickMenuItem(android.R.id.home);
		assertTrue(unchanged.isFinishing());
		assertSame(progress, ShadowDialog.getLatestDialog());

		TodoDetailActivity declined = open(0);
		((CheckBox) declined.findViewById(R.id.checkBox2)).setChecked(true);
		leaveAnd(declined, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(declined.isFinishing());
		// The portal log would show that path if the update had been sent.
		assertFalse(portal.log.toString().contains("/rest/freight/properties"));
	}

	@Test
	public void aConfirmationDismissedWithoutAnAnswerIsAskedAgain() {
		TodoDetailActivity detail = open(0);
		Shipment order = FreightManager.getInstance().getOrder(detail.todo.getOrderIndex());
		((CheckBox) detail.findViewById(R.id.checkBox2)).setChecked(true);
		shadowOf(detail).clickMenuItem(android.R.id.home);
		AlertDialog asked = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Cancel closes the dialog without pressing any button.
		asked.cancel();
		shadowOf(detail).clickMenuItem(android.R.id.home);
		assertFalse(detail.isFinishing());
		// The second Home raised a new dialog rather than finishing.
		assertNotSame(asked, ShadowAlertDialog.getLatestDialog());

		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Portal.waitFor("detail closed", detail::isFinishing);
		assertEquals(1 | 2, order.getStatus());
	}

	@Test
	public void theEmailItemStartsASendIntentWhenAnAppHandlesIt() {
		TodoDetailActivity detail = open(0);
		shadowOf(detail).clickMenuItem(R.id.action_email);
		// No activity resolves ACTION_SEND yet, so the item starts nothing.
		assertNull(shadowOf(detail).getNextStartedActivity());

		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "mail.app";
		mail.activityInfo.name = "mail.app.Compose";
		// Registering a text/plain ACTION_SEND handler makes the same item start the send intent.
		shadowOf(detail.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
		shadowOf(detail).clickMenuItem(R.id.action_email);
		Intent sent = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("Freight Central Document", sent.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
