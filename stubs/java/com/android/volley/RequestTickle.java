/*
 * Stand-in for VolleyPlus' com.android.volley.RequestTickle (VolleyPlus is not served): runs one
 * request synchronously on the calling thread through a Volley Network and hands the parsed result
 * or the error to the request's listeners on the main thread, as a RequestQueue would.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Collections;

public class RequestTickle {

    private final Network mNetwork;
    private final ResponseDelivery mDelivery;
    private Request<?> mRequest;

    public RequestTickle(Network network) {
        this(network, new ExecutorDelivery(new Handler(Looper.getMainLooper())));
    }

    public RequestTickle(Network network, ResponseDelivery delivery) {
        mNetwork = network;
        mDelivery = delivery;
    }

    /** Sets the request that the next {@link #start()} performs. */
    public <T> Request<T> add(Request<T> request) {
        mRequest = request;
        request.addMarker("add-to-queue");
        return request;
    }

    /**
     * Performs the request over the network and blocks until it is answered. Gives back the
     * network response; when no response arrived, one with status 0 and an empty body.
     */
    public NetworkResponse start() {
        if (mRequest == null) {
            return null;
        }
        Request<?> request = mRequest;
        NetworkResponse networkResponse = null;
        long startTimeMs = SystemClock.elapsedRealtime();
        try {
            request.addMarker("network-queue-take");
            if (request.isCanceled()) {
                request.finish("network-discard-cancelled");
                return null;
            }
            networkResponse = mNetwork.performRequest(request);
            request.addMarker("network-http-complete");
            Response<?> response = request.parseNetworkResponse(networkResponse);
            request.addMarker("network-parse-complete");
            request.markDelivered();
            mDelivery.postResponse(request, response);
        } catch (VolleyError volleyError) {
            volleyError.setNetworkTimeMs(SystemClock.elapsedRealtime() - startTimeMs);
            networkResponse = volleyError.networkResponse;
            mDelivery.postError(request, request.parseNetworkError(volleyError));
        } catch (Exception e) {
            VolleyLog.e(e, "Unhandled exception %s", e.toString());
            VolleyError volleyError = new VolleyError(e);
            volleyError.setNetworkTimeMs(SystemClock.elapsedRealtime() - startTimeMs);
            mDelivery.postError(request, volleyError);
        }
        if (networkResponse == null) {
            networkResponse = new NetworkResponse(0, new byte[0], false,
                    SystemClock.elapsedRealtime() - startTimeMs, Collections.<Header>emptyList());
        }
        return networkResponse;
    }
}
