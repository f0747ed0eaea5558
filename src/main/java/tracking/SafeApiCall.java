/*
 * Runs a suspending Retrofit call passed in as a function and completes with a Result of that
 * call's response body type.
 */
package tracking;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import retrofit2.Response;

public interface SafeApiCall {
    <R> Object execute(Function1<? super Continuation<? super Response<R>>, ? extends Object> call, Continuation<? super Result<? extends R>> continuation);
}
