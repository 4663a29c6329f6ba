/*
 * Decides whether the installed app version differs from the one last saved through PrefsHelper,
 * and saves the current one. getVersionCode loads the code and name from PackageManager once and
 * caches both in static fields, which the other two methods then read.
 */
package app.registry.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;
import app.util.PrefsHelper;

/** 版本
 */
public class AppVersion {

  /**
   * If either preference key is absent, the result is true before any package lookup happens, so a
   * first run counts as a change.
   */
  public static boolean isVersionChanged(Context context){//没有保存的版本数据时也视为版本已变化
    if (!PrefsHelper.hasKey(StringDecoder2.decode(new byte[]{}, 205), "")){
      return true;
    }
    if (!PrefsHelper.hasKey(ByteStringDecoder.decode(new byte[]{}, 97), "")){
      return true;
    }
    // This call must come before the comparison below, because it is what fills versionName;
    // otherwise versionName could still be the empty string.
    long versionCode = getVersionCode(context);
    long saveVersionCode = PrefsHelper.getLong(ByteStringDecoder.decode(new byte[]{}, 250), "", -1);
    String saveVersionName = PrefsHelper.getString(ByteStringDecoder.decode(new byte[]{}, 160), "", "");//持久化版本名称

    return versionCode != saveVersionCode || !versionName.equals(saveVersionName);//和当前版本、版本号进行对比
  }

  /**
   * -1 marks the cache as not loaded, so a failed lookup leaves it at -1 and the next call asks
   * PackageManager again.
   */
  public static long versionCode = -1;
  public static String versionName = "";
  public static long getVersionCode(Context context){
    if(versionCode == -1) {
      PackageManager packageManager = context.getPackageManager();
      try {
        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          versionCode = packageInfo.getLongVersionCode();
        } else {
          // Deprecated method, but on older versions it's the only way to get the version code
          versionCode = packageInfo.versionCode;
        }
        versionName = packageInfo.versionName;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
        versionCode = -1;
      }
    }
    return versionCode;
  }//兼容高低版本

  public static void saveVersion(Context context) {
    long versionCode = getVersionCode(context);
    PrefsHelper.putLong2(StringDecoder2.decode(new byte[]{}, 220),"", versionCode);

    // versionName is current here only because getVersionCode ran just above.
    String name = versionName;
    PrefsHelper.putString2(ByteStringDecoder.decode(new byte[]{}, 160),"",name);
  }
}
