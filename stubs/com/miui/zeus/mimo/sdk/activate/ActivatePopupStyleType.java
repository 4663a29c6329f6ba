package com.miui.zeus.mimo.sdk.activate;

import app.popup.BannerPopup;
import app.popup.DialogPopup;
import app.popup.PopupController;

/** Stand-in for the MiMo ad SDK's install-popup styles: "A" a dialog, "B" a banner at the bottom of the screen. */
public enum ActivatePopupStyleType {
    POPUP_A("A"), POPUP_B("B");

    private final String value;

    ActivatePopupStyleType(String value) {
        this.value = value;
    }

    public static ActivatePopupStyleType typeOf(String value) {
        return POPUP_B.value.equalsIgnoreCase(value) ? POPUP_B : POPUP_A;
    }

    public PopupController create() {
        return this == POPUP_B ? new BannerPopup() : new DialogPopup();
    }
}
