/*
 * Completes a payment that stopped because the player was not logged in. After a successful login
 * it sends the same order and buy info to Xiaomi again. A failed login closes the order with code
 * 1.
 */
package com.galrator;

import app.strings.StringCipher;

public class GalraTorManager$MiPayCallback$PayLoginRetryCallback implements GalraTorManager.LoginCallback {

    public final GalraTorManager$MiPayCallback payCallback;

    public GalraTorManager$MiPayCallback$PayLoginRetryCallback(GalraTorManager$MiPayCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void onSuccess(String data) {
        // Sends retry false, so a second not-logged-in result from this payment starts no further
        // login.
        GalraTorManager.bridgeStartPay(this.payCallback.manager, this.payCallback.activity, this.payCallback.factory,
                this.payCallback.info, false);
    }

    @Override
    public void onFailure(int error, String errorMessage) {
        this.payCallback.factory.setStatus(StringCipher.decode(new byte[] { }, 164));
        this.payCallback.factory.setCode(1);
        this.payCallback.manager.exitProcess(this.payCallback.factory);
    }
}
