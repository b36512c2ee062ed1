/*
 * Robolectric test of the planning grid against the portal. It walks every cell of the table and
 * keeps the FreightBarView cells that carry a freight index. It sorts those cells into start and
 * end cells by their text and expects two of each for the two orders. It then checks that clicking
 * a start cell opens the detail of that order's pickup entry.
 */
package com.sollania.freightcentral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TableLayout;

import com.sollania.freightcentral.model.Shipment;
import com.sollania.freightcentral.model.ShipmentMarker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TodoPlanningActivityTest {
	@Rule
	public Portal portal = new Portal();

	@Test
	public void gridHasAStartAndAnEndCellPerFreightAndAStartCellOpensThePickup() {
		portal.start();
		TodoPlanningActivity planning = Robolectric.setupActivity(TodoPlanningActivity.class);

		TableLayout table = (TableLayout) planning.findViewById(R.id.tableLayoutPlanning);
		List<FreightBarView> starts = new ArrayList<FreightBarView>();
		List<FreightBarView> ends = new ArrayList<FreightBarView>();
		for (int r = 0; r < table.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) table.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				// An index of -1 marks a cell with no freight.
				if (row.getChildAt(c) instanceof FreightBarView && ((FreightBarView) row.getChildAt(c)).getIndexFreight() != -1) {
					FreightBarView cell = (FreightBarView) row.getChildAt(c);
					Shipment order = FreightManager.getInstance().getOrder(cell.getIndexFreight());
					String text = cell.getText().toString();
					// Cell text is the customer name, CRLF, then the pickup address for a start
					// cell or the delivery address for an end cell; other cells count as neither.
					if (text.equals(order.getCustomerName() + "\r\n" + order.getPickupAddress()))
						starts.add(cell);
					else if (text.equals(order.getCustomerName() + "\r\n" + order.getDeliveryAddress()))
						ends.add(cell);
				}
			}
		}
		assertEquals(2, starts.size());
		assertEquals(2, ends.size());

		starts.get(1).performClick();
		Intent detail = shadowOf(planning).getNextStartedActivity();
		assertEquals(TodoDetailActivity.class.getName(), detail.getComponent().getClassName());
		ShipmentMarker todo = detail.getParcelableExtra("todo");
		// Type 0 is the entry a start cell opens, the pickup.
		assertEquals(0, todo.getType());
		assertEquals(starts.get(1).getIndexFreight(), todo.getOrderIndex());
	}
}
