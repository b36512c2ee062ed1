/*
 * Settings screen for login, password, server name, HTTPS and camera picture size, all kept in
 * SettingsStore. onCreate lists the camera's picture sizes and remembers the smallest, then fills
 * the rows from the store. onClick opens a text dialog or a size chooser for the tapped row, or
 * toggles HTTPS directly. saveSettings writes every value back. It runs on back press, where
 * nothing is broadcast, and on Up or accept, which also finish the screen and broadcast a refresh.
 * The real password is kept in a field while its row shows only a mask.
 */
package com.sollania.freightcentral;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Size;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sollania.freightcentral.secure.SettingsStore;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InlinedApi")
public class NewSettingsActivity extends android.support.v7.app.AppCompatActivity {

	/**
	 * Set to this in onCreate and used to build the dialogs.
	 */
	Context		context;
	/**
	 * Parallel lists: the names are shown in the size dialog and the values hold each position as
	 * a string. When sizes cannot be read, each holds one placeholder row ("0x0 ..." with value
	 * "0").
	 */
	List		pictureSizeNames	= new ArrayList();
	List		pictureSizeValues	= new ArrayList();
	/**
	 * Index into pictureSizeNames. It stays -1 until onCreate chooses one.
	 */
	int		selectedPictureSize = -1;
	/**
	 * The value view of the row last tapped in onClick.
	 */
	TextView	currentView	= null;
	/**
	 * The stored password. saveSettings writes this field, not the masked view text.
	 */
	String		password		= "";

	/**
	 * The picture-size index is stored as is. PhotoActivity reads it back as an index into
	 * the camera's supported picture sizes.
	 */
	private void saveSettings() {
		// Login and server are taken from the displayed texts. The password comes from the field,
		// and store.save runs after all the setters.
		SettingsStore store = SettingsStore.getInstance(this);
		TextView tvAux = (TextView) findViewById(R.id.textViewDataLogin);
		store.setLogin(tvAux.getText().toString());
		store.setPassword(password);
		tvAux = (TextView) findViewById(R.id.textViewDataServer);
		store.setServerName(tvAux.getText().toString());
		CheckBox checkBox = (CheckBox) findViewById(R.id.checkBoxHTTPS);
		store.setHttps(checkBox.isChecked());
		store.setPictureSizeIndex(selectedPictureSize);
		store.save();
	}

	@Override
	public void onBackPressed() {
		saveSettings();
		super.onBackPressed();
	}

	/**
	 * Dispatches on the tapped row's id. Because isInputText starts as true, login, server and
	 * password all get a text dialog, and only the camera row switches to the size chooser.
	 */
	public void onClick(View view) {

		AlertDialog.Builder dialog;
		boolean isInputText = true;
		boolean isPassword = false;
		boolean isCamera = false;
		String title = "";

		if (view.getId() == R.id.linearLayoutLogin) {
			title = getResources().getString(R.string.pref_title_loggin);
			currentView = (TextView) findViewById(R.id.textViewDataLogin);
		}
		else
		    if (view.getId() == R.id.linearLayoutPassword) {
			    title = getResources().getString(R.string.pref_title_password);
			    currentView = (TextView) findViewById(R.id.textViewDataPassword);
			    isInputText = true;
			    isPassword = true;
		    }
		    else
		        if (view.getId() == R.id.linearLayoutServer) {
			        title = getResources().getString(R.string.pref_title_serverName);
			        currentView = (TextView) findViewById(R.id.textViewDataServer);
		        }
		        else
		            if (view.getId() == R.id.linearLayoutHTTP) {
			            CheckBox checkBox = (CheckBox) findViewById(R.id.checkBoxHTTPS);
			            // The toggle is persisted only when saveSettings later runs.
			            checkBox.setChecked(!checkBox.isChecked());
			            return;
		            }
		            else
		                if (view.getId() == R.id.linearLayoutCamera) {
			                title = getResources().getString(R.string.pref_image_res);
			                currentView = (TextView) findViewById(R.id.textViewDataCamera);
			                isInputText = false;
			                isCamera = true;
		                }

		if (isInputText == true) {
			dialog = new AlertDialog.Builder(context);
			dialog.setTitle(title);

			EditText editText = new EditText(context);
			editText.setSingleLine();

			editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
			if (isPassword == true)
			    editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
			                          InputType.TYPE_CLASS_TEXT);
			// For the password row this prefills the mask shown in the view, not the stored
			// password.
			editText.setText(currentView.getText());
			// move cursor to end of text.
			editText.setSelection(editText.getText().length());

			dialog.setView(editText);

			dialog.setPositiveButton(android.R.string.ok, new DataPasswordListener(this, editText));
			dialog.setNegativeButton(android.R.string.cancel, new NewSettingsCloseListener(this));
		}
		else if (isCamera == true) {
			// selectedPictureSize preselects the choice and must be below pictureSizeNames.size().
			dialog =
			    new AlertDialog.Builder(context).setTitle(title)
			                                    .setSingleChoiceItems((CharSequence[]) pictureSizeNames.toArray(new CharSequence[pictureSizeNames.size()]),
			                                                          selectedPictureSize,
			                                                          new NewSettingsDismissListener(this));

			dialog.setPositiveButton(android.R.string.ok, new ImageResolutionListener(this));
			dialog.setNegativeButton(android.R.string.cancel, new NewSettingsNeutralListener(this));
		}
		else
		    dialog = new AlertDialog.Builder(context);

		final AlertDialog alertDialog = dialog.create();
		// Asks for the soft keyboard whenever the dialog opens, including the size chooser.
		alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		alertDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Start value for the smallest-area search: every size beats it, so the smallest is found
		// whatever the sizes.
		long size = Long.MAX_VALUE;
		// Index of the smallest-area size. It stays 0 when only a placeholder row was added.
		int miniSize = 0;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_settings);
		context = this;

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Collect the available picture sizes and remember the smallest one.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// Camera.open uses the first back-facing camera and returns null if there is none. The
			// camera is released below once the sizes are read.
			Camera camera = Camera.open();
			if (camera != null) {
				Camera.Parameters parameters = camera.getParameters();
				if (parameters != null) {
					List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();
					if ((sizeList != null) && (sizeList.size() > 0)) {

						for (int i = 0; i < sizeList.size(); i++) {
							// Strict < keeps the first of equal areas. For example, 640x480
							// (307200) replaces 1280x720 (921600) as the minimum.
							if ((sizeList.get(i).width * sizeList.get(i).height) < size) {
								size = sizeList.get(i).width * sizeList.get(i).height;
								miniSize = i;
							}

							// Names are added in list order, so position i matches entry i of
							// getSupportedPictureSizes, which PhotoActivity indexes.
							pictureSizeNames.add(sizeList.get(i).width + "x" + sizeList.get(i).height);
							pictureSizeValues.add(String.valueOf(i));
						}
					}
					else {
						// Placeholder rows keep pictureSizeNames non-empty, so index 0 exists for the
						// lookup at the end.
						pictureSizeNames.add("0x0 - Camera sizeList null or Empty !!!");
						pictureSizeValues.add("0");
					}
				}
				else {
					pictureSizeNames.add("0x0 - Camera Parametre null !!!");
					pictureSizeValues.add("0");
				}
				camera.release();
			}
			else {
				pictureSizeNames.add("0x0 - Camera open return null !!!");
				pictureSizeValues.add("0");
			}
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CameraManager mCameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
			try {
				String[] cameraIds = mCameraManager.getCameraIdList();
				if ((cameraIds != null) && (cameraIds.length > 0)) {
					// Only the first camera id is examined.
					String cameraId = cameraIds[0];
					CameraCharacteristics characteristics =
					    mCameraManager.getCameraCharacteristics(cameraId);
					if (characteristics != null) {
						StreamConfigurationMap map =
						    characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
						final Size[] sizes = map.getOutputSizes(ImageFormat.JPEG);

						// On this branch the indices count the JPEG output sizes reported by
						// camera2.
						for (int i = 0; i < sizes.length; i++) {
							if ((sizes[i].getWidth() * sizes[i].getHeight()) < size) {
								size = sizes[i].getWidth() * sizes[i].getHeight();
								miniSize = i;
							}
							pictureSizeNames.add(sizes[i].getWidth() + "x" + sizes[i].getHeight());
							pictureSizeValues.add(String.valueOf(i));
						}
					}
					else {
						pictureSizeNames.add("0x0 - Camera CameraCharacteristics null !!!");
						pictureSizeValues.add("0");
					}
				}
				else {
					pictureSizeNames.add("0x0 - getCameraIdList return null !!!");
					pictureSizeValues.add("0");
				}
			}
			catch (CameraAccessException e) {
				e.printStackTrace();
				pictureSizeNames.add("0x0 - Camera access error !!!");
				pictureSizeValues.add("0");
			}
		}

		SettingsStore store = SettingsStore.getInstance(this);
		TextView tvAux = (TextView) findViewById(R.id.textViewDataLogin);
		tvAux.setText(store.getLogin());

		tvAux = (TextView) findViewById(R.id.textViewDataPassword);
		// Shows a fixed mask when a password exists and empty text otherwise.
		tvAux.setText((store.getPassword().length() > 0) ? "********" : "");
		password = store.getPassword();

		tvAux = (TextView) findViewById(R.id.textViewDataServer);
		tvAux.setText(store.getServerName());

		CheckBox checkBox = (CheckBox) findViewById(R.id.checkBoxHTTPS);
		checkBox.setChecked(store.isHttps());

		TextView textView = (TextView) findViewById(R.id.textViewDataCamera);
		// -1 means no size was ever chosen, so the smallest-area index is used; so is it for a
		// stored index that is not below pictureSizeNames.size().
		selectedPictureSize = (store.getPictureSizeIndex() == -1 || store.getPictureSizeIndex() >= pictureSizeNames.size()) ? miniSize : store.getPictureSizeIndex();
		String value = getResources().getString(R.string.pref_summary_image_res);

		// Example: a stored index of 5 with 3 listed sizes falls back to miniSize, and its name is
		// shown after the summary.
		textView.setText(value + " - " + pictureSizeNames.get(selectedPictureSize));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.new_settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up and accept both save, finish and then broadcast a refresh. The code after finish
		// still runs.
		case android.R.id.home:
		case R.id.action_accept:
			saveSettings();
			finish();
			Intent intent = new Intent("com.sollania.freightcentral.msg_refresh");
			sendBroadcast(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
