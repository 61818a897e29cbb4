/*
 * Shows the entries from OZFileBrowser.getFileList as one-line rows with a folder or file icon
 * before each name, and acts on taps. setData builds an adapter, then TreeDataInfoHandler starts a
 * background thread that posts setAdapter back onto the handler's looper. Tapping a directory
 * extends the browser's path and calls its refresh, which replaces this whole view. Tapping any
 * other entry passes its full path to mFrameView.nativeOnOpenFile and dismisses
 * mFrameView.openDialog.
 */
package oz.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import oz.viewer.ui.dlg.OZFileInfo;

public class OZFileBrowserListView extends ListView implements AdapterView.OnItemClickListener {

	TreeDataInfoHandler dataHandler = null;
	DataInfoAdapter _dataAdapter;
	Context m_context;
	OZFileBrowser m_browser;
	int m_width;
	
	public OZFileBrowserListView(Context context, OZFileBrowser browser) {
		super(context);
		m_context = context;
		m_browser = browser;
		// Created here, so it posts to the looper of the thread that constructs the view.
		dataHandler = new TreeDataInfoHandler();
		setOnItemClickListener(this);
		
		setScrollingCacheEnabled(false);
		ColorDrawable lineColor = new ColorDrawable( Color.rgb(222, 223, 231));
		setDivider(lineColor);
		setDividerHeight(1);	
		
		// The icons stay null if the assets cannot be read.
		try {
			m_d_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/bt01.png")));
			m_f_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/bt25.png")));
		} catch(Exception ex) {

		}
	}
	
	public boolean onTouchEvent(MotionEvent ev)
	{
		super.onTouchEvent(ev);
		// Always reports the touch as consumed, after the ListView has handled it.
		return true;
	}
	
	public void setData(ArrayList<OZFileInfo> data) {
		_dataAdapter = new DataInfoAdapter(m_context,android.R.layout.simple_list_item_1,data);
		// The adapter is installed later, on the handler's thread, not during this call.
		dataHandler.setData();
	}
	
	
	private class TreeDataInfoHandler extends Handler {
		public void setData() {
			new Thread(new Runnable() {
				public void run() {					
					dataHandler.post(new Runnable() {
						public void run() {	
							try {
						    	setAdapter(_dataAdapter);							
							}
							catch(Exception ex) {
						    	Log.e("OZViewer","TreeView Error:" + ex.getLocalizedMessage(),ex);
							}
						}
					});
				}
			}).start();
		}
	}
	

	private class DataInfoAdapter extends ArrayAdapter<OZFileInfo> {
		private ArrayList<OZFileInfo> items;
		public DataInfoAdapter(Context context, int textViewResourceId, ArrayList<OZFileInfo> items) {
			super(context, textViewResourceId,items);
			this.items = items;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled row is reused when the list supplies one; otherwise a simple_list_item_1
			// row is inflated.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(android.R.layout.simple_list_item_1, null);
			}
			
			OZFileInfo info = items.get(position);
			if (info != null) {
				String data = info.getName();
				TextView tt =  (TextView) v.findViewById(android.R.id.text1);
				int height = 50;
				// Rows are 50 px tall at a scaled density of 1.0 or below and 70 px above it.
				if(OZStorage.m_scaledDensity <= 1.0){
					height = 50;
				} else {
					height = 70;
				}
				tt.setLayoutParams(new AbsListView.LayoutParams(
						  AbsListView.LayoutParams.MATCH_PARENT , height));
				tt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			    if (tt != null) {
			    	tt.setTextColor(Color.BLACK);
			    	tt.setTextSize(12);
			    	if(items.get(position).isDirectory()) {
			    		// The name is HTML-escaped so characters such as < or & show literally;
			    		// only the img tag is markup, and ImageGetter resolves it to the folder
			    		// icon.
			    		tt.setText(Html.fromHtml("<img src=\"dicon\" /> "+ TextUtils.htmlEncode(data), new ImageGetter(),null));
			    	}
			    	else {
			    		tt.setText(Html.fromHtml("<img src=\"ficon\" /> "+ TextUtils.htmlEncode(data), new ImageGetter(),null));
			    	}
			    }
			}		
			return v;
		}
	}		
	
	Drawable m_d_drawable = null;
	Drawable m_f_drawable = null;
	private class ImageGetter implements Html.ImageGetter {
		public Drawable getDrawable(String source) {
			Drawable d = null;
	        // Any source other than "dicon" gets the file icon; bounds are set to the icon's own
	        // size because Html.fromHtml needs them to lay out the image.
	        if(source.equals("dicon")){
		        d = m_d_drawable;
	        } else {
	        	d = m_f_drawable;
	        }
	        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
	        return d;
	    }
	}	


	public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
		OZFileInfo info = _dataAdapter.getItem(position);
		if(info != null){
			if(info.isDirectory()){
				// The child path is built by appending, so "/sdcard/ozviewer" plus "sample" gives
				// "/sdcard/ozviewer/sample".
				m_browser.fileBrowserPath += "/" + info.getName();
				m_browser.pathEdit.setText(m_browser.fileBrowserPath);
				m_browser.refresh();
			}
			else{
				String filename = ((OZFileInfo)parent.getItemAtPosition(position)).getFullpath();			
				
				m_browser.mFrameView.nativeOnOpenFile(filename);			
				m_browser.mFrameView.openDialog.dismiss();		
	        }
		}
	}
	String[] data = null;
}
