package com.sollania.freightcentral;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void showsVersion() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals(" (1.0)", ((TextView) activity.findViewById(R.id.textVersion)).getText().toString());
	}
}
