/*
 * Works as a ViewPager that asks native code before accepting a page change and hides page views
 * that are off screen. onPageSelected passes the new and old positions to the adapter's
 * nativeChange and snaps back without animation when refused. Once scrolling settles to idle after
 * any selection, nativeOnSize gets prevPos and selectedPos. Touches with two or more pointers, or
 * any touch while the current page reports scrolling, go to that page's OZPageView.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import oz.main.OZPageView;

public class AViewPager extends ViewPager {

	int prevPos = 0;
	int selectedPos = 0;
	boolean isChange = false;

	public AViewPager(Context context) {
		super(context);

		setOnPageChangeListener(listener);
	}

	SimpleOnPageChangeListener listener = new SimpleOnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			if (selectedPos != position) {
				ViewPagerAdapter viewPageAdapter = (ViewPagerAdapter) getAdapter();
				// Arguments are in (to, from) order.
				boolean accepted = viewPageAdapter.nativeChange(position , selectedPos);
				if(accepted) {
					prevPos = selectedPos;
					selectedPos = position;
				} else {
					// The re-entrant onPageSelected sees position equal to selectedPos and does
					// nothing.
					setCurrentItem(selectedPos, false);
				}
				// Set even when refused, so nativeOnSize later fires with the positions unchanged.
				isChange = true;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE && isChange) {
				ViewPagerAdapter viewPageAdapter = (ViewPagerAdapter) getAdapter();
				viewPageAdapter.nativeOnSize(prevPos, selectedPos);
				isChange = false;
			}
		}
	};

	// When having large number of views, hide all views except for the current one.
	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);

		// Relies on child index matching page position; only the first OZPageView in each child
		// frame is shown or hidden.
		int cnt = getChildCount();

		for(int i=0;i<cnt;i++) {
			ViewGroup vg = (ViewGroup)getChildAt(i);
			int ccnt = vg.getChildCount();

			for(int j=0;j<ccnt;j++) {
				View view = vg.getChildAt(j);
				if(view instanceof OZPageView) {
					if(i== getCurrentItem()) {
						view.setVisibility(View.VISIBLE);
					} else {
						view.setVisibility(View.INVISIBLE);
					}
					break;
				}
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			// Multi-touch is never intercepted, so the page view receives pinch gestures.
			if(ev.getPointerCount()>=2) {
				return false;
			}


			return super.onInterceptTouchEvent(ev);
		} catch (Exception ex) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			OZPageView pv = null;

			// Assumes the child at selectedPos is that page's frame, as the adapter adds frames at
			// their positions.
			ViewGroup frame =  (ViewGroup)getChildAt(selectedPos);

			if(frame!=null) {
				int cnt = frame.getChildCount();
				View view = null;
				for(int j=0;j<cnt;j++) {
					view = frame.getChildAt(j);
					if(view instanceof OZPageView) {
						pv = (OZPageView)view;
						break;
					}
				}
			}


			if(pv!=null && (pv.isScroll() || ev.getPointerCount()>=2) ) {
				return pv.onTouchEvent(ev);
			} else {
				return super.onTouchEvent(ev);
			}
		} catch (Exception ex) {
			// Any exception counts as the touch not being handled.
			return false;
		}
	}
}
