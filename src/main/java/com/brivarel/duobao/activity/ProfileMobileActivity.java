// SKELETON (issue 8): a placeholder so that the tree compiles; issue 8 replaces it with the real class.
package com.brivarel.duobao.activity;

public class ProfileMobileActivity extends android.app.Activity {
}
