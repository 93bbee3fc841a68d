/*
 * OkHttp EventListener that builds a timing trace for each call. FACTORY creates one listener per
 * call and stamps its start time. Each event override calls its superclass and then
 * recordEventLog, which appends the seconds elapsed since that stamp and the event name. When
 * callEnd or callFailed arrives, the trace goes to debug logging and into EventVariable's
 * concurrent map keyed by request URL. A trace reads like "<url> 0.000-callStart;0.015-dnsStart;".
 */
package com.talvetor.talriro.common.server.okhttp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

//事件监听器
public class HttpEventListener extends EventListener
{
    public static final Factory FACTORY = new Factory()
    {
        @Override
        public EventListener create(Call call)
        {
            long callId = 0;
            // Each call gets its own listener, with the start time taken when OkHttp asks the
            // factory for it.
            long callStartNanos = System.nanoTime();
            return new HttpEventListener(callId, call, callStartNanos);
        }
    };
    private final long callId;
    private final long callStartNanos;
    /**
     * Starts with the request URL and a space; entries are appended in the order events arrive.
     */
    private StringBuilder sbLog;

    public HttpEventListener(long callId, Call call, long callStartNanos)
    {
        this.callId = callId;
        this.callStartNanos = callStartNanos;
        sbLog = new StringBuilder(call.request().url().toString() + " ");
    }

    private void recordEventLog(Call call, String eventName)
    {
        // Elapsed time is measured from the factory's stamp, not from callStart.
        long elapsedNanos = System.nanoTime() - callStartNanos;
        // Seconds with three decimals: 15,300,000 ns gives "0.015-dnsStart;". The fixed locale
        // keeps a dot as the decimal separator on any device.
        sbLog.append(String.format(Locale.CHINA, "%.3f-%s", elapsedNanos / 1000000000d, eventName)).append(";");
        if (eventName.equalsIgnoreCase("callEnd") || eventName.equalsIgnoreCase("callFailed"))
        {
            String log = sbLog.toString();
            RuntimeHelper.logDebug(log);
            // The key is the full URL string, so repeated or overlapping calls to one URL
            // overwrite each other's stored trace.
            EventVariable.getInstance().getConcurrentHashMap().put(call.request().url().toString(), log);
        }

    }

    //下面方法是按照其调用顺序列出的。其中IOException异常是在请求失败时调用的
    @Override
    public void callStart(Call call)
    {
        super.callStart(call);
        recordEventLog(call, "callStart");
    }

    @Override
    public void dnsStart(Call call, String domainName)
    {
        super.dnsStart(call, domainName);
        recordEventLog(call, "dnsStart");
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList)
    {
        super.dnsEnd(call, domainName, inetAddressList);
        recordEventLog(call, "dnsEnd");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy)
    {
        super.connectStart(call, inetSocketAddress, proxy);
        recordEventLog(call, "connectStart");
    }

    @Override
    public void secureConnectStart(Call call)
    {
        super.secureConnectStart(call);
        recordEventLog(call, "secureConnectStart");
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake)
    {
        super.secureConnectEnd(call, handshake);
        recordEventLog(call, "secureConnectEnd");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol)
    {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        recordEventLog(call, "connectEnd");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe)
    {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // connectFailed does not end the call; OkHttp may try another route, so the trace keeps
        // growing.
        recordEventLog(call, "connectFailed");
    }


    @Override
    public void connectionAcquired(Call call, Connection connection)
    {
        super.connectionAcquired(call, connection);
        recordEventLog(call, "connectionAcquired");
    }

    @Override
    public void connectionReleased(Call call, Connection connection)
    {
        super.connectionReleased(call, connection);
        recordEventLog(call, "connectionReleased");
    }

    @Override
    public void requestHeadersStart(Call call)
    {
        super.requestHeadersStart(call);
        recordEventLog(call, "requestHeadersStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request)
    {
        super.requestHeadersEnd(call, request);
        recordEventLog(call, "requestHeadersEnd");
    }

    @Override
    public void requestBodyStart(Call call)
    {
        super.requestBodyStart(call);
        recordEventLog(call, "requestBodyStart");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount)
    {
        super.requestBodyEnd(call, byteCount);
        recordEventLog(call, "requestBodyEnd");
    }

    @Override
    public void responseHeadersStart(Call call)
    {
        super.responseHeadersStart(call);
        recordEventLog(call, "responseHeadersStart");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response)
    {
        super.responseHeadersEnd(call, response);
        recordEventLog(call, "responseHeadersEnd");
    }

    @Override
    public void responseBodyStart(Call call)
    {
        super.responseBodyStart(call);
        recordEventLog(call, "responseBodyStart");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount)
    {
        super.responseBodyEnd(call, byteCount);
        recordEventLog(call, "responseBodyEnd");
    }

    @Override
    public void callFailed(Call call, IOException ioe)
    {
        super.callFailed(call, ioe);
        // callFailed and callEnd are the two events that flush the trace in recordEventLog.
        recordEventLog(call, "callFailed");
    }

    @Override
    public void callEnd(Call call)
    {
        super.callEnd(call);
        recordEventLog(call, "callEnd");
    }

}
