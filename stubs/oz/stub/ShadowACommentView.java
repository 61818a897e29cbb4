package oz.stub;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import oz.viewer.ui.main.ACommentView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

/** Stand-in for the native report engine: the natives of ACommentView. */
@Implements(ACommentView.class)
public class ShadowACommentView extends ShadowViewGroup {
	@RealObject
	private ACommentView view;
	/** The comment toolbar whose pen draws the strokes; set when the comment mode changes. */
	ShadowACommentToolbar toolbar;
	/** The strokes received, each with the pen chosen when it began. */
	private final List<Path> strokes = new ArrayList<Path>();
	private final List<Paint> pens = new ArrayList<Paint>();
	/** Whether the view has its picture, made by its first full render. */
	private boolean rendered;

	@Implementation
	protected void nativeOnDraw(Canvas c) {
		Engine.log("nativeOnDraw", c);
		view.realDraw(c, 1f, 0f, 0f);
	}
	@Implementation
	protected void nativeOnFullRender() {
		Engine.log("nativeOnFullRender");
		rendered = true;
		record();
	}
	@Implementation
	protected boolean nativeTouchStart(long time, int pointerID, float x, float y) {
		Engine.log("nativeTouchStart", time, pointerID, x, y);
		Path stroke = new Path();
		stroke.moveTo(x, y);
		strokes.add(stroke);
		pens.add(ShadowACommentToolbar.pen(toolbar));
		record();
		return true;
	}
	@Implementation
	protected boolean nativeTouchMove(long time, int pointerID, float x, float y) {
		Engine.log("nativeTouchMove", time, pointerID, x, y);
		extend(x, y);
		return false;
	}
	@Implementation
	protected boolean nativeTouchEnd(long time, int pointerID, float x, float y) {
		Engine.log("nativeTouchEnd", time, pointerID, x, y);
		extend(x, y);
		return false;
	}

	/** Draws the last stroke on to the point. */
	private void extend(float x, float y) {
		if (!strokes.isEmpty())
			strokes.get(strokes.size() - 1).lineTo(x, y);
		record();
	}

	/** Drops every stroke: the engine's erase-all. */
	void erase() {
		strokes.clear();
		pens.clear();
		record();
	}

	/** Records the strokes, as plain lines, into the view's picture (on the view's own layer, so the eraser clears only ink) and has it drawn again. */
	private void record() {
		if (!rendered)
			return;
		Canvas c = view.startBitmapCanvas();
		for (int i = 0; i < strokes.size(); i++)
			c.drawPath(strokes.get(i), pens.get(i));
		view.endBitmapCanvas(c);
		view.invalidate();
	}
}
