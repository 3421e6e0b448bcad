/*
 * A Handler subclass that only keeps the Context it was built with and adds no message handling of
 * its own.
 */
package com.lanlador.easytools.view.viewpage;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {

	Context context;
	public CycleViewPagerHandler(Context context){
		super();
		this.context = context;
	}
}
