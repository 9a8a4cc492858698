/*
 * Resolves a fixed host name on a worker thread and reports the result to its DnsResolver,
 * splitting the addresses into an IPv4 string array and an IPv6 string array. Results are
 * delivered only while the resolver still has a pending timeout. A lookup that finishes after the
 * timeout fired, or after callbacks were already notified, is dropped silently.
 */
package com.zenlavex.homemate.socket;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.NetUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

class DnsLookupTask implements Runnable {
    DnsLookupTask(DnsResolver resolver) {
        this.resolver = resolver;
    }

    final DnsResolver resolver;

    @Override
    public void run() {
        try {
            InetAddress[] allByName = InetAddress.getAllByName("app.server.example");
            // Checked after the blocking lookup returns, because the timeout handler may already
            // have notified the callbacks with nulls in the meantime.
            if (resolver.isParsing()) {
                if (allByName != null && allByName.length > 0) {
                    int length = allByName.length;
                    List<String> ipv4list = new ArrayList<>();
                    List<String> ipv6list = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        String hostAddress = allByName[i].getHostAddress();
                        MyLogger.commLog().i("ip:" + hostAddress);
                        // Any address that NetUtil does not classify as IPv4 goes into the IPv6
                        // list, so the two arrays together hold every returned address.
                        if (NetUtil.isIpv4(hostAddress)) {
                            ipv4list.add(hostAddress);
                        } else {
                            ipv6list.add(hostAddress);
                            MyLogger.kLog().w(hostAddress + " is ipv6");
                        }
                    }
                    String[] ipv4s = new String[ipv4list.size()];
                    for (int i = 0, size = ipv4s.length; i < size; i++) {
                        ipv4s[i] = ipv4list.get(i);
                    }
                    String[] ipv6s = new String[ipv6list.size()];
                    for (int i = 0, size = ipv6s.length; i < size; i++) {
                        ipv6s[i] = ipv6list.get(i);
                    }
                    resolver.notifyCallbacks(ipv4s, ipv6s);
                } else {
                    // An empty result is reported the same way as a failure, with both arrays null
                    // rather than empty.
                    resolver.notifyCallbacks(null, null);
                }
            }
        } catch (UnknownHostException e) {
            MyLogger.commLog().e(e);
            if (resolver.isParsing()) {
                resolver.notifyCallbacks(null, null);
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
            if (resolver.isParsing()) {
                resolver.notifyCallbacks(null, null);
            }
        }
    }
}
