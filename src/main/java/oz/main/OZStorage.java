/*
 * Holds process-wide static settings such as screen size and density, plus helpers that choose
 * density-specific asset paths, read numeric ids from system properties and turn image streams
 * into drawables.
 */
package oz.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.HashMap;

public class OZStorage {
	public static int m_screenWidth = 100;
	public static int m_screenHeight = 100;
	public static int m_width = 100;
	public static int m_height = 100;
	public static int m_dpi = 72;
	public static float m_scaledDensity = 1.0f;

	public static String m_helpURL = "";

	public static String tmpCacheDir = "";

	public static String Language = "";

	public static String m_strLan = "";

	public static Point m_SignPadiconMargin = new Point(210, 60);
	public static Point m_ImagePickericonMargin = new Point(210, 60);
	public static HashMap<String, Integer> DEVICE_CAMERA_POSITION_PRIORITY = new HashMap<String, Integer>();
	public static int CAMERA_POSITION_PORTRAIT_TOP = 1;
	public static int CAMERA_POSITION_LANDSCAPE_TOP = 2;

	public static String getImagePath(String path) {
		if (m_scaledDensity <= 1.5) {
			path = path.replace("@1.5", "");
			path = path.replace("@2x", "");			
		}
		return path;
	}

	public static int getCustomID(String propertyKey) {
		// A missing property or a non-numeric value gives -1, while "42" gives 42.
		String id = System.getProperty(propertyKey, "-1");
		if ("-1".equals(id))
			return -1;
		try {
			return Integer.parseInt(id);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public static String _getCustomID(String propertyKey) {
		return System.getProperty(propertyKey, "-1");
	}
	
	public static Drawable getDrawable(InputStream is) {
		Bitmap b = BitmapFactory.decodeStream(is);
		// DENSITY_NONE stops the bitmap from being rescaled for screen density when it is drawn.
		b.setDensity(Bitmap.DENSITY_NONE);				
		return new BitmapDrawable(b);
    }
}
