package oz.stub;

import oz.client.shape.ui.OZInputComponent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Stand-in for the native report engine: the natives of OZInputComponent. */
@Implements(OZInputComponent.class)
public class ShadowOZInputComponent extends ShadowViewGroup {
	@Implementation
	protected boolean nativeEnableInputAll() {
		Engine.log("nativeEnableInputAll");
		return true;
	}
}
