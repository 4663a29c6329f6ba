package com.miui.zeus.mimo.sdk; public class SplashAd {  public interface SplashAdListener {}  }
