package com.miui.zeus.mimo.sdk.ad.interstitial;  public enum InterstitialTemplateType { X }
