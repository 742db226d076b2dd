package kotlinx.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Each method passes its arguments unchanged to the same-named method of e_2 and returns that
 * result.
 */
public final class d_2 {
   public static final k1 a(e0 scope, CoroutineContext context, h0 start, Function2<? super e0, ? super Continuation<? super Unit>, ? extends Object> block) {
      return e_2.a(scope, context, start, block);
   }

   // Variant taking a default-argument mask.
   public static k1 b(e0 scope, CoroutineContext context, h0 start, Function2 block, int mask, Object marker) {
      // mask and marker pass through untouched; this class does not read them.
      return e_2.b(scope, context, start, block, mask, marker);
   }

   public static final <T> Object c(CoroutineContext context, Function2<? super e0, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation) {
      return e_2.c(context, block, continuation);
   }
}
