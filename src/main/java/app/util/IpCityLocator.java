package app.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** The device's IP address; the city comes from an IP-location service this build does not have, so it stays "". */
public class IpCityLocator {
    private static IpCityLocator instance;
    public String city = "";

    public static IpCityLocator getInstance() {
        if (instance == null) {
            instance = new IpCityLocator();
        }
        return instance;
    }

    public String getIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public String getCity() {
        return city;
    }
}
