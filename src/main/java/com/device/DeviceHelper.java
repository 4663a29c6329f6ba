package com.device;

/** The analytics' name for the device facts: the same getters as DeviceInfo. */
public class DeviceHelper extends DeviceInfo {
}
