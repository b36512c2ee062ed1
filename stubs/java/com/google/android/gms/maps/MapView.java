// Stand-in for Google Maps: the map view. A plain view with no tiles: each marker shows as a small
// square placed by its position within the camera's bounds, routes as lines between their points.
// A tap on a marker shows the info-window adapter's window (getInfoWindow, else getInfoContents,
// else the title); a tap on
// that window calls the info-window click listener. The camera listener is told once the view is
// laid out and after each camera move.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

/**
 * Unlike the Google Maps MapView, this one needs none of the lifecycle calls (onCreate, onResume
 * and the rest) forwarded to it before it shows anything.
 */
public class MapView extends ViewGroup {
	private static final int MARKER_SIZE = 24;
	private final GoogleMap map = new GoogleMap(this);
	private final Paint routePaint = new Paint();
	private View window;
	private Marker windowMarker;
	private boolean laidOut;

	final Runnable cameraNotice = new Runnable() {
		@Override
		public void run() {
			if (map.cameraListener != null) {
				map.cameraListener.onCameraChange(map.getCameraPosition());
			}
		}
	};

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
		routePaint.setColor(Color.rgb(0x20, 0x50, 0xC0));
		routePaint.setStrokeWidth(4);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeWindow();
			}
		});
	}

	/** The map this view shows. */
	public GoogleMap getMap() {
		// This always returns the map, unlike the Google Maps getMap, which can give null when
		// Google Play services is not available.
		return map;
	}

	void addMarker(final Marker marker) {
		View placeholder = new View(getContext());
		placeholder.setBackgroundColor(Color.rgb(0xD0, 0x30, 0x30));
		placeholder.setContentDescription(marker.getTitle());
		placeholder.setTag(marker);
		placeholder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showWindow(marker);
			}
		});
		addView(placeholder);
	}

	private void showWindow(final Marker marker) {
		closeWindow();
		View content = map.adapter == null ? null : map.adapter.getInfoWindow(marker);
		if (content == null && map.adapter != null) {
			content = map.adapter.getInfoContents(marker);
		}
		if (content == null) {
			TextView title = new TextView(getContext());
			title.setBackgroundColor(Color.WHITE);
			title.setTextColor(Color.BLACK);
			title.setText(marker.getTitle());
			content = title;
		}
		content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (map.clickListener != null) {
					map.clickListener.onInfoWindowClick(marker);
				}
			}
		});
		window = content;
		windowMarker = marker;
		// The window is added as a live view, so its child views can take their own taps. Google
		// Maps draws the info window as an image, so there only the whole window is clickable.
		addView(window);
	}

	private void closeWindow() {
		if (window != null) {
			removeView(window);
			window = null;
			windowMarker = null;
		}
	}

	/** Where a position falls in this view, fitted to the camera's bounds and padding. */
	private float[] project(LatLng position) {
		LatLngBounds bounds = map.bounds;
		int pad = Math.min(map.padding, Math.min(getWidth(), getHeight()) / 2);
		float width = getWidth() - 2 * pad;
		float height = getHeight() - 2 * pad;
		double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
		double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
		// Longitude and latitude map to pixels in straight proportion here. Google Maps uses a
		// Mercator projection, which stretches latitude more toward the poles.
		float x = pad + (float) (lngSpan == 0 ? 0.5 : (position.longitude - bounds.southwest.longitude) / lngSpan) * width;
		float y = pad + (float) (latSpan == 0 ? 0.5 : (bounds.northeast.latitude - position.latitude) / latSpan) * height;
		return new float[] {x, y};
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
		                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
		                     getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int k = 0; k < getChildCount(); k++) {
			View child = getChildAt(k);
			if (child == window) {
				continue;
			}
			float[] xy = project(((Marker) child.getTag()).getPosition());
			int left = Math.round(xy[0]) - MARKER_SIZE / 2;
			int top = Math.round(xy[1]) - MARKER_SIZE / 2;
			child.layout(left, top, left + MARKER_SIZE, top + MARKER_SIZE);
		}
		if (window != null) {
			float[] xy = project(windowMarker.getPosition());
			int left = Math.max(0, Math.round(xy[0]) - window.getMeasuredWidth() / 2);
			int top = Math.max(0, Math.round(xy[1]) - MARKER_SIZE / 2 - window.getMeasuredHeight());
			window.layout(left, top, left + window.getMeasuredWidth(), top + window.getMeasuredHeight());
		}
		if (!laidOut) {
			laidOut = true;
			post(cameraNotice);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (PolylineOptions route : map.polylines) {
			List<LatLng> points = route.getPoints();
			for (int k = 1; k < points.size(); k++) {
				float[] from = project(points.get(k - 1));
				float[] to = project(points.get(k));
				canvas.drawLine(from[0], from[1], to[0], to[1], routePaint);
			}
		}
	}
}
