// Stand-in for the ad SDK's plugin constants (an outside ad SDK that can't be had).
package com.qq.e.comm.plugin.constants;

public class PluginConstants {
    public static final String CHARSET = "UTF-8";
}
