package com.miui.zeus.mimo.sdk.ad.reward;  public enum RewardTemplateType { X }
