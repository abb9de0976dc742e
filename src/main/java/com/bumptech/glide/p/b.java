package com.bumptech.glide.p;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * A {@link Key} that relies on the given object's {@code equals}, {@code hashCode} and
 * {@code toString}, so it is only useful for objects where these are well defined.
 */
public final class b implements Key {

  private final Object b;

  public b(@NonNull Object object) {
    Preconditions.checkNotNull(object);
    this.b = object;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The disk key comes from toString alone, so objects with equal strings share a disk entry
    // even if equals tells them apart.
    messageDigest.update(b.toString().getBytes(Key.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    // Equality and hashCode both delegate to the wrapped object, keeping them consistent.
    if (o instanceof b) {
      b other = (b) o;
      return b.equals(other.b);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return b.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + b + '}';
  }
}
