/*
 * Contract for the codec of one HTTP exchange on an OkHttp RealConnection. It writes request
 * headers and a body Sink, flushes and finishes the request, reads response headers, opens the
 * body Source, and can cancel.
 */
package http;

import java.io.IOException;

import okhttp3.internal.connection.RealConnection;

import okhttp3.Request;
import okhttp3.Response;

import okio.Sink;
import okio.Source;

public interface ExchangeCodec {
    void cancel();
    long getContentLength(Response response) throws IOException;
    RealConnection getConnection();
    void writeRequestHeaders(Request request) throws IOException;
    Sink createRequestBody(Request request, long contentLength) throws IOException;
    void flushRequest() throws IOException;
    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;
    Source openResponseBody(Response response) throws IOException;

    void finishRequest() throws IOException;
}
