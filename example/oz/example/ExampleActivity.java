/*
 * Shows how an app hosts a report viewer. onCreate makes a FrameLayout the content view and has
 * OZReportAPI.createViewer build the viewer inside it, with a listener and a parameter string.
 * onDestroy disposes that viewer before the Activity's own teardown. The nested Listener answers
 * every callback with nothing and lets every paging change through.
 */
package oz.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import oz.api.OZReportAPI;
import oz.api.OZReportCommandListener;
import oz.api.OZRTextBoxCmd;
import oz.api.OZReportViewer;

/**
 * What an app does: a FrameLayout as content, a viewer created in it, disposed when the Activity ends.
 */
public class ExampleActivity extends Activity {
	FrameLayout frame;
	OZReportViewer viewer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		frame = new FrameLayout(this);
		setContentView(frame);
		// The parameters are key=value pairs separated by newlines, the separator the factories
		// use when none is given (ViewerApiTest expects NewReport(a=1,\n)). onDestroy depends on
		// this assignment having run.
		viewer = OZReportAPI.createViewer(frame, new Listener(), "connection.reportname=sample.ozr\nviewer.mode=preview");
	}

	@Override
	protected void onDestroy() {
		// dispose tells the engine and takes the viewer's views out of frame; ViewerApiTest checks
		// that the frame is empty afterwards.
		viewer.dispose();
		super.onDestroy();
	}

	/** The app's answer to the viewer's events. */
	public static class Listener implements OZReportCommandListener {
		/**
		 * Every callback is empty. ViewerApiTest reuses this class wherever any listener will do,
		 * comparing only identity.
		 */
		public void OZPostCommand(String koc, String style) {}
		public void OZPrintCommand(String taskName, String printerName, String copies, String duplex, String fit2Page, String collate, String printRange, String gap, String printToFile, String printerType) {}
		public void OZExportCommand(String fileName, String fileType, String fileAttr, String fileInfo, String fileOption) {}
		public void OZProgressCommand(String progressState, String msg, String addInfo) {}
		public void OZErrorCommand(String nErrorCode, String errorMsg, String addInfo, String errType) {}
		public void OZCommand(String command, String param) {}
		public void OZExitCommand() {}
		public void OZMailCommand(String mailCmd) {}
		public void OZUserActionCommand(String action, String addInfo) {}
		public void OZLinkCommand(String linkType, String linkStyle, String linkURL, String linkTitle, String linkTarget) {}
		public void OZBankBookPrintCommand(String fileName) {}
		public void OZReportChangeCommand(String changeState) {}
		public String OZUserEvent(String userEventType, String logicalNameId, String addInfo) { return ""; }
		public boolean OZWillChangeIndex_Paging(int oldIndex, int newIndex) { return true; }
		public void OZPageChangeCommand(String strParam) {}
		public void OZPageBindCommand(String cmd, String strParam) {}
		public void OZTextBoxCommand(OZRTextBoxCmd cmd, int flag) {}
	}
}
