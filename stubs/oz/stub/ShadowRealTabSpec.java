package oz.stub;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets the real TabHost.TabSpec run: Robolectric's own shadow builds no tab content. */
@Implements(TabHost.TabSpec.class)
public class ShadowRealTabSpec {
}
