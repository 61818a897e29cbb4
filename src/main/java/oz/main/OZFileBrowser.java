/*
 * Shows a navigable listing of the directory in fileBrowserPath: a header bar with an up button
 * and a read-only path field, above a list of subdirectories and files whose names end in "ozd".
 * Navigation works by changing fileBrowserPath, updating pathEdit, then calling refresh, which
 * throws away the list panel and builds a new one from getFileList. OZFileBrowserListView reads
 * and changes fileBrowserPath, pathEdit, refresh and mFrameView directly, so these members are
 * state shared by the two classes.
 */
package oz.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import oz.viewer.ui.dlg.OZFileInfo;

public class OZFileBrowser extends FrameLayout{
	/**
	 * Current directory; the constructor overwrites this default with its path argument, and
	 * "/sdcard" is treated as the top that up navigation cannot leave.
	 */
	public String fileBrowserPath = "/sdcard/ozviewer/sample";
	Context m_context;
	MainFrameView mFrameView;
	
	LinearLayout browserLayout;
	/**
	 * Current list panel made by centerView; it is null until the constructor's first centerView
	 * call, and each refresh replaces it.
	 */
	LinearLayout ll = null;
	EditText pathEdit=null;
	ImageButton backBtn=null;
	int WIDTHSIZE=400;
	
	
	public OZFileBrowser(Context context , MainFrameView view, String path) {
		super(context);
		m_context = context;
		this.fileBrowserPath = path;
		this.mFrameView = view;
		
		browserLayout = new LinearLayout(context);
		browserLayout.setBackgroundColor(Color.WHITE);
		browserLayout.setOrientation(LinearLayout.VERTICAL);
		// The header is added first so the vertical layout puts it above the list; the 0.8 weight
		// lets the list fill the remaining height.
		addTopView(m_context, browserLayout);
		
		browserLayout.addView(centerView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,0.8f));
		
		addView(browserLayout);	
	}
	
	private void addTopView(Context context, ViewGroup parent){	

		LinearLayout tl = new LinearLayout(context);
		tl.setBackgroundColor(Color.rgb(82, 109, 132));
		tl.setGravity(Gravity.CENTER_VERTICAL);
		parent.addView(tl,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		backBtn = new ImageButton(m_context);
		// A missing or unreadable icon is ignored and leaves the button without an image.
		try {
			String path = "resource/bt_up@2x.png";		
				
			Drawable drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(path)));
			backBtn.setImageDrawable(drawable);
		} catch(Exception ex) {
		}
		// Up is disabled at "/sdcard", matching the stop in prev; refresh repeats this check after
		// every move.
		if(fileBrowserPath.equalsIgnoreCase("/sdcard"))
			backBtn.setEnabled(false);
		else
			backBtn.setEnabled(true);
		
		backBtn.setOnTouchListener(new OnTouchListener() {			
			public boolean onTouch(View arg0, MotionEvent event) {		
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					prev();			
				}
				// prev runs on press rather than release, and returning false leaves the touch to
				// the button's own handling.
				return false;
			}
		});		
		

		pathEdit = new EditText(m_context);
		// Not focusable by touch, so the field only displays the path and is not focused for
		// typing.
		pathEdit.setFocusableInTouchMode(false);
		pathEdit.setBackgroundResource(android.R.drawable.editbox_background_normal);
		pathEdit.setText(fileBrowserPath);	
		pathEdit.setTextColor(Color.BLACK);			
		
		tl.addView(backBtn,new LinearLayout.LayoutParams(80,80));
		tl.addView(pathEdit,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) );

        TextView tv = new TextView(context);
	    tv.setBackgroundColor(Color.WHITE);
		// One-pixel white strip between the header and the list.
		parent.addView(tv,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1) );
		
	}

	public void refresh(){
		// The old panel is detached and emptied before centerView builds a fresh one, so the list
		// shows the directory now in fileBrowserPath.
		browserLayout.removeView(ll);
		ll.removeAllViews();
		browserLayout.addView(centerView(),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT ,0.8f) );
		if(fileBrowserPath.equalsIgnoreCase("/sdcard"))
			backBtn.setEnabled(false);
		else
			backBtn.setEnabled(true);
	}
	
	public boolean prev() {		
		if(fileBrowserPath.equalsIgnoreCase("/sdcard"))
			return false;
		
		String path = fileBrowserPath; 
		// Drops the last path segment, so "/sdcard/ozviewer/sample" becomes "/sdcard/ozviewer".
		int idx = path.lastIndexOf("/");
		fileBrowserPath = path.substring(0, idx);
		pathEdit.setText(fileBrowserPath);
		refresh();			
		return true;
	}	
	
	public ArrayList<OZFileInfo> getFileList() {
		ArrayList<OZFileInfo> m_orders = new ArrayList<OZFileInfo>();
		File f= new File(fileBrowserPath);
		String[] fileString=f.list();
		// An empty list is returned when the path is not a readable directory or has no entries,
		// because File.list gives null or an empty array then.
		if (fileString == null || fileString.length ==0) {
			return m_orders;
		}
		File [] files = f.listFiles();
		// Names are sorted in case-sensitive String order, and the map looks up the File for each
		// sorted name, because listFiles itself is left unsorted.
		Arrays.sort(fileString);
		HashMap<String, File> map = new HashMap<String, File>();
		for (int i=0;i<files.length;i++) {
			map.put(files[i].getName(), files[i]);
		}
		OZFileInfo info = null;
		// directories first, then .ozd files, each in sorted order
		for (int i=0;i<fileString.length;i++) {
			info = null;
			File file = map.get(fileString[i]);
			if (file != null) {
				if (file.isDirectory()) {
					info = new OZFileInfo(file.getName(), file.getAbsolutePath(),file.isDirectory());
					m_orders.add(info);
				}
			}
		}
		// The second pass adds only non-directories ending in "ozd" in any case; for entries
		// "c.txt", "b.OZD", "a" and "A" the result is A, a, b.OZD.
		for (int i=0;i<fileString.length;i++) {
			info = null;
			File file = map.get(fileString[i]);
			if (file != null) {
				if (!file.isDirectory()) {
					if ((file.getName().toLowerCase().endsWith("ozd"))){
						info = new OZFileInfo(file.getName(), file.getAbsolutePath(),file.isDirectory());
						m_orders.add(info);
					}
				}
			}
		}
		return m_orders;
	}

	private ViewGroup centerView(){
		ll = new LinearLayout(m_context);
		ll.setId(111);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(Color.WHITE);
	
		OZFileBrowserListView lv =new OZFileBrowserListView(m_context, this);
		lv.setData(getFileList());
		ll.addView(lv,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.8f) );		
		
		TextView nv = new TextView(m_context);
		nv.setBackgroundColor(Color.rgb(66, 69, 74));
		ll.addView(nv,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1) );
		
		return ll;
	}	
}
