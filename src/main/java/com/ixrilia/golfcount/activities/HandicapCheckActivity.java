/*
 * Collects text from the license, name, firstName and secondName fields and opens
 * WebViewerActivity on a handicap lookup page whose query holds each filled field, URL-encoded.
 * With all four fields empty, an info dialog of type 35 is shown instead. The keyboard's next
 * action moves focus from field to field in that order, and the done action on the last field runs
 * the search. Field texts are saved in the instance state and put back in onCreate.
 */
package com.ixrilia.golfcount.activities;

import app.base.NoTitleActivity;
import app.callbacks.HandicapClickListener;
import app.dialog.InfoDialogFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrilia.golfcount.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HandicapCheckActivity extends NoTitleActivity implements TextView.OnEditorActionListener {
	/**
	 * Activity.RESULT_OK is -1, so this constant is 0.
	 */
	public static final int NO_RESULT = Activity.RESULT_OK + 1;

	public EditText licenseField;
	public EditText firstNameField;
	public EditText secondNameField;
	public EditText nameField;

	/**
	 * These four are filled from the fields each time searchHandicap runs.
	 */
	public String license;
	public String firstName;
	public String secondName;
	public String name;

	/**
	 * Encode the URL.
	 * 
	 * @param input
	 *            A <code>String</code> with not-allowed URL characters.
	 * @return an encoded <code>String</code> with the appropriate characters to
	 *         the URL.
	 */
	public static String urlEncode(final String input) {
		// Encodes as UTF-8, so a space becomes + and reserved characters become %XX, e.g. "DE LA"
		// becomes "DE+LA"; if the charset were not available, the input is returned unchanged.
		String result = "";
		try {
			result = URLEncoder.encode(input, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = input;
		}
		return result;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Layout de la vista
		this.setContentView(R.layout.activity_federationhandicap);

		// Vistas
		this.licenseField = this.findViewById(R.id.licenceText);
		this.nameField = this.findViewById(R.id.nombreText);
		this.firstNameField = this.findViewById(R.id.primerApellidoText);
		this.secondNameField = this.findViewById(R.id.segundoApellidoText);

		// The caps flag asks the keyboard for capitals; setAllCaps below changes only how text is
		// displayed, so getText still returns the letters as typed.
		this.licenseField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		this.nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		this.firstNameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		this.secondNameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		// Activar los allCaps
		this.licenseField.setAllCaps(true);
		this.nameField.setAllCaps(true);
		this.firstNameField.setAllCaps(true);
		this.secondNameField.setAllCaps(true);

		// Configurar acciones
		this.licenseField.setOnEditorActionListener(this);
		this.nameField.setOnEditorActionListener(this);
		this.firstNameField.setOnEditorActionListener(this);
		this.secondNameField.setOnEditorActionListener(this);

		// Opens the keyboard when the screen appears.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		// Si hay un estado guardado coger los datos
		if (savedInstanceState != null) {
			this.licenseField.setText(savedInstanceState.getString("license"));
			this.nameField.setText(savedInstanceState.getString("name"));
			this.firstNameField.setText(savedInstanceState.getString("firstName"));
			this.secondNameField.setText(savedInstanceState.getString("secondName"));
		}

		// Registrar en los listener
		this.findViewById(R.id.buttonOk).setOnClickListener(new HandicapClickListener(this, 0));
		this.findViewById(R.id.buttonCancel).setOnClickListener(new HandicapClickListener(this, 1));
	}

	
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Always false, so the editor's own handling of the action still runs after the focus
		// change or search.
		boolean ret = false;

		switch (v.getId()) {
		case R.id.licenceText:
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				this.nameField.requestFocus();
			}
			break;
		case R.id.nombreText:
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				this.firstNameField.requestFocus();
			}
			break;
		case R.id.primerApellidoText:
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				this.secondNameField.requestFocus();
			}
			break;
		case R.id.segundoApellidoText:
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				this.searchHandicap();
			}
			break;
		default:
			break;
		}

		return ret;
	}

	@Override
	public final void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("license", this.licenseField.getText().toString());
		outState.putString("name", this.nameField.getText().toString());
		outState.putString("firstName", this.firstNameField.getText().toString());
		outState.putString("secondName", this.secondNameField.getText().toString());

	}

	

	public final void searchHandicap() {
		String url;
		StringBuilder args = new StringBuilder();

		this.license = this.licenseField.getText().toString();
		this.name = this.nameField.getText().toString();
		this.firstName = this.firstNameField.getText().toString();
		this.secondName = this.secondNameField.getText().toString();

		// Both flags start true and any non-empty field clears them together, so the search runs
		// when at least one field has text.
		boolean errorFields = true;
		boolean noErrorFields = true;

		// Each filled field adds &key=value; e.g. with only license "AB 12" filled, args becomes
		// "&HLic=AB+12".
		if (!TextUtils.isEmpty(this.license)) {
			args.append("&HLic=" + urlEncode(license));
			errorFields = noErrorFields = false;
		}
		if (!TextUtils.isEmpty(this.name)) {
			args.append("&HNom=" + urlEncode(name));
			errorFields = noErrorFields = false;
		}
		if (!TextUtils.isEmpty(this.firstName)) {
			args.append("&HAp1=" + urlEncode(firstName));
			errorFields = noErrorFields = false;
		}
		if (!TextUtils.isEmpty(this.secondName)) {
			args.append("&HAp2=" + urlEncode(secondName));
			errorFields = noErrorFields = false;
		}

		if ((noErrorFields && errorFields) == false) {

			url = "http://www.rfegolf.es/PaginasServicios/ServicioHandicap.aspx?";
			url = url + args.toString();

			// The viewer receives the complete address in the "url" extra.
			final Intent toPortal = new Intent(this, WebViewerActivity.class);
			toPortal.putExtra("url", url);
			this.startActivity(toPortal);			

		} else {

			// When all fields are empty, nothing is opened and an info dialog of type 35 is shown.
			final InfoDialogFragment dialog = new InfoDialogFragment();
			final Bundle arguments = new Bundle();
			arguments.putInt("TYPE", 35);
			dialog.setArguments(arguments);
			dialog.show(getSupportFragmentManager(), "emptyFields");
		}
	}
}
