/*
 * Defines an Activity whose onCreate only calls super and sets no layout.
 */
package com.jay.fragmentdemo2;

import android.app.Activity;
import android.os.Bundle;

public class TestMainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
