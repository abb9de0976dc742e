package com.bumptech.glide.o.l;

/**
 * A transition that does nothing.
 *
 * @param <R> The type of resource that needs a transition.
 */
public class a<R> implements b<R> {
  /**
   * Single shared instance; it keeps no state, so one object serves every resource type.
   */
  static final com.bumptech.glide.o.l.a<?> a_4 = new com.bumptech.glide.o.l.a<>();
  private static final c<?> b = new a_2<>();

  /**
   * Returns a {@link c} that always produces the shared no-op transition.
   *
   * @param <Z> The type of the resource the transition would be applied to.
   */
  public static <Z> c<Z> b() {
    // The unchecked cast holds because the factory never uses its type argument.
    return (c<Z>) b;
  }

  @Override
  public boolean a(R resource, b.a adapter) {
    // Returns false without touching the resource or the adapter.
    return false;
  }

  public static class a_2<R> implements c<R> {

    @Override
    public b<R> a(com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
      // Ignores both arguments; every call hands back the same shared instance.
      return (b<R>) a_4;
    }
  }
}
