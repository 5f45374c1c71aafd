package com.selvorio.nsc_app.fragments;

/**
 * Holds the callback through which NscMain is asked to open a page.
 */
public class FirstPage {

	public interface triggerEvents {
		void secondPage(int page);
	}
}
