package com.jh.jgds.mi;

import android.app.Application;

/** The host application. */
public class App extends Application {
}
