package com.miui.zeus.mimo.sdk; public class FeedAd {  public interface FeedInteractionListener {}  public interface FeedLoadListener {}  }
