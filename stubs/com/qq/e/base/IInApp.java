// Stand-in for the ad SDK's marker interface com.qq.e.base.IInApp (an outside ad SDK that can't be had).
package com.qq.e.base;

public interface IInApp {
}
