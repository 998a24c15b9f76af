/*
 * Combines the app-version key with the night-mode bits of the current configuration, so cached
 * resources get separate keys for each night-mode setting. create masks uiMode with
 * UI_MODE_NIGHT_MASK, so other uiMode bits do not change the key.
 */
package signature;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * A {@link Key} implementation that combines the application version signature with the night mode configuration.
 */
public final class ConfigurationSignature implements Key {
    private final int uiMode;
    private final Key key;

    private ConfigurationSignature(int uiMode, Key key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    public static Key create(Context context) {
        Key appVersionSignature = AppVersionSignature.get(context);
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new ConfigurationSignature(nightMode, appVersionSignature);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
        // Writes uiMode as four big-endian bytes after the version key's bytes, so keys with the
        // same version but a different night mode produce different digests.
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ConfigurationSignature) {
            ConfigurationSignature other = (ConfigurationSignature) o;
            return uiMode == other.uiMode && key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(key, uiMode);
    }
}
