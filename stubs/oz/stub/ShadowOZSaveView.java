/*
 * nativeOnOption picks option views from the extension in component text 1, then initializes and
 * shows them. The other engine calls only log, OK always succeeds, and resource lookups return
 * their key or id as text.
 */
package oz.stub;

import android.view.View;
import oz.viewer.ui.dlg.OZBasicOptionView;
import oz.viewer.ui.dlg.OZOZDView;
import oz.viewer.ui.dlg.OZSaveView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowScrollView;

/** Stand-in for the native report engine: the natives of OZSaveView. */
@Implements(OZSaveView.class)
public class ShadowOZSaveView extends ShadowScrollView {
	@RealObject
	private OZSaveView real;

	@Implementation
	protected boolean nativeOnOK() {
		Engine.log("nativeOnOK");
		return true;
	}
	@Implementation
	protected void nativeOnCancel() {
		Engine.log("nativeOnCancel");
	}
	@Implementation
	protected void nativeOnOption() {
		Engine.log("nativeOnOption");
		// the engine fills the option views of the chosen format: OZD alone, else the basic tab and
		// the format's own tab (svg and unknown labels have the basic tab only)
		String label = real.getComponentText(1);
		// Takes the text after the last dot, minus its final character, so "Files (*.pdf)" gives
		// "pdf".
		String ext = label.substring(label.lastIndexOf('.') + 1, label.length() - 1);
		if (ext.equals("ozd")) {
			OZOZDView ozd = real.getOZDView();
			ozd.init();
			ozd.UpdateData(false);
			ozd.showDialog();
			return;
		}
		OZBasicOptionView basic = real.getBasicOptionView();
		basic.init();
		basic.showDialog();
		if (ext.equals("pdf")) {
			real.getPDFOptionView().init();
			real.getPDFOptionView().showDialog();
		} else if (ext.equals("html")) {
			real.getHTMLOptionView().init();
			real.getHTMLOptionView().showDialog();
		} else if (ext.equals("jpg")) {
			real.getJPGOptionView().init();
			real.getJPGOptionView().showDialog();
		} else if (ext.equals("ppt")) {
			real.getPPTOptionView().init();
			real.getPPTOptionView().showDialog();
		} else if (ext.equals("doc")) {
			real.getWordOptionView().init();
			real.getWordOptionView().showDialog();
		} else if (ext.equals("mht")) {
			real.getMHTOptionView().init();
			real.getMHTOptionView().showDialog();
		} else if (ext.equals("hml")) {
			real.getHMLOptionView().init();
			real.getHMLOptionView().showDialog();
		} else if (ext.equals("hwp")) {
			real.getHWPOptionView().init();
			real.getHWPOptionView().showDialog();
		} else if (ext.equals("tif")) {
			real.getTIFFOptionView().init();
			real.getTIFFOptionView().showDialog();
		} else if (ext.equals("xls")) {
			real.getExcelOptionView().init();
			real.getExcelOptionView().showDialog();
		} else if (ext.equals("txt") || ext.equals("csv")) {
			real.getTextCSVOptionView().init();
			real.getTextCSVOptionView().showDialog();
		}
	}
	@Implementation
	protected void nativeOnSelchangeDirection(int direction) {
		Engine.log("nativeOnSelchangeDirection", direction);
	}
	@Implementation
	protected void nativeOnSelchangeFormat() {
		Engine.log("nativeOnSelchangeFormat");
	}
	@Implementation
	protected void nativeViewRelease(View view) {
		Engine.log("nativeViewRelease", view);
	}
	@Implementation
	protected static String nativeGetUIResource(String name) {
		// string resources: the key itself, no table of texts
		return name;
	}
	@Implementation
	protected static String nativeGetCResource(int id) {
		return String.valueOf(id);
	}
}
