/*
 * Builds a console dialog body: a title bar with a close button that dismisses the owning Dialog,
 * and four bottom tabs showing the info, debug, error and combined strings. The constructor builds
 * the title bar, and init() then adds the tab host, so init() must run once before the body is
 * displayed. Log text arrives through setComponentText, which stores it in four strings; the level
 * set by setDebugType decides which kinds are also copied into the combined text. Each tab's
 * EditText is filled from its string only when TabHost asks for that tab's content.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZConsoleUI extends RelativeLayout {
	Context m_context = null;
	Dialog m_console = null;
	LinearLayout consoleLayout;
	EditText infoText;
	/**
	 * Each string holds the latest text for its tab and outlives view re-creation; the paired
	 * EditText is refreshed from it only when tab content is created.
	 */
	String infoString = "";
	EditText debugText;
	String debugString = "";
	EditText errorText;
	String errorString = "";
	EditText allText;
	String allString = "";
	
	/**
	 * Component IDs accepted by setComponentText; other values are ignored.
	 */
	private final int i_info = 1;
	private final int i_debug = 2;
	private final int i_error = 3;
	private final int i_all = 4;
	
	public OZConsoleUI(Context context, Dialog aConsole) {
		super(context);
		
		m_context = context;
		m_console = aConsole;

		consoleLayout = new LinearLayout(context);
		consoleLayout.setBackgroundColor(Color.WHITE);
		consoleLayout.setOrientation(LinearLayout.VERTICAL);
		addView(consoleLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		addTitleView(context, consoleLayout);
	}
	
	/**
	 * Adds a new tab host on every call, so call it once after construction.
	 */
	public void init() {
		consoleLayout.addView(tab(), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}
	
	private void addTitleView(Context context, ViewGroup parent) {
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setBackgroundColor(Color.rgb(90, 90, 90));
		ll.setGravity(Gravity.CENTER_VERTICAL);
		// Fixed 80-pixel title bar; after it, the same parent also gets a 1-pixel white divider.
		parent.addView(ll, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 80));
		
		TextView tv = new TextView(context);
		// Empty 80-pixel spacer before the title; a 20-pixel spacer follows the close button.
		ll.addView(tv, new LinearLayout.LayoutParams(80, LayoutParams.WRAP_CONTENT));
	
		
		tv = new TextView(context);
		tv.setText(OZAndroidResource.getResource("output.dlg.console.label"));
		tv.setTextSize(24.0f);
		
		tv.setTextColor(Color.rgb(245, 245, 245));
		tv.setGravity(Gravity.CENTER);
		
		ll.addView(tv, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, 0.5f));
		
		Button closeBtn = new Button(context);
		closeBtn.setText(" " + OZAndroidResource.getResource("close.label") + " ");
		closeBtn.setPadding(closeBtn.getLeft(), closeBtn.getTop(), closeBtn.getRight(), closeBtn.getBottom());
		ll.addView(closeBtn, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		tv = new TextView(context);
		ll.addView(tv, new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT));
		
		
		// If the image fails to load, the button keeps its default background.
		try {
			String path = "resource/confirm@1.5.png";
			Drawable drawable = OZStorage.getDrawable(
					this.getResources().getAssets().open(OZStorage.getImagePath(path)));
			closeBtn.setBackgroundDrawable(drawable);
		} catch(Exception e) {
			
		} 
		
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses the Dialog passed to the constructor and drops the reference to it.
				m_console.dismiss();
				m_console = null;
			}
		}); 
		
		tv = new TextView(context);
		tv.setBackgroundColor(Color.WHITE);
		parent.addView(tv, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));
	}
	
	@SuppressWarnings("deprecation")
	private ViewGroup tab() {
		LinearLayout ll = new LinearLayout(m_context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(Color.WHITE);
		
		// A TabHost built in code needs child views with the framework ids tabs and tabcontent,
		// and setup() must be called after they are added and before any addTab.
		TabHost tabHost = new TabHost(m_context, null);
		tabHost.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		TabWidget tabs = new TabWidget(m_context);
		tabs.setId(android.R.id.tabs);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tabs.setLayoutParams(params);
		
		FrameLayout content = new FrameLayout(m_context);
		content.setId(android.R.id.tabcontent);
		content.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		LinearLayout linearLayout = new LinearLayout(m_context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// The content takes weight 1 and is added before the tab widget, so the tab strip sits at
		// the bottom.
		linearLayout.addView(content, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
		linearLayout.addView(tabs, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		tabHost.addView(linearLayout, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		tabHost.setup();
		
		// Tab labels come from numeric resource keys, and each label also serves as the tab tag.
		String tabName = OZAndroidResource.getResource(61063);
		TabHost.TabSpec ts1 = tabHost.newTabSpec(tabName);
		ts1.setIndicator(tabName);
		ts1.setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				ScrollView sv = new ScrollView(m_context);
				
				// The EditText is created once and reused while it has no parent; a later init()'s
				// tab host gets its own. Turning off touch focus keeps it read-only to the user.
				if(infoText == null || infoText.getParent() != null) {
					infoText = new EditText(m_context);
					infoText.setFocusableInTouchMode(false);
					infoText.setBackgroundColor(Color.WHITE); // infoText 색상
					infoText.setTextColor(Color.BLACK); // infoText 글씨 색상
					infoText.setTextSize(10.0f);
				}
				
				infoText.setText(infoString);
				sv.addView(infoText);
				
				return sv;
			}
		});
		tabHost.addTab(ts1);
		
		tabName = OZAndroidResource.getResource(61064);
		TabHost.TabSpec ts2 = tabHost.newTabSpec(tabName);
		ts2.setIndicator(tabName);
		ts2.setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				ScrollView sv = new ScrollView(m_context);
				
				// Same reuse rule as the info tab.
				if(debugText == null || debugText.getParent() != null) {
					debugText = new EditText(m_context);
					debugText.setFocusableInTouchMode(false);
					debugText.setBackgroundColor(Color.WHITE);
					debugText.setTextColor(Color.BLACK);
					debugText.setTextSize(10.0f);
				}
				
				debugText.setText(debugString);
				sv.addView(debugText);
				
				return sv;
			}
		});
		tabHost.addTab(ts2);
		
		tabName = OZAndroidResource.getResource(61065);
		TabHost.TabSpec ts3 = tabHost.newTabSpec(tabName);
		ts3.setIndicator(tabName);
		ts3.setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				ScrollView sv = new ScrollView(m_context);

				if(errorText == null || errorText.getParent() != null) {
					errorText = new EditText(m_context);
					errorText.setFocusableInTouchMode(false);
					errorText.setBackgroundColor(Color.WHITE);
					errorText.setTextColor(Color.BLACK);
					errorText.setTextSize(10.0f);
				}
				
				errorText.setText(errorString);
				sv.addView(errorText);
				
				return sv;
			}
		});
		tabHost.addTab(ts3);
		
		tabName = OZAndroidResource.getResource(61066);
		TabHost.TabSpec ts4 = tabHost.newTabSpec(tabName);
		ts4.setIndicator(tabName);
		
		ts4.setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				ScrollView sv = new ScrollView(m_context);
				
				if(allText == null || allText.getParent() != null) {
					allText = new EditText(m_context);
					allText.setBackgroundColor(Color.WHITE);
					allText.setFocusableInTouchMode(false);
					allText.setTextColor(Color.BLACK);
					allText.setTextSize(10.0f);
				}
				
				allText.setText(allString);
				sv.addView(allText);
				
				return sv;
			}
		});
		tabHost.addTab(ts4);

		// Runs after all four tabs are added so that every indicator view exists, and forces each
		// one to 60 pixels high.
		for(int i=0;i<tabHost.getTabWidget().getChildCount();i++) {
		    tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = 60;
		}// 아래 탭의 높이를 지정한다.
		ll.addView(tabHost, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		return ll;
	}
	
	/**
	 * Level set by setDebugType; it is 0 until set, and a non-numeric value leaves the previous
	 * level in place.
	 */
	int m_type = 0;
	
	public void setDebugType(String value) {
		try {
			m_type = Integer.parseInt(value);
		} catch(Exception e) {
		
		}
	}
	
	/**
	 * Builds the combined text from per-kind messages according to m_type. At levels 1 and 3, info
	 * restarts the text with an INFORMATION header; debug appends only at level 3; error appends
	 * at levels 1, 2 and 3; and ID 4 replaces the text outright. For example, at level 2, info
	 * then error leaves only the ERROR section, while at level 3, info, debug, error gives all
	 * three sections in that order.
	 */
	public void setComponentText(int compID, String str) {
		switch(compID) {
			case i_info:
				infoString = str;
				
				// Assignment rather than append, so each info message discards the earlier
				// combined text.
				if(m_type == 1 || m_type == 3) {
					allString = "\n-------------------"+"INFORMATION"+"-------------------\n";
					allString += str;
				}
				break;
			case i_debug:
				debugString = str;
				
				if(m_type == 3) {
					allString += "\n-------------------"+"DEBUG"+"-------------------------\n";
					allString += str;
				}
				break;
			case i_error:
				errorString = str;
				
				if(m_type == 1 || m_type == 2 || m_type == 3) {
					allString += "\n-------------------"+"ERROR"+"-------------------------\n";
					allString += str;
				}
				
				break;
			case i_all:
				allString = str;
				break;
		}
	}
}
