// Stand-in for the PayUmoney SDK (a billing service that cannot run here): only what CheckoutActivity calls.
package com.payumoney.core;

public class PayUmoneyConfig {

    private static PayUmoneyConfig instance;
    private String doneButtonText;

    public static synchronized PayUmoneyConfig getInstance() {
        if (instance == null) {
            instance = new PayUmoneyConfig();
        }
        return instance;
    }

    public void setDoneButtonText(String doneButtonText) {
        this.doneButtonText = doneButtonText;
    }
}
