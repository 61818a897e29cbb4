/*
 * Starts ExampleActivity through Robolectric's full start-up and prints the view tree under its
 * frame. It then prints the engine calls recorded so far, destroys the Activity and prints the
 * calls again, so the disposal's calls show at the end.
 */
package oz.example;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import oz.stub.Engine;

/**
 * Starts ExampleActivity under Robolectric and prints what the viewer did:
 * the views in its container and the calls that reached the engine stand-in.
 * Run with: mvn -q test -Dtest=ExampleLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {
	@Test
	public void run() {
		// setup() runs create, start and resume, so onCreate has already built the viewer when
		// frame is read.
		ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
		System.out.println("Views in the container:");
		print(controller.get().frame, "  ");
		System.out.println("Engine calls: " + Engine.calls());
		controller.destroy();
		System.out.println("After dispose, engine calls: " + Engine.calls());
	}

	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getName());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
