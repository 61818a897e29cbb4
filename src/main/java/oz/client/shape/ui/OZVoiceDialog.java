/*
 * Runs a voice-recording panel inside a dialog and hands the result to an ICVoiceRecorderWnd. A
 * REC label and a centred column with an icon and the elapsed time sit above a button bar kept at
 * child index 2. bottomLayout builds the idle or the recording bar from isStart, and each change
 * of state swaps the bar at that index. Recording goes to one cache file per dialog, which Save
 * reads into the parent through setVoiceData and then deletes. A TimeThread drives the time
 * display, and Play copies the parent's data to temp files tracked in a static list.
 */
package oz.client.shape.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZVoiceDialog extends FrameLayout{

	MediaRecorder recorder;
	ICVoiceRecorderWnd parent;
	TextView rec;
	TextView timeView;
	boolean isStart = false;
	boolean isPause = false;
	Context m_context;
	Dialog m_dialog;
	TimeThread timeThread = null;
	/**
	 * Slot of the button bar; the REC label and the centre column are added first and fill slots 0
	 * and 1.
	 */
	int index = 2;
	String filename;
	/**
	 * Static, so temp playback files from every dialog instance collect here until an idle Cancel
	 * deletes them.
	 */
	static ArrayList<String> tmpFileList = new ArrayList<String>();

	public OZVoiceDialog(Context context, Dialog dialog, ICVoiceRecorderWnd wnd){
		super(context);
		m_context = context;
		m_dialog = dialog;
		parent = wnd;
		// Fixed for the life of the dialog, so every take in it reuses this path; Save and Cancel
		// delete the file after each take.
		filename = OZStorage.tmpCacheDir+"/"+System.currentTimeMillis()+".m4a";
		rec = new TextView(context);
		rec.setText("●REC");
		rec.setTextSize(20);
		rec.setTextColor(0x44FFFFFF);

		addView(rec, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);
		ImageView iv = new ImageView(context);
		try {
			String path = "resource/rec@1.5.png";
			Drawable drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(path)));
			iv.setImageDrawable(drawable);
		} catch(Exception e) {
		}
		ll.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		timeView = new TextView(context);
		timeView.setText("00:00:00");
		timeView.setTextSize(50);

		ll.addView(timeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		ll.addView(new TextView(getContext()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		addView(ll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		// isStart starts false, so the dialog opens on the idle bar.
		addView(bottomLayout(), index, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));		
	}
	/**
	 * Returns a new bar and recolours the REC label, dim white while idle and red while recording.
	 * The idle bar offers Record, Cancel and Reset, plus Play when the parent already holds data.
	 * The recording bar offers Save and Cancel.
	 */
	public LinearLayout bottomLayout(){
		LinearLayout ll = new LinearLayout(m_context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		if(!isStart){
			rec.setTextColor(0x44FFFFFF);
			Button recButton = new Button(m_context);
			recButton.setText(OZAndroidResource.getResource("voice.recorder.rec"));
			recButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					recorder = new MediaRecorder();
					ContentValues values = new ContentValues(3);

					values.put(MediaStore.MediaColumns.TITLE, "");
					   
					recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);     
					// Uses AAC inside the MPEG-4 container on API level 10 and above, and AMR
					// narrowband below it.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1){
						recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
					} else {
						recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); 
					}

			        recorder.setOutputFile(filename);
					// If the microphone is busy or the file cannot be written, the recorder is
					// released and the bar stays idle.
					try{
						recorder.prepare();
						recorder.start();
					} catch(Exception e) {
						recorder.release();
						return;
					}
				    // The timer starts and isStart flips only after a successful start, so the
				    // rebuilt bar is the recording one.
				    timeThread = new TimeThread();
				    timeThread.start();
					isStart = true;
					removeViewAt(index);
					addView(bottomLayout(), index, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
				}
			});
			Button cancelButton = new Button(m_context);
			cancelButton.setText(OZAndroidResource.getResource(60015));
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Idle Cancel leaves the parent's data alone. It deletes the temp playback
					// files, including those from other dialog instances, and closes the dialog.
					if(tmpFileList != null){
						for (int i = 0; i < tmpFileList.size(); i++) {
							new File(tmpFileList.get(i)).delete();
						}
						tmpFileList.clear();
						tmpFileList = new ArrayList<String>();
					}

					m_dialog.dismiss();
				}
			});
			Button resetButton = new Button(m_context);
			resetButton.setText(OZAndroidResource.getResource("voice.recorder.reset"));
			resetButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Clears the parent's voice data, redraws the parent and closes the dialog.
					parent.setVoiceData(null);
					parent.postInvalidate();
					m_dialog.dismiss();
				}
			});

			if(parent.m_data != null){
				Button playButton = new Button(m_context);
				playButton.setText(OZAndroidResource.getResource("voice.recorder.play"));
				playButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent i = new Intent(Intent.ACTION_VIEW);
						FileOutputStream  fos = null;
						String temp = null;
						try {
							File tmpFile = File.createTempFile("oztmp_audio", ".m4a");
							temp = tmpFile.getAbsolutePath();

							fos = new FileOutputStream(tmpFile);
							fos.write(parent.m_data);
							fos.close();

							tmpFileList.add(temp);

							temp = "file://"+temp;
							Uri data = Uri.parse(temp);
							i.setDataAndType(data, parent.m_mimeType);
							v.getContext().startActivity(i);
						} catch(Exception ex) {
							try {
								if(fos != null) fos.close();
							} catch(Exception e) {
							}
							Toast.makeText(v.getContext(), OZAndroidResource.getResource("voice.recorder.playerror"), Toast.LENGTH_SHORT).show();
						}
					}
				});
				ll.addView(recButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25F));
				ll.addView(cancelButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25F));
				ll.addView(resetButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.22F));
				ll.addView(playButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25F));
			}else{
				ll.addView(recButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.33F));
				ll.addView(cancelButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.33F));
				ll.addView(resetButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.33F));
			}
		}else{
			rec.setTextColor(Color.RED);			
			Button saveButton = new Button(m_context);
			saveButton.setText(OZAndroidResource.getResource("IDC_BUTTON_SAVE"));
			saveButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Save releases the recorder, then hands the file bytes to the parent and
					// deletes the file. A missing file or a read error stores null, as does a
					// stop() that fails because nothing was captured: its unfinished file is deleted.
					try {
						recorder.stop();
					} catch (RuntimeException e) {
						new File(filename).delete();
					}
					recorder.release();
					isStart = false;
					// After end, the thread posts one last update that sets the display to
					// 00:00:00, the same text set below.
					timeThread.end();
					try {
						// getBytes returns null on a read error, so the parent can receive null
						// here without an exception.
						parent.setVoiceData(getBytes(new FileInputStream(filename)));
						new File(filename).delete();
					} catch (FileNotFoundException e) {
						parent.setVoiceData(null);
					}
					parent.postInvalidate();
					m_dialog.dismiss();
					timeView.setText("00:00:00");
				}
			});
			Button cancelButton = new Button(m_context);
			cancelButton.setText(OZAndroidResource.getResource(60015));
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Cancel ends the recording and rebuilds the idle bar.
					cancelRecording();
					removeViewAt(index);
					timeView.setText("00:00:00");
					addView(bottomLayout(), index, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
					postInvalidate();
				}
			});
			ll.addView(saveButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.4F));
			ll.addView(cancelButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.4F));
		}
		return ll;
	}

	/**
	 * Releases the recorder, ends the timer and deletes the file. stop() fails while nothing was
	 * captured; the file goes all the same.
	 */
	private void cancelRecording() {
		try {
			recorder.stop();
		} catch (RuntimeException e) {
		}
		recorder.release();
		isStart = false;
		timeThread.end();
		new File(filename).delete();
	}

	// Closing the dialog while recording (back, or a tap outside) ends the recording as cancel does.
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(isStart)
			cancelRecording();
	}

	/**
	 * Copies the stream in 10000-byte chunks until read returns -1; an empty stream yields an
	 * empty array, and any Throwable during the copy yields null.
	 */
	private byte[] getBytes(InputStream is) {
		BufferedInputStream bis = new BufferedInputStream(is);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int bytesRead = 0;
		byte[] buffer = new byte[10000];
		try {
			while((bytesRead = bis.read(buffer)) >= 0) {
				baos.write(buffer, 0, bytesRead);
			}
			bis.close();
		} 	
		catch(Throwable t) {
			return null;
		}
		return baos.toByteArray();
	}
	/**
	 * Polls every 200 ms and posts a display update to the view's handler on each round. While the
	 * view is detached, getHandler returns null and that round posts nothing.
	 */
	private class TimeThread extends Thread{ 
		boolean isBreak = false;  

		public void run() {
			isBreak = false;
			final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("ECT"));                    
			// Elapsed milliseconds since the thread started are shown as a date, so 65,000 ms
			// reads 01:05 in the minutes and seconds fields.
			final long curr = System.currentTimeMillis();
			final Date d = new Date(0);
			while (true) {  
				if(getHandler() != null) {
					getHandler().post(new Runnable(){
						public void run() {
							if(isBreak){
								d.setTime(0);
								timeView.setText(sdf.format(d));
							}else{
								d.setTime(System.currentTimeMillis()-curr);
								timeView.setText(sdf.format(d)); 
							}
						}
					});
				}
				// The flag is checked after posting, so the round that sees end() has already
				// queued a runnable that resets the display to zero.
				if(isBreak){
					break;
				}

				try { 
					Thread.sleep(200);  
				} catch (InterruptedException e) {  
					e.printStackTrace();                               
				}
			}  
		}   

		
		public void end(){
			isBreak = true;
		}  
	}
}
