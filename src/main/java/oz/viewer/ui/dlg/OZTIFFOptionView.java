/*
 * Builds a scrollable form of TIFF save options: a G3/G4 encoding choice, a save-as-one-file check
 * box, and three size modes (ratio, width and height, or DPI), each with its own numeric edit
 * boxes. Create the view, then call init() to create the controls, then showDialog() to lay them
 * out inside the single vertical layout the constructor adds. The three size check boxes behave
 * like radio buttons: clicking one checks only that mode and enables only its edit boxes. Outside
 * code reads and writes the controls through integer IDs 1 to 10 with the setComponent and
 * getComponent methods; the native nativeOnOK handles confirmation.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

public class OZTIFFOptionView extends ScrollView{
    Context m_context = null;
    /**
     * The ScrollView's only direct child; showDialog() appends every row, label and separator to
     * it.
     */
    LinearLayout tiffLayout;
    
    /**
     * Encoding choice: showDialog() places these two buttons in one RadioGroup.
     */
    OZRadioButton m_ctrlG3 = null;
    OZRadioButton m_ctrlG4 = null;
    OZCheckBox m_ctrlSaveMultiPage = null;

    /**
     * Size modes, each paired with the edit boxes its click listener enables: zoom with the ratio,
     * pixel with width and height, DPI with the DPI value.
     */
    OZCheckBox m_ctrlSizeZoom = null;
    OZEditText m_editPrintRatio = null;
    OZCheckBox m_ctrlSizePixel = null;
    OZEditText m_ctrlSizeWidth = null;
    OZEditText m_ctrlSizeHeight = null;
    OZCheckBox m_ctrlSizeDpi = null;
    OZEditText m_nDpi = null;
    
    /**
     * Component IDs that callers pass as compID to the setComponent and getComponent methods; for
     * example, 7 selects the width edit box.
     */
    private final int i_ctrlG3 = 1;
    private final int i_ctrlG4 = 2;
    private final int i_ctrlSaveMultiPage = 3;

    private final int i_ctrlSizeZoom = 4;
    private final int i_editPrintRatio = 5;
    private final int i_ctrlSizePixel = 6;
    private final int i_ctrlSizeWidth = 7;
    private final int i_ctrlSizeHeight = 8;
    private final int i_ctrlSizeDpi = 9;
    private final int i_nDpi = 10;

    public OZTIFFOptionView(Context context) {
        super(context);
        m_context = context;
        setBackgroundColor(Color.rgb(222, 223, 222));
        
        tiffLayout = new LinearLayout(context);
        tiffLayout.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView accepts only one direct child, so all content goes into this vertical
        // layout rather than into the ScrollView itself.
        addView(tiffLayout);
    }
    
    boolean flag = false;
    /**
     * Creates and configures every control with its labels, checked states and default texts,
     * without adding any to the screen; it must run before showDialog() or any compID accessor,
     * since those use these fields.
     */
    public void init() {
        m_ctrlG3 = new OZRadioButton(m_context);
        m_ctrlG3.setTextColor(Color.BLACK);
        // The encoding buttons get IDs 21 and 22, while the size check boxes reuse their compID
        // values 4, 6 and 9 as view IDs.
        m_ctrlG3.setId(21);
        // G3 starts selected and G4 unselected, so one encoding is chosen before the user touches
        // the form.
        m_ctrlG3.setChecked(true);
        m_ctrlG3.layout(10, 0, 0, 0);
        m_ctrlG3.setText(OZAndroidResource.getResource("tiff.save.option.encoding.G3"));
        
        m_ctrlG4 = new OZRadioButton(m_context);
        m_ctrlG4 .setTextColor(Color.BLACK);
        m_ctrlG4.setId(22);
        m_ctrlG4.setText(OZAndroidResource.getResource("tiff.save.option.encoding.G4"));
        m_ctrlG4.setChecked(false);
        
        m_ctrlSaveMultiPage = new OZCheckBox(m_context);
        m_ctrlSaveMultiPage.setText(OZAndroidResource.getResource("tiff.save.option.save.one.file"));
        
        m_ctrlSizeZoom = new OZCheckBox(m_context);
        m_ctrlSizeZoom.setId(i_ctrlSizeZoom);
        // Zoom is the starting size mode; pixel and DPI start unchecked.
        m_ctrlSizeZoom.setChecked(true);
        m_ctrlSizeZoom.setLeftCheck(true);
        m_ctrlSizeZoom.setText(OZAndroidResource.getResource("chart.format.change.bar.ratio.label"));
        
        m_editPrintRatio = new OZEditText(m_context);
        m_editPrintRatio.setTitleText(OZAndroidResource.getResource("jpg.option.dlg.ratio.label"));
        // Default ratio of 100; the DPI box below defaults to 72.
        m_editPrintRatio.setText("100");
        
        m_ctrlSizePixel = new OZCheckBox(m_context);
        m_ctrlSizePixel.setId(i_ctrlSizePixel);
        m_ctrlSizePixel.setChecked(false);
        m_ctrlSizePixel.setLeftCheck(true);
        m_ctrlSizePixel.setText(OZAndroidResource.getResource("chart.format.change.bar.size.label"));

        m_ctrlSizeWidth = new OZEditText(m_context);
        m_ctrlSizeWidth.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label23-1"));
        
        m_ctrlSizeHeight = new OZEditText(m_context);
        m_ctrlSizeHeight.setTitleText(OZAndroidResource.getResource("excel.option.dlg.label24-1"));
        
        m_ctrlSizeDpi = new OZCheckBox(m_context);
        m_ctrlSizeDpi.setId(i_ctrlSizeDpi);
        m_ctrlSizeDpi.setChecked(false);
        m_ctrlSizeDpi.setLeftCheck(true);
        m_ctrlSizeDpi.setText(OZAndroidResource.getResource("IDC_TIFF_SIZE_DPI"));

        m_nDpi = new OZEditText(m_context);
        m_nDpi.setTitleText(OZAndroidResource.getResource("tiff.save.option.save.resolution"));
        m_nDpi.setText("72");
    }
    
    /**
     * Builds the layout top to bottom: encoding label and radio group, separator, band label and
     * one-file check box, separator, then for each size mode its check box row followed by a row
     * holding its edit boxes. It adds the fields created by init(), and it also attaches the click
     * listeners that switch between the size modes.
     */
    public void showDialog() {
        OZTextView tv = new OZTextView(m_context);
        tv.setText(OZAndroidResource.getResource("tiff.save.option.encoding.type"));
        tiffLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Rows built with true hold controls; the rows built with false that follow each hold only
        // a separator line.
        OZLinearLayout ozrLayout = new OZLinearLayout(m_context, true); 
        tiffLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        RadioGroup outputRadio = new RadioGroup(m_context);
        outputRadio.addView(m_ctrlG3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A separator view is added inside the RadioGroup between the two encoding buttons.
        OZUtilView.addComponentSeperaterView(m_context, outputRadio);
        outputRadio.addView(m_ctrlG4, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ozrLayout.addView(outputRadio, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        ozrLayout = new OZLinearLayout(m_context, false); 
        tiffLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        OZUtilView.addSeperaterView(m_context, ozrLayout);
        
        tv = new OZTextView(m_context);
        tv.setText(OZAndroidResource.getResource("IDC_STATIC_BAND"));
        tiffLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ozrLayout = new OZLinearLayout(m_context, true); 
        tiffLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        // The check box is wrapped in a container from OZUtilView before it goes into the row, so
        // the row holds the wrapper, not the bare check box.
        ViewGroup check = OZUtilView.getCheckBox(m_context, m_ctrlSaveMultiPage);
        ozrLayout.addView(check, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));        

        ozrLayout = new OZLinearLayout(m_context, false); 
        tiffLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        OZUtilView.addSeperaterView(m_context, ozrLayout);

        // Clicking zoom checks only zoom and enables only the ratio box.
        m_ctrlSizeZoom.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Checked explicitly rather than toggled, so the clicked mode stays on even when
                // the click would have unchecked it, keeping exactly one mode selected.
                m_ctrlSizeZoom.setChecked(true);
                m_ctrlSizePixel.setChecked(false);
                m_ctrlSizeDpi.setChecked(false);

                m_editPrintRatio.setEnabled(true);
                m_ctrlSizeWidth.setEnabled(false);
                m_ctrlSizeHeight.setEnabled(false);
                m_nDpi.setEnabled(false);
            }
        });        
        // Check box rows use a fixed height of 45 pixels, while the edit rows use wrap_content.
        tiffLayout.addView(m_ctrlSizeZoom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 45));

        ozrLayout = new OZLinearLayout(m_context, true); 
        tiffLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ViewGroup edit = OZUtilView.getEditBox(m_context, m_editPrintRatio);
        // Adds numeric input and keyboard handling to the ratio box; the same call is made for
        // width, height and DPI.
        event(m_editPrintRatio);
        ozrLayout.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));        

        
        ozrLayout = new OZLinearLayout(m_context, false); 
        tiffLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        OZUtilView.addSeperaterView(m_context, ozrLayout);

        // Clicking pixel checks only pixel and enables only the width and height boxes.
        m_ctrlSizePixel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                m_ctrlSizeZoom.setChecked(false);
                m_ctrlSizePixel.setChecked(true);
                m_ctrlSizeDpi.setChecked(false);

                m_editPrintRatio.setEnabled(false);
                m_ctrlSizeWidth.setEnabled(true);
                m_ctrlSizeHeight.setEnabled(true);
                m_nDpi.setEnabled(false);
            }
        });         
        tiffLayout.addView(m_ctrlSizePixel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 45));

        ozrLayout = new OZLinearLayout(m_context, true); 
        tiffLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        edit = OZUtilView.getEditBox(m_context, m_ctrlSizeWidth);
        event(m_ctrlSizeWidth);
        ozrLayout.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        // Width and height share one row, split by a component separator.
        OZUtilView.addComponentSeperaterView(m_context, ozrLayout);
        
        edit = OZUtilView.getEditBox(m_context, m_ctrlSizeHeight);
        event(m_ctrlSizeHeight);
        ozrLayout.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        ozrLayout = new OZLinearLayout(m_context, false); 
        tiffLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        OZUtilView.addSeperaterView(m_context, ozrLayout);

        // Clicking DPI checks only DPI.
        m_ctrlSizeDpi.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                m_ctrlSizeZoom.setChecked(false);
                m_ctrlSizePixel.setChecked(false);
                m_ctrlSizeDpi.setChecked(true);
                
                // DPI mode disables the ratio, width and height edit boxes and enables the DPI box.
                m_editPrintRatio.setEnabled(false);
                m_ctrlSizeWidth.setEnabled(false);
                m_ctrlSizeHeight.setEnabled(false);
                m_nDpi.setEnabled(true);
            }
        });        
        tiffLayout.addView(m_ctrlSizeDpi, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 45));

        ozrLayout = new OZLinearLayout(m_context, true); 
        tiffLayout.addView(ozrLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        edit = OZUtilView.getEditBox(m_context, m_nDpi);
        event(m_nDpi);
        ozrLayout.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Gives an edit box two listeners: on touch it switches to number input, and on Done or Enter
     * it closes the soft keyboard.
     */
    private void event(final EditText edit) {
        edit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press is handled; moves and releases pass through untouched.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Focus in touch mode and the number input type are set on touch rather than
                    // in init(), so they apply from the first tap onward.
                    edit.setFocusableInTouchMode(true);
                    edit.setInputType (InputType.TYPE_CLASS_NUMBER);
                    
                    InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // HIDE_IMPLICIT_ONLY hides the keyboard only if it was not opened explicitly
                    // by the user.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
                // Returning false lets the normal touch handling run, so the box still takes focus
                // and places the cursor.
                return false;
            }
        });
        
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A disabled box does not consume editor actions.
                if (!edit.isEnabled()) {
                    return false;
                }

                // The key event can be null for IME actions, so it is checked before reading its
                // key code; either Done or a hardware Enter closes the keyboard.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Returning true consumes the action, so the default handling for Done does
                    // not run as well.
                    return true;
                }
                return false;
            }
        });        
    }
    
    /**
     * Declared native, so its body comes from a native library through JNI; it reports a boolean
     * result.
     */
    public native boolean nativeOnOK();

    /**
     * Enables or disables one control by compID; an ID outside 1 to 10 does nothing.
     */
    public void setComponentEnable(int compID, boolean isEnabled) {
        switch (compID) {
        case i_ctrlG3:
            m_ctrlG3.setEnabled(isEnabled);
            break;
        case i_ctrlG4:
            m_ctrlG4.setEnabled(isEnabled);
            break;
        case i_ctrlSaveMultiPage:
            m_ctrlSaveMultiPage.setEnabled(isEnabled);
            break;
        case i_ctrlSizeZoom:
            m_ctrlSizeZoom.setEnabled(isEnabled);
            break;
        case i_editPrintRatio:
            m_editPrintRatio.setEnabled(isEnabled);
            break;
        case i_ctrlSizePixel:
            m_ctrlSizePixel.setEnabled(isEnabled);
            break;
        case i_ctrlSizeWidth:
            m_ctrlSizeWidth.setEnabled(isEnabled);
            break;
        case i_ctrlSizeHeight:
            m_ctrlSizeHeight.setEnabled(isEnabled);
            break;
        case i_ctrlSizeDpi:
            m_ctrlSizeDpi.setEnabled(isEnabled);
            break;
        case i_nDpi:
            m_nDpi.setEnabled(isEnabled);
            break;
        }
    }

    /**
     * Reads the checked state of the six checkable controls (IDs 1, 2, 3, 4, 6 and 9).
     */
    public boolean getComponentChecked(int compID) {
        switch (compID){
        case i_ctrlG3:
            return m_ctrlG3.isChecked();
        case i_ctrlG4:
            return m_ctrlG4.isChecked();
        case i_ctrlSaveMultiPage:
            return m_ctrlSaveMultiPage.isChecked();
        case i_ctrlSizeZoom:
            return m_ctrlSizeZoom.isChecked();
        case i_ctrlSizePixel:
            return m_ctrlSizePixel.isChecked();
        case i_ctrlSizeDpi:
            return m_ctrlSizeDpi.isChecked();
        }
        // Edit box IDs (5, 7, 8 and 10) and unknown IDs fall through to false.
        return false;
    }    

    /**
     * Sets a checked state directly; unlike the size-mode click listeners, it neither clears the
     * other size modes nor changes which edit boxes are enabled. Edit box and unknown IDs are
     * ignored.
     */
    public void setComponentChecked(int compID, boolean isChecked) {
        switch (compID) {
        case i_ctrlG3:
            m_ctrlG3.setChecked(isChecked);
            break;
        case i_ctrlG4:
            m_ctrlG4.setChecked(isChecked);
            break;
        case i_ctrlSaveMultiPage:
            m_ctrlSaveMultiPage.setChecked(isChecked);
            break;
        case i_ctrlSizeZoom:
            m_ctrlSizeZoom.setChecked(isChecked);
            break;
        case i_ctrlSizePixel:
            m_ctrlSizePixel.setChecked(isChecked);
            break;
        case i_ctrlSizeDpi:
            m_ctrlSizeDpi.setChecked(isChecked);
            break;
        }
    }
    
    /**
     * Returns the current text of one of the four edit boxes (IDs 5, 7, 8 and 10), for example
     * "72" from the DPI box if the user has not changed it.
     */
    public String getComponentText(int compID) {
        switch (compID) {
        case i_editPrintRatio:
            return m_editPrintRatio.getText().toString();
            
        case i_ctrlSizeWidth:
            return m_ctrlSizeWidth.getText().toString();

        case i_ctrlSizeHeight:
            return m_ctrlSizeHeight.getText().toString();

        case i_nDpi:
            return m_nDpi.getText().toString();
        }
        
        // Check box, radio and unknown IDs give an empty string rather than null.
        return "";
    }

    /**
     * Replaces the text of one of the four edit boxes; any other ID leaves every control
     * unchanged.
     */
    public void setComponentText(int compID, String str) {
        switch (compID){
        case i_editPrintRatio:
            m_editPrintRatio.setText(str);
            break;
            
        case i_ctrlSizeWidth:
            m_ctrlSizeWidth.setText(str);
            break;

        case i_ctrlSizeHeight:
            m_ctrlSizeHeight.setText(str);
            break;

        case i_nDpi:
            m_nDpi.setText(str);
            break;
        }
    }
}
