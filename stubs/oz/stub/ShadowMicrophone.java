package oz.stub;

import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Stands in for the microphone (not the engine): Robolectric's ShadowMediaRecorder, whose stop()
 * leaves in the output file the recording a test hands it in {@link #recording}.
 */
@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {
	/** The bytes the next recording gives. */
	public static byte[] recording = new byte[0];

	@Implementation
	protected void stop() {
		super.stop();
		// Writes these bytes unchanged, where a device writes audio encoded as configured.
		try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
			out.write(recording);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
