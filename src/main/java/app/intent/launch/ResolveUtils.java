/*
 * Picks one installed activity for an implicit intent so the caller can pin the intent to that
 * package. bindPackage skips intents without a scheme, asks resolveBestActivity, and sets the
 * winner's package name. With several matches, the ranking is a preferred package, then the first
 * match whose filter host equals the data host, then a fallback package, then the first match by
 * display name.
 */
package app.intent.launch;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 解析 intent
 */
public class ResolveUtils {

    /**
     * 匹配 intent 的 authority 参数
     */
    public static boolean matchesDataAuthority(final Intent intent, final ResolveInfo ri) {
        final Uri data = intent.getData();
        if (data == null) {
            return false;
        }
        // hasDataAuthority is only a first check; the loop then demands the entry host equal the
        // data host exactly, and TextUtils.equals treats two null hosts as equal.
        if (ri.filter.hasDataAuthority(data)) {
            Iterator<IntentFilter.AuthorityEntry> ai = ri.filter.authoritiesIterator();
            while (ai != null && ai.hasNext()) {
                IntentFilter.AuthorityEntry entry = ai.next();
                if (TextUtils.equals(entry.getHost(), data.getHost())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void bindPackage(final Intent intent, final Context context) {
        if (intent == null || intent.getScheme() == null) {
            return;
        }
        ResolveInfo info = resolveBestActivity(intent, context);
        if (null == info) {
            return;
        }
        intent.setPackage(info.activityInfo.packageName);
    }

    public static ResolveInfo resolveBestActivity(Intent intent, Context context) {
        final PackageManager pm = context.getPackageManager();
        // GET_RESOLVED_FILTER fills ResolveInfo.filter, which matchesDataAuthority dereferences.
        final int flag = PackageManager.GET_RESOLVED_FILTER;
        List<ResolveInfo> matches = pm.queryIntentActivities(intent, flag);
        // An empty list passes every branch and reaches the null return at the end.
        if (null == matches) {
            return null;
        } else if (1 == matches.size()) {
            return matches.get(0);
        } else if (1 < matches.size()) {
            // Sorting by display name fixes the order used by the first-match rules below, so
            // matches.get(0) is the first label alphabetically.
            Collections.sort(matches, new ResolveInfo.DisplayNameComparator(pm));
            ResolveInfo preferred = null;
            ResolveInfo fallback = null;
            for (ResolveInfo match : matches) {
                // The continue keeps a fallback-package entry from also being taken as preferred;
                // if a package appears twice, the later entry wins.
                if (TextUtils.equals(match.activityInfo.packageName, StringDecoder2.decode(new byte[]{}, 72))) {
                    fallback = match;
                    continue;
                }
                if (TextUtils.equals(match.activityInfo.packageName, StringDecoder.decode(new byte[]{}, 177))) {
                    preferred = match;
                }
            }
            if (preferred != null) {
                return preferred;
            }
            // 看是否有一个的authority正确，采用authority对应的
            ResolveInfo authorityMatch = null;
            // The break keeps the first authority match in sorted order.
            for (ResolveInfo match : matches) {
                if (matchesDataAuthority(intent, match)) {
                    authorityMatch = match;
                    break;
                }
            }
            if (authorityMatch != null) {
                return authorityMatch;
            }
            if (fallback != null) {
                return fallback;
            }
            // 否则用第一个
            return matches.get(0);
        }
        return null;
    }
}
