package com.miui.zeus.mimo.sdk.ad.interstitial;  public class InterstitialUIController {  }
