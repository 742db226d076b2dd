package kotlinx.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

/**
 * Each method hands its arguments, unchanged, to the same-named method of p1.
 */
public final class o1 {
   public static final q a(k1 job) {
      return p1.a(job);
   }

   // Variant taking a default-argument mask.
   public static q b(k1 job, int mask, Object marker) {
      return p1.b(job, mask, marker);
   }

   public static final void c(CoroutineContext context) {
      p1.c(context);
   }

   public static final void d(CoroutineContext context, CancellationException cause) {
      p1.d(context, cause);
   }
}
