/*
 * Keeps a date, and a time when the pattern has one, parsed from a pattern-tagged string. In
 * e-form mode a click opens a dialog with a DatePicker, plus a TimePicker for time patterns,
 * limited to the min/max range. OK formats the chosen date with the date part of the stored
 * pattern, adds an H:m:ss time and sends the result to nativeOnClick before UpdateValue; Cancel
 * calls only UpdateValue. The OK handler reads m_pattern, so setComponentText must run before a
 * click is confirmed.
 */
package oz.client.shape.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import oz.resource.OZAndroidResource;

public class ICDateTimePickerWnd extends OZInputComponent implements View.OnClickListener {
	int m_nYear;
	/**
	 * Stored 1-based, as splitDate adds 1 to Calendar.MONTH; onClick subtracts 1 again for
	 * DatePicker.init.
	 */
	int m_nMonth;
	int m_nDay;

	int m_nHour;
	int m_nMinute;

	String m_pattern;
	boolean m_timePicker;

	boolean m_isEform;
	Context m_context;

	/**
	 * The min/max parts stay 0 until setMaxDate or setMinDate is called.
	 */
	int maxYear;
	int maxMonth;
	int maxDay;
	int minYear;
	int minMonth;
	int minDay;
	String m_maxDate;
	String m_minDate;

	public ICDateTimePickerWnd(Context context) {
		super(context);
		m_context = context;
		this.setBackgroundColor(Color.TRANSPARENT);

		bringToFront();
		m_inputControlType = DATETIMEPICKER;
	}

	/**
	 * Parsed with the fixed MM/dd/yyyy pattern; through splitDate an unparseable string falls back
	 * to yyyy-MM-dd and then to the current date.
	 */
	protected void setMaxDate(String maxDate) {
		m_maxDate = maxDate;
		String pattern = getMinMaxPattern(m_maxDate);
		int[] maxDateValue = splitDate(m_maxDate, pattern);
		maxYear = maxDateValue[0];
		maxMonth = maxDateValue[1];
		maxDay = maxDateValue[2];
	}

	protected void setMinDate(String minDate) {
		m_minDate = minDate;
		String pattern = getMinMaxPattern(m_minDate);
		int[] minDateValue = splitDate(m_minDate, pattern);
		minYear = minDateValue[0];
		minMonth = minDateValue[1];
		minDay = minDateValue[2];
	}

	/**
	 * Ignores its argument and returns the same pattern for every date.
	 */
	private String getMinMaxPattern(String date) {
		return "MM/dd/yyyy";
	}

	protected void setIsEform(boolean isEform) {
		m_isEform = isEform;
	}

	protected void setComponentText(String pattern, String text) {

		// For example "date_yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd HH:mm"; a pattern without the
		// prefix is replaced by yyyy-MM-dd.
		if (pattern.startsWith("date_")) {
			pattern = pattern.substring(5);
		} else {
			Log.e("OZViewer", "Not supported pattern.");
			pattern = "yyyy-MM-dd";
		}
		m_pattern = pattern;
		int[] nText = splitDate(text, pattern);
		m_nYear = nText[0];
		m_nMonth = nText[1];
		m_nDay = nText[2];
		// Hour and minute are copied only for time patterns; otherwise they keep their earlier
		// values.
		if (isExistTimePattern(pattern)) {
			m_timePicker = true;
			m_nHour = nText[3];
			m_nMinute = nText[4];
		} else {
			m_timePicker = false;
		}
	}

	private boolean isExistTimePattern(String pattern) {

		// For example "yyyy-MM-dd" gives false and "MM/dd HH:mm" gives true.
		if ((pattern.indexOf("H") >= 0) || (pattern.indexOf("k") >= 0)
				|| (pattern.indexOf("h") >= 0) || (pattern.indexOf(":m") >= 0)
				|| (pattern.indexOf("s") >= 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns year, 1-based month, day, hour and minute, trying the given pattern, then
	 * yyyy-MM-dd, then the current date, and reading the result through a default-locale Calendar.
	 */
	private int[] splitDate(String date, String pattern) {
		int[] nDate = new int[5]; // YYYY, MM, DD, HH, NN

		SimpleDateFormat sdf = new SimpleDateFormat(pattern);

		Date parsedDate = null;

		try {
			parsedDate = sdf.parse(date);
		} catch (Exception ex) {
			Log.e("OZViewer", "Not supported pattern : "
					+ ex.getLocalizedMessage());
			pattern = "yyyy-MM-dd";
			sdf = new SimpleDateFormat(pattern);

			try {
				parsedDate = sdf.parse(date);
			} catch (ParseException e1) {
				Log.e("OZViewer", "Not supported text : "
						+ e1.getLocalizedMessage());
				parsedDate = new Date();
			}
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(parsedDate);
		nDate[0] = cal.get(Calendar.YEAR);
		nDate[1] = cal.get(Calendar.MONTH) + 1; // calendar's month starts as
												// zero.
		nDate[2] = cal.get(Calendar.DAY_OF_MONTH);
		// HOUR_OF_DAY gives 0-23, matching what TimePicker.setCurrentHour takes below.
		nDate[3] = cal.get(Calendar.HOUR_OF_DAY);
		nDate[4] = cal.get(Calendar.MINUTE);

		return nDate;
	}

	public native void nativeOnClick(String text);

	public void onClick(View v) {

		// Three guards: the component must be enabled, the native input switch must allow input,
		// and the view must be an e-form; otherwise the click does nothing.
		if (!m_isEnabled)
			return;
		if (!this.nativeEnableInputAll())
			return;
		if (!m_isEform)
			return;

		// DatePicker setting
		final DatePicker dp = new DatePicker(m_context);

		// Layout setting
		LinearLayout ll = new LinearLayout(m_context);
		ll.setOrientation(LinearLayout.VERTICAL);

		try {
			SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");

			// Builds strings such as "2024-3-5" without zero padding, which the lenient default
			// SimpleDateFormat still parses.
			Date maxD = dateformat.parse(maxYear + "-" + maxMonth + "-" + maxDay);
			Date minD = dateformat.parse(minYear + "-" + minMonth + "-" + minDay);
			// A reversed range is replaced by the fixed wide range below.
			if (maxD.getTime() < minD.getTime()) {
				maxD = dateformat.parse("9998-12-31");
				minD = dateformat.parse("1753-01-01");
			}

			// The limits are set through reflection; an exception at any step, including a parse
			// error, is printed and the remaining limits are skipped.
			Method m = dp.getClass().getMethod( "setMaxDate", Long.TYPE );
			m.invoke( dp, maxD.getTime() );

			m = dp.getClass().getMethod( "setMinDate", Long.TYPE );
			m.invoke( dp, minD.getTime() );

		} catch (Exception e) {
			e.printStackTrace();
		}

		final TimePicker tp = new TimePicker(m_context);

		//DatetimePicker Data setting
		if (m_nYear >= 1) {
			dp.init(m_nYear, m_nMonth - 1, m_nDay, null);

			tp.setCurrentHour(m_nHour);
			tp.setCurrentMinute(m_nMinute);

		}

		ll.addView(dp);
		// The TimePicker is shown only for time patterns, but OK still reads its hour and minute.
		if (m_timePicker == true) {
			ll.addView(tp);
		}
		new AlertDialog.Builder(m_context)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("DateTimePicker")
				.setView(ll)
				.setPositiveButton(
						OZAndroidResource.getResource(60014),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// The cast requires m_context to be an Activity.
								dp.clearChildFocus(((Activity) m_context).getCurrentFocus());
								String month = Integer.toString(dp.getMonth() + 1);
								String day = Integer.toString(dp.getDayOfMonth());
								// Pads to two digits; for example month 3 becomes "03".
								if (dp.getMonth() + 1 < 10) {
									month = "0" + month;
								}
								if (dp.getDayOfMonth() < 10) {
									day = "0" + day;
								}

								int year = dp.getYear();
								String dateText = year + "-" + month + "-" + day;

								// Keep only the date part of the pattern: the time part starts at the
								// first hour letter (h, H, k, K) or am/pm marker (a).
								String pattern = m_pattern;
								// For example "yyyy-MM-dd HH:mm" has its first such letter, H, at
								// index 11, which leaves "yyyy-MM-dd " with its trailing space.
								int patternIndex = -1;
								for (char letter : "hHkKa".toCharArray()) {
									int index = pattern.indexOf(letter);
									if (index != -1 && (patternIndex == -1 || index < patternIndex)) {
										patternIndex = index;
									}
								}
								if (patternIndex != -1) {
									pattern = pattern.substring(0, patternIndex);
								}

								// dateText is parsed as yyyy-MM-dd and then reformatted with the
								// date-only pattern.
								SimpleDateFormat original_format = new SimpleDateFormat("yyyy-MM-dd");
								SimpleDateFormat sdf = new SimpleDateFormat(pattern);
								Date original_date;
								try {
									original_date = original_format.parse(dateText);
								} catch (ParseException e1) {
									Log.e("OZViewer", "Not supported pattern e1 : " + e1.getLocalizedMessage());
									original_date = new Date();
								}
								dateText = sdf.format(original_date);

								tp.clearFocus();
								// Seconds come from the current clock, not from the picker, and
								// are padded to two digits.
								int second = new Date().getSeconds();
								String sec = "" + second;
								if (second < 10) {
									sec = "0" + sec;
								}
								// Hour and minute are not padded; for example 9 and 5 with 7
								// seconds give "9:5:07".
								String timeText = tp.getCurrentHour() + ":" + tp.getCurrentMinute() + ":" + sec;

								nativeOnClick(dateText + " " + timeText);

								UpdateValue();
							}
						}).setNegativeButton(
						OZAndroidResource.getResource(60015),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Cancel sends nothing to native code and only refreshes the
								// value.
								UpdateValue();
							}
						}).create().show();
	}

	/**
	 * Only records the bounds; this component paints nothing on the canvas.
	 */
	public void realDraw(Canvas canvas, float left, float top, float right, float bottom, float scale, int fontsize, Typeface typeface) {
		setComponentBounds(left, top, right, bottom, scale);
	}
}
