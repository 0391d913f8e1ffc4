// Stand-in for the PayUmoney SDK (a billing service that cannot run here): its payment screen.
// No payment happens: it answers unpaid unless a test has called answerPaid(true).
package com.payumoney.sdkui.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {

    private static boolean paid = false;

    /** Test hook: true makes the next payments answer SUCCESSFUL. Reset it to false after the test. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject result = new JSONObject();
        try {
            result.put("txnid", getIntent().getStringExtra("txnid"));
            if (paid) {
                result.put("hash", getIntent().getStringExtra("hash"));
            } else {
                result.put("status", "failure");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String payuResponse = "{\"result\":" + result + "}";
        TransactionResponse response = new TransactionResponse(
                paid ? TransactionResponse.TransactionStatus.SUCCESSFUL : TransactionResponse.TransactionStatus.FAILED,
                payuResponse);
        Intent data = new Intent();
        data.putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE, response);
        setResult(RESULT_OK, data);
        finish();
    }
}
