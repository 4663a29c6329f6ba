package com.miui.zeus.mimo.sdk.utils;  public class BitmapUtil {  }
