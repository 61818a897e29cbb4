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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZAboutView extends RelativeLayout{
	
	Context m_context = null;
	/**
	 * Dialog that the close button dismisses; it is only read when the button is clicked, never
	 * while building.
	 */
	Dialog m_dialog = null;
	LinearLayout aboutLayout;
	
	String m_licenseText = "";
	String m_productInfo = "";
	
	public OZAboutView(Context context, Dialog dialog, String licenseText, String productInfo){
		super(context);
		m_context = context;
		m_dialog = dialog;
		
		m_licenseText = licenseText;
		m_productInfo = productInfo;
		
		aboutLayout = new LinearLayout(context);
		aboutLayout.setBackgroundColor(Color.WHITE);
		aboutLayout.setOrientation(LinearLayout.VERTICAL);
		// The title is added first so it becomes the top child of aboutLayout, with the center
		// panel below it.
		addTitleView(context, aboutLayout);
		
		// centerView reads m_licenseText and m_productInfo, so it has to run after those fields
		// are assigned above.
		aboutLayout.addView(centerView(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		ScrollView sc = new ScrollView(m_context);
		sc.addView(aboutLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0.7f));
		
		// The scroll view is the only child of this layout, so the whole About content scrolls as
		// one block.
		addView(sc, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0.7f));
	}
	
	/**
	 * Appends two children to parent. The first is a blue-grey strip holding the "About" label at
	 * a fixed 35 pixel height. The second is a 1 pixel tall white TextView that serves as a
	 * separator line.
	 */
	private void addTitleView(Context context, ViewGroup parent){
		LinearLayout tl = new LinearLayout(context);
		tl.setBackgroundColor(Color.rgb(85, 119, 152));
		tl.setGravity(Gravity.CENTER_VERTICAL);
		
		parent.addView(tl, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		TextView tv = new TextView(context);
		tv.setText("  About");
		tv.setTextColor(Color.rgb(245, 245, 245));
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tl.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 35));
		
		tv = new TextView(context);
		tv.setBackgroundColor(Color.WHITE);
		parent.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}
	
	/**
	 * Builds and returns the grey middle panel as a vertical column. Each row is a horizontal
	 * LinearLayout padded left and right by empty TextViews of fixed pixel width. Empty TextViews
	 * of fixed pixel height act as vertical gaps between rows.
	 */
	private ViewGroup centerView(){
		LinearLayout	   ll;
		LinearLayout	   bl;
		ImageView		   iv;
		TextView		   tv;
		EditText           et1;
		
		ll = new LinearLayout(m_context);
		ll.setId(111);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(Color.rgb(222, 222, 222));
		
		ll.addView(new TextView(m_context), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 30));
		
		bl = new LinearLayout(m_context);
		bl.setOrientation(LinearLayout.HORIZONTAL);
		bl.setGravity(Gravity.CENTER_VERTICAL);
		
		iv = new ImageView(m_context);
		try
		{
			// The icon is read from the app assets through OZStorage. Any exception, such as a
			// missing file, is swallowed and the ImageView stays empty, so only the spacing
			// remains.
			Drawable drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath("resource/icon.png")));
			iv.setImageDrawable(drawable);
		}
		catch(Exception e){}
		
		tv = new TextView(m_context);
		tv.setText(OZAndroidResource.getResource("oz.reoprt.viewer.information.productname") + "\n" +
				 OZAndroidResource.getResource("oz.reoprt.viewer.information.copyright"));
		tv.setTextColor(Color.BLACK);
		
		// Row order is a 40 px gap, the icon, a 20 px gap, the text, and a 20 px gap.
		bl.addView(new TextView(m_context),   new LinearLayout.LayoutParams(40, LayoutParams.WRAP_CONTENT));
		bl.addView(iv);
		bl.addView(new TextView(m_context),   new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT));
		bl.addView(tv);
		bl.addView(new TextView(m_context),   new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT));
		ll.addView(bl, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));	
		
		bl = new LinearLayout(m_context);
		bl.setOrientation(LinearLayout.HORIZONTAL);
		bl.setGravity(Gravity.CENTER_VERTICAL);
		et1 = new EditText(m_context);
		// A touch does not give the field focus, so the license text shows in an input-styled box
		// without being edited by touch.
		et1.setFocusableInTouchMode(false);
		et1.setBackgroundResource(android.R.drawable.edit_text);
		et1.setText(m_licenseText);
		et1.setTextSize(11);
		
		bl.addView(new TextView(m_context),   new LinearLayout.LayoutParams(35, LayoutParams.WRAP_CONTENT));	
		// A weight of 0.2 with wrap-content width lets the field take the leftover width between
		// the two 35 px spacers.
		bl.addView(et1, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.2f));
		bl.addView(new TextView(m_context),   new LinearLayout.LayoutParams(35, LayoutParams.WRAP_CONTENT));
		
		// A 20 px gap is added before this row. The same gap precedes the info label row and the
		// close button row, but not the product info field, which sits directly under its label.
		ll.addView(new TextView(m_context),   new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 20));
		ll.addView(bl, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		bl = new LinearLayout(m_context);
		bl.setOrientation(LinearLayout.HORIZONTAL);
		bl.setGravity(Gravity.CENTER_VERTICAL);
		tv = new TextView(m_context);
		tv.setTextColor(Color.BLACK);
		tv.setText(OZAndroidResource.getResource("product.information.text"));
		tv.setTextSize(11);
		
		bl.addView(new TextView(m_context),   new LinearLayout.LayoutParams(35, LayoutParams.WRAP_CONTENT));	
		bl.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.2f));
		bl.addView(new TextView(m_context),   new LinearLayout.LayoutParams(35, LayoutParams.WRAP_CONTENT));
		
		ll.addView(new TextView(m_context),   new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 20));
		ll.addView(bl, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		bl = new LinearLayout(m_context);
		bl.setOrientation(LinearLayout.HORIZONTAL);
		bl.setGravity(Gravity.CENTER_VERTICAL);
		// Same read-only setup as the license field, filled from m_productInfo instead.
		et1 = new EditText(m_context);
		et1.setFocusableInTouchMode(false);
		et1.setBackgroundResource(android.R.drawable.edit_text);
		et1.setText(m_productInfo);
		et1.setTextSize(11);
		
		bl.addView(new TextView(m_context),   new LinearLayout.LayoutParams(35, LayoutParams.WRAP_CONTENT));	
		bl.addView(et1, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.2f));
		bl.addView(new TextView(m_context),   new LinearLayout.LayoutParams(35, LayoutParams.WRAP_CONTENT));
		
		ll.addView(bl, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		//Close 버튼
		bl = new LinearLayout(m_context);
		bl.setOrientation(LinearLayout.HORIZONTAL);
		// RIGHT gravity pushes the spacer, button and spacer to the right end of the row.
		bl.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

		Button closeBtn = new Button(m_context);
		
		closeBtn.setText(OZAndroidResource.getResource(60014));
		closeBtn.setPadding(closeBtn.getLeft(), closeBtn.getTop(), closeBtn.getRight(), closeBtn.getBottom());
		
		try 
        {
			// Background image for the close button; if loading fails the button keeps its default
			// background.
			String path = "resource/confirm@1.5.png";
            Drawable drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(path)));
            closeBtn.setBackgroundDrawable(drawable);
        }
        catch (Exception e) {} 
		
		closeBtn.setOnClickListener(new View.OnClickListener(){
            	
			// m_dialog must be non-null by the time the button is pressed.
			public void onClick(View v) {m_dialog.dismiss();}	
		});

		bl.addView(new TextView(m_context), new LinearLayout.LayoutParams(35, LayoutParams.WRAP_CONTENT));
		// The button is fixed at 100 px wide between two 35 px spacers.
		bl.addView(closeBtn, new LinearLayout.LayoutParams(100, LayoutParams.WRAP_CONTENT));
		bl.addView(new TextView(m_context), new LinearLayout.LayoutParams(35, LayoutParams.WRAP_CONTENT));

		ll.addView(new TextView(m_context), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 20));
		ll.addView(bl, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// A trailing 30 px gap mirrors the one at the top of the panel.
		ll.addView(new TextView(m_context), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 30));
		
		return ll;
	}
	
}
