/*
 * Shows a dialog-hosted file browser that lists the directory held in ozView.fileBrowserPath and
 * returns a chosen path. The constructor stacks a top bar (up button and read-only path) over a
 * center panel built by centerView(). That panel lists subfolders, then filtered files, and adds a
 * name field with confirm and close buttons. prev() trims the shared path and refresh() swaps in a
 * new center panel, so the current directory lives in ozView, not here. Confirm builds the full
 * path and either writes it to the target field or, in overwrite mode, hands it to ozView to save;
 * close can offer overwrite, skip or save-as.
 */
package oz.viewer.ui.dlg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.StringTokenizer;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZFileBrowserView extends RelativeLayout
{

	int WIDTHSIZE = 400;
	
	Context m_context;
	
	Dialog m_dialog;
	/**
	 * Suffix matched case-insensitively against file names in getFileList(), and appended on
	 * confirm when the typed name lacks it.
	 */
	public String m_filter = "";  // pdf, xlsx... 등등 파일 필터링할거...
	LinearLayout browserLayout;  // 브라우저 메인 틀... 위아래는 고정이고 중앙에 있는 위젯은 변화한다.
	
	/**
	 * Current center panel from centerView(); refresh() removes this instance before building its
	 * replacement.
	 */
	LinearLayout ll = null;
	
	/**
	 * Target field: its text seeds nameEdit, and it receives the chosen path whenever overwrite
	 * mode does not apply.
	 */
	EditText m_pEditText;  // EditText 에 들어가면 내가 가지고 있도록...
	EditText pathEdit = null;  // 첫번째 에디트
	EditText nameEdit = null;  // 두번째 에디트 
	ImageButton backBtn = null;
	
	OZSaveView ozView = null;  /// 해당 클래스의 다른 멤버를 이용한다.
	
	/**
	 * When true, files are left out of the listing and no extension is appended on confirm.
	 */
	boolean m_isFolder = false;
	
	/**
	 * Full path built by the last confirm click; the overwrite prompt's positive button reads it
	 * later, so confirm sets it before that prompt shows.
	 */
	String m_filename = "";
	
	
	String name = "";
	/**
	 * Nested save-as browser opened from the close flow.
	 */
	Dialog browser;
	
	/**
	 * When true, results go to m_pEditText and the overwrite flow is skipped, on both confirm and
	 * close.
	 */
	boolean m_folderBtnClick = false;
	
	/**
	 * ozView, pEditText and filterType must not be null, because building the layout reads the
	 * folder path and the target field, and the filter is lower-cased when listing and on confirm.
	 * dialog is the dialog holding this view and is dismissed on confirm or close.
	 */
	public OZFileBrowserView(Context context, Dialog dialog, EditText pEditText,
			String filterType,
			boolean isFolder, boolean isFolderBtnClick, OZSaveView ozView) 
	{
		
		super(context);
		
		m_context = context;
		this.m_dialog = dialog;
	
		m_pEditText = pEditText;
		m_filter = filterType;
		
		m_isFolder = isFolder;
		m_folderBtnClick = isFolderBtnClick;
		this.ozView = ozView;
		
		browserLayout = new LinearLayout(context);
		browserLayout.setBackgroundColor(Color.WHITE);
		
		browserLayout.setOrientation(LinearLayout.VERTICAL);
		addTopView(context, browserLayout);  // 상단 경로 표시와 상위 폴더 버튼
		browserLayout.addView(centerView(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.8f));  // 리스트뷰 배치
		
		this.addView(browserLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1f));
	}
	
	private void addTopView(Context context, final ViewGroup viewGrp)
	{
		LinearLayout tl = new LinearLayout(context);
		tl.setBackgroundColor(Color.rgb(82, 109, 132));
		tl.setGravity(Gravity.CENTER_VERTICAL);
		viewGrp.addView(tl, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		backBtn = new ImageButton(m_context);
		try {
			String path = "resource/bt_up@2x.png";
			
			// A failing asset load leaves the button without an image; the exception is swallowed
			// so the layout still builds.
			Drawable drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(path)));
			backBtn.setImageDrawable(drawable);
		} catch (Exception e) {
		}
		
		// /sdcard is treated as the root: the up button is disabled there, and prev() also refuses
		// to climb past it.
		if(ozView.fileBrowserPath.equalsIgnoreCase("/sdcard"))  // 읽어들인 리셋 path 하고 같으면 prev 버튼은 비활성화 한다.
		{
			backBtn.setEnabled(false);  // 비활성화
		}
		else
		{
			backBtn.setEnabled(true);  // 활성화
		}
		
		backBtn.setOnTouchListener(new OnTouchListener() 
		{	
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Acts on press, not release; returning false lets the button's own touch handling
				// run too.
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					prev();
				} 
							
				return false;
			}
		});
		
		pathEdit = new EditText(m_context);
		// Not focusable in touch mode, so the path is for display only.
		pathEdit.setFocusableInTouchMode(false);
		pathEdit.setText(ozView.fileBrowserPath);
		pathEdit.setTextSize(12);
		pathEdit.setTextColor(Color.BLACK);
		pathEdit.setBackgroundResource(android.R.drawable.editbox_background_normal);
		
		// Taller minimum height on denser screens: 55 at scaled density up to 1.0, 70 above it.
		if(OZStorage.m_scaledDensity <= 1.0)
		{
			pathEdit.setMinHeight(55);
			pathEdit.setMinimumHeight(55);
		}
		else
		{
			pathEdit.setMinHeight(70);
			pathEdit.setMinimumHeight(70);
		}
		
		tl.addView(backBtn, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.88f));  // back 버튼 추가
		tl.addView(pathEdit, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.12f));
		
		TextView tv = new TextView(context);
		tv.setBackgroundColor(Color.WHITE);
		// A 1-pixel-high view serves as a divider under the top bar.
		viewGrp.addView(tv, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));
	}
	
	/**
	 * 리프레쉬
	 */
	public void refresh()
	{
		// The old panel must be detached before centerView() reassigns ll, or it would stay in
		// browserLayout beside the new one.
		browserLayout.removeView(ll);
		ll.removeAllViews();
		
		// The rebuilt nameEdit takes its text again from m_pEditText, not from the previous
		// nameEdit.
		browserLayout.addView(centerView(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.8f));  // 리스트뷰 배치
		
		if(ozView.fileBrowserPath.equalsIgnoreCase("/sdcard"))  // 읽어들인 리셋 path 하고 같으면 prev 버튼은 비활성화 한다.
		{
			backBtn.setEnabled(false);  // 비활성화
		}
		else
		{
			backBtn.setEnabled(true);  // 활성화
		}
	}
	
	/**
	 * 이전 버튼
	 */
	public void prev()
	{
		if(ozView.fileBrowserPath.equalsIgnoreCase("/sdcard"))  // 루트 경로이면 상위로 이동하지 않는다.
		{
			return;
		}
		
		String path = ozView.fileBrowserPath;
		// Drops the last segment, so /sdcard/docs/old becomes /sdcard/docs; refresh() then rescans
		// from that folder.
		int idx = path.lastIndexOf("/");
		ozView.fileBrowserPath = path.substring(0, idx);
		pathEdit.setText(ozView.fileBrowserPath);
		refresh();
	}
	
	/**
	 * 현재 경로의 폴더 목록과 필터에 맞는 파일 목록을 반환한다.
	 */
	public ArrayList<OZFileInfo> getFileList()
	{
		ArrayList<OZFileInfo> m_orders = new ArrayList<OZFileInfo>();
	
		File f = new File(ozView.fileBrowserPath);
		
		// list() gives names to sort, and listFiles() gives File objects, joined to those names
		// through the map. A missing, unreadable or empty directory yields an empty list.
		String []fileString = f.list();
		if (fileString == null || fileString.length == 0)
			return m_orders;
		
		File[] files = f.listFiles();
		
		Arrays.sort(fileString);
		HashMap<String, File> map = new HashMap<String, File>();
		for (int i=0; i<files.length; i++) 
			map.put(files[i].getName(), files[i]);

		OZFileInfo info = null;
		// First pass adds directories in sorted name order, so folders always come before files.
		for (int i = 0; i < fileString.length; i++) 
		{
			info = null;
			File file = map.get(fileString[i]);
			// Names absent from the map are skipped.
			if (file == null) continue;
			if (file.isDirectory()) 
			{
				  info = new OZFileInfo(file.getName(), file.getAbsolutePath(), file.isDirectory());
				  m_orders.add(info);
			}
		}

		// 다른 파일들
		if(!m_isFolder)
		{
			for (int i = 0; i < fileString.length; i++) 
			{
				info = null;
				File file = map.get(fileString[i]);
				if (file == null) continue;
				// Second pass, only outside folder mode, adds regular files whose lower-cased name
				// ends with the lower-cased filter, again in sorted order.
				if (!file.isDirectory() && file.getName().toLowerCase().endsWith(m_filter.toLowerCase())) // ignoring case
				{
					  info = new OZFileInfo(file.getName(), file.getAbsolutePath(), file.isDirectory());
					  m_orders.add(info);
				}
				else
				{
					continue;
				}
			}
			
			return m_orders;
		}
		
		  return m_orders;
	}
	
	// 파일 separator(\, /) 를 단일화한다.
	private static String replaceFileSeparator(String path)
	{
		// Splits on both / and \ and rejoins with /, keeping one leading slash and dropping the
		// trailing one. So C:\a\b.pdf becomes C:/a/b.pdf and /x//y/ becomes /x/y. path must be
		// non-empty because charAt(0) is read first.
		StringBuffer tmp = new StringBuffer();
		StringTokenizer token=null;
		if(path.charAt(0)=='\\' || path.charAt(0)=='/')
		{
			tmp.append('/');
			token = new StringTokenizer(path.substring(1, path.length()),"/\\");
		}
		else
		{
			token = new StringTokenizer(path,"/\\");
		}
			
		while(token.hasMoreTokens())
			tmp.append(token.nextToken()+"/");
		// Removes the slash added after the last token; an input of only a separator, such as /,
		// ends as an empty string.
		if(tmp.charAt(tmp.length()-1)=='/')
		{
			int len = tmp.length();
			tmp.replace(len-1, len, "");
		}
		return tmp.toString();
	}
	
	boolean isOK = false;
	/**
	 * Each call assigns new ll and nameEdit views.
	 */
	private ViewGroup centerView()
	{
		// Builds a fresh panel on each call: the file list, a divider, then a bar holding the name
		// field and the two buttons.
		ll = new LinearLayout(m_context);
		ll.setId(111);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(Color.WHITE);
		
		OZFileBrowserListView lv = new OZFileBrowserListView(m_context, this);
		// The listing is read from disk at build time, so each refresh rescans the directory.
		lv.setData(getFileList());
		ll.addView(lv, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.8f));
		
		TextView tv = new TextView(m_context);
		tv.setBackgroundColor(Color.rgb(66, 69, 74));
		ll.addView(tv, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));
		
		LinearLayout bl = new LinearLayout(m_context);
		bl.setOrientation(LinearLayout.HORIZONTAL);
		bl.setBackgroundColor(Color.rgb(132, 138, 148));
		
		nameEdit = new EditText(m_context);
		nameEdit.setFocusableInTouchMode(false);
		nameEdit.setBackgroundResource(android.R.drawable.editbox_background_normal);
		
		// Seeds the name field with the last segment of the target field's text after normalizing
		// separators, so /sdcard/a\b.pdf gives b.pdf. Text with no separator leaves the field
		// empty.
		String temp = m_pEditText.getText().toString();
		if(temp == null || "".equals(temp))
		{
			nameEdit.setText("");
		}
		else
		{
			{
				temp = replaceFileSeparator(temp);
				int idx = temp.lastIndexOf("/");
				if(idx >= 0)
				{
					temp = temp.substring(idx+1, temp.length());
					nameEdit.setText(temp);
				}
			}
		}
		
		nameEdit.setBackgroundResource(android.R.drawable.editbox_background_normal);
		nameEdit.setTextColor(Color.BLACK);
		
		if(OZStorage.m_scaledDensity <= 1.0)
		{
			nameEdit.setMinHeight(55);
			nameEdit.setMinimumHeight(55);
		}
		else
		{
			nameEdit.setMinHeight(70);
			nameEdit.setMinimumHeight(70);
		}
		
	
		nameEdit.setSingleLine();
		nameEdit.setPrivateImeOptions("defaultInputmode=english");
		// Starts with no input type, so no keyboard appears until the field is touched.
		nameEdit.setInputType(InputType.TYPE_NULL);  // 입력 불가능
		
		nameEdit.setOnTouchListener(new OnTouchListener() 
		{	
			public boolean onTouch(View v, MotionEvent event) 
			{
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
						// The first touch switches to text input and makes the field focusable;
						// returning false lets the EditText handle the touch itself.
						nameEdit.setFocusableInTouchMode(true);
						nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
						InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
					    imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
				} 
						
				return false;
			}
		});
		
		bl.addView(nameEdit, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.2f));
		
		Button confirmBtn = new Button(m_context);
		confirmBtn.setText(" " + OZAndroidResource.getResource(60014) + " ");
		
		// Japanese text on screens denser than 1.0 gets a narrower button weight, 0.3 against 0.4.
		if(OZStorage.m_strLan.equalsIgnoreCase("ja_jp") && !(OZStorage.m_scaledDensity <= 1.0))
		{
			bl.addView(confirmBtn, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.3f));
		}
		else
		{
			bl.addView(confirmBtn, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.4f));
		}
		
		confirmBtn.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				String name = nameEdit.getText().toString();
				
				// Example: path /sdcard/docs, name report and filter .pdf give
				// /sdcard/docs/report.pdf; REPORT.PDF matches case-insensitively and gets nothing
				// appended.
				String filename = ozView.fileBrowserPath + "/" + name;
				if (!name.equals("") && !filename.toLowerCase().endsWith(m_filter.toLowerCase()) && ! m_isFolder) // 확장자명이 틀림... 파일 필터가 적용된 경우에는 확장자명을 붙임.
				{
					filename += m_filter.toLowerCase();
				}
				// Stored before the empty-name check, so an empty name still leaves m_filename set
				// to the folder path plus a slash.
				m_filename = filename;
				final File existFile = new File(filename);
				
				if(name == null || "".equals(name))
				{
					return;
				}
				// 파일명에 사용할 수 없는 문자가 있으면 경고창을 띄운다.
				if(name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.indexOf(':') >= 0 || name.indexOf('*') >= 0|| name.indexOf('?') >= 0 || name.indexOf('<') >= 0 || name.indexOf('>') >= 0 || name.indexOf('|') >= 0)
				{
					// Any of / \ : * ? < > | in the name brings up a message dialog, and the
					// browser stays open.
					Dialog dialog1 = new  Dialog(m_context);
					dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog1.setContentView(new OZAlertMsgUI(m_context, dialog1, OZAndroidResource.getResource("save.path.dlg.title.label"), OZAndroidResource.getResource("filename.invalid")));
					
					dialog1.show();
				}
				else
				{
					  			// An existing regular file needs confirmation first; a directory
					  			// of that name or a new path goes straight to the result handling
					  			// below.
					  			if (existFile.exists() && !existFile.isDirectory())
					  			{
					  				new AlertDialog.Builder(m_context)
					  					.setIcon(android.R.drawable.ic_dialog_alert)  // 확인! 메시지 윈도우
			  							.setTitle(OZAndroidResource.getResource("export.msg.confirm.title"))
			  				        	.setMessage(existFile.getName() + OZAndroidResource.getResource("export.msg.confirm"))
			  				        	.setPositiveButton(OZAndroidResource.getResource(61090), new DialogInterface.OnClickListener() 
			  				        	{						
			  				            public void onClick(DialogInterface arg0, int arg1) 
			  				            {
			  				            	// In overwrite mode, unless picking a folder, the path
			  				            	// goes to the save option field (the HDM option
			  				            	// view's one for data save) and the save runs here;
			  				            	// otherwise the path is only written back to the
			  				            	// target field.
			  				            	if(ozView.m_ShowOverwrite == true && !m_folderBtnClick)
			  				            	{
			  				            		if(ozView.m_isDataSave == true)
			  				            		{
			  				            			ozView.hdmOptionView.m_ctrlPath.setText(m_filename);
			  				            		}
			  				            		else
			  				            		{
			  				            			ozView.m_ctrlPath.setText(m_filename);
			  				            		}
			  				            		
			  				            		ozView.overwriteSave();  // 덮어쓰기 저장하기
			  				            	}
			  				            	else
			  				            	{
			  				            		m_pEditText.setText(m_filename);
			  				            	}
			  				            	
			  				            	// The browser closes only after the user accepts the
			  				            	// overwrite; the negative button just closes the
			  				            	// prompt.
			  				            	m_dialog.dismiss();
			  				            }
			  				        }).setNegativeButton(OZAndroidResource.getResource(61091), null).show();
			  				}
			  				else
			  				{
			  					// Overwrite mode puts the path in the save option field and calls
			  					// ozView.ok() to continue; otherwise the path only goes to the
			  					// target field.
			  					if(ozView.m_ShowOverwrite == true && !m_folderBtnClick)
			  					{
			  						if(ozView.m_isDataSave == true)
			  						{
			  							ozView.hdmOptionView.m_ctrlPath.setText(m_filename);
			  						}
			  						else
			  						{
			  							ozView.m_ctrlPath.setText(m_filename);
			  						}
			  						
			  						if(ozView != null) { ozView.ok();} // 파일선택 완료후 다음작업(별도의 이름을 붙여서 저장하기)를 계속 진행하도록 한다.
			  					}
			  					else
			  					{
			  						m_pEditText.setText(m_filename);
			  					}						  					
			  					
			  					m_dialog.dismiss();
			  				}
				}
			}
		});	
		
		Button closeBtn = new Button(m_context);
		// Caption size and weight vary by language and density: Japanese above 1.0 uses size 8 and
		// weight 0.3, and English at exactly 2.0 uses size 9.
		if(OZStorage.m_strLan.equalsIgnoreCase("ja_jp") && !(OZStorage.m_scaledDensity <= 1.0))
		{
			{
				closeBtn.setTextSize(8);
				closeBtn.setText(OZAndroidResource.getResource(60015));
				bl.addView(closeBtn, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.3f));
			}
		}
		else if(OZStorage.m_strLan.equalsIgnoreCase("en_us") && (OZStorage.m_scaledDensity == 2.0))
		{
			closeBtn.setTextSize(9);
			closeBtn.setText(OZAndroidResource.getResource(60015));
			
			bl.addView(closeBtn, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.4f));
		}
		else
		{
			closeBtn.setText(" " + OZAndroidResource.getResource(60015) + " "); // caption
			bl.addView(closeBtn, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.4f));  // 가로 길이 조정
		}
		
		closeBtn.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// The browser is dismissed first, so in overwrite mode the three-way prompt
				// appears on its own.
				m_dialog.dismiss();
				
				if(ozView.m_ShowOverwrite == true && !m_folderBtnClick)  // 덮어쓰기 옵션을 처리한다.
				{
					{
							final AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
							builder.setIcon(android.R.drawable.ic_dialog_alert);
							builder.setTitle(OZAndroidResource.getResource("export.msg.confirm.save"));
							// Shows the path held in ozView.existFileClone, not any name typed
							// here.
							builder.setMessage(ozView.existFileClone.getPath() + "\n"
									+ OZAndroidResource.getResource("export.msg.confirm.fileAleadyExist") + "\n"
									+ OZAndroidResource.getResource("export.msg.confirm.whatDoYouWant"));
						                
						    builder.setPositiveButton(OZAndroidResource.getResource("export.msg.confirm.overwrite"), 
						    		new DialogInterface.OnClickListener(){
			    			// 덮어 쓰도록 처리 
										public void onClick(DialogInterface dialog,int which) 
										{
											ozView.overwriteSave();
										}
									});
						    		builder.setNeutralButton(OZAndroidResource.getResource("export.msg.confirm.notSave"), new DialogInterface.OnClickListener(){
					        	public void onClick(DialogInterface dialog,int which)
					        	{
					        		// Not saving fires the native cancel callback only for data
					        		// saves, then clears the flag, closes ozView's dialog and
					        		// resets it through nullInit().
					        		if(ozView.m_isDataSave == true && ozView != null)// 데이타저장 시 콜백 처리를 한다.
					        		{
						        		ozView.nativeOnCancel();
					        		}
					        		
					        		ozView.m_isDataSave = false;
					        		
					        		if(ozView.m_dialog != null)
					        		{
					        			ozView.m_dialog.dismiss();
					        		}
					        		
					        		if(ozView != null)
					        		{
					        			ozView.nullInit();
					        		}
					        	}
						    });
						    
						    builder.setNegativeButton(OZAndroidResource.getResource("export.msg.confirm.saveAsDifferentName"), 
						    		new DialogInterface.OnClickListener(){
											public void onClick(DialogInterface dialog,int which) 
											{
												// 별도로 이름으로 저장하기 
												browser = new Dialog(m_context);
												browser.requestWindowFeature(Window.FEATURE_NO_TITLE);
												// The nested browser writes its result into this
												// view's nameEdit and is not a folder-button browser, so
												// overwrite mode applies to it too.
												browser.setContentView(new OZFileBrowserView(m_context, browser, nameEdit, m_filter, m_isFolder, false, ozView), new FrameLayout.LayoutParams(
														LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
												
												dialogSizeSetting(browser);  // 사이즈 설정
								            	browser.show();
												
											}
										});
								        
								        builder.show();
					}
				}
			}
		});	
		// The button bar goes last, below the list and divider.
		ll.addView(bl, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		return ll;
	}
	
	/**
	 * 다이얼로그의 크기를 설정한다.
	 */
	private void dialogSizeSetting(Dialog _dialog)
	{
		if (_dialog==null) return;
		
		Display display = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		
		int width = dm.widthPixels;
		int height = dm.heightPixels;
				
		WindowManager.LayoutParams params = _dialog.getWindow().getAttributes();
		
		// Width fits the shorter screen side minus 30, and height is the screen height minus 100;
		// on a 1080x1920 display that gives 1050 by 1820.
		params.width = Math.min(width,height)-30;
		params.height = height-100;
		_dialog.getWindow().setAttributes(params);
	}
	
}
