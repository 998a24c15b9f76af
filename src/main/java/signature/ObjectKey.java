package signature;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * A {@link Key} implementation that wraps a single {@link Object} and encodes its value using {@link
 * Object#toString()}.
 *
 * <p>{@link #equals(Object)} and {@link #hashCode()} are implemented using {@link Object#equals(Object)}} and {@link
 * Object#hashCode()}} respectively.
 */
public final class ObjectKey implements Key {
    private final Object object;

    public ObjectKey(Object object) {
        // Rejecting null here keeps toString, equals and hashCode from failing later.
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk key depends only on toString, while equals uses the wrapped object's equals.
        // Objects that are unequal but print the same will share a disk cache key.
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
