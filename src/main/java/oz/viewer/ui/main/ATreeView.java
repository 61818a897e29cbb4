/*
 * Works as a panel pinned to the left edge that holds a table view and the toggle tab, switching
 * between a collapsed width and an open width. m_width is the open width, clamped between SIZE and
 * ori_width, the screen width that init records. During a drag the toggle calls setTranslate, and
 * on release reset commits the width and resets both children. A single AlphaAnimation fades the
 * whole panel, and setShow and animationStart restart it with timing chosen by the duration.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import oz.main.OZStorage;

public class ATreeView extends FrameLayout {
	Context m_context = null;
	private int m_width;

	int m_height;
	boolean m_mode;
	AlphaAnimation fadeOut = null;// Alpha애니메이션을 설정한다.

	ATableView tableView = null;
	ATreeToggleButton toggleView = null;

	public ATreeView(Context context) {
		super(context);
		m_context = context;
		tableView = new ATableView(m_context, this);
		toggleView = new ATreeToggleButton(m_context, this);

		// Runs before the children are added and leaves the panel collapsed to SIZE wide.
		init(true);
		addView(toggleView);
		addView(tableView);

		fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(5 * 1000);
		fadeOut.setFillAfter(true);

		setAnimation(fadeOut);
	}

	int ori_width;

	public void init(boolean isInit) {
		// Panel height is the screen height minus 200.
		m_height = (OZStorage.m_height - 200);
		if (isInit || (ori_width != OZStorage.m_width)) {
			ori_width = OZStorage.m_width;

			if (isInit) {
				// Starting open width is a third of the screen plus the tab; for example, 1080
				// gives 385. A later width change updates only ori_width.
				m_width = (OZStorage.m_width / 3) + ATreeToggleButton.SIZE;
			}
		}

		// Always sets the collapsed width here, even when the panel was open.
		setLayoutParams(new FrameLayout.LayoutParams(ATreeToggleButton.SIZE, m_height, Gravity.LEFT | Gravity.CENTER_VERTICAL));
	}

	public void setMode(boolean mode) {
		m_mode = mode;
	}

	public void setVisibleWidth(int width) {
		// With ori_width 1080, a width of 1200 becomes 1080 and a width of 10 becomes 25.
		if (width > ori_width) {
			m_width = ori_width;
		} else if (width < ATreeToggleButton.SIZE) {
			m_width = ATreeToggleButton.SIZE;
		} else {
			m_width = width;
		}
	}

	public int getVisibleWidth() {
		return m_width;
	}

	boolean isTouchVisible = false;
	/**
	 * Static, so every instance shares the same value.
	 */
	public static boolean isVisible = false;

	public void setVisible(int reservedWidth, boolean visible) {
		isTouchVisible = visible;

		// Re-runs init when the screen width differs from the one last recorded.
		if (ori_width != OZStorage.m_width) {
			init(false);
		}

		if (visible) {
			setLayoutParams(new FrameLayout.LayoutParams(m_width, m_height, Gravity.LEFT | Gravity.CENTER_VERTICAL));
			// Calling layout places the bounds at once, alongside the layout the new params
			// request.
			this.layout(0, getTop(), m_width, getBottom());
		} else {
			setLayoutParams(new FrameLayout.LayoutParams(reservedWidth, m_height, Gravity.LEFT | Gravity.CENTER_VERTICAL));
			this.layout(0, getTop(), reservedWidth, getBottom());
		}

		tableView.setVisible(visible);
	}

	public void setVisible(boolean visible) {
		isVisible = visible;

		// m_mode picks the collapsed width: SIZE keeps the tab showing, while 0 leaves the panel
		// with no width.
		if (m_mode) {
			setVisible(ATreeToggleButton.SIZE, visible);
		} else {
			setVisible(0, visible);
		}
	}

	public boolean getTouchVisible() {
		return isTouchVisible;
	}

	public boolean getVisible() {
		return isVisible;
	}

	public void setTitle(String title) {
		tableView.setTitle(title);
	}

	public void setData(String[] data) {
		tableView.setData(data);
	}

	public void setTranslate(int xOffset) {
		if (isTouchVisible) {
			toggleView.setTranslate(xOffset);
			int width = m_width + xOffset;
			// The right edge is the open width plus the offset; with left at 0, m_width 385 and a
			// drag of -60 gives 325.
			this.layout(0, getTop(), width + getLeft(), getBottom());

			tableView.setTranslate(xOffset);
		}
	}

	public void reset() {
		if (isTouchVisible) {
			// Commits the dragged width by reading back the laid-out width, clamped to
			// SIZE..ori_width.
			setVisibleWidth(this.getWidth());
			this.layout(0, getTop(), m_width + getLeft(), getBottom());
			setLayoutParams(new FrameLayout.LayoutParams(m_width, m_height, Gravity.LEFT | Gravity.CENTER_VERTICAL));

			tableView.reset();
			// The toggle reset comes last, so it rebases on the position its own setTranslate
			// left.
			toggleView.reset();
		}
	}

	public ATableView getTableView() {
		return tableView;
	}

	boolean isShow;

	public void setShow(boolean show) {
		if (show) {
			animationStart(5000);
			bringToFront();
		} else if (isShow) {
			animationStart(100);
		}

		isShow = show;
		postInvalidate();
	}

	boolean isFirst = true;

	public boolean isShow() {
		// The first call reports false whatever the animation state; later calls report whether
		// the fade is still running.
		if (isFirst) {
			isFirst = false;
			return false;
		} else {
			return !fadeOut.hasEnded();
		}
	}

	public void animationStart(int duration) {
		// The 5000 ms case is split into a delay and a fade; any other value fades immediately
		// over that many milliseconds.
		if (duration == 5000) {
			fadeOut.setStartOffset(3000); //3초 후 애니메이션 시작
			fadeOut.setDuration(2000); //2초동안 애니메이션 플레이
		} else {
			fadeOut.setStartOffset(0); //바로 애니메이션 시작
			fadeOut.setDuration(duration);
		}

		setAnimation(fadeOut);
		fadeOut.startNow();
		setVisibility(View.VISIBLE);
		// setShow assigns isShow after this, so the caller's value wins.
		isShow = false;
	}

	protected native void nativeOnItemSelected(int index);

	protected native void nativeOnEvent();

}
