// Stand-in for the PayUmoney SDK (a billing service that cannot run here): only what CheckoutActivity calls.
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.sdkui.ui.activities.PaymentActivity;

public class PayUmoneyFlowManager {

    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    /** Starts the stand-in's payment screen; its answer comes back to onActivityResult. */
    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam, Activity activity,
                                          int style, boolean overrideResultScreen) {
        // Ignores style and overrideResultScreen, which the real SDK uses for its theme and result
        // screen.
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("txnid", paymentParam.getParams().get("txnid"));
        intent.putExtra("hash", paymentParam.getParams().get("hash"));
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
