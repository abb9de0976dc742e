package com.bumptech.glide.o.l;

/**
 * @param <R> The type of resource the transition is applied to.
 */
public interface b<R> {

  /**
   * Empty nested type passed into a; it declares no members.
   */
  interface a {

  }

  /**
   * The argument named adapter is typed by the nested interface above.
   */
  boolean a(R current, b.a adapter);
}
