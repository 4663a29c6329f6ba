package com.miui.zeus.mimo.sdk.ad.reward;

/** Stand-in for the MiMo ad SDK's reward video screen of the newer layouts: the same screen. */
public class RewardVideoAdActivityNew extends RewardVideoAdActivity {
}
