/*
 * Holds the one payment environment as an enum constant carrying the merchant values and a debug
 * flag, each exposed through a getter, plus the success and failure URLs.
 */
package com.normelin.eventile.payumoney;

import com.normelin.eventile.appconstant;

/**
 * The payment settings CheckoutActivity pays with. The values are placeholders, not real
 * credentials; success and failure URLs point at the backend setting.
 */
public enum AppEnvironment {

    SANDBOX("TESTKEY", "0000000", "TESTSALT", true);

    private final String merchantKey;
    private final String merchantId;
    private final String salt;
    private final boolean debug;

    AppEnvironment(String merchantKey, String merchantId, String salt, boolean debug) {
        this.merchantKey = merchantKey;
        this.merchantId = merchantId;
        this.salt = salt;
        this.debug = debug;
    }

    /**
     * Built from appconstant.backend on every call, so the URL follows whatever that setting holds
     * when checkout asks for it.
     */
    public String surl() {
        return appconstant.backend + "/payment/success";
    }

    public String furl() {
        return appconstant.backend + "/payment/failure";
    }

    public String merchant_Key() {
        return merchantKey;
    }

    public String merchant_ID() {
        return merchantId;
    }

    public String salt() {
        return salt;
    }

    public boolean debug() {
        return debug;
    }
}
