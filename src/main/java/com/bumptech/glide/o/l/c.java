package com.bumptech.glide.o.l;

/**
 * Creates {@link b} instances.
 *
 * @param <R> The type of the resource that will be transitioned.
 */
public interface c<R> {
  /**
   * Called once per load with its data source and a flag about the resource.
   */
  b<R> a(com.bumptech.glide.load.DataSource dataSource, boolean isFromMemoryCache);
}
