package oz.resource;

import java.util.HashMap;

import oz.viewer.ui.dlg.OZSaveView;

/**
 *
 * get Resource
 *
 */
public class OZAndroidResource
{
	public static HashMap<String,String> UIResourceMap = null;
	public static HashMap<Integer,String> cResourceMap = null;

	/**
	 * String ids go to nativeGetUIResource and int ids to nativeGetCResource; the result is
	 * returned unchanged.
	 */
	public static String getResource(String id) {
		String ret = OZSaveView.nativeGetUIResource(id);
		return ret;
	}

	public static String getResource(int id) {
		String ret = OZSaveView.nativeGetCResource(id);
		return ret;
	}
}
