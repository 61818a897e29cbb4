/*
 * Static helpers that build the small pieces of the option dialogs: they style edit boxes and
 * spinner adapters, add gray separator lines, and wrap caller-supplied check boxes, edit boxes,
 * labels and spinners in weighted horizontal rows. Each row builder adds the widgets passed in, so
 * a widget belongs to the row it was last put into. Android allows a view only one parent, so
 * adding a widget that is already attached throws IllegalStateException. The class also makes 200
 * ms horizontal slide animations for switching pages, and splits strings on a delimiter while
 * keeping empty pieces.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import oz.main.OZStorage;

public class OZUtilView {
	public static void setEditTextDefaultSetting(EditText textEdit){
		// Only the minimum height depends on scaled density: 55 px at density 1.0 or below,
		// otherwise 70 px. The background is the same in both branches.
		if(OZStorage.m_scaledDensity <= 1.0){
			textEdit.setBackgroundResource(android.R.drawable.editbox_background_normal);
			textEdit.setMinHeight(55);
			textEdit.setMinimumHeight(55);
		}
		else{
			textEdit.setBackgroundResource(android.R.drawable.editbox_background_normal);
			textEdit.setMinHeight(70);
			textEdit.setMinimumHeight(70);
		}
		
		// The color follows the enabled state at the time of the call, so call this after
		// setEnabled. Toggling the state later does not recolor the text.
		if(textEdit.isEnabled()){
			textEdit.setTextColor(Color.BLACK);
		}
		else{
			textEdit.setTextColor(Color.LTGRAY);
		}		
	}
	
	public static ArrayAdapter<String> getArrayAdapterDefaultSetting(Context context, String s[]){
		// Only getView is overridden, so only the closed spinner's selected item is forced to
		// black text. Drop-down rows built by getDropDownView keep the platform style.
		return new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, s) {
		    @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            View view = super.getView(position, convertView, parent);
	            
	            // simple_spinner_item is a layout whose TextView has the id text1, so this lookup
	            // finds the row's label.
	            TextView tv = view.findViewById(android.R.id.text1);	            
	            tv.setTextColor(Color.BLACK);
	    		
	            return view;
	        }
		};
	}
	
	/**
	 * Same adapter as the array overload, but it is backed by the caller's List.
	 */
	public static ArrayAdapter<String> getArrayAdapterDefaultSetting(Context context, List<String> s){
		return new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, s) {
		    @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            View view = super.getView(position, convertView, parent);
	            
	            TextView tv = view.findViewById(android.R.id.text1);
	            tv.setTextColor(Color.BLACK);
	    		
	            return view;
	        }
		};
	}
	
	public static void addSeperaterView(Context context, ViewGroup table_view){
		TextView tv = new TextView(context);
		// Heights are raw pixels. This builds 10 px of blank space, a 1 px gray line, then another
		// 10 px of blank space, 21 px in total.
		table_view.addView(tv,	new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 10));
		tv = new TextView(context);
		tv.setBackgroundColor(Color.GRAY);
		table_view.addView(tv,	new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));
		tv = new TextView(context);
		table_view.addView(tv,	new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,10));		
	}
	
	/**
	 * Like addSeperaterView but without the leading 10 px gap: a 1 px gray line and then 10 px of
	 * space below it.
	 */
	public static void addSeperaterTopMarginZeroView(Context context, ViewGroup table_view){
		TextView tv = new TextView(context);
		tv.setBackgroundColor(Color.GRAY);
		table_view.addView(tv,	new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));
		tv = new TextView(context);
		table_view.addView(tv,	new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,10));		
	}
	
	/**
	 * Only a single 1 px gray line, with no spacing, built the same way as addSeperaterLine.
	 */
	public static void addComponentSeperaterView(Context context, ViewGroup table_view){
		TextView tv = new TextView(context);
		tv.setBackgroundColor(Color.GRAY);
		table_view.addView(tv,	new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));	
	}
	
	public static void addSeperaterLine(Context context, ViewGroup table_view){
		TextView tv = new TextView(context);
		tv.setBackgroundColor(Color.GRAY);
		table_view.addView(tv,	new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));
	}
	
	/**
	 * Puts the check box's own label on the left, vertically centered, and the box itself pinned
	 * to the right edge of a full-size RelativeLayout. Both views come from the OZCheckBox passed
	 * in, so each check box can go through this once.
	 */
	public static ViewGroup getCheckBox(Context context, OZCheckBox check){	
		RelativeLayout layout = new RelativeLayout(context);				
		LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);						
		params.addRule(RelativeLayout.ALIGN_RIGHT);
		layout.setLayoutParams(params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		
		check.getTextView().setLayoutParams(params);
		layout.addView(check.getTextView());
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		check.setLayoutParams(params);
		
		layout.addView(check);

		return layout;
	}
	
	/**
	 * Two check-box cells side by side. The left half is built the same way as getCheckBox, and
	 * the right half repeats that build for check2. The halves share the width at weight 0.5 each.
	 */
	public static ViewGroup getTwinCheckBox(Context context, OZCheckBox check1, OZCheckBox check2){
		RelativeLayout layout = new RelativeLayout(context);				
		LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);						
		params.addRule(RelativeLayout.ALIGN_RIGHT);
		layout.setLayoutParams(params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		
		check1.getTextView().setLayoutParams(params);
		layout.addView(check1.getTextView());
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		check1.setLayoutParams(params);
		
		layout.addView(check1);

		// -----------------------------------------------------------------------------
		// right check box layout
		RelativeLayout right_layout = new RelativeLayout(context);					
		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);						
		params.addRule(RelativeLayout.ALIGN_RIGHT);
		right_layout.setLayoutParams(params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		
		check2.getTextView().setLayoutParams(params);
		right_layout.addView(check2.getTextView());
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		check2.setLayoutParams(params);
		
		right_layout.addView(check2);
		// -----------------------------------------------------------------------------
		LinearLayout t_layout = new LinearLayout(context);
		t_layout.setGravity(Gravity.CENTER_VERTICAL);
		t_layout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.5f));
		t_layout.addView(right_layout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.5f));
		
		return t_layout;
	}

	/**
	 * The left half is a check box laid out as in getCheckBox. In the right half, tView sits on
	 * the left and a new empty OZTextView sits at the right edge, so the two halves are built in
	 * the same shape.
	 */
	public static ViewGroup getTwinCheckBoxTextView(Context context, OZCheckBox check1, OZTextView tView){
		RelativeLayout layout = new RelativeLayout(context);				
		LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);						
		params.addRule(RelativeLayout.ALIGN_RIGHT);
		layout.setLayoutParams(params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		
		check1.getTextView().setLayoutParams(params);
		layout.addView(check1.getTextView());
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		check1.setLayoutParams(params);
		
		layout.addView(check1);

		// -----------------------------------------------------------------------------
		// right text view layout
		RelativeLayout right_layout = new RelativeLayout(context);					
		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);						
		params.addRule(RelativeLayout.ALIGN_RIGHT);
		right_layout.setLayoutParams(params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);		
		tView.setLayoutParams(params);
		right_layout.addView(tView);
		
		OZTextView t2View = new OZTextView(context);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		t2View.setLayoutParams(params);
		
		right_layout.addView(t2View);
		// -----------------------------------------------------------------------------
		LinearLayout t_layout = new LinearLayout(context);
		t_layout.setGravity(Gravity.CENTER_VERTICAL);
		t_layout.addView(layout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.5f));
		t_layout.addView(right_layout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.5f));
		
		return t_layout;
	}

	public static ViewGroup getDialogLogLinkView(Context context, String label, TextView edit){
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		// Three leading spaces indent the label. Its text size is 16 sp.
		tv.setText("   " + label);
		tv.setTextSize(16);
		// The label is dimmed to light gray when the paired field is disabled, so set the field's
		// enabled state before calling.
		if(edit.isEnabled()){
			tv.setTextColor(Color.BLACK);
		}
		else{
			tv.setTextColor(Color.LTGRAY);
		}		
		
		// Weight 1.0 lets the label take the width left over, while the field keeps its natural
		// size on the right. A 20 px spacer then holds it off the edge.
		layout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));
		
		layout.addView(edit, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout.addView(new TextView(context), new LinearLayout.LayoutParams(20, LayoutParams.FILL_PARENT));
		
		return layout;
	}
	
	public static RadioGroup getRadioButton(Context context, RadioButton r1, RadioButton r2){
		RadioGroup outputRadio = new RadioGroup(context);
		
		outputRadio.setEnabled(false);
		outputRadio.setOrientation(RadioGroup.HORIZONTAL);		
		
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		TextView empty_label = new TextView(context);
		empty_label.setText("   ");
		
		// A blank label at weight 0.85 pushes the two buttons away from the left edge. r1 and r2
		// follow with weight 0.5 each, so they split the space after it.
		outputRadio.addView(empty_label, new  LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.85f));
		outputRadio.addView(r1, new  LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f));
		outputRadio.addView(r2, new  TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,0.5f));
		
		return outputRadio;		
	}	
	
	public static ViewGroup getEditBox(Context context, OZEditText eText){
		// Uses the right-hand arrangement (isLeft false).
		return getEditBox(context, eText, false);
	}
	
	public static ViewGroup getEditBox(Context context, OZEditText eText, boolean isLeft){
		LinearLayout layout = new LinearLayout(context);
		
		layout.setGravity(Gravity.CENTER_VERTICAL);
		TextView empty_label = new TextView(context);
		
		// isLeft puts the edit box before its label: spacer 0.95, edit 0.7, label 0.3. Otherwise
		// the label comes first: spacer 0.85, label 0.5, edit 0.4.
		if(isLeft){
			layout.addView(empty_label, new  LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.95f));
			layout.addView(eText, new  TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.7f));
			layout.addView(eText.getTextView(),new  LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.3f));
		}else{
			layout.addView(empty_label, new  LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.85f));
			layout.addView(eText.getTextView(),new  LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f));
			layout.addView(eText, new  TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,0.4f));
		}
		
		return layout;		
	}
	
	public static ViewGroup getTwinEditBox(Context context, EditText eText1, EditText eText2){
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);		
		
		// Two edit boxes share the row equally at weight 0.5 each.
		layout.addView(eText1, new  TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,0.5f));
		layout.addView(eText2, new  LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,0.5f));
		
		return layout;		
	}
	
	public static ViewGroup getTwinLabel(Context context, TextView view1, TextView view2){
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		
		layout.addView(view1, new  TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,0.5f));
		layout.addView(view2, new  LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,0.5f));
		
		return layout;	
	}
	
	/**
	 * Arranges the widgets the same way as getEditBox, with the same weights in both branches.
	 */
	public static ViewGroup getEditBoxSpinner(Context context, OZEditText eText, boolean isLeft){
		LinearLayout layout = new LinearLayout(context);
		
		layout.setGravity(Gravity.CENTER_VERTICAL);
		TextView empty_label = new TextView(context);
		
		if(isLeft){
			layout.addView(empty_label, new  LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.95f));
			layout.addView(eText, new  LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.7f));
			layout.addView(eText.getTextView(),new  LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.3f));
		}else{
			layout.addView(empty_label, new  LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.85f));
			layout.addView(eText.getTextView(),new  LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f));
			layout.addView(eText, new  TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,0.4f));
		}
		
		return layout;
	}
	
	/**
	 * Always uses the label-first arrangement: spacer 0.85, the spinner's label at 0.5, then the
	 * spinner at 0.4.
	 */
	public static ViewGroup getSpinner(Context context, OZSpinner spinner){
		LinearLayout layout = new LinearLayout(context);
		
		layout.setGravity(Gravity.CENTER_VERTICAL);
		TextView empty_label = new TextView(context);
				
		layout.addView(empty_label, new  LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.85f));
		layout.addView(spinner.getTextView(),new  LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f));
		layout.addView(spinner, new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,0.4f));
		
		return layout;
	}
	
	public static AnimationSet getLeftInAnimation(Context context){
		// Distances are fractions of the view's own width, so 1f is one full width. The view
		// starts shifted one width to the right and slides left into place. Y does not move.
		AnimationSet set = new AnimationSet(context, null);
		TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, 
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(200);
		
		set.addAnimation(ta);
		
		return set;
	}
	
	/**
	 * Slides from its place to one width to the left, the outgoing partner of getLeftInAnimation.
	 */
	public static AnimationSet getLeftOutAnimation(Context context){
		AnimationSet set = new AnimationSet(context, null);
		TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1f, 
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(200);
		
		set.addAnimation(ta);
		
		return set;		
	}
	
	/**
	 * Starts one width to the left and slides right into place.
	 */
	public static AnimationSet getRightInAnimation(Context context){
		AnimationSet set = new AnimationSet(context, null);
		TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, 
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(200);
		
		set.addAnimation(ta);
		
		return set;
	}
	
	/**
	 * Slides from its place to one width to the right, the outgoing partner of
	 * getRightInAnimation.
	 */
	public static AnimationSet getRightOutAnimation(Context context){
		AnimationSet set = new AnimationSet(context, null);
		TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1f, 
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(200);
		
		set.addAnimation(ta);
		
		return set;
	}	

	
	/**
	 * Keeps every piece, including empty ones, and treats the token as literal text, not a regex.
	 * Example: split("a--b--", "--") finds "--" at 1 and adds "a" (current 3), finds it at 4 and
	 * adds "b" (current 6), then finds none and adds "" to give ["a", "b", ""]. A null s or an
	 * empty token gives an empty array.
	 */
	public static String[] split(String s, String token){
		int current = 0;
		int pos = 0;
		
		if(s == null){
			return new String[0];
		}
		
		if(token.length() < 1){
			return new String[0];
		}
		
		// A one-character token goes to splitByWChar, which returns an empty array for an empty s,
		// while the multi-character path below returns {""}.
		if(token.length() < 2){
			return splitByWChar(token.charAt(0), s);
		}
		
		ArrayList<String> result = new ArrayList<String>();
		
		if(s.length() < 1){
			return new String[]{""};
		}
		
		for(pos = s.indexOf(token, current); pos > -1; pos = s.indexOf(token, current)){
			result.add(s.substring(current, pos));
			// Resumes the search after the whole token, so matches never overlap: "aaa" split on
			// "aa" gives ["", "a"].
			current = pos + token.length();
		}
		
		// After any match, current is at most s.length(), so a last piece is always added, and it
		// is empty when s ends with the token.
		if(current <= s.length()){
			result.add(s.substring(current, s.length()));
		}
		
		return result.toArray(new String[0]);
	}
		
	/**
	 * The token is a char code used with indexOf(int). Example: splitByWChar(',', "a,,b") gives
	 * ["a", "", "b"]. An empty s gives an empty array.
	 */
	public static String[] splitByWChar(int token, String s){
		int current = 0;
		int pos = 0;
		
		ArrayList<String> result = new ArrayList<String>();
		
		if(s.length() < 1){
			return new String[0];
		}
		
		for(pos = s.indexOf(token, current); pos > -1; pos = s.indexOf(token, current)){
			result.add(s.substring(current, pos));
			current = pos + 1;
		}
		
		if(current <= s.length()){
			result.add(s.substring(current, s.length()));
		}
		
		return result.toArray(new String[0]);
	}
}
