package oz.stub;

import oz.viewer.ui.main.ViewPagerAdapter;

import android.content.Context;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native report engine: the natives of ViewPagerAdapter. */
@Implements(ViewPagerAdapter.class)
public class ShadowViewPagerAdapter {
	@RealObject
	private ViewPagerAdapter adapter;

	@Implementation
	protected void nativeGetView(int pos) {
		Engine.log("nativeGetView", pos);
		ReportScreen.addPage(adapter, (Context) ReflectionHelpers.getField(adapter, "m_context"), pos);
	}
	@Implementation
	protected void nativeOnSize(int fromPos, int toPos) {
		Engine.log("nativeOnSize", fromPos, toPos);
	}
	@Implementation
	protected boolean nativeChange(int toPos, int fromPos) {
		Engine.log("nativeChange", toPos, fromPos);
		return true;
	}
}
