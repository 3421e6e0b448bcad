/*
 * A single-method callback; implementers put their response in onBottom, which takes no arguments.
 */
package com.jay.fragmentdemo2.interf;

public interface OnBottomListener
{
	public void onBottom();
}
