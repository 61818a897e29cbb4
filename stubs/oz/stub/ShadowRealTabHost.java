package oz.stub;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost run: Robolectric's own TabHost shadow builds no tab content. */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
}
