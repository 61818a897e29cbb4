/*
 * Each SetGlobal variant stores its value under name, slash, nBupyo (x with 2 gives key x/2),
 * which GetGlobal reads back, null if unset; other calls only log and return false, null or zero.
 */
package oz.stub;

import java.util.HashMap;
import java.util.Map;

import oz.api.OZRViewerCmdImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native report engine: the natives of OZRViewerCmdImpl. */
@Implements(OZRViewerCmdImpl.class)
public class ShadowOZRViewerCmdImpl {
	private final Map<String, Object> globals = new HashMap<String, Object>();

	private boolean setGlobal(String name, Object value, int bupyo) {
		globals.put(name + "/" + bupyo, value);
		return true;
	}

	@Implementation
	protected boolean SetChartStyle(String strChartStyleName) {
		Engine.log("SetChartStyle", strChartStyleName);
		return false;
	}
	@Implementation
	protected boolean PingOZServer(String strUrl, int flags) {
		Engine.log("PingOZServer", strUrl, flags);
		return false;
	}
	@Implementation
	protected Object GetGlobal(String strVarName, int nBupyo) {
		Engine.log("GetGlobal", strVarName, nBupyo);
		return globals.get(strVarName + "/" + nBupyo);
	}
	@Implementation
	protected boolean SetGlobalB(String strVarName, boolean varValue, int nBupyo) {
		Engine.log("SetGlobalB", strVarName, varValue, nBupyo);
		return setGlobal(strVarName, varValue, nBupyo);
	}
	@Implementation
	protected boolean SetGlobalI(String strVarName, int varValue, int nBupyo) {
		Engine.log("SetGlobalI", strVarName, varValue, nBupyo);
		return setGlobal(strVarName, varValue, nBupyo);
	}
	@Implementation
	protected boolean SetGlobalD(String strVarName, double varValue, int nBupyo) {
		Engine.log("SetGlobalD", strVarName, varValue, nBupyo);
		return setGlobal(strVarName, varValue, nBupyo);
	}
	@Implementation
	protected boolean SetGlobalS(String strVarName, String varValue, int nBupyo) {
		Engine.log("SetGlobalS", strVarName, varValue, nBupyo);
		return setGlobal(strVarName, varValue, nBupyo);
	}
	@Implementation
	protected String GetTitle() {
		Engine.log("GetTitle");
		return null;
	}
	@Implementation
	protected float GetPaperWidth() {
		Engine.log("GetPaperWidth");
		return 0;
	}
	@Implementation
	protected float GetPaperHeight() {
		Engine.log("GetPaperHeight");
		return 0;
	}
}
