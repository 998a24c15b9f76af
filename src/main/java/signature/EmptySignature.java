package signature;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * A {@link Key} implementation that adds nothing to the digest.
 */
public final class EmptySignature implements Key {
    /**
     * Only this instance exists, because the constructor is private, so identity equality from
     * Object suffices.
     */
    private static final EmptySignature instance = new EmptySignature();

    private EmptySignature() {
    }

    public static EmptySignature getInstance() {
        return instance;
    }

    /**
     * Adds no bytes, so the digest is the same as with no signature at all.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
