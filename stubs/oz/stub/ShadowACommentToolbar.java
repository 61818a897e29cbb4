package oz.stub;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oz.viewer.ui.main.ACommentToolbar;
import oz.viewer.ui.main.ACommentView;
import oz.viewer.ui.main.AViewPager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;

/** Stand-in for the native report engine: the natives of ACommentToolbar. */
@Implements(ACommentToolbar.class)
public class ShadowACommentToolbar extends ShadowViewGroup {
	@RealObject
	private ACommentToolbar toolbar;
	/** ACommentToolbar.ERASER, the pen that takes ink away. */
	private static final int ERASER = 5;
	/** The pen last selected; per pen, the colour (as sent: red and blue swapped) and thickness last chosen. */
	private int pen;
	private final Map<Integer, Integer> colours = new HashMap<Integer, Integer>(), thicks = new HashMap<Integer, Integer>();

	@Implementation
	protected void nativeSetVisibleSetting() {
		Engine.log("nativeSetVisibleSetting");
	}
	@Implementation
	protected void nativeInputMode(boolean inputMode) {
		Engine.log("nativeInputMode", inputMode);
		// the engine switches the mode and answers with setInputMode
		toolbar.setInputMode(inputMode);
		// comment mode shows each page's comments and draws on them; input mode hands the touches back to the pages
		for (ACommentView comment : comments()) {
			if (inputMode) {
				comment.setUserInteractionEnabled(false);
			} else {
				comment.setCommentViewerShow(true);
				comment.setUserInteractionEnabled(true);
				comment.fullRender();
			}
		}
	}
	@Implementation
	protected void nativeThickValue(int type, int value) {
		Engine.log("nativeThickValue", type, value);
		thicks.put(type, value);
	}
	@Implementation
	protected void nativeColorValue(int type, int value) {
		Engine.log("nativeColorValue", type, value);
		colours.put(type, value);
	}
	@Implementation
	protected void nativeSelectedPen(int type) {
		Engine.log("nativeSelectedPen", type);
		pen = type;
	}
	@Implementation
	protected void nativeEraser() {
		Engine.log("nativeEraser");
		for (ACommentView comment : comments())
			((ShadowACommentView) Shadow.extract(comment)).erase();
	}

	/** The comment views of the pager's page frames, each linked to this toolbar. */
	private List<ACommentView> comments() {
		List<ACommentView> comments = new ArrayList<ACommentView>();
		AViewPager pager = ReportScreen.find((ViewGroup) toolbar.getParent(), AViewPager.class);
		for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
			ACommentView comment = ReportScreen.find((ViewGroup) pager.getChildAt(i), ACommentView.class);
			if (comment == null)
				continue;
			((ShadowACommentView) Shadow.extract(comment)).toolbar = this;
			comments.add(comment);
		}
		return comments;
	}

	/**
	 * A plain line in the selected pen's last colour (red and blue swapped back) and thickness; black, 4 px, until chosen.
	 * The eraser's line clears the ink under it.
	 */
	static Paint pen(ShadowACommentToolbar bar) {
		int colour = bar == null ? Color.BLACK : bar.colours.getOrDefault(bar.pen, Color.BLACK);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(Color.blue(colour), Color.green(colour), Color.red(colour)));
		paint.setStrokeWidth(bar == null ? 4 : bar.thicks.getOrDefault(bar.pen, 4));
		if (bar != null && bar.pen == ERASER)
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		return paint;
	}
}
