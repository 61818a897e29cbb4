/*
 * initInstance adds a MainFrameView to the viewer's parent view, and CreateReportEx and NewReport
 * pass that parent to ReportScreen.layout, ignoring their parameters; other calls only log and
 * return null or zero.
 */
package oz.stub;

import oz.api.OZRViewerCmdImpl;
import oz.api.OZReportViewerImpl;

import android.view.ViewGroup;
import oz.main.MainFrameView;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native report engine: the natives of OZReportViewerImpl. */
@Implements(OZReportViewerImpl.class)
public class ShadowOZReportViewerImpl {
	@RealObject
	private OZReportViewerImpl viewer;

	@Implementation
	protected void initInstance() {
		Engine.log("initInstance");
		ViewGroup container = viewer.getParentView();
		container.addView(new MainFrameView(container.getContext()));
	}
	@Implementation
	protected void nativeOnDispose() {
		Engine.log("nativeOnDispose");
	}
	@Implementation
	protected void CreateReportEx(String str_param, String str_separator) {
		Engine.log("CreateReportEx", str_param, str_separator);
		ReportScreen.layout(viewer.getParentView());
	}
	@Implementation
	protected void NewReport(String str_param, String str_separator) {
		Engine.log("NewReport", str_param, str_separator);
		ReportScreen.layout(viewer.getParentView());
	}
	@Implementation
	protected void ReBind(int nvtIndex, String strType, String str_param, String str_separator) {
		Engine.log("ReBind", nvtIndex, strType, str_param, str_separator);
	}
	@Implementation
	protected String GetInformation(String str_key) {
		Engine.log("GetInformation", str_key);
		return null;
	}
	@Implementation
	protected void Script(String str_script) {
		Engine.log("Script", str_script);
	}
	@Implementation
	protected int ScriptEx(String str_script, String p_type, String p_val) {
		Engine.log("ScriptEx", str_script, p_type, p_val);
		return 0;
	}
	@Implementation
	protected void preLoadRepositoryAddItem(String path, String content) {
		Engine.log("preLoadRepositoryAddItem", path, content);
	}
	@Implementation
	protected byte[] preLoadRepositoryStart() {
		Engine.log("preLoadRepositoryStart");
		return null;
	}
	@Implementation
	protected byte[] preLoadRepositoryResponse(byte[] res) {
		Engine.log("preLoadRepositoryResponse", res);
		return null;
	}
	@Implementation
	protected String preLoadRepositoryGetLastError() {
		Engine.log("preLoadRepositoryGetLastError");
		return null;
	}
	@Implementation
	protected void nativeDocument(OZRViewerCmdImpl cmd) {
		Engine.log("nativeDocument", cmd);
	}
}
