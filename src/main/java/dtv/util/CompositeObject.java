/*
 * Holds two or three values as one key: equality needs the exact same class and then compares each
 * piece with Objects.equals, and the hash combines the pieces so equal holders hash alike.
 */
package dtv.util;

import java.io.Serializable;
import java.util.Objects;

/**
 * Value holders of several pieces, equal when their class and pieces are equal; used as cache keys.
 */
public class CompositeObject {

  /** Two pieces. */
  public static class TwoPiece<A, B> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final A a_;
    private final B b_;

    public TwoPiece(A argA, B argB) {
      a_ = argA;
      b_ = argB;
    }

    public A a() {
      return a_;
    }

    public B b() {
      return b_;
    }

    @Override
    public boolean equals(Object argOther) {
      if (argOther == this) {
        return true;
      }
      // Comparing getClass rather than using instanceof keeps a TwoPiece from equaling a
      // ThreePiece with the same first pieces, so equals stays symmetric.
      if ((argOther == null) || (argOther.getClass() != getClass())) {
        return false;
      }
      TwoPiece<?, ?> other = (TwoPiece<?, ?>) argOther;
      return Objects.equals(a_, other.a_) && Objects.equals(b_, other.b_);
    }

    @Override
    public int hashCode() {
      return Objects.hash(a_, b_);
    }

    @Override
    public String toString() {
      return "[" + a_ + ", " + b_ + "]";
    }
  }

  /** Three pieces. */
  public static class ThreePiece<A, B, C> extends TwoPiece<A, B> {
    private static final long serialVersionUID = 1L;

    private final C c_;

    public ThreePiece(A argA, B argB, C argC) {
      super(argA, argB);
      c_ = argC;
    }

    public C c() {
      return c_;
    }

    @Override
    public boolean equals(Object argOther) {
      // The cast is reached only after super.equals has confirmed the same class, so it cannot
      // fail.
      return super.equals(argOther) && Objects.equals(c_, ((ThreePiece<?, ?, ?>) argOther).c_);
    }

    @Override
    public int hashCode() {
      // Mixes the third piece into the two-piece hash; e.g. pieces (1, 2, null) give 31 times
      // Objects.hash(1, 2), which is 994, plus 0, so 30814.
      return 31 * super.hashCode() + Objects.hashCode(c_);
    }

    @Override
    public String toString() {
      return "[" + a() + ", " + b() + ", " + c_ + "]";
    }
  }
}
