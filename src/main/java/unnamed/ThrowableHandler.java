/*
 * Kotlin one-argument function object that casts its argument to Throwable, throws if it is null,
 * and otherwise ignores it and returns null; the two shared instances cover kinds 0 and 1.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * ## 异常处理器
 */
public final class ThrowableHandler extends Lambda implements Function1 {

	public static final ThrowableHandler INSTANCE_ZERO = new ThrowableHandler(0);
	public static final ThrowableHandler INSTANCE_ONE = new ThrowableHandler(1);

	/**
	 * Checks that the given throwable is not null and otherwise ignores it.
	 */
	@Override
	public final Object invoke(Object it) {
		if(this.kind != 0) {
			if(this.kind != 1) {
				// Any kind other than 0 or 1 throws NullPointerException here.
				throw null;
			} else {
				Intrinsics.checkNotNullParameter((Throwable)it, "it");
				return null;
			}
		} else {
			Intrinsics.checkNotNullParameter((Throwable)it, "it");
			return null;
		}
	}

	public ThrowableHandler(int kind) {
		// Declares arity 1, matching Function1.
		super(1);
		this.kind = kind;
	}

	public final int kind;
}
