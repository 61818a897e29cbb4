/*
 * Sets up and runs the Android report viewer. internalInit stores the parent view, lifts
 * StrictMode limits, fills OZStorage's static screen, locale and cache settings, and copies the
 * bundled XML resources into the cache. Only after all that does it call the native initInstance.
 * Most report operations are native methods, and the Java overloads without a separator forward to
 * them with "\n". The Document accessors lazily build one OZRViewerCmdImpl, register it with
 * nativeDocument and then reuse it. dispose tears down in a fixed order: it closes the picker and
 * sign pad windows, notifies the native side, then clears every view's listeners, drawables and
 * children.
 */
package oz.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Locale;
import java.util.Properties;

import oz.client.shape.ui.ICImagePickerWnd;
import oz.client.shape.ui.ICSignPadWnd;
import oz.main.MainFrameView;
import oz.main.OZPageView;
import oz.main.OZStorage;

public class OZReportViewerImpl extends OZReportViewer
{
	/**
	 * Set once by internalInit and the only source of Context in this class; every method that
	 * reaches the context dereferences it, so calling one before internalInit throws a
	 * NullPointerException.
	 */
	private ViewGroup _parentView = null;
	
	/**
	 * Cleared by dispose so the viewer no longer holds the listener.
	 */
	private OZReportCommandListener m_listener = null;
	
	/**
	 * Order matters: the StrictMode relaxation comes first so the disk work in storage() and
	 * tempResourceCopy() is not flagged on the main thread, and initInstance runs last, after
	 * OZStorage and the resource folder are prepared.
	 */
	protected void internalInit(ViewGroup parentView )
	{
		_parentView = parentView;
		
		mainThreadPolicy();

		storage();						
		tempResourceCopy();
		initInstance();
	}
	
	/**
	 * The result is the 32-bit String.hashCode as decimal text, so it can be negative, e.g.
	 * "-1234", and two different ids can give the same hash.
	 */
	protected String getClientDeviceInfoHash()
	{
      	String android_id = Settings.Secure.getString(_parentView.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		int hash = android_id.hashCode();
		return Integer.toString(hash);
	}
	
	// Relaxes StrictMode through reflection so disk and network access are allowed on the main thread
	private void mainThreadPolicy()
	{
		// Every class and method is looked up by name at runtime; if any lookup or invoke fails,
		// the Throwable is swallowed and the current thread policy stays as it was.
		try
		{
			Class<?> StrictMode = Class.forName("android.os.StrictMode", true, Thread.currentThread().getContextClassLoader());
			Class<?> ThreadPolicy = Class.forName("android.os.StrictMode$ThreadPolicy", true, Thread.currentThread().getContextClassLoader());
			Class<?> Builder = Class.forName("android.os.StrictMode$ThreadPolicy$Builder", true, Thread.currentThread().getContextClassLoader());
	
			Method setThreadPolicy = StrictMode.getMethod("setThreadPolicy", new Class[] { ThreadPolicy });
			Method permitDiskReads = Builder.getMethod("permitDiskReads", new Class[] {});
			Method permitDiskWrites = Builder.getMethod("permitDiskWrites", new Class[] {});
			Method permitNetwork = Builder.getMethod("permitNetwork", new Class[] {});
			Method build = Builder.getMethod("build", new Class[] {});
	
			Constructor<?> newBuilder = Builder.getConstructor(new Class[] {});

			Object builderObject = newBuilder.newInstance(new Object[] {});
	
			// Each permit call returns the builder, so the result is reassigned to keep chaining.
			builderObject = permitDiskReads.invoke(builderObject, new Object[] {});
			builderObject = permitDiskWrites.invoke(builderObject, new Object[] {});
			builderObject = permitNetwork.invoke(builderObject, new Object[] {});
			
			Object builtBuilderObject = build.invoke(builderObject, new Object[] {});
			// setThreadPolicy is static, so the receiver passed to invoke is ignored; the new
			// policy applies to the calling thread.
			setThreadPolicy.invoke(StrictMode, new Object[] {builtBuilderObject});

		}
		catch (Throwable t)
		{
		}
	}

	@Override
	public void setHelpURL(String url)
	{
		// Kept in a static field, so every viewer instance in the process shares it.
		OZStorage.m_helpURL = url;
	}
	
	/**
	 * Copies the default display's metrics and the locale into OZStorage's static fields; the
	 * width/height pairs both start as the same pixel sizes. m_strLan joins language and country
	 * with "_", e.g. "ko" and "KR" give "ko_KR", and an empty country gives "ko_".
	 */
	private void storage()
	{
        Display display = ((WindowManager)_parentView.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        
	    OZStorage.m_dpi = dm.densityDpi;
	    OZStorage.m_width = dm.widthPixels;
	    OZStorage.m_height = dm.heightPixels;
	    OZStorage.m_scaledDensity = dm.scaledDensity;
	    OZStorage.m_screenWidth = dm.widthPixels;
	    OZStorage.m_screenHeight = dm.heightPixels;
	    OZStorage.m_SignPadiconMargin = getSignPadIconMargin(_parentView.getContext());
		OZStorage.tmpCacheDir = getCacheTmpDir();
		OZStorage.Language = getDefaultLanguage();
		OZStorage.m_strLan =  this.getDefaultLanguage() + "_" + this.getDefaultCountry();
	    Log.d( "OZViewer", "dpi========" + dm.densityDpi +
	    				"   displayWidth=" + dm.widthPixels + ",  displayHeight=" + dm.heightPixels +
	     			    ", scaledDensity=" + dm.scaledDensity);	    
	    tmpCacheDeleteFiles();
	}
	
	/**
	 * Measures the space the sign pad's init and confirm buttons need: height is the taller
	 * background plus 10 above and 10 below, and width is both backgrounds side by side plus 10.
	 * Example: backgrounds of 80x60 and 90x60 give Point(180, 80). If neither height is positive,
	 * 40 is used, giving a height of 60.
	 */
	private Point getSignPadIconMargin(Context ctx)
	{
		Button init_button = new Button(ctx);
		init_button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// A custom drawable registered with OZStorage takes precedence; -1 means none is
		// registered, so the bundled asset image is loaded instead.
		if(OZStorage.getCustomID("R.drawable.OZSignPadInitButton") != -1)
			init_button.setBackgroundResource(OZStorage.getCustomID("R.drawable.OZSignPadInitButton"));			
		else
		{
			// If the asset cannot be opened, the button keeps its default background, and that is
			// what gets measured below.
			try 
			{
				Drawable d = OZStorage.getDrawable(ctx.getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_init@2x.png")));
				init_button.setBackgroundDrawable(d);
			} 
			catch (IOException e) 
			{

			}
		}
		
		Button confirm_button = new Button(ctx);
		confirm_button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if(OZStorage.getCustomID("R.drawable.OZSignPadConfirmButton") != -1)
			confirm_button.setBackgroundResource(OZStorage.getCustomID("R.drawable.OZSignPadConfirmButton"));
		else
		{
			try 
			{
				Drawable d = OZStorage.getDrawable((ctx.getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_confirm@2x.png"))));
				confirm_button.setBackgroundDrawable(d);
			} 
			catch (IOException e) 
			{

			}
		}
		
		// getIntrinsicHeight returns -1 for a drawable with no intrinsic size, and the check below
		// replaces any such result with 40.
		int max_height = Math.max( confirm_button.getBackground().getIntrinsicHeight(), init_button.getBackground().getIntrinsicHeight());
		
		if( max_height <= 0 )
			max_height = 40;
		
		max_height += 10 + 10;
		
		int max_width = confirm_button.getBackground().getIntrinsicWidth() + init_button.getBackground().getIntrinsicWidth() + 10;

		return new Point(max_width, max_height);
	}
	
	private void tmpCacheDeleteFiles()
	{
	}
		
	// Copies the bundled XML resources to the temp folder unless the stored version matches the APK's modification time
	private void tempResourceCopy()
	{
		String[] files = null;
		
		try	
		{
			// Resources land in <cache>/tmp/OZReport Viewer/res; mkdirs returns false when the
			// folder already exists, which is only logged.
			String strCurDir = getCacheTmpDir();
			String strResourcePath = strCurDir + "/OZReport Viewer" + "/res";
			File binDir = new File(strResourcePath);
			boolean bMake = binDir.mkdirs();
			Log.d( "OZViewer", "make Resource Dir is " + bMake);
			
			File resourceverfile = new File(strResourcePath + "/resourcever.txt");
		  	Properties props = new Properties();
		  	
		  	// The stored "version" is the APK file's last-modified time, so installing or updating
		  	// the app changes it and forces a fresh copy; a match returns before any file is
		  	// copied.
		  	if(resourceverfile.exists())
		  	{
		  		PackageManager pm = _parentView.getContext().getPackageManager();
		  		ApplicationInfo ai = null;
		  		// Stays -1 if the package lookup fails; the method then skips the version handling
		  		// and still copies the files.
		  		long lastInstallTime = -1;
		  		try 
		  		{
					ai = pm.getApplicationInfo(_parentView.getContext().getPackageName(), 0);
		  	  		String apkPath = ai.sourceDir;
					lastInstallTime = (new File(apkPath)).lastModified();
			  		
			  		FileInputStream is = new FileInputStream(resourceverfile);
					props.load(is);
					is.close();
					
					// A missing key reads as "-1", so the comparison fails and the version is
					// rewritten.
					String strVer = props.getProperty("version", "-1");
					if(strVer.equals(lastInstallTime+"") == true)
						return;
					else
					{
						// The new version is saved before the files are copied; a failed copy
						// below deletes the file again.
						props.setProperty("version", lastInstallTime+"");
						FileOutputStream os = new FileOutputStream(resourceverfile);
						props.store(os, "OZReport Viewer Resource Version");
						os.close();
					}
				}
				catch (PackageManager.NameNotFoundException e) 
				{
					e.printStackTrace();
				}
		  	}
		  	else
		  	{
				
		  		// First run: no version file exists, so the current APK time is recorded and the
		  		// copy follows.
		  		PackageManager pm = _parentView.getContext().getPackageManager();
		  		ApplicationInfo ai = null;
		  		long lastInstallTime = -1;
		  		try 
		  		{
					ai = pm.getApplicationInfo(_parentView.getContext().getPackageName(), 0);
		  	  		String apkPath = ai.sourceDir;
					lastInstallTime = (new File(apkPath)).lastModified();
					Log.d( "OZViewer", "App Install time==" + lastInstallTime);
					props.setProperty("version", lastInstallTime+"");
					
					FileOutputStream os = new FileOutputStream(resourceverfile);
					props.store(os, "OZReport Viewer Resource Version");
					os.close();
				}
				catch (PackageManager.NameNotFoundException e) 
				{
					e.printStackTrace();
				}
		  	}
		  	
			// Asset entries are listed by name only; files that already exist in the folder are
			// overwritten.
			files = _parentView.getContext().getResources().getAssets().list("resource/xml");
			if(files != null)
			{
				for (int fileCount = 0; fileCount < files.length; fileCount++)
				{
					// Names are lower-cased on disk, e.g. "Report.XML" is written as "report.xml".
					File file = new File(strResourcePath + "/" + files[fileCount].toLowerCase());
					InputStream is = null;
					FileOutputStream os = null;
					// Each file has its own try, so one failed copy does not stop the others.
					try 
					{							
						is = _parentView.getContext().getResources().getAssets().open("resource/xml/" + files[fileCount]);
						os = new FileOutputStream(file);
						transfer(is, os);
						Log.d( "OZViewer", "file [" + files[fileCount]+"] copy ok");
					} 
					catch (Exception ex) 
					{
						Log.e( "OZViewer", "file copy error"  , ex);
						// Without the version the next start copies every file again.
						resourceverfile.delete();
					}
						
					finally
					{
						// The finally closes both streams whether or not the copy succeeded; an
						// IOException from close reaches the outer catch and ends the loop.
						if (is != null)
						{
							is.close();
						}
						if (os != null)
						{
							os.close();
						}
					}
				}
			}
					
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Log.e( "OZViewer", "file not founded." , e);
		}
	}
	
	/**
	 * Copies in 2048-byte chunks until read returns -1, writing only the len bytes actually read
	 * each time; neither stream is closed here, so the caller must close both.
	 */
	private void transfer(InputStream is, OutputStream op) throws IOException
	{
    	byte[] b = new byte[2048];  
    	int len = 0;
    	while ((len = is.read(b)) != -1)
    	{
        	op.write(b, 0, len);
    	}
	}
	
	public ViewGroup getParentView()
	{
		return _parentView;
	}
	
	/**
	 * Returns the absolute path of <cache dir>/tmp without creating it; tempResourceCopy's mkdirs
	 * creates it along with the res folder.
	 */
	public String getCacheTmpDir()
	{
        String strPath = new File(_parentView.getContext().getCacheDir(), "tmp").getAbsolutePath();
		Log.d( "OZViewer", "temp folder = " + strPath);
		return strPath;
	}
	
	public String getPackageName()
	{
		return _parentView.getContext().getPackageName();
	}
	
	/**
	 * Unlike getCacheTmpDir, this returns the cache directory itself, without the tmp subfolder.
	 */
	public String getCacheTmpDirUrlCache()
	{
		String strPath = "" + _parentView.getContext().getCacheDir().getAbsolutePath();
		Log.d( "OZViewer", "temp url cache folder = " + strPath);
		return strPath;
	}
	
	public String getDefaultLanguage()
	{
		return Locale.getDefault().getLanguage();
	}
	
	public String getDefaultCountry()
	{
		return Locale.getDefault().getCountry();
	}
	
	/**
	 * Raw offset from UTC in milliseconds, without daylight saving; e.g. UTC+9 gives 32400000.
	 */
	public int getTimezone()
	{
		return Calendar.getInstance().getTimeZone().getRawOffset();
	}
	
	/**
	 * Returns 1 if the zone uses daylight saving at any time of year, not whether it is in effect
	 * now.
	 */
	public int getDaylight()
	{
		return Calendar.getInstance().getTimeZone().useDaylightTime()? 1:0;
	}
	
	/**
	 * Replaces the language_country value that storage() derived from the default locale.
	 */
	public void SetLangAndCountry(String strLan)
	{
		OZStorage.m_strLan = strLan;
	}

	/**
	 * Makes a second dispose, for example from finalize after an explicit call, do nothing.
	 */
	private boolean _disposed = false;
	@Override
	public void dispose()
	{
	  if (!_disposed)
		{
		_disposed = true;
			// Runs while the tree is still populated, because unbindReferences below removes every
			// child.
			unbindImagePickerAndSignPadReferences( this._parentView );
	  m_listener = null;
	  this.nativeOnDispose();
	  unbindReferences( this._parentView );
	  
      // These calls only ask the VM to collect and finalize; they do not guarantee that it does.
      java.lang.Runtime.getRuntime().gc();
      System.runFinalization();
      System.gc();
		}
	}
	
	@Override
	public void setListener( OZReportCommandListener listener )
	{
		m_listener = listener;
	}
	
	@Override
	public OZReportCommandListener getListener()
	{
		return m_listener;
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
		// Disposes a viewer that was collected without an explicit dispose; if dispose already
		// ran, the flag makes this call do nothing.
		dispose();
	}
	
	@Override
	protected native void initInstance(); 
	
	protected native void nativeOnDispose();

	@Override
	public void CreateReport(String str_param)
	{
		// Both one-argument create calls end in the native CreateReportEx with "\n" as the
		// separator.
		CreateReportEx(str_param);
	}
	
	@Override
	public void CreateReportEx(String str_param)
	{
		CreateReportEx( str_param, "\n" );
	}
	
	@Override
	public native void CreateReportEx(String str_param, String str_separator);
	

	@Override
	public native void NewReport(String str_param, String str_separator);
	
	@Override
	public void ReBind(int nvtIndex, String strType, String str_param)
	{
		// Uses "\n" as the separator, just as CreateReportEx does.
		ReBind( nvtIndex, strType, str_param, "\n" );
	}
	
	@Override
	public native void ReBind( int nvtIndex, String strType, String str_param, String str_separator );

	@Override
	public native String GetInformation(String str_key);

	@Override
	public native void Script(String str_script);
	
	@Override
	public native int ScriptEx(String str_script, String p_type, String p_val);

	@Override
	public native void preLoadRepositoryAddItem(String path, String content);

	@Override
	public native byte[] preLoadRepositoryStart();

	@Override
	public native byte[] preLoadRepositoryResponse( byte res[] );
	
	@Override
	public native String preLoadRepositoryGetLastError();	
	
	public native void nativeDocument( OZRViewerCmdImpl cmd );
	/**
	 * Created on first use by Document() or any Document_ method and passed to nativeDocument at
	 * that point; later calls reuse the same instance.
	 */
	OZRViewerCmdImpl m_viewerCmd = null;
	@Override
	public OZRViewerCmd Document()
	{
		if( m_viewerCmd == null )
		{
			m_viewerCmd = new OZRViewerCmdImpl();
			nativeDocument( m_viewerCmd );
		}
		return m_viewerCmd;
	}
	
	/**
	 * Clears the given view and, for a group, its whole subtree; any exception is swallowed so
	 * teardown keeps going.
	 */
	public void unbindReferences(View view)
	{
		
		try
		{
			if(view != null)
			{
		        unbindViewReferences(view);
		        if(view instanceof ViewGroup) 
		        {
		            unbindViewGroupReferences( (ViewGroup)view );
		        }
			}
		}
		catch (Exception e) 
		{
		}
		
	}
	
  	/**
  	 * Walks the tree depth first. Picker and sign pad windows are closed without searching inside
  	 * them, and other groups are searched recursively. The picker also has its objects removed,
  	 * while the sign pad is only closed.
  	 */
  	private void unbindImagePickerAndSignPadReferences(ViewGroup viewGroup) 
  	{
        int nrOfChildren = viewGroup.getChildCount();
        for(int i = 0; i < nrOfChildren; i++) 
        {
            View view = viewGroup.getChildAt(i);
            if( view instanceof ICImagePickerWnd )
            {
  ICImagePickerWnd ipw = (ICImagePickerWnd)view;
            	ipw.closeWindow();
            	ipw.removeAllObject();
            } else if( view instanceof ICSignPadWnd )
  {
            	ICSignPadWnd isw = (ICSignPadWnd)view;
            	isw.closeWindow();
  }
            else if( view instanceof ViewGroup ) 
  {
            	unbindImagePickerAndSignPadReferences( (ViewGroup)view );
  }
  	}
  		
	}
	
	/**
	 * Each child is cleared before its own subtree, and the group's children are removed only
	 * after the loop, so the child count read at the start stays valid while iterating.
	 */
	private void unbindViewGroupReferences(ViewGroup viewGroup) 
	{
        int nrOfChildren = viewGroup.getChildCount();
        for(int i = 0; i < nrOfChildren; i++) {
            View view = viewGroup.getChildAt(i);
            unbindViewReferences(view);
            if(view instanceof ViewGroup) 
            {
                unbindViewGroupReferences( (ViewGroup)view );
            }
        }
        try 
        {
            viewGroup.removeAllViews();
        } 
        catch (Exception e) 
        {
        }
    }

	/**
	 * Each step has its own try, so one failing setter does not skip the rest.
	 */
	private void unbindViewReferences(View view) 
	{
		
		try 
        {
			if( view instanceof OZPageView )
  			{
				OZPageView pv = (OZPageView)view; 
				pv.removeAllObject();
  			}
        } 
        catch (Exception e) 
        {
        }
		
		try 
        {
			if( view instanceof MainFrameView )
  			{
				MainFrameView mfv = (MainFrameView)view;
				mfv.removeAllObject();
  			}
        } 
        catch (Exception e) 
        {
        }
        
        try 
        {
            view.setOnClickListener(null);
        } 
        catch (Exception e) 
        {
        }
		try 
        {
           view.setOnCreateContextMenuListener(null);
       } 
		catch (Exception e) 
		{
       	}
		
		try 
        {
            view.setOnFocusChangeListener(null);
        } 
        catch (Exception e) 
        {
        }
		try 
        {
            view.setOnKeyListener(null);
        } 
		catch (Exception e) 
		{
       	}
		
		try 
        {
            view.setOnLongClickListener(null);
        } 
        catch (Exception e) 
        {
        }
        
		try 
        {
            view.setOnClickListener(null);
        } 
		catch (Exception e) 
		{
        }
		
		try 
        {
            view.setTouchDelegate(null);
        } 
        catch (Exception e) 
        {
        }

        // The background's callback is cleared before the background itself is removed further
        // down.
        Drawable d = view.getBackground();
        if(d != null)
        {
        	try
        	{
	            d.setCallback(null);
        	}
        	catch (Exception e) 
        	{
        	}
        }
		
        if(view instanceof ImageView) 
        {
            ImageView imageView = (ImageView) view;
            d = imageView.getDrawable();
            if(d != null) 
            {
                d.setCallback(null);
            }
            // The bitmap is recycled, so it must not be shared with any view that is still shown.
            if(d instanceof BitmapDrawable)
            {
                Bitmap bm = ((BitmapDrawable) d).getBitmap();
                bm.recycle();
            }
            imageView.setImageDrawable(null);
        }
   		else if( view instanceof WebView )
   		{
   			// The WebView's drawing cache is freed and the WebView is destroyed, so it cannot be
   			// used afterwards.
   			WebView webview = (WebView)view;
   			webview.destroyDrawingCache();
   			webview.destroy();
   		}

        try 
        {
            view.setBackgroundDrawable(null);
        } 
        catch (Exception e) 
        {
        }
        try 
        {
            view.setAnimation(null);
        } 
        catch (Exception e) 
        {
        }
        try 
        {
            view.setContentDescription(null);
        } 
        catch (Exception e) 
        {
        }
        try 
        {
            view.setTag(null);
        } 
        catch (Exception e) 
        {
        }
    }
	
	/**
	 * Each Document_ method repeats Document()'s lazy creation, then forwards to the matching
	 * OZRViewerCmdImpl call and returns its result unchanged.
	 */
	@Override
	public boolean Document_SetChartStyle( String style )
	{
		if( m_viewerCmd == null )
		{
			m_viewerCmd = new OZRViewerCmdImpl();
			nativeDocument( m_viewerCmd );
		}

		return m_viewerCmd.SetChartStyle( style );
	}
	
	@Override
	public boolean Document_PingOZServer( String str_url )
	{
		if( m_viewerCmd == null )
  		{
  			m_viewerCmd = new OZRViewerCmdImpl();
  			nativeDocument( m_viewerCmd );
  		}
  
  		return m_viewerCmd.PingOZServer( str_url );
	}
	
	/**
	 * The flags value is passed through untouched.
	 */
	@Override
	public boolean Document_PingOZServer( String str_url, int flags )
	{
		if( m_viewerCmd == null )
  		{
  			m_viewerCmd = new OZRViewerCmdImpl();
  			nativeDocument( m_viewerCmd );
  		}
  
  		return m_viewerCmd.PingOZServer( str_url, flags );
	}
	
	@Override
	public Object Document_GetGlobal( String strVarName )
	{
		if( m_viewerCmd == null )
  		{
  			m_viewerCmd = new OZRViewerCmdImpl();
  			nativeDocument( m_viewerCmd );
  		}
  
  		return m_viewerCmd.GetGlobal( strVarName );
	}
	
	@Override
	public Object Document_GetGlobal( String strVarName, int nIndex )
	{
		if( m_viewerCmd == null )
  		{
  			m_viewerCmd = new OZRViewerCmdImpl();
  			nativeDocument( m_viewerCmd );
  		}
  
  		return m_viewerCmd.GetGlobal( strVarName, nIndex );
	}
	
	@Override
	public boolean Document_SetGlobal( String strVarName, Object varValue )
	{
		if( m_viewerCmd == null )
  		{
  			m_viewerCmd = new OZRViewerCmdImpl();
  			nativeDocument( m_viewerCmd );
  		}
  
  		return m_viewerCmd.SetGlobal( strVarName, varValue );
	}
	
	@Override
	public boolean Document_SetGlobal( String strVarName, Object varValue, int nIndex )
	{
		if( m_viewerCmd == null )
  		{
  			m_viewerCmd = new OZRViewerCmdImpl();
  			nativeDocument( m_viewerCmd );
  		}
  
  		return m_viewerCmd.SetGlobal( strVarName, varValue, nIndex );
	}
	
	@Override
	public String Document_GetTitle()
	{
		if( m_viewerCmd == null )
  		{
  			m_viewerCmd = new OZRViewerCmdImpl();
  			nativeDocument( m_viewerCmd );
  		}
  
  		return m_viewerCmd.GetTitle();
	}
	
	/**
	 * The paper size comes straight from the command object, with no unit conversion here.
	 */
	@Override
	public float Document_GetPaperWidth()
	{
		if( m_viewerCmd == null )
  		{
  			m_viewerCmd = new OZRViewerCmdImpl();
  			nativeDocument( m_viewerCmd );
  		}
  
  		return m_viewerCmd.GetPaperWidth();
	}
	
	@Override
	public float Document_GetPaperHeight()
	{
		if( m_viewerCmd == null )
  		{
  			m_viewerCmd = new OZRViewerCmdImpl();
  			nativeDocument( m_viewerCmd );
  		}
  
  		return m_viewerCmd.GetPaperHeight();
	}

}
