// Stand-in for the PayUmoney SDK (a billing service that cannot run here): only what CheckoutActivity calls.
package com.payumoney.core.response;

public class PayumoneyError {

    private final String transactionResponse;

    public PayumoneyError(String transactionResponse) {
        this.transactionResponse = transactionResponse;
    }

    public String getTransactionResponse() {
        return transactionResponse;
    }
}
