/*
 * Drives the IpayAuthManager singleton through registration, password and voucher login, and SMS
 * code checks. Each call's inputs go into the manager's public fields (loginName, password,
 * smsCode, requestType, voucher) before the call. The two listeners collect every result, and the
 * main looper is idled before results are read. sendSms reads the issued SMS code back from the
 * "IPay" log, so register and verify can use it.
 */
package com.fentenix.account.channel.ipay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fentenix.account.channel.ipay.IpayAccountApi;
import com.fentenix.interfaces.network.framwork.Response;
import com.fentenix.ui.widget.IPayLoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IpayAuthManagerTest {
    /**
     * Re-created per test, while the manager is a singleton, so its fields carry over between
     * tests unless a test sets them.
     */
    private Activity activity;
    private IpayAuthManager manager;
    /** Each result as "code id dc token". */
    private final List<String> results = new ArrayList<String>();
    /**
     * Records each result as num, id, dc and token joined by single spaces: null fields become
     * "null", and empty ones leave runs of spaces, as in "2002" followed by three spaces.
     */
    private final IpayAuthManager.ResultListener listener = new IpayAuthManager.ResultListener() {
        @Override
        public void onResult(int num, String strID, String strDC, String strToken, Response r) {
            results.add(num + " " + strID + " " + strDC + " " + strToken);
        }
    };
    /**
     * Keeps only the result codes, in the order they arrive.
     */
    private final List<Integer> smsResults = new ArrayList<Integer>();
    private final IpayAuthManager.SmsResultListener smsListener =
            new IpayAuthManager.SmsResultListener() {
                @Override
                public void onSmsResult(int num, String msg) {
                    smsResults.add(num);
                }
            };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = IpayAuthManager.getInstance();
        // Clears any SMS code left on the singleton by an earlier test.
        manager.smsCode = "";
    }

    /**
     * Idles first so posted results are delivered. split drops trailing empty strings, so an entry
     * such as "2002" followed by three spaces gives a one-element array.
     */
    private String[] last() {
        shadowOf(Looper.getMainLooper()).idle();
        return results.get(results.size() - 1).split(" ");
    }

    /** Sends an SMS code to name and reads it from the SMS (the stand-in's log line). */
    private String sendSms(String name) {
        // The loop keeps the last matching log line, so when a number got several codes the newest
        // wins; the code is the text after the last space, or null if no line matched.
        manager.loginName = name;
        manager.sendSmsCode2(activity, smsListener);
        shadowOf(Looper.getMainLooper()).idle();
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IPay")) {
            if (item.msg.startsWith("SMS to " + name + ": ")) {
                code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    /**
     * Registration needs a code that was really sent, so sendSms runs first, and the result must
     * be 0.
     */
    private void register(String name, String password) {
        manager.smsCode = sendSms(name);
        manager.password = password;
        manager.register(activity, listener);
        assertEquals("0", last()[0]);
    }

    @Test
    public void registerThenLoginFillsAccountAndVoucherLogsIn() {
        register("13800000001", "secret");
        // With requestType 1 the login uses the loginName and password left by register.
        manager.requestType = 1;
        manager.login(activity, listener, false);
        String[] ok = last();
        assertEquals("0", ok[0]);
        assertEquals("13800000001", ok[1]);
        // A successful login also fills IpayAccountApi's static user name, token and user id.
        assertEquals("13800000001", IpayAccountApi.mUserName);
        assertEquals(ok[3], IpayAccountApi.mToken);
        assertNotEquals("", IpayAccountApi.mUserID);

        manager.requestType = 2;
        // The second login uses requestType 2 with the dc field of the first result as its
        // voucher.
        manager.voucher = ok[2];
        manager.login(activity, listener, false);
        assertEquals("0", last()[0]);
    }

    @Test
    public void wrongPasswordReportsErrorAndShowsMessage() {
        register("13800000002", "secret");
        manager.requestType = 1;
        manager.password = "wrong";
        manager.login(activity, listener, false);
        // A wrong password gives 3101 and a toast as well as the listener result.
        assertEquals("3101", last()[0]);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyInputReportsOnlyTheInputError() {
        manager.loginName = "";
        manager.password = "";
        manager.requestType = 1;
        manager.login(activity, listener, false);
        manager.register(activity, listener);
        manager.requestType = 2;
        manager.voucher = "";
        manager.login(activity, listener, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Three calls in order: a login with empty input gives "2002" plus three empty fields,
        // register gives "2002 null null null", and a voucher login with no voucher gives "2010"
        // plus three empty fields.
        assertEquals("[2002   , 2002 null null null, 2010   ]", results.toString());
    }

    @Test
    public void undecodableLoginErrorReportsAndClosesTheDialog() {
        // The dialog is shown first so the test can prove the error path dismisses it.
        manager.loadingDialog = new IPayLoadingDialog(activity);
        manager.loadingDialog.show();
        // A null error stands for a reply that cannot be decoded; it must yield code -1 with null
        // fields, close the dialog and show the network toast.
        new LoginCallback(manager, activity, listener).onError(null);
        assertEquals("[-1 null null null]", results.toString());
        assertFalse(manager.loadingDialog.isShowing());
        assertEquals("网络连接失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsCodeVerifiesOnlyAfterItWasSent() {
        manager.loginName = "13800000003";
        manager.smsCode = "123456";
        manager.verifyPhoneSmsCode2(activity, smsListener);
        shadowOf(Looper.getMainLooper()).idle();
        manager.smsCode = sendSms("13800000003");
        manager.verifyPhoneSmsCode2(activity, smsListener);
        shadowOf(Looper.getMainLooper()).idle();
        // 3103 comes from verifying before any code was sent, the first 0 from sending, and the
        // last 0 from verifying the code that was sent.
        assertEquals("[3103, 0, 0]", smsResults.toString());
    }
}
