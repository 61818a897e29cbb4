/*
 * Works as a PagerAdapter whose pages are FrameLayouts supplied by native code through setView and
 * cached in m_viewHash by position. NUM_VIEWS is a counter kept by addCount, removeCount and
 * initCount, separate from the cache. instantiateItem calls nativeGetView for a missing page and
 * reads the cache straight away, so the page exists only if the native call stored it through
 * setView before returning. destroyItem does nothing, so frames stay in the pager until dispose
 * detaches them.
 */
package oz.viewer.ui.main;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Enumeration;
import java.util.Hashtable;

import oz.main.OZPageView;
import oz.main.OZPreviewView;

public class ViewPagerAdapter extends PagerAdapter {
	Context m_context = null;

	int NUM_VIEWS = 0;
	Hashtable<Integer, FrameLayout> m_viewHash = null;

	public ViewPagerAdapter(Context context) {
		super();
		m_context = context;
		m_viewHash = new  Hashtable<Integer, FrameLayout>();
	}

	@Override
	public int getCount() {
		return NUM_VIEWS;
	}

	public void addCount() {
		NUM_VIEWS++;
	}

	public void removeCount() {
		NUM_VIEWS--;
	}
	public void initCount() {
		NUM_VIEWS = 0;
	}

	public void dispose() {
		 if(m_viewHash!=null && m_viewHash.size()>0) {
			 	Enumeration<FrameLayout> enums = m_viewHash.elements();
				while(enums.hasMoreElements() ) {
					 FrameLayout fl = enums.nextElement();
					 // Only frames still attached to a ViewPager are touched: the first
					 // OZPreviewView child is removed, then the frame.
					 if(fl.getParent() instanceof ViewPager) {
						 int cnt = fl.getChildCount();
						 View cView = null;

						 for(int i=0;i<cnt;i++) {
							 cView = fl.getChildAt(i);
							 if(cView instanceof OZPreviewView) {
								 fl.removeViewAt(i);
								break;
							 }
						 }
						 ((ViewPager)fl.getParent()).removeView(fl);
					 }
				}
				 m_viewHash.clear();
		 }
	}

	public void setView(int pos, ViewGroup aview, View parentView) {
		// Duplicate positions are ignored, so the first frame stored for a position is kept.
		if (!m_viewHash.containsKey(pos)) {
			m_viewHash.put(pos, (FrameLayout)parentView);
			// cnt is taken before any preview is added, so the new previews are not visited by the
			// loop.
			int cnt = ((FrameLayout)parentView).getChildCount();
			View pView = null;
			for(int i=0;i<cnt;i++) {
				pView = ((FrameLayout)parentView).getChildAt(i);
				if(pView instanceof OZPageView) {
					OZPreviewView preview = new OZPreviewView(parentView.getContext(), (OZPageView)pView);
					((FrameLayout)parentView).addView(preview);
					((OZPageView)pView).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public native void nativeGetView(int pos);
	public native void nativeOnSize(int fromPos, int toPos);
	public native boolean nativeChange(int toPos, int fromPos);

	@Override
	public Object instantiateItem(View collection, int position) {
		if(!m_viewHash.containsKey(position)) {
			nativeGetView(position);
		}
		FrameLayout view = m_viewHash.get(position);
		// getChildAt returns null past the last child, and addView past the end throws. The
		// fallback first fills lower indices from the cache; for example, position 3 with one
		// child adds frames 1 and 2, then 3.
		if(((ViewPager)collection).getChildAt(position)==null) {
			try {
				((ViewPager) collection).addView(view, position);
			} catch (Throwable t) {
				try {
					for (int ii = 0; ii < position; ii++) {
						if (((ViewPager) collection).getChildAt(ii) == null) {
							FrameLayout view1 = m_viewHash.get(ii);
							if (view1 != null) {
								((ViewPager) collection).addView(view1, ii);
							} else {
								Log.e("OZViewer", "PageAdapter view null error :" + t.getLocalizedMessage(), t);
							}
						}
					}

					((ViewPager) collection).addView(view, position);
				} catch(Throwable tt) {
					// If adding still fails, the pager jumps back to item 0.
					Log.d("OZVIewer", "ViewPager add iew error position : " + position + ". ViewPager reset.");
					((ViewPager)collection).setCurrentItem(0);
				}
			}
		}
		return view;
	}

	/**
	 * Frames are not removed when paged away; removal happens only in dispose.
	 */
	@Override
	public void destroyItem(View collection, int position, Object object) {

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the frame itself, so the key object and the view match by
		// identity.
		if(view == object) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void finishUpdate(View collection) {

	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores any it is given.
		return null;
	}

	@Override
	public void startUpdate(View collection) {


	}
}
