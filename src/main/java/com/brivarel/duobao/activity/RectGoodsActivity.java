// SKELETON (issue 4): a placeholder so that the tree compiles; issue 4 replaces it with the real class.
package com.brivarel.duobao.activity;

public class RectGoodsActivity extends android.app.Activity {
}
