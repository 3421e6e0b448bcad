// SKELETON (issue 9): a placeholder so that the tree compiles; issue 9 replaces it with the real class.
package com.lanlador.etdemo.image.select;

public class PreViewActivity extends android.app.Activity {
}
