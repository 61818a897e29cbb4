package oz.stub;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import oz.main.MainFrameView;
import oz.main.OZPageView;
import oz.viewer.ui.main.ACommentToolbar;
import oz.viewer.ui.main.ACommentView;
import oz.viewer.ui.main.ASearchView;
import oz.viewer.ui.main.AStatusView;
import oz.viewer.ui.main.AToolbarView;
import oz.viewer.ui.main.ATreeView;
import oz.viewer.ui.main.AViewPager;
import oz.viewer.ui.main.ViewPagerAdapter;

/**
 * Stand-in for the native report engine: the one report screen that the Java views expect of it,
 * laid out plainly (no report is rendered). In the main frame: a pager of page frames, the tree,
 * the toolbar, the status box, the search bar and the comment toolbar. Each page frame, made when
 * the pager asks for it (nativeGetView), holds an OZPageView and its ACommentView.
 */
public class ReportScreen {
	public static final int PAGES = 2;
	/** Toolbar buttons: icon index and command id (open, save, tree, find). */
	public static final int[][] BUTTONS = { { 0, 0 }, { 1, 1 }, { 3, 3 }, { 7, 8 } };

	/** Lays out the screen in the main frame of the container, once. */
	static void layout(ViewGroup container) {
		MainFrameView main = null;
		for (int i = 0; i < container.getChildCount(); i++)
			if (container.getChildAt(i) instanceof MainFrameView)
				main = (MainFrameView) container.getChildAt(i);
		if (main == null || find(main, AViewPager.class) != null)
			return;
		Context context = main.getContext();
		AViewPager pager = new AViewPager(context);
		ViewPagerAdapter adapter = new ViewPagerAdapter(context);
		for (int i = 0; i < PAGES; i++)
			adapter.addCount();
		main.addView(pager);
		pager.setAdapter(adapter);
		main.addView(new ATreeView(context));
		AToolbarView toolbar = new AToolbarView(context);
		toolbar.inits();
		for (int[] button : BUTTONS)
			toolbar.addButton(button[0], button[1]);
		main.addView(toolbar);
		AStatusView status = new AStatusView(context);
		status.setUseStatusShow(true);
		main.addView(status);
		ASearchView search = new ASearchView(context);
		main.addView(search);
		search.init();
		search.setShow(false);
		ACommentToolbar commentToolbar = new ACommentToolbar(context);
		commentToolbar.inits();
		main.addView(commentToolbar);
		// the bar (mode button) is attached on the first setInputMode; it starts in input mode
		commentToolbar.setInputMode(true);
	}

	/** The engine's answer to nativeGetView(pos): a page frame registered through setView. */
	static void addPage(ViewPagerAdapter adapter, Context context, int pos) {
		FrameLayout frame = new FrameLayout(context);
		OZPageView page = new OZPageView(context);
		frame.addView(page);
		// registered first: setView puts the page's preview on top of it, and the comments go above that
		adapter.setView(pos, frame, frame);
		ACommentView comment = new ACommentView(context);
		comment.setPageView(page);
		frame.addView(comment);
	}

	/** The first view of the given type under the group, depth first. */
	public static <T> T find(ViewGroup group, Class<T> type) {
		for (int i = 0; i < group.getChildCount(); i++) {
			Object child = group.getChildAt(i);
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof ViewGroup) {
				T found = find((ViewGroup) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
