package com.miui.zeus.mimo.sdk; public class NativeAd {  public interface NativeAdInteractionListener {}  public interface NativeAdLoadListener {}  }
