package com.miui.zeus.mimo.sdk; public class RewardVideoAd {  public interface RewardVideoInteractionListener {}  public interface RewardVideoLoadListener {}  }
