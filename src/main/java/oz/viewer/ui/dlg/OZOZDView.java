/*
 * Builds a scrollable settings panel with two password fields and three check boxes, and moves
 * their values between native code and those widgets. Call init first to create the widgets, then
 * UpdateData(false) to pull stored values into the m_ fields, then showDialog to build the layout
 * from those fields. UpdateData(true) reads the widgets back and pushes them to native code. The
 * panel sits inside a Dialog handed in through setOptionDialog, which the header's back and save
 * buttons dismiss.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZOZDView extends ScrollView {

	/**
	 * Used to create every child view and to reach the input method service.
	 */
	Context m_context = null;

	/**
	 * Password values passed between native code and the two edit fields; showDialog treats null
	 * or empty as no password set.
	 */
	String m_password1 = "";
	String m_password2 = "";

	/**
	 * Option flags filled from native code by UpdateData(false) or from the check boxes by
	 * UpdateData(true); showDialog copies them into the check boxes.
	 */
	boolean m_isMemo;
	boolean m_isSaveAll;
	boolean m_isSaveImage;
	/**
	 * Read only by showDialog to enable the image check box, so isEnableSaveImage must be called
	 * before it; defaults to enabled.
	 */
	boolean m_isEnableSaveImage = true;

	EditText u_passwordEdit1 = null;
	EditText u_passwordEdit2 = null;
	OZCheckBox memoCheck = null;
	OZCheckBox saveAllCheck = null;
	OZCheckBox saveImageCheck = null;

	/**
	 * Sole child of this ScrollView, since a ScrollView holds one direct child; every row is
	 * stacked inside it vertically.
	 */
	LinearLayout ozdLayout = null;
	public int m_saveFileType = 0;
	
	public OZOZDView(Context c) {
		super(c);
		m_context = c;
		ozdLayout = new LinearLayout(m_context);
		ozdLayout.setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.rgb(0xde, 0xde, 0xde));
		addView(ozdLayout);
	}

	/**
	 * Must run before UpdateData(true), showDialog or settingInit, which all dereference these
	 * widgets.
	 */
	public void init() {

		u_passwordEdit1 = new EditText(m_context);
		OZUtilView.setEditTextDefaultSetting(u_passwordEdit1);
		u_passwordEdit2 = new EditText(m_context);
		OZUtilView.setEditTextDefaultSetting(u_passwordEdit2);
		memoCheck = new OZCheckBox(m_context);
		saveAllCheck = new OZCheckBox(m_context);
		saveImageCheck = new OZCheckBox(m_context);

	}

	/**
	 * With isUpdate false, each native accessor is called with type 1 and a default, and its
	 * result becomes the cached value. With isUpdate true, widget values are cached first and then
	 * passed to the same accessors with type 0, whose results are ignored. For example, an empty
	 * first field sends nativePassword1(0, "").
	 */
	public void UpdateData(boolean isUpdate) {

		if (!isUpdate) {
			m_password1 = nativePassword1(1, "");
			m_password2 = nativePassword2(1, "");
			m_isMemo = nativeIsMemo(1, false);
			m_isSaveAll = nativeIsSaveAll(1, false);
			m_isSaveImage = nativeIsSaveImage(1, false);
		} else {
			m_password1 = u_passwordEdit1.getText().toString();
			m_password2 = u_passwordEdit2.getText().toString();
			m_isMemo = memoCheck.isChecked();
			m_isSaveAll = saveAllCheck.isChecked();
			m_isSaveImage = saveImageCheck.isChecked();

			nativePassword1(0, m_password1);
			nativePassword2(0, m_password2);
			nativeIsMemo(0, m_isMemo);
			nativeIsSaveAll(0, m_isSaveAll);
			nativeIsSaveImage(0, m_isSaveImage);
		}
	}

	/**
	 * Takes effect only at the next showDialog.
	 */
	public void isEnableSaveImage(boolean isEnable) {
		m_isEnableSaveImage = isEnable;
	}

	/**
	 * Builds the panel from the cached m_ fields: header, password label, a row with both password
	 * fields, a row with the three check boxes, and a bottom spacer.
	 */
	public void showDialog() {

		addTitleView(m_context, "OZD", ozdLayout);

		OZTextView tv = new OZTextView(m_context);
		tv.setText(OZAndroidResource.getResource("password.label.text"));
		ozdLayout.addView(tv, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		OZLinearLayout ozrLayout = new OZLinearLayout(m_context, false);

		ozdLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		u_passwordEdit1.setSingleLine(true);
		u_passwordEdit1.setPrivateImeOptions("defaultInputmode=english");

		// With no stored password the field gets TYPE_NULL, so touching it raises no keyboard
		// until the touch listener switches it to password input; a stored password is shown
		// masked right away.
		if (m_password1 == null || "".equals(m_password1)) {
			u_passwordEdit1.setText("");
			u_passwordEdit1.setInputType(InputType.TYPE_NULL);
		} else {
			u_passwordEdit1.setText(m_password1);
			u_passwordEdit1.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

		u_passwordEdit1.setHint(OZAndroidResource
				.getResource("password.label.text"));
		// The field cannot take focus from touch until the listener below turns this on at the
		// first press.
		u_passwordEdit1.setFocusableInTouchMode(false);
		u_passwordEdit1.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// On press the field becomes focusable and masked, and the keyboard is hidden only
				// if it was shown implicitly; returning false lets the EditText's own touch
				// handling still run on the same event.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					u_passwordEdit1.setFocusableInTouchMode(true);
					u_passwordEdit1.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					InputMethodManager imm = (InputMethodManager) m_context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(u_passwordEdit1.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
				}

				return false;
			}
		});
		ozrLayout.addView(u_passwordEdit1, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		u_passwordEdit1
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// The keyboard's Done action or an Enter key hides the keyboard and
						// consumes the action; event can be null when the action comes from the
						// keyboard's action button, hence the null check.
						if (actionId == EditorInfo.IME_ACTION_DONE
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							InputMethodManager imm = (InputMethodManager) m_context
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(u_passwordEdit1
									.getWindowToken(), 0);
							return true;
						}
						return false;
					}
				});

		u_passwordEdit2.setSingleLine(true);
		u_passwordEdit2.setPrivateImeOptions("defaultInputmode=english");

		// Same setup as the first field, with its own hint text.
		if (m_password2 == null || "".equals(m_password2)) {
			u_passwordEdit2.setText("");
			u_passwordEdit2.setInputType(InputType.TYPE_NULL);
		} else {
			u_passwordEdit2.setText(m_password2);
			u_passwordEdit2.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

		u_passwordEdit2.setHint(OZAndroidResource.getResource("dlg.ozz.verify.password"));
		u_passwordEdit2.setFocusableInTouchMode(false);

		u_passwordEdit2.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					u_passwordEdit2.setFocusableInTouchMode(true);

					u_passwordEdit2.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					InputMethodManager imm = (InputMethodManager) m_context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(u_passwordEdit2.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
				}

				return false;
			}
		});
		
		ozrLayout.addView(u_passwordEdit2, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		u_passwordEdit2
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							InputMethodManager imm = (InputMethodManager) m_context
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(u_passwordEdit2
									.getWindowToken(), 0);
							return true;
						}
						return false;
					}
				});

		OZUtilView.addSeperaterView(m_context, ozrLayout);

		// Second row, built with the other OZLinearLayout flag, holds the three check boxes split
		// by component separators.
		ozrLayout = new OZLinearLayout(m_context, true);
		ozdLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		memoCheck.setChecked(m_isMemo);
		memoCheck.setText(OZAndroidResource.getResource("memo.add.possible.text"));
		ViewGroup check = OZUtilView.getCheckBox(m_context, memoCheck);
		ozrLayout.addView(check, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);

		saveAllCheck.setChecked(m_isSaveAll);
		saveAllCheck.setText(OZAndroidResource
				.getResource("IDC_CHK_OZZ_OPTION_SAVEL_ALL"));
		check = OZUtilView.getCheckBox(m_context, saveAllCheck);
		// Tags the box with OZD_CHECK2 from OZOnCheckedChangeListener's id table; memoCheck gets
		// no such id.
		saveAllCheck.setId(OZOnCheckedChangeListener.OZD_CHECK2);
		ozrLayout.addView(check, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		OZUtilView.addComponentSeperaterView(m_context, ozrLayout);

		saveImageCheck.setChecked(m_isSaveImage);
		saveImageCheck
				.setText(OZAndroidResource
						.getResource("IDC_CHK_OZZ_OPTION_SAVE_IMAGE"));
		// Its checked state still comes from m_isSaveImage even when disabled.
		saveImageCheck.setEnabled(m_isEnableSaveImage);
		check = OZUtilView.getCheckBox(m_context, saveImageCheck);
		saveImageCheck.setId(OZOnCheckedChangeListener.OZD_CHECK3);
		ozrLayout.addView(check, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		ozrLayout = new OZLinearLayout(m_context, false);

		ozdLayout.addView(ozrLayout, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// An empty TextView 30 pixels high acts as bottom padding below the check boxes.
		ozrLayout.addView(new TextView(m_context), new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 30));

	}

	/**
	 * Adds an 80-pixel header row of a 20-pixel spacer, back button, title taking the free width
	 * through its weight, save button and another 20-pixel spacer, then a 1-pixel white line under
	 * it in parent.
	 */
	private void addTitleView(Context context, String title, ViewGroup parent) {

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setBackgroundColor(Color.rgb(90, 90, 90));
		ll.setGravity(Gravity.CENTER_VERTICAL);
		parent.addView(ll, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 80));
		Button backBtn = new Button(context);
		backBtn.setTextColor(Color.BLACK);
		backBtn.setText("  " + OZAndroidResource.getResource(60015) + " "); 
		backBtn.setPadding(backBtn.getLeft(), backBtn.getTop(), backBtn.getRight(),backBtn.getBottom());

		ll.addView(new TextView(context), new LinearLayout.LayoutParams(20,
				LayoutParams.WRAP_CONTENT));
		ll.addView(backBtn, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Back closes the dialog set by setOptionDialog, then hides the keyboard; nothing is sent
		// to native code.
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optionDialog.dismiss();
				settingInit();
			}
		});
		TextView tv = new TextView(context);
		tv.setText(title);
		tv.setTextSize(24);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		ll.addView(tv, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, 0.5f));

		Button saveBtn = new Button(context);
		saveBtn.setTextColor(Color.BLACK);
		saveBtn.setText(OZAndroidResource.getResource(60014));
		saveBtn.setPadding(saveBtn.getLeft(), saveBtn.getTop(), saveBtn.getRight(),saveBtn.getBottom());
		ll.addView(saveBtn, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		ll.addView(new TextView(context), new LinearLayout.LayoutParams(20,
				LayoutParams.WRAP_CONTENT));

		// Button images come from app assets through OZStorage; an exception on the first load
		// leaves both buttons with default backgrounds, and on the second load only the save
		// button.
		try {
			String path = "resource/back@1.5.png";
			Drawable drawable = OZStorage.getDrawable(getResources().getAssets()
					.open(OZStorage.getImagePath(path)));
			backBtn.setBackgroundDrawable(drawable);

			path = "resource/confirm@1.5.png";
			drawable = OZStorage.getDrawable(getResources().getAssets().open(
					OZStorage.getImagePath(path)));
			saveBtn.setBackgroundDrawable(drawable);
		} catch (Exception e) {

		}

		// Save hides the keyboard, then asks native code to apply; the dialog closes only when
		// nativeOnApply returns true, otherwise it stays open.
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				settingInit();
				boolean isOK = nativeOnApply();
				if (isOK) {
					optionDialog.dismiss();
				}
			}
		});
		
		tv = new TextView(context);
		tv.setBackgroundColor(Color.WHITE);
		parent.addView(tv, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 1));
	}
	
	/**
	 * Both header buttons dismiss this dialog, so it must be set before either is pressed.
	 */
	Dialog optionDialog = null;
	public void setOptionDialog(Dialog dialog) {
		optionDialog = dialog;
	}
	
	/**
	 * Called by both header buttons before or after dismissing, so the keyboard does not outlive
	 * the dialog.
	 */
	public void settingInit()
	{
		InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(u_passwordEdit1.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(u_passwordEdit2.getWindowToken(), 0);
	}
	
	/**
	 * Its result decides whether the save button closes the dialog.
	 */
	public native boolean nativeOnApply();

	/**
	 * UpdateData calls this and the accessors below with 1 and a default to obtain a value, and
	 * with 0 and a value to store it.
	 */
	public native String nativePassword1(int type, String value);

	public native String nativePassword2(int type, String value);

	public native boolean nativeIsMemo(int type, boolean value);

	public native boolean nativeIsSaveAll(int type, boolean value);

	public native boolean nativeIsSaveImage(int type, boolean value);

}
