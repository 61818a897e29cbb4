/*
 * Lists the entries of a file browser as rows with an icon. The constructor loads a folder icon
 * and a file icon from assets, and the file icon is picked by the browser's m_filter extension.
 * setData wraps the list in an adapter and installs it through a Handler. Each row is drawn as
 * HTML whose img tag ImageGetter resolves to one of the two icons. A click on a folder extends the
 * shared OZSaveView.fileBrowserPath and asks the browser to refresh. A click on a file puts its
 * name into the browser's name field.
 */
package oz.viewer.ui.dlg;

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

import oz.main.OZStorage;

/**
 * File browser list of OZFileInfo rows. Tapping a folder descends into it; tapping a file copies
 * its name into the browser's nameEdit.
 */
public class OZFileBrowserListView extends ListView  implements AdapterView.OnItemClickListener {
	
	String[] data = null;
	Context m_context;
	DataInfoAdapter _dataAdapter;
	TreeDataInfoHandler dataHandler = null;
	OZFileBrowserView m_browser;
	Drawable m_d_drawable = null;
	Drawable m_f_drawable = null;
	
	int m_width;
	
	public OZFileBrowserListView(Context context, OZFileBrowserView browser) {
		super(context);
		
		m_context = context;
		m_browser = browser;
		dataHandler = new TreeDataInfoHandler();
		setOnItemClickListener(this); 
		setScrollingCacheEnabled(false);  
		ColorDrawable lineColor = new ColorDrawable(Color.rgb(222, 223, 231));
		this.setDivider(lineColor);
		this.setDividerHeight(1);
		
		try{
			// The filter is compared without regard to case, and any extension not listed below
			// falls back to bt23.
			m_d_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/bt01.png")));
			
			if(m_browser.m_filter.equalsIgnoreCase(".ozd"))
				m_f_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/bt25.png")));
			else if(m_browser.m_filter.equalsIgnoreCase(".pdf"))
				m_f_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/bt26.png")));
			else if(m_browser.m_filter.equalsIgnoreCase(".html"))
				m_f_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/bt30.png")));
			else if(m_browser.m_filter.equalsIgnoreCase(".jpg"))
				m_f_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/bt33.png")));
			else if(m_browser.m_filter.equalsIgnoreCase(".ppt"))
				m_f_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/bt29.png")));
			else if(m_browser.m_filter.equalsIgnoreCase(".doc"))
				m_f_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/bt28.png")));
			else if(m_browser.m_filter.equalsIgnoreCase(".mht"))
				m_f_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/bt45.png")));
			else if(m_browser.m_filter.equalsIgnoreCase(".hml"))
				m_f_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/bt38.png")));
			else if(m_browser.m_filter.equalsIgnoreCase(".hwp"))
				m_f_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/bt36.png")));
			else if(m_browser.m_filter.equalsIgnoreCase(".tif"))
				m_f_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/bt34.png")));
			else if(m_browser.m_filter.equalsIgnoreCase(".xls"))
				m_f_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/bt27.png")));
			else if(m_browser.m_filter.equalsIgnoreCase(".txt"))
				m_f_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/bt32.png")));
			else if(m_browser.m_filter.equalsIgnoreCase(".csv"))
				m_f_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/bt31.png")));
			else if(m_browser.m_filter.equalsIgnoreCase(".svg"))
				m_f_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/bt35.png")));
			else
				m_f_drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/bt23.png")));
			
		}catch(Exception e)
		{
			
		} 
	}

	/**
	 * The list runs its normal touch handling but always reports the event as consumed, whatever
	 * the superclass returns.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {	
		super.onTouchEvent(ev); 
		 return true; 
	}
	
	/**
	 * 트리뷰 데이터 설정
	 */
	public void setData(ArrayList<OZFileInfo> data){
		// A new adapter replaces any previous one, and the list is not changed until the posted
		// setAdapter runs.
		_dataAdapter = new DataInfoAdapter(m_context, android.R.layout.simple_list_item_1, data);
		dataHandler.setData();
	}
	
	/**
	 * 트리뷰 정보 핸들러
	 *
	 */
	private class TreeDataInfoHandler extends Handler{
		public TreeDataInfoHandler(){
			
		}
		
		/**
		 * 트리뷰 데이터 설정
		 */
		public void setData(){
			// The new thread only posts a Runnable, so setAdapter runs on the handler's thread,
			// not on the worker.
			Thread thr = new Thread(new Runnable() {
				@Override
				public void run() {
					dataHandler.post(new Runnable() {
						@Override
						public void run() {
							try {
								setAdapter(_dataAdapter);
							} catch (Exception ex) {
								Log.e("OZViewer", "TreeView Error:" + ex.getLocalizedMessage(), ex);
							}
						}
					});
				}
			}); 
			thr.start();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the adapter set by the last setData call.
		OZFileInfo info = _dataAdapter.getItem(position);
		if(info != null){
			if(info.isDirectory()){
				// The path is static and shared, so clicking "Docs" under "/sdcard" changes it to
				// "/sdcard/Docs" for every user of OZSaveView.
				OZSaveView.fileBrowserPath += "/" + info.getName();
				m_browser.pathEdit.setText(OZSaveView.fileBrowserPath);
				m_browser.refresh();
			}else{
				m_browser.nameEdit.setText(info.getName());
			}
		}
	}

	/**
	 * 트리 상세 정보
	 *
	 */
	private class DataInfoAdapter extends ArrayAdapter<OZFileInfo> {
		private ArrayList<OZFileInfo> items;
		
		public DataInfoAdapter(Context context, int textViewResourceId, ArrayList<OZFileInfo> items) {
			super(context, textViewResourceId, items);
			this.items = items;  
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows scrolled off screen come back as convertView and are reused, so a new view is
			// inflated only when none is available.
			View v=convertView;
			if (v == null) {
				LayoutInflater vi =  (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(android.R.layout.simple_list_item_1, null);
			}
			OZFileInfo info = items.get(position);
			if (info != null) {
				String data = info.getName();	 
				// The row is 50 pixels high at scaled density 1.0 or below and 70 pixels above it.
				int height = 50;
				if(OZStorage.m_scaledDensity <= 1.0)
				{
					height = 50;
				}
				else
				{
					height = 70;
				}
				TextView tt = v.findViewById(android.R.id.text1); 
				tt.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.LEFT|Gravity.CENTER_VERTICAL));
				
				if (tt != null) {
					tt.setTextColor(Color.BLACK);
					tt.setTextSize(12);
					
					if(items.get(position).isDirectory()) { 
						// htmlEncode escapes characters such as < and & in the file name so they
						// show as text, and the img source name chooses the folder or file icon in
						// ImageGetter.
						tt.setText( Html.fromHtml("<img src=\"dicon\" />" + " " + TextUtils.htmlEncode(data), new ImageGetter (), null));	
					}else{
						tt.setText( Html.fromHtml("<img src=\"ficon\" />" + " " + TextUtils.htmlEncode(data), new ImageGetter (), null));
					}
				}
			}
			return v;
		}
	}
	
	/**
	 * Maps "dicon" to the folder icon and any other source to the file icon. Each drawable's
	 * bounds are set to its intrinsic size because Html uses those bounds to size the image in the
	 * line.
	 */
	private class ImageGetter implements Html.ImageGetter {
		public Drawable getDrawable(String source) {  
			Drawable d = null;  
			if(source.equals("dicon")){ 
				d = m_d_drawable;
			}else{
				d = m_f_drawable;
			}
			
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()); 
	        return d; 
	    }  
	};
}
