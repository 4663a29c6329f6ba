package com.miui.zeus.mimo.sdk.ad.interstitial;  public class InterstitialUIControllerNew {  }
