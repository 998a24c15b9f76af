/*
 * Builds and caches one Glide Key per package name from the app's version code, so cached
 * resources are tied to the installed version. On a miss, get calls createSignature, which reads
 * PackageInfo and wraps the version string in an ObjectKey. When package info cannot be resolved,
 * a random UUID string is used instead, and the map keeps that key for the life of the process.
 */
package signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

/**
 * Generate a signature based on the current version code of the application.
 */
public final class AppVersionSignature {
    /**
     * The map is static, shared across threads and never cleared, so each package name keeps its
     * first key.
     */
    private static final ConcurrentMap<String, Key> signatures = new ConcurrentHashMap<>();

    private static PackageInfo getPackageInfo2(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), /* flags= */
                                                                            0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
        }
        return null;
    }

    private static String versionOf(PackageInfo packageInfo) {
        if (packageInfo != null) {
            return String.valueOf(packageInfo.versionCode);
        } else {
            return UUID.randomUUID().toString();
        }
    }

    public static Key get(Context context) {
        String packageName = context.getPackageName();
        ConcurrentMap<String, Key> local = signatures;
        Key result = local.get(packageName);
        if (result == null) {
            result = createSignature(context);
            // Two threads can both miss and build a key; putIfAbsent keeps whichever was stored
            // first, and the other thread returns that one, so every caller sees one key per
            // package.
            Key alternate = local.putIfAbsent(packageName, result);
            if (alternate != null) {
                result = alternate;
            }
        }
        return result;
    }

    private static Key createSignature(Context context) {
        String version = versionOf(getPackageInfo2(context));
        return new ObjectKey(version);
    }
}
