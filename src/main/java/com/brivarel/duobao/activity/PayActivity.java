// SKELETON (issue 7): a placeholder so that the tree compiles; issue 7 replaces it with the real class.
package com.brivarel.duobao.activity;

public class PayActivity extends android.app.Activity {
}
