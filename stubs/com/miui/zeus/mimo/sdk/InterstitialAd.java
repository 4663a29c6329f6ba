package com.miui.zeus.mimo.sdk; public class InterstitialAd {  public interface InterstitialAdInteractionListener {}  public interface InterstitialAdLoadListener {}  }
