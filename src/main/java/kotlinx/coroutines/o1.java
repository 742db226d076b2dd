package kotlinx.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

/**
 * Each method hands its arguments, unchanged, to the matching method of JobKt.
 */
public final class o1 {
   public static final CompletableJob a(Job job) {
      return JobKt.Job(job);
   }

   // Variant taking a default-argument mask.
   public static CompletableJob b(Job job, int mask, Object marker) {
      // mask and marker are not read; javac cannot call the synthetic Job$default, so the
      // argument goes to the plain Job.
      return JobKt.Job(job);
   }

   public static final void c(CoroutineContext context) {
      // The one-argument cancel is a synthetic (hidden) overload; it cancels with no cause.
      JobKt.cancel(context, null);
   }

   public static final void d(CoroutineContext context, CancellationException cause) {
      JobKt.cancel(context, cause);
   }
}
