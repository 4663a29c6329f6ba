/*
 * Runs a one-shot NTP server on a background thread that answers the first request with times one
 * hour ahead of the local clock, points TimeSync at it and polls until it reports synced. The
 * assertions check that now() then follows the server's clock, not the local one.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** NTP sync against a time server on 127.0.0.1 that runs one hour ahead. */
@RunWith(RobolectricTestRunner.class)
public class TimeSyncTest {
    private static final long HOUR = 3600_000L;

    @Test
    public void syncTakesTheServersTime() throws Exception {
        // Binds the standard NTP port 123 on loopback, since the host list below carries only an
        // address; try-with-resources closes the socket even when an assertion fails.
        try (DatagramSocket server = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(10_000);
            Thread answer = new Thread(() -> {
                try {
                    byte[] buf = new byte[48];
                    DatagramPacket request = new DatagramPacket(buf, 48);
                    server.receive(request);
                    NtpClient codec = new NtpClient();
                    byte[] reply = new byte[48];
                    reply[0] = 0x1C; // leap 0, version 3, mode 4 (server)
                    reply[1] = 2;    // stratum
                    System.arraycopy(buf, 40, reply, 24, 8); // originate = client's transmit
                    long ahead = System.currentTimeMillis() + HOUR;
                    // Receive (offset 32) and transmit (offset 40) are the same instant, so the
                    // reply claims no server processing time and the computed offset comes out
                    // close to one hour.
                    codec.writeTimestamp(reply, 32, ahead);
                    codec.writeTimestamp(reply, 40, ahead);
                    server.send(new DatagramPacket(reply, 48, request.getSocketAddress()));
                } catch (Exception ignored) {
                }
            });
            answer.start();

            TimeSync sync = new TimeSync();
            sync.hosts = new String[]{"127.0.0.1"};
            sync.startSync();
            // Polls every 20 ms for up to ten seconds, the same limit as the server's receive
            // timeout.
            long end = System.currentTimeMillis() + 10_000;
            while (!sync.synced && System.currentTimeMillis() < end) Thread.sleep(20);
            answer.join();

            assertTrue(sync.synced);
            // The 2-second tolerance absorbs the round trip and the time between the sync and this
            // read.
            assertEquals(System.currentTimeMillis() + HOUR, sync.now().getTime(), 2_000);
        }
    }
}
