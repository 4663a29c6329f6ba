package com.miui.zeus.mimo.sdk; public class TemplateAd {  public interface TemplateAdInteractionListener {}  public interface TemplateAdLoadListener {}  }
