package com.selvorio.nsc_app.adapters;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The served tab strip under the name the layouts and MyPagerAdapter use; its IconTabProvider is
 * inherited.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

	/**
	 * Only the layout-inflation constructor exists, so create it from XML.
	 */
	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
