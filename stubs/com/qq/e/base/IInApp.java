package com.qq.e.base;

/** Stand-in for the Tencent ad SDK's marker of an activity that hosts in-app ads. */
public interface IInApp {
}
