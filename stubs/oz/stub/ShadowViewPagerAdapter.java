package oz.stub;

import oz.viewer.ui.main.ViewPagerAdapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import java.util.Hashtable;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native report engine: the natives of ViewPagerAdapter. */
@Implements(ViewPagerAdapter.class)
public class ShadowViewPagerAdapter {
	/** Set only by a test: nativeChange then refuses every page change. */
	public static boolean refuseChange;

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
		// A swipe does not pass through AViewPager.setCurrentItem: show the settled page and hide the others.
		View page = ((Hashtable<Integer, View>) ReflectionHelpers.getField(adapter, "m_viewHash")).get(toPos);
		if (page != null && page.getParent() instanceof ViewPager)
			((ViewPager) page.getParent()).setCurrentItem(toPos);
	}
	@Implementation
	protected boolean nativeChange(int toPos, int fromPos) {
		Engine.log("nativeChange", toPos, fromPos);
		return !refuseChange;
	}
}
