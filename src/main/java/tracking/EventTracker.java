/*
 * Contract for sending tracking calls in the Java form of Kotlin suspend functions. Each method
 * takes a Continuation and returns Object, completing with a Result of Unit that signals success
 * or failure. The calls cover events, screens, identify attributes, deliveries, metrics and device
 * registration.
 */
package tracking;

import io.customer.sdk.data.request.DeliveryEvent;
import io.customer.sdk.data.request.Device;
import io.customer.sdk.data.request.Event;
import io.customer.sdk.data.request.Metric;

import java.util.Map;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface EventTracker {
    Object track(String method, Event event, Continuation<? super Result<Unit>> continuation);

    Object screen(String title, String screenName, Continuation<? super Result<Unit>> continuation);

    Object identify(String method, Map<String, ? extends Object> map, Continuation<? super Result<Unit>> continuation);

    Object trackDelivery(DeliveryEvent deliveryEvent, Continuation<? super Result<Unit>> continuation);

    Object trackMetric(Metric metric, Continuation<? super Result<Unit>> continuation);

    Object registerDevice(String method, Device device, Continuation<? super Result<Unit>> continuation);
}
