package app.util;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class NtpClient {

    public long clockOffset;
    public long ntpTimeMillis;
    public long lastElapsedRealtime;

    public long getNtpTimeMillis() {
        return this.ntpTimeMillis;
    }

    public long getLastElapsedRealtime() {
        return this.lastElapsedRealtime;
    }

    public long getClockOffset() {
        return this.clockOffset;
    }

    public static class NtpException extends Exception {
        public NtpException(String s) {
            super(s);
        }
    }

    public final void writeTimestamp(byte[] buffer, int offset, long time) {
        if (time == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0);
            return;
        }
        long seconds = time / 1000;
        // NTP counts seconds from 1900, Java from 1970
        long ntpSeconds = seconds + 2208988800L;
        buffer[offset] = (byte) ((int) (ntpSeconds >> 24));
        int pos1 = offset + 1;
        buffer[pos1] = (byte) ((int) (ntpSeconds >> 16));
        int pos2 = pos1 + 1;
        buffer[pos2] = (byte) ((int) (ntpSeconds >> 8));
        int pos3 = pos2 + 1;
        buffer[pos3] = (byte) ((int) (ntpSeconds >> 0));
        long fraction = ((time - (seconds * 1000)) * 4294967296L) / 1000;
        int pos4 = pos3 + 1;
        buffer[pos4] = (byte) ((int) (fraction >> 24));
        int pos5 = pos4 + 1;
        buffer[pos5] = (byte) ((int) (fraction >> 16));
        buffer[pos5 + 1] = (byte) ((int) (fraction >> 8));
        buffer[pos5 + 2] = (byte) ((int) (Math.random() * 255.0d));
    }

    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsignedInt(buffer, offset);
        long fraction = readUnsignedInt(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        return (((seconds - 2208988800L) * 1000) + ((fraction * 1000) / 4294967296L));
    }

    // Reads a big-endian unsigned 32-bit value
    public final long readUnsignedInt(byte[] buffer, int offset) {
        int value0;
        int value1;
        int value2;
        int byte0 = buffer[offset];
        int byte1 = buffer[offset + 1];
        int byte2 = buffer[offset + 2];
        int byte3 = buffer[offset + 3];
        if ((byte0 & 128) == 128) {
            value0 = (byte0 & 127) + 128;
        } else {
            value0 = byte0;
        }
        if ((byte1 & 128) == 128) {
            value1 = (byte1 & 127) + 128;
        } else {
            value1 = byte1;
        }
        if ((byte2 & 128) == 128) {
            value2 = (byte2 & 127) + 128;
        } else {
            value2 = byte2;
        }
        if ((byte3 & 128) == 128) {
            byte3 = (byte3 & 127) + 128;
        }
        return (((long) value0) << 24) + (((long) value1) << 16) + (((long) value2) << 8) + ((long) byte3);
    }

    public static void validateResponse(byte leap, byte mode, int stratum, long transmitTime) throws NtpException {
        if (leap == 3) {
            throw new NtpException(StringDecoder.decode(new byte[]{}, 232));
        }
        if (mode != 4 && mode != 5) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, 236));
            sb.append(mode);
            throw new NtpException(sb.toString());
        }
        if (stratum == 0 || stratum > 15) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(StringDecoder.decode(new byte[]{}, 142));
            sb2.append(stratum);
            throw new NtpException(sb2.toString());
        }
        if (transmitTime == 0) {
            throw new NtpException(StringDecoder2.decode(new byte[]{}, 185));
        }
    }

    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, 48, address, 123);
            // LI = 0, version = 3, mode = 3 (client)
            buffer[0] = 27;
            long requestTimeMillis = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, requestTimeMillis);
            socket.send(request);
            socket.receive(new DatagramPacket(buffer, 48));
            long responseTicks = SystemClock.elapsedRealtime();
            long elapsed = responseTicks - requestTicks;
            long responseTimeMillis = requestTimeMillis + elapsed;
            byte leap = (byte) ((buffer[0] >> 6) & 3);
            byte mode = (byte) (buffer[0] & 7);
            int stratum = buffer[1] & 255;
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            validateResponse(leap, mode, stratum, transmitTime);
            long roundTripTime = elapsed - (transmitTime - receiveTime);
            long offset = ((receiveTime - originateTime) + (transmitTime - responseTimeMillis)) / 2;
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, 93));
            sb.append(address.toString());
            sb.append(StringDecoder.decode(new byte[]{}, 185));
            sb.append(roundTripTime);
            Logger3.logInfo(TimeSync.TAG, sb.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append(StringDecoder.decode(new byte[]{}, 50));
            sb2.append(roundTripTime);
            sb2.append(StringDecoder2.decode(new byte[]{}, 104));
            sb2.append(StringDecoder2.decode(new byte[]{}, 244));
            sb2.append(offset);
            sb2.append(StringDecoder.decode(new byte[]{}, 73));
            Logger3.logInfo(TimeSync.TAG, sb2.toString());
            this.clockOffset = offset;
            this.ntpTimeMillis = responseTimeMillis + offset;
            this.lastElapsedRealtime = responseTicks;
            return true;
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, 101));
            sb.append(host);
            sb.append(StringDecoder.decode(new byte[]{}, 185));
            sb.append(e.getMessage());
            Logger3.logInfo(TimeSync.TAG, sb.toString());
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
