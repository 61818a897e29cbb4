/*
 * Looks up display strings through OZSaveView: a string id goes to nativeGetUIResource and an int
 * id goes to nativeGetCResource.
 */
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

	public static String getResource(String id) {
		return OZSaveView.nativeGetUIResource(id);
	}

	public static String getResource(int id) {
		return OZSaveView.nativeGetCResource(id);
	}
}
