package com.sollania.freightcentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollania.freightcentral.model.ShipmentMarker;

import java.text.SimpleDateFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FreightListTaskTest {
	@Rule
	public Portal portal = new Portal();

	@Test
	public void refreshLoadsTheDriversFreightsIntoTheListInDateOrder() throws Exception {
		portal.signIn("driver", "secret");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Four entries come from two orders, each of which gives a pickup entry and a delivery
		// entry.
		Portal.waitFor("orders", () -> FreightManager.getInstance().getEntries().size() == 4);
		// The request log must show the logout that closes the load.
		assertTrue(portal.log.toString().contains("GET /rest/logout"));

		TodoListActivity list = Robolectric.setupActivity(TodoListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.listViewTodo);
		// The format in which rows show their start date; parsing it back lets the test compare
		// the order.
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		String[] customers = {"Boulangeries Martin", "Froid Atlantique", "Boulangeries Martin", "Froid Atlantique"};
		// Type 0 is a pickup entry and type 1 a delivery entry.
		int[] types = {0, 0, 1, 1};
		// FR-1001 has a PICK_UP execution: its pickup row shows blue, the others white.
		int[] icons = {R.drawable.circle_blue, R.drawable.circle_white, R.drawable.circle_white, R.drawable.circle_white};
		// Starts at 0 so the first row always passes. Each later row must be no earlier than the
		// one before it, and equal dates are allowed.
		long previous = 0;
		for (int i = 0; i < 4; i++) {
			ShipmentMarker entry = (ShipmentMarker) lv.getItemAtPosition(i);
			assertEquals(types[i], entry.getType());
			assertEquals(customers[i], FreightManager.getInstance().getOrder(entry.getOrderIndex()).getCustomerName());
			// Passing null as the convert view builds a fresh row for each position.
			View row = lv.getAdapter().getView(i, null, lv);
			long date = format.parse(((TextView) row.findViewById(R.id.tvDateFrom)).getText().toString()).getTime();
			assertTrue(date >= previous);
			previous = date;
			// getCreatedFromResId tells which drawable resource the image view was given.
			assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.imgViewStatus)).getDrawable()).getCreatedFromResId());
		}

		// Refresh loads again; the list is rebuilt when the load is broadcast.
		TodoListAdapter before = list.adapter;
		shadowOf(list).clickMenuItem(R.id.action_refresh);
		Portal.waitFor("list reloaded", () -> list.adapter != before);
		assertEquals(4, lv.getAdapter().getCount());

		// Position 2 is the first delivery row, so the detail extra must carry type 1 and the
		// first row's order.
		lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(TodoDetailActivity.class.getName(), detail.getComponent().getClassName());
		ShipmentMarker todo = detail.getParcelableExtra("todo");
		assertEquals(1, todo.getType());
		assertEquals("Boulangeries Martin", FreightManager.getInstance().getOrder(todo.getOrderIndex()).getCustomerName());
	}

	@Test
	public void aRecordThatCannotBeReadIsSkippedAndTheOthersAreListed() {
		// driver2's first record has no pickup location.
		portal.signIn("driver2", "secret");
		Robolectric.setupActivity(MainActivity.class);
		// Waits for the list broadcast, which is sent even though one record failed to parse.
		Portal.waitFor("list broadcast", () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
		    .anyMatch(i -> "com.sollania.freightcentral.msg_refresh_list".equals(i.getAction())));
		// One order survives, and it still yields a pickup entry and a delivery entry.
		assertEquals(1, FreightManager.getInstance().getOrders().size());
		// An id starting with a non-ASCII letter must come through unchanged.
		assertEquals("\u00c9VRY-2001", FreightManager.getInstance().getOrder(0).getFreightId());
		assertEquals(2, FreightManager.getInstance().getEntries().size());
	}

	@Test
	public void aWrongPasswordOrAnAccountThatIsNotADriverShowsTheLoginError() {
		// A wrong password and a valid account without the driver role must both end in the same
		// toast.
		String[][] accounts = {{"driver", "wrong"}, {"dispatcher", "secret"}};
		for (String[] account : accounts) {
			portal.signIn(account[0], account[1]);
			// Cleared on each round so the wait sees this round's toast and not the previous one.
			ShadowToast.reset();
			MainActivity main = Robolectric.setupActivity(MainActivity.class);
			Portal.waitFor("login error", () -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(main.getString(R.string.txt_err_loggin_passwor), ShadowToast.getTextOfLatestToast());
			assertEquals(0, FreightManager.getInstance().getEntries().size());
		}
	}
}
