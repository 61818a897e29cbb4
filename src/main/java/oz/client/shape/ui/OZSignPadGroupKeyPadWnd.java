/*
 * Builds a sign pad panel: a row with a reset button and a confirm button sits above a drawing
 * area of the given size. If a custom resource is registered, an inflated layout replaces that
 * panel. The constructor always builds the default view first, so the area and button fields hold
 * views even when the custom layout replaces it. It then swaps in any views the custom layout
 * registers by id. The reset button passes the area to the ICSignPadWnd owner's init handler, and
 * confirm asks that owner to close the keyboard.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.OZButton;

public class OZSignPadGroupKeyPadWnd extends FrameLayout
{

	/**
	 * The area handed to the owner on reset. getDefaultSignPadView sets it, and a custom layout
	 * replaces it only when its id is registered.
	 */
	ViewGroup SignPadRelativeLayout = null;	
	Button OZSignPadInitButton = null;
	Button OZSignPadConfirmButton = null;
	
	ICSignPadWnd parent;
	/**
	 * The size in px of the drawing area; getDefaultSignPadView reads both values.
	 */
	private int m_width = 0;
	private int m_height = 0;
	
	public OZSignPadGroupKeyPadWnd(Context context,ICSignPadWnd _parent,int width,int height)
	{
		super(context);
		parent = _parent;
		// Both values are stored before the default view is built, because that view sizes the
		// area from them.
		m_width = width;
		m_height = height;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// This is built even when a custom layout is used, because it fills SignPadRelativeLayout
		// and both button fields, which the listeners below fall back on.
		View signPadView = getDefaultSignPadView(context);
		
		// getCustomID is compared against -1 to tell whether a name has a registered resource, so
		// the default view is kept when it has none.
		boolean isCustomLayout = OZStorage.getCustomID("R.layout.oz_sign_pad") != -1;
		if (isCustomLayout)
		{
			signPadView = inflater.inflate(OZStorage.getCustomID("R.layout.oz_sign_pad"), null);
		}
		
		addView(signPadView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		// Ids are looked up only in a custom layout: the default view has none. With no registered
		// id, the field keeps the area from the default view, which is not attached when the custom
		// layout is used.
		if (isCustomLayout && OZStorage.getCustomID("R.id.SignPadRelativeLayout") != -1)
		{
			SignPadRelativeLayout = (ViewGroup) signPadView.findViewById(OZStorage.getCustomID("R.id.SignPadRelativeLayout"));
		}

		if (isCustomLayout)
			buttonChange(signPadView);
				
		// Both button fields are set by the default view before this point, and buttonChange
		// replaces them only from a custom layout.
		OZSignPadInitButton.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				parent.signGroupPadKeyPadInitButtonClick(SignPadRelativeLayout);
			}
		});
		
		OZSignPadConfirmButton.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				parent.closeKeyBoard();
			}
		});
	}

	/**
	 * Replaces each button field with the view found under its registered id in parentView. An id
	 * with no registration leaves the field on the button built by getDefaultSignPadView.
	 */
	public void buttonChange(View parentView)
	{
		if (OZStorage.getCustomID("R.id.OZSignPadInitButton") != -1)
		{
			OZSignPadInitButton = (Button) parentView.findViewById(OZStorage.getCustomID("R.id.OZSignPadInitButton"));		
		}
	
		if (OZStorage.getCustomID("R.id.OZSignPadConfirmButton") != -1)
		{
			OZSignPadConfirmButton = (Button) parentView.findViewById(OZStorage.getCustomID("R.id.OZSignPadConfirmButton"));
		}
	}
	
	public ViewGroup getSignPadLayout()
	{
		return SignPadRelativeLayout;
	}	
	
	/**
	 * Builds a vertical stack: a 10 px spacer, the button row, a 10 px spacer, the drawing area
	 * row, and a 10 px spacer. It sets SignPadRelativeLayout and both button fields as side
	 * effects.
	 */
	public View getDefaultSignPadView(Context context)
	{
		LinearLayout baseLayout = new LinearLayout(context);
		baseLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		baseLayout.setOrientation(LinearLayout.VERTICAL);

		SignPadRelativeLayout = new RelativeLayout(context);
		
		Drawable drawable = null;
		
		try
		{
			// A failed image load is logged and leaves the panel with no background.
			drawable = OZStorage.getDrawable(this.getResources().getAssets().open(OZStorage.getImagePath("resource/default_sign_bg.png")));
			baseLayout.setBackgroundDrawable(drawable);
		}
		catch (IOException e) 
		{
			Log.e("OZViewer", "resource/default_sign_bg.png is null : "+e.getMessage(), e);
		}
		
	    TextView topSpacer = new TextView(context);
		baseLayout.addView(topSpacer, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, 10));
		
		LinearLayout buttonBar = new LinearLayout(context);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL); 
		buttonBar.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		baseLayout.addView(buttonBar);

	    TextView leftSpacer = new TextView(context);
		// A 15 px gap before the reset button.
		buttonBar.addView(leftSpacer, new FrameLayout.LayoutParams(15, LayoutParams.WRAP_CONTENT));
		
		OZSignPadInitButton = new OZButton(context);
	    OZSignPadInitButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	    // A registered drawable replaces the built-in look completely, so no text, color or
	    // padding is set on that path.
	    if (OZStorage.getCustomID("R.drawable.OZSignPadInitButton") != -1)
	    {
	    	OZSignPadInitButton.setBackgroundResource(OZStorage.getCustomID("R.drawable.OZSignPadInitButton"));
	    }
	    else
	    {
	    	OZSignPadInitButton.setPadding(0, 0, 0, 0);
	    	OZSignPadInitButton.setTextColor(Color.BLACK);
	    	OZSignPadInitButton.setText(OZAndroidResource.getResource("sign.pad.reset"));
	    	// If the image fails to load, the button keeps its text with no background image.
	    	try
	    	{
	    		drawable = OZStorage.getDrawable(this.getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_init@2x.png")));
	    		OZSignPadInitButton.setBackgroundDrawable(drawable);	    			    		
	    	}
	    	catch (IOException e) 
	    	{			    		}
	    }
	    buttonBar.addView(OZSignPadInitButton);

		LinearLayout confirmButtonLayout = new LinearLayout(context);
		// Fills the rest of the row and right-aligns its content, pushing confirm to the far edge.
		// rightSpacer then keeps it 15px in, matching leftSpacer on the left.
		confirmButtonLayout.setGravity(Gravity.RIGHT);
		confirmButtonLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		buttonBar.addView(confirmButtonLayout);
				
		OZSignPadConfirmButton = new OZButton(context);
		OZSignPadConfirmButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	    // This follows the same rule as the reset button: a registered drawable leaves the button
	    // with no text, and a failed image keeps the text only.
	    if (OZStorage.getCustomID("R.drawable.OZSignPadConfirmButton") != -1)
	    {
	    	OZSignPadConfirmButton.setBackgroundResource(OZStorage.getCustomID("R.drawable.OZSignPadConfirmButton"));
	    }
	    else
	    {
	    	OZSignPadConfirmButton.setPadding(0, 0, 0, 0);
	    	OZSignPadConfirmButton.setTextColor(Color.WHITE);
	    	OZSignPadConfirmButton.setText(OZAndroidResource.getResource("sign.pad.complete"));			    	
	    	try
	    	{
	    		drawable = OZStorage.getDrawable(this.getResources().getAssets().open(OZStorage.getImagePath("resource/default_btn_confirm@2x.png")));
	    		OZSignPadConfirmButton.setBackgroundDrawable(drawable);
	    	}
	    	catch (IOException e) 
	    	{			    		}
	    }
		confirmButtonLayout.addView(OZSignPadConfirmButton);
		
	    TextView rightSpacer = new TextView(context);
		confirmButtonLayout.addView(rightSpacer, new FrameLayout.LayoutParams(15, LayoutParams.WRAP_CONTENT));
		
	    TextView middleSpacer = new TextView(context);
	    middleSpacer.setMinimumHeight(10);
		baseLayout.addView(middleSpacer, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, 10));
		
		// The area row is the area plus 10 px on each side. For example, a 300x150 area gives a
		// row 320 px wide and 150 px tall.
		LinearLayout center = new LinearLayout(context);
		center.setOrientation(LinearLayout.HORIZONTAL);
	
	    TextView padLeftSpacer = new TextView(context);
	    padLeftSpacer.setMinimumWidth(10);
	    padLeftSpacer.setMinimumHeight(m_height);
	    center.addView(padLeftSpacer, new FrameLayout.LayoutParams(10, m_height));

	    center.addView(SignPadRelativeLayout, new FrameLayout.LayoutParams(m_width, m_height));
	    
	    TextView padRightSpacer = new TextView(context);
	    padRightSpacer.setMinimumWidth(10);
	    padRightSpacer.setMinimumHeight(m_height);
	    center.addView(padRightSpacer, new FrameLayout.LayoutParams(10, m_height));		            		
		
	    baseLayout.addView(center, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

	    TextView bottomSpacer = new TextView(context);
	    bottomSpacer.setMinimumHeight(10);
		baseLayout.addView(bottomSpacer, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, 10));
			    					    
	    return baseLayout;
	}

}
