package http;

import java.io.IOException;

import okhttp3.internal.connection.RealConnection;

import oo.e0_2;
import oo.g0_2;

import yn.a0_2;
import yn.y_2;

/**
 * Calls follow request order: write headers, create and flush the body, finish the request, then
 * read the response headers and open the body.
 */
public interface ExchangeCodec {
    void cancel();
    long getContentLength(a0_2 response) throws IOException;
    RealConnection getConnection();
    void writeRequestHeaders(y_2 request) throws IOException;
    e0_2 createRequestBody(y_2 request, long contentLength) throws IOException;
    void flushRequest() throws IOException;
    a0_2.a_2 readResponseHeaders(boolean expectContinue) throws IOException;
    g0_2 openResponseBody(a0_2 response) throws IOException;

    void finishRequest() throws IOException;
}
