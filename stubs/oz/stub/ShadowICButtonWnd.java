package oz.stub;

import oz.client.shape.ui.ICButtonWnd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native report engine: the natives of ICButtonWnd. */
@Implements(ICButtonWnd.class)
public class ShadowICButtonWnd extends ShadowOZInputComponent {
	@Implementation
	protected void nativeOnClick() {
		Engine.log("nativeOnClick");
	}
}
