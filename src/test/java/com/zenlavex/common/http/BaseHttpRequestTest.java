/*
 * Checks that a BaseHttpRequest subclass builds its HTTP call from field annotations and turns the
 * JSON status into success or failure. A JDK HttpServer on loopback records each request's method,
 * path and sorted query parameters. It answers success only for paths containing "f1". The send
 * method points a request at that server and pumps the main looper until a callback is recorded.
 */
package com.zenlavex.common.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.IgnoreValue;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.PathParam;
import com.zenlavex.common.http.annotations.RequiredParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A request assembled from its annotations, sent by HMDefaultHttpClient to a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone: MyApplication.onTerminate ends the JVM after a test
public class BaseHttpRequestTest {

    /**
     * Filled by name from the response's data object, so {"name":"客厅","count":3} gives the line
     * "ok 客厅 3".
     */
    public static class Room {
        public String name;
        public int count;
    }

    @HttpMethod("get")
    @RestMethodExtUrlParam("/family/{familyId}/rooms")
    public static class QueryRooms extends BaseHttpRequest<Room> {
        /**
         * Required: when it is null, the request fails with -5 before anything is sent.
         */
        @RequiredParam("userName")
        String userName = "张 三";
        /**
         * page keeps its default of -1, which matches IgnoreValue, so it is left out of the query.
         */
        @OptionalParam("page")
        @IgnoreValue(-1)
        int page = -1;
        /**
         * limit is 20, which differs from -1, so "limit=20" is sent.
         */
        @OptionalParam("limit")
        @IgnoreValue(-1)
        Integer limit = 20;
        /**
         * Replaces {familyId} in the path template, so the default gives /family/f1/rooms.
         */
        @PathParam("familyId")
        String familyId = "f1";
        String url;

        @Override
        protected String getUrl() {
            return url;
        }
    }

    private HttpServer server;
    private final List<String> seen = new ArrayList<>();
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and send reads it back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // A TreeSet sorts the query parameters, so the assertion does not depend on the order
            // in which they were sent.
            seen.add(exchange.getRequestMethod() + " " + path + " "
                    + new TreeSet<>(Arrays.asList(exchange.getRequestURI().getRawQuery().split("&"))));
            // The answer is chosen by path: familyId "f1" gets status 0 with data, and any other
            // id gets status 12.
            String body = path.contains("f1") ? "{\"status\":0,\"data\":{\"name\":\"客厅\",\"count\":3}}"
                    : "{\"status\":12,\"message\":\"no right\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void send(QueryRooms request) throws Exception {
        request.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        // The current result count lets the loop below notice the one new callback.
        int before = results.size();
        request.request(new HttpCallBack<Room>() {
            @Override
            public void onSuccess(HttpResult<Room> httpResult) {
                results.add("ok " + httpResult.getData().name + " " + httpResult.getData().count);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                results.add("fail " + errorCode);
            }
        });
        // The loop polls at most 250 times at 20 ms, about 5 s, and stops early once a callback
        // has added a result. The looper must be idled because the callbacks run on the main
        // thread.
        for (int i = 0; i < 250 && results.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void annotatedFieldsBuildTheRequestAndStatusDecides() throws Exception {
        send(new QueryRooms());
        assertEquals("[GET /api/family/f1/rooms [limit=20, userName=%E5%BC%A0+%E4%B8%89]]", seen.toString());
        assertEquals("[ok 客厅 3]", results.toString());

        QueryRooms other = new QueryRooms();
        // "f2" reaches the server and gets status 12, so onFail receives 12.
        other.familyId = "f2";
        send(other);
        QueryRooms noUser = new QueryRooms();
        noUser.userName = null;
        send(noUser);
        // a non-zero status fails with it; a missing required param fails before anything is sent
        assertEquals("[ok 客厅 3, fail 12, fail -5]", results.toString());
        // Only two requests reached the server, which shows that the one with a null userName was
        // never sent.
        assertEquals(2, seen.size());
    }
}
