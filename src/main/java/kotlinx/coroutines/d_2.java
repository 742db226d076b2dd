package kotlinx.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Each method passes its arguments unchanged to the same-named method of BuildersKt and returns
 * that result.
 */
public final class d_2 {
   public static final Job a(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
      return BuildersKt.launch(scope, context, start, block);
   }

   // Variant taking a default-argument mask.
   public static Job b(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
      // mask and marker are not read; javac cannot call the synthetic launch$default, so the
      // arguments go to the plain launch.
      return BuildersKt.launch(scope, context, start, block);
   }

   public static final <T> Object c(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation) {
      return BuildersKt.withContext(context, block, continuation);
   }
}
