// SKELETON (issue 8): a placeholder so that the tree compiles; issue 8 replaces it with the real class.
package com.brivarel.duobao.share;

public class ActivityAddShare extends android.app.Activity {
}
