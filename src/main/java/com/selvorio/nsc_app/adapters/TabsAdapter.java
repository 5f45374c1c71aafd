/*
 * Declares an adapter class that has no fields or methods.
 */
package com.selvorio.nsc_app.adapters;

public class TabsAdapter {

}
