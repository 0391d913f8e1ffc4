// Stand-in for the PayUmoney SDK (a billing service that cannot run here): only what CheckoutActivity calls.
package com.payumoney.core;

public class PayUmoneyConfig {

    private static PayUmoneyConfig instance;

    public static synchronized PayUmoneyConfig getInstance() {
        if (instance == null) {
            instance = new PayUmoneyConfig();
        }
        return instance;
    }

    /** The stand-in's payment screen shows no button: nothing reads the text. */
    public void setDoneButtonText(String doneButtonText) {
    }
}
