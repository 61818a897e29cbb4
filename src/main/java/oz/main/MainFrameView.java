/*
 * Builds the viewer's main frame and opens its dialogs (about, error, alert, page setup, parameter
 * input, the extra command menu, the file browser, ID/password and password prompts) and a
 * progress spinner that runs on its own looper thread. Touches and menu choices are passed to
 * native code through the native methods. EtcMenuInit must run before the menu methods, because it
 * fills listData and creates etc_dialog, which the others then read. openDialog is kept so a size
 * change can resize it, and pt holds the progress thread from ProgressBarDialog until
 * ProgressBarDialogShow(false) ends it.
 */
package oz.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import oz.resource.OZAndroidResource;
import oz.viewer.ui.dlg.OZAboutView;
import oz.viewer.ui.dlg.OZAlertMsgUI;
import oz.viewer.ui.dlg.OZCParameterView;
import oz.viewer.ui.dlg.OZErrorMsgUI;
import oz.viewer.ui.dlg.OZIDPasswordUI;
import oz.viewer.ui.dlg.OZPageSetupView;
import oz.viewer.ui.dlg.OZPasswordUI;
import oz.viewer.ui.main.ATreeView;

public class MainFrameView extends FrameLayout {
	
	public MainFrameView(Context context) {
		super(context);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		nativeOnSingleTap();
		return false;
	}
	
	public static final int OZMeasureSpec = 99999; 
	
	public void removeAllObject(){
		
	}
	
	protected native void nativeOnSingleTap();
	
	protected native String nativeOnConsole(int idx);
	
	private int m_mainFrameLeft = 0;
	private int m_mainFrameTop = 0;

	/**
	 * Accumulates the left/top offsets of the given view and all of its parents.
	 * @param view
	 */
	public void getSelfParent(View view){
		if(view ==null)
			return;
		
		m_mainFrameLeft += view.getLeft();
		m_mainFrameTop += view.getTop();
		
		if(view.getParent()!=null && view.getParent() instanceof View){
			View pView = (View)view.getParent();
			getSelfParent(pView);
		}
	}
	
	boolean isFirst = true;
	
	public int getParentLeftMargin(){
		// The offsets are computed on the first call of either getter and cached, so a later move
		// of this view or its parents is not reflected in them.
		if(isFirst){
			getSelfParent(this);
			isFirst = false;
		}
		return m_mainFrameLeft;
	}
	
	public int getParentTopMargin(){
		if(isFirst){
			getSelfParent(this);
			isFirst = false;
		}
		return m_mainFrameTop;
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the file-open dialog is tracked, and it is resized only while it is showing.
		if(openDialog!=null && openDialog.isShowing()){
			dialogSizeSetting(openDialog);
		}
	}
	
	private void dialogSizeSetting(Dialog _dialog){
		if(_dialog==null)
			return;
		// The size comes from the whole display, not from this view. On a 1080 x 1920 screen the
		// dialog gets width min(1080, 1920) - 30 = 1050 and height 1920 - 100 = 1820 pixels.
		Display display = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		
		android.view.WindowManager.LayoutParams params = _dialog.getWindow().getAttributes();
		params.width = Math.min(width, height) - 30;
		params.height = height - 100;
		_dialog.getWindow().setAttributes(params);
	}
	
	/**
	 * Swaps the red and blue channels of the given color.
	 * @param color
	 * @return
	 */
	public int getColor(int color){
		// Color.rgb forces alpha to 255, so the input's alpha is dropped. For example, 0x80112233
		// becomes 0xFF332211.
		int blue = Color.red(color);
		int green = Color.green(color);
		int red = Color.blue(color);
		return Color.rgb(red, green, blue);
	}
	
	protected void AboutDialog(String productInfo){
		Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		String licenseText = OZAndroidResource.getResource(61052);
		OZAboutView aboutView = new OZAboutView(getContext(), dialog, licenseText, productInfo);
		dialog.setContentView(aboutView);
		dialog.show();
	}
	
	/**
	 * Shows the error dialog; when called off the UI thread, blocks until the dialog is dismissed.
	 * @param code
	 * @param msg
	 * @param desc
	 */
	protected void ErrorDialog(final String code, final String msg, final String desc) { 
		// getHandler is null while the view is detached, and then the dialog is built directly on
		// the calling thread. Otherwise, a caller that is not on the view's looper thread posts
		// the work and waits on a lock that is new for each call.
		if (getHandler() != null && Thread.currentThread() != getHandler().getLooper().getThread()) {
			final Object eventLock = new Object();
			post(new Runnable() {
				@Override
				public void run() {
					ErrorMsg(code, msg, desc, eventLock);
				}
			});
			try {
				synchronized (eventLock) {
					// Released only by the dismiss listener set in ErrorMsg. An interrupt is
					// logged and the method returns without waiting further.
					eventLock.wait();
				}
			} catch (InterruptedException e) {
				Log.e("OZViewer", "ErrorDialog wait error : " + e.getLocalizedMessage(), e);
			}
		} else
			ErrorMsg(code, msg, desc, null);
	}
	private void ErrorMsg(final String code, final String msg, final String desc, final Object eventLock) { 
		Dialog dialog = new Dialog(getContext()); 
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		OZErrorMsgUI errorUI = new OZErrorMsgUI(getContext(), dialog);
		// Slots 1, 2 and 3 receive the code, message and description. They are filled before
		// init() is called.
		errorUI.setComponentText(1, code);
		errorUI.setComponentText(2, msg);
		errorUI.setComponentText(3, desc);
		errorUI.init();
		
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				try {
					// The lock is null on the UI-thread path, where no caller is blocked.
					if (eventLock != null) {
						synchronized (eventLock) {
							eventLock.notifyAll();
						}
					}
				} catch (Throwable t) { 
					Log.e("OZViewer", "ErrorDialog notify error : " + t.getLocalizedMessage(), t);
				}
			}
		});
		dialog.setContentView(errorUI); 
		dialog.show();
	}
	
	public static void AlertDialog(String title, String msg){
		// Static, so it relies on OZPageView.s_context rather than on this view's context, and
		// that field must be set before the method is called.
		Dialog dialog = new Dialog(OZPageView.s_context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		OZAlertMsgUI alertUI = new OZAlertMsgUI(OZPageView.s_context, dialog, title, msg);
		dialog.setContentView(alertUI);
		dialog.show();
	}
	
	public OZPageSetupView getPageSetupView(){
		// The caller configures the returned view and then passes it to PageSetupDialog, which
		// gives the view its dialog before setting it as content.
		return new OZPageSetupView(getContext());
	}
	
	public void PageSetupDialog(OZPageSetupView pageSetup){
		Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pageSetup.setDialog(dialog);
		dialog.setContentView(pageSetup);
		dialog.show();
	}
	
	public OZCParameterView getParameterInputView(){
		return new OZCParameterView(getContext());
	}
	
	public void ParameterInputDialog(OZCParameterView parameterInputView){
		Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		parameterInputView.setDialog(dialog);
		// The width comes from the stored OZStorage sizes rather than the display. For example,
		// 800 x 1280 gives min(800, 1280) - 30 = 770 pixels, and the height wraps the content.
		dialog.setContentView(parameterInputView, new FrameLayout.LayoutParams(Math.min(OZStorage.m_width, OZStorage.m_height) - 30, FrameLayout.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}
	
	Dialog etc_dialog = null;
	ArrayList<EtcMenuInfo> listData =  null;
	
	public void EtcMenuInit(){
		etc_dialog = new Dialog(getContext());
		etc_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Each entry pairs a localized label with the command number that nativeOnEtcEvent
		// receives when the entry is tapped. The list is replaced on each call, which drops
		// earlier removals and disabled states.
		listData = new ArrayList<EtcMenuInfo>();
		listData.add(new EtcMenuInfo(OZAndroidResource.getResource("open.label"), 0));
		listData.add(new EtcMenuInfo(OZAndroidResource.getResource("close.label"), 23));
		listData.add(new EtcMenuInfo(OZAndroidResource.getResource("allClose.label"), 38));
		listData.add(new EtcMenuInfo(OZAndroidResource.getResource("save.label"), 1));
		// The "V  " mark reflects ATreeView.isVisible at the time of this call. It is not updated
		// when the tree is toggled later.
		listData.add(new EtcMenuInfo(ATreeView.isVisible?"V  "+OZAndroidResource.getResource("tree.label"):OZAndroidResource.getResource("tree.label"), 3));
		listData.add(new EtcMenuInfo(OZAndroidResource.getResource("refresh.tooltip"), 4));
		listData.add(new EtcMenuInfo(OZAndroidResource.getResource("data.tooltip"), 7));
		listData.add(new EtcMenuInfo(OZAndroidResource.getResource("page.label"), 42));
		listData.add(new EtcMenuInfo(OZAndroidResource.getResource("tohori.tooltip"), 4041));
		listData.add(new EtcMenuInfo(OZAndroidResource.getResource("continuous_fittowidth.tooltip"), 48));
		listData.add(new EtcMenuInfo(OZAndroidResource.getResource("single_fittoframe.tooltip"), 49));
		listData.add(new EtcMenuInfo(OZAndroidResource.getResource("find.tooltip"), 8));
		listData.add(new EtcMenuInfo(OZAndroidResource.getResource("info.label"), 22));
		listData.add(new EtcMenuInfo(OZAndroidResource.getResource("help.label"), 21));
	}
	
	/**
	 * Reads listData without a null check, so EtcMenuInit must have run first. Only the first
	 * entry with a matching command number is removed, and an unknown number leaves the list
	 * unchanged.
	 */
	public void removeEtcMenuData(int index){
		EtcMenuInfo info = null;
		boolean isFind = false;
		for(int i=0;i<listData.size();i++){
			info = listData.get(i);
			if(info.m_index == index){
				// isFind is true only when the loop stops through this break, so a last entry that
				// does not match is never removed by mistake.
				isFind = true;
				break;
			}
			isFind = false;
		}
		if(info!= null && isFind)
			listData.remove(info);
	}
	
	/**
	 * Changes only the first match. Disabled entries are drawn gray and ignore taps, but they stay
	 * in the list.
	 */
	public void setEnableEtcMenu(int index, boolean isEnable){
		if(listData!=null){
			EtcMenuInfo info = null;
			for(int i=0;i<listData.size();i++){
				info = listData.get(i);
				if(info.m_index == index){
					info.m_isEnable = isEnable;
					return;
				}
			}
		}
	}
	
	public void EtcMenuShowDialog(){	
		// A new layout is built on each call: the title bar sits above the list, in the etc_dialog
		// created by EtcMenuInit. That dialog is nulled by the back button, so EtcMenuInit has to
		// run again before the menu can be shown after a back press.
		LinearLayout ll = new LinearLayout(getContext());
		ll.setOrientation(LinearLayout.VERTICAL);
		
		ListView lv = new ListView(getContext()); 
		
		ll.addView(addEtcTitleView(getContext(), OZAndroidResource.getResource("etc.tooltip")), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll.addView(lv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		lv.setBackgroundColor(Color.WHITE);
		lv.setScrollingCacheEnabled(false);
		
		ColorDrawable lineColor = new ColorDrawable(Color.GRAY);
		lv.setDivider(lineColor);
		lv.setDividerHeight(1);
		
		// The adapter reads listData, so changes made through removeEtcMenuData and
		// setEnableEtcMenu before this call appear in the menu.
		lv.setAdapter(new EtcMenuInfoAdapter(getContext(), android.R.layout.simple_list_item_1, listData));
		
		etc_dialog.setContentView(ll); 
		etc_dialog.show();
	}
	
	protected native void nativeOnEtcEvent(int index);
	
	private class EtcMenuInfoAdapter extends ArrayAdapter<EtcMenuInfo> {
        private ArrayList<EtcMenuInfo> items;
        public EtcMenuInfoAdapter(Context context, int textViewResourceId, ArrayList<EtcMenuInfo> items){
            super(context, textViewResourceId, items);
            this.items = items;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Recycled rows from the ListView are reused, and only the text, size and color are
            // reset.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(android.R.layout.simple_list_item_1, null);
            }
            
            String data = items.get(position).m_name;
            
            TextView tt = (TextView) v.findViewById(android.R.id.text1);

    		// Above density 1 the size is divided by the scaled density, so the text keeps about
    		// 14 physical pixels. At m_scaledDensity 2.0 it is set to 7 sp, which renders as 7 x 2
    		// = 14 px. The row height is a fixed 55 px in both branches.
    		if(OZStorage.m_scaledDensity<=1.0){
    			tt.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.FILL_PARENT, 55));
    			tt.setTextSize(14);
    		}else{
    			tt.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.FILL_PARENT, 55));
    			tt.setTextSize(14.0f/OZStorage.m_scaledDensity);
    		}
            if(tt != null) {
            	if(items.get(position).m_isEnable)
            		tt.setTextColor(Color.BLACK);
            	else
            		tt.setTextColor(Color.GRAY);
                tt.setText(data);
            }
            ((ListView)parent).setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,	int position, long arg3) {
					// A tap on a disabled entry does nothing and leaves the menu open. An enabled
					// entry sends its command number to native code and then closes the menu.
					if(items.get(position).m_isEnable){
						nativeOnEtcEvent(items.get(position).m_index);
						etc_dialog.dismiss();
					}
				}
			});
            
            return v;
        }
	}
	private class EtcMenuInfo{
		private String m_name;
		private int m_index;
		private boolean m_isEnable;
		public EtcMenuInfo(String name, int index){
			m_name = name;
			m_index = index;
			// New entries start enabled.
			m_isEnable = true;
		}
	}
	
	private View addEtcTitleView(Context context, String title) {
		LinearLayout parent = new LinearLayout(context);
		parent.setBackgroundColor(Color.rgb(90, 90, 90));
		
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setBackgroundColor(Color.rgb(90, 90, 90));
		ll.setGravity(Gravity.CENTER_VERTICAL);
		// The bar is a fixed 80 px tall, with a 20 px spacer on each side of the contents.
		parent.addView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 80));

		ll.addView(new TextView(context), new LinearLayout.LayoutParams(20, LinearLayout.LayoutParams.WRAP_CONTENT));

		Button backBtn = new Button(context);

		backBtn.setTextColor(Color.BLACK);
		backBtn.setText("  "+OZAndroidResource.getResource(60015));
		backBtn.setPadding(backBtn.getLeft(), backBtn.getTop(), backBtn.getRight(), backBtn.getBottom());
		if (OZStorage.m_scaledDensity <= 1.0)
			backBtn.setTextSize(14);
		else
			backBtn.setTextSize(14.0f / OZStorage.m_scaledDensity);
		
		ll.addView(backBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clearing etc_dialog means the next EtcMenuShowDialog needs a new EtcMenuInit
				// first.
				if(etc_dialog!=null){
					etc_dialog.dismiss();
					etc_dialog = null;
				}
			}
		});

		// If the image asset is missing or cannot be read, the exception is swallowed and the
		// button keeps its default background.
		try {
			String path = "resource/back@1.5.png";
			Drawable drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(path)));
			backBtn.setBackgroundDrawable(drawable);
		} catch (Exception e1) {}

		TextView tv = new TextView(context);
		tv.setText(title);
		// Scaled the same way as the menu rows: at density 2.0 the size becomes 12 sp, which is
		// about 24 physical pixels.
		if (OZStorage.m_scaledDensity <= 1.0)
			tv.setTextSize(24);
		else
			tv.setTextSize(24.0f / OZStorage.m_scaledDensity);
		tv.setTextColor(Color.rgb(245, 245, 245));

		tv.setGravity(Gravity.CENTER);
		// The title takes the spare width through its 0.5 weight, and its text is centered in that
		// space.
		ll.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT, 0.5f));

		ll.addView(new TextView(context), new LinearLayout.LayoutParams(20, LinearLayout.LayoutParams.WRAP_CONTENT));

		// A 1 px white line under the bar separates it from the list.
		tv = new TextView(context);
		tv.setBackgroundColor(Color.WHITE);
		parent.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));

		return parent;
	}
	
	protected native void nativeOnOpenFile(String path);
	
	Dialog openDialog = null;
	
	protected void OnOpenDialog(){
		// Kept in a field so onSizeChanged can resize it while it is showing. The browser starts
		// at "/sdcard" and receives this view as well.
		openDialog = new Dialog(getContext());
		openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		openDialog.setContentView(new OZFileBrowser(getContext(), this, "/sdcard"), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		// The size is applied before show() so the dialog opens at its final dimensions.
		dialogSizeSetting(openDialog);
		openDialog.show();
	}
	
	protected void OnOpenHelp(){
		
		// Nothing happens when no help URL is set. Otherwise the address is the base URL, then
		// "/", then the language in lower case, then "/help.html", so language "KO" gives
		// base/ko/help.html.
		if(OZStorage.m_helpURL!=null && !"".equals(OZStorage.m_helpURL)){
			String url = OZStorage.m_helpURL+"/"+OZStorage.Language.toLowerCase()+"/help.html";
			Intent i = new Intent(Intent.ACTION_VIEW);
			Uri u = Uri.parse(url);
			i.setData(u);
			getContext().startActivity(i);
		}
	}
	
	public native void nativOnSetIDPassword(boolean enable, String id, String password);
	
	protected void OnIDPasswordConfirmDialog(){
		Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The UI receives this view as well as the dialog.
		OZIDPasswordUI idpasswordUI = new OZIDPasswordUI(getContext(), dialog, this);
		dialog.setContentView(idpasswordUI);
		dialog.show();
	}
	
	public native boolean nativOnPasswordConfirm(int type, String password);
	
	public native boolean nativOnPasswordOK(boolean isOk);
	
	protected void OnPasswordConfirmDialog(){
		Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		OZPasswordUI passwordUI = new OZPasswordUI(getContext(), dialog, this);
		dialog.setContentView(passwordUI);
		dialog.show();
	}

	/**
	 * Opens the given file with an external application chosen by file extension.
	 * @param path
	 * @return 0 on success, -1 on failure
	 */
	public int programRun(String path){
		try {
			if (path == null)
				return -1;

			path = path.replace('\\', '/');

			Intent intentView = new Intent(Intent.ACTION_VIEW);
			intentView.addCategory(Intent.CATEGORY_DEFAULT);
			// Adds FLAG_ACTIVITY_NEW_TASK so the external application starts in its own task.
			intentView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String type = "";
			// The extension test ignores case. An extension not listed here leaves the type as an
			// empty string.
			if (path.toLowerCase().endsWith(".pdf")) {
				type = "application/pdf";
			} else if (path.toLowerCase().endsWith(".xls")) {
				type = "application/vnd.ms-excel";
			} else if (path.toLowerCase().endsWith(".doc")) {
				type = "application/msword";
			} else if (path.toLowerCase().endsWith(".ppt")) {
				type = "application/vnd.ms-powerpoint";
			} else if (path.toLowerCase().endsWith(".html")) {
				type = "text/html";
			} else if (path.toLowerCase().endsWith(".csv")) {
				type = "text/csv";
			} else if (path.toLowerCase().endsWith(".txt")) {
				type = "text/plain";
			} else if (path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".jpeg")) {
				type = "image/*";
				// JPEG and TIFF paths get a "/mnt" prefix when it is missing, so "/sdcard/a.jpg"
				// becomes "/mnt/sdcard/a.jpg". The other types keep the path unchanged.
				if(!path.startsWith("/mnt")) path = "/mnt"+path;
			} else if (path.toLowerCase().endsWith(".tif") || path.toLowerCase().endsWith(".tiff")) {
				type = "image/tiff";
				if(!path.startsWith("/mnt")) path = "/mnt"+path;
			} else if (path.toLowerCase().endsWith(".svg")) {
				type = "image/svg+xml";
			} else if (path.toLowerCase().endsWith(".hwp") || path.toLowerCase().endsWith(".hml")) {
				type = "application/x-hwp";
			} else if (path.toLowerCase().endsWith(".mht")) {
				type = "message/rfc822";
			}
			
			Log.d("OZViewer", "path = "+path);
			intentView.setDataAndType(Uri.parse("file://"+path), type);
			// A chooser is always shown, even when only one application can handle the file.
			getContext().startActivity(Intent.createChooser(intentView, "Application Run:"));

			return 0;
		} catch (java.lang.Exception ex) {
			return -1;
		}
	}
	
	ProgressThread pt = null;
	
	protected void ProgressBarDialog(String msg) {
		// The first call starts the spinner thread. While that thread exists, later calls only
		// replace its message.
		if (pt == null) {
			pt = new ProgressThread(getContext(), msg);
			pt.start();
		}else{
			pt.setMessage(msg);
		}
		
		isProgressShow = true;
	}
	
	
	/**
	 * Static, so it is shared by all instances. ProgressBarDialog sets it, and it is cleared only
	 * when ProgressBarDialogShow(false) ends the thread.
	 */
	public static boolean isProgressShow = false;
	
	protected void ProgressBarDialogShow(boolean isShow) {
		// Only a false argument has an effect: it ends and forgets the thread, so the next
		// ProgressBarDialog starts a new one. Passing true does nothing.
		if(!isShow && pt!=null){
			pt.end();
			pt = null;
			isProgressShow = false;
		}
	}
	
	/**
	 * Shows a progress dialog on its own looper thread.
	 */
	class ProgressThread extends Thread {
		Context context;
		ProgressDialog progress;
		Handler mHandler;
        volatile Looper mLoop;
        String m_msg = "";

		ProgressThread(Context _context, String msg) {
			context = _context;
			m_msg = msg;
			// As a daemon, the thread does not keep the process alive on its own.
			setDaemon(true);
		}

		public void run() {
			try {
				// The looper must be prepared before the Handler is created, because a Handler
				// binds to the current thread's looper. The dialog is also created on this thread,
				// so its work runs through this loop.
				Looper.prepare();
				
				mHandler = new Handler() {
                    public void handleMessage(Message msg) {
                    	// Message 0 copies the latest m_msg into the dialog. The text is read when
                    	// the message is handled, not when it is sent.
                    	if(msg.what == 0){
                    		if(progress!=null){
                    			progress.setMessage(m_msg);
                    		}
                    	}
                    }                    
                };
                
                progress = new ProgressDialog(context);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progress.setMessage(m_msg);
                progress.setCancelable(false);
                progress.show();
			} catch (Throwable t) {
			    Log.e("OZViewer", "Error="+t.getLocalizedMessage(), t); 
			}
			
			// Set even if setting up the dialog threw, so end() stops polling and can quit the
			// loop.
			mLoop = Looper.myLooper();
			try{
				// Blocks this thread until end() calls quit. The handler is cleared once the loop
				// returns.
				Looper.loop();
			}catch(Throwable e){
				mLoop = null;
			}

			mHandler = null;
		}

		public void setMessage(final String msg) {
			m_msg = msg;
			// Sending from a separate short-lived thread keeps the caller from touching the
			// handler directly. If the handler does not exist yet, no message is sent.
			Thread thread = new Thread(new Runnable(){
                @Override
                public void run()
                {
                	if(mHandler!=null)
                		mHandler.sendEmptyMessage(0);
                }
			});
			thread.start();
		}
		
		/**
		 * Polls every 100 ms until run() has set mLoop, or until the thread has ended (loop() threw
		 * and cleared it). Quitting earlier would find no looper, and the dialog thread would never stop.
		 */
		public synchronized void end() {
			// Wait until the looper thread has started
			while(mLoop == null && isAlive()){
				try {
					Thread.sleep(100); 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// Dialog.dismiss called from another thread is posted to the dialog's own looper. The
			// pause that follows gives that loop time to run the dismiss before quit discards any
			// pending messages.
			if(progress!=null)
				progress.dismiss();
			
			try {
				Thread.sleep(300); 
			} catch (Exception e) {
				e.printStackTrace();
			}
				
			if(mLoop != null){
				// Quitting ends Looper.loop in run(), which lets the spinner thread finish.
				mLoop.quit();
				mLoop = null;
			}
			
			progress = null;
			mHandler = null;
		}

	}
}
