// Stand-in for the ad SDK's marker interface com.qq.e.base.IBase (an outside ad SDK that can't be had).
package com.qq.e.base;

public interface IBase {
}
