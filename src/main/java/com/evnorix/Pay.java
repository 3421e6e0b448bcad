/*
 * Connects a web page's JavaScript to an in-app payment SDK for the hosting activity. A script
 * call to onCallPay sets the screen orientation from the launching intent, resolves a user id and
 * initialises the openid and payment SDKs. For a non-empty transaction id, it then builds a
 * request string, starts payment and saves the id in shared preferences. startPay picks an
 * openid-voucher payment or a plain one from an intent flag. The shared iPayResultCallback shows
 * toasts for the result, and on a verified success it clears the cart and opens the success
 * screen.
 */
package com.evnorix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.fentenix.interfaces.callback.IPayResultCallback;
import com.fentenix.openid.channel.IpayOpenidApi;
import com.fentenix.sdk.main.FenteNix;
import com.fentenix.sdk.main.FenteNixOrderUtils;
import com.brivarel.duobao.BaseApplication;
import com.brivarel.duobao.activity.PaySuccessActivity;

import org.json.JSONObject;

public final class Pay {
    /**
     * Hosting activity that supplies intent extras, system services and the context for toasts and
     * SDK calls.
     */
    private Activity activity;
    /**
     * User id resolved by appPayInit; it stays empty until that method runs.
     */
    private String appuserid = "";
    private String cpprivateinfo = "cpprivateinfo123456";

    public Pay(Activity activity) {
        this.activity = activity;
    }

    /**
     * Exposed to page scripts through the JavascriptInterface annotation.
     */
    @JavascriptInterface
    public void onCallPay(String transid, String typeid, String typename, String sum_money, String sum_doubi, String continue_days) {
        setPayItem(transid, typeid, typename, sum_money, sum_doubi, continue_days);
        appPayInit();
        // Initialisation has already run, so an empty transid still reapplies orientation and
        // reinitialises the SDKs but starts no payment and stores nothing; a null transid throws
        // here.
        if (!transid.equals("")) {
            IaBeiPay(0, transid);
            // Stored under the key "transid" only after startPay has been invoked.
            BaseApplication.getInstance().sharedPreferenceCommit("transid", transid);
        }
    }

    private void setPayItem(final String orderid, String typeid, String typename, String sum_money, String sum_doubi, String continue_days) {
    }

    private void appPayInit() {
        Intent intent = activity.getIntent();
        // The extra defaults to 1 (portrait) when absent; 0 and 6 choose landscape and sensor
        // landscape, and any other value leaves orientation unchanged but is still passed to both
        // SDK inits.
        int screenType = intent.getIntExtra("screentype", 1);
        if (screenType == 0) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (screenType == 6) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (screenType == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        TelephonyManager mTelephonyMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        appuserid = intent.getStringExtra("appuserid");
        // Falls back to the telephony device id when the intent extra is missing or empty.
        appuserid = TextUtils.isEmpty(appuserid) ? mTelephonyMgr.getDeviceId() : appuserid;
        // Both SDKs get the same screen type and PayConfig.appid before any startPay call.
        IpayOpenidApi.getInstance().initOpenId(activity, screenType, PayConfig.appid);
        FenteNix.init(activity, screenType, PayConfig.appid);
    }

    private void IaBeiPay(int waresid_open_price, String cporderid) {
        String price = "1000";
        float priceFloat = 100f;
        try {
            // The price is read as hundredths, so "1000" becomes 10.0 after the division; a parse
            // failure shows a long toast and returns before any payment.
            priceFloat = Float.parseFloat(price);
        } catch (Exception e) {
            Toast.makeText(activity, "金额不合法", 1).show();
            //不合法
            return;
        }

        priceFloat = priceFloat / 100;
        // For cporderid "A1" the request is "transid=A1&appid=" followed by PayConfig.appid, and
        // this string is what startPay receives.
        String transid_appid = "transid=" + cporderid + "&appid=" + PayConfig.appid;//transid_appid
        startPay(activity, transid_appid);
    }

    /*
     * 产生一个完整的订单数据
     */
    private String getTransdata(String appuserid, String cpprivateinfo, int waresid, float price, String cporderid) {
        FenteNixOrderUtils order = new FenteNixOrderUtils();
        order.setAppid(PayConfig.appid);
        order.setWaresid(waresid);
        order.setCporderid(cporderid);
        order.setAppuserid(appuserid);
        order.setPrice(price);
        order.setWaresname("自定义名称");
        order.setCpprivateinfo(cpprivateinfo);
        order.setNotifyurl(PayConfig.notifyurl);
        // The filled order is signed with PayConfig.privateKey, and the resulting string is
        // returned.
        String signData = order.getTransdata(PayConfig.privateKey);

        return signData;
    }

    /*
     * 爱贝应用内支付接口调用
     */
    public void startPay(Activity activity, String signData) {
        // The openid path runs only when the launching intent carries this flag as true.
        boolean isOpenidLogin = activity.getIntent().getBooleanExtra("isOpenidLogin", false);
        if (isOpenidLogin) {
            // 使用 openid 登录凭证发起支付
            JSONObject payInfo = IpayOpenidApi.getInstance().getVoucher_AppId(activity);
            if (payInfo != null) {
                FenteNix.startPay(activity, signData, payInfo, iPayResultCallback);
            } else {
                // Without a voucher, no payment starts.
                Toast.makeText(activity, "voucher is null", Toast.LENGTH_SHORT).show();
            }
        } else {
            //订单数据，支付接口调用
            FenteNix.startPay(activity, signData, iPayResultCallback);
        }
    }


    /**
     * Shared by both startPay paths; every result shows a toast except code 0 with a failed
     * signature check, which does nothing.
     */
    IPayResultCallback iPayResultCallback = new IPayResultCallback() {
        @Override
        public void onPayResult(int resultCode, String signvalue, String resultInfo) {
            switch (resultCode) {
                // 支付成功
                case 0:
                    // 使用公钥验签返回结果
                    boolean payState = FenteNixOrderUtils.checkPayResult(signvalue, PayConfig.publicKey);
                    // Only a result whose signvalue verifies against PayConfig.publicKey clears
                    // the cart and opens PaySuccessActivity.
                    if (payState) {
                        BaseApplication.getInstance().clearGoodsOfCart();
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show();
                        Intent intenta = new Intent(activity, PaySuccessActivity.class);
                        activity.startActivity(intenta);
                    }
                    break;
                // 已下单
                case 4:
                    Toast.makeText(activity, "成功下单", Toast.LENGTH_LONG).show();
                    break;
                default:
                    // Any other code shows the SDK's resultInfo text as the message.
                    Toast.makeText(activity, resultInfo, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
}
