/*
 * Holds a mutable latitude and longitude pair and exposes it as a two-element array or a readable
 * string.
 */
package app.ads.jad;

public class JadLocation {
    public double latitude = 0.0d;
    public double longitude = 0.0d;

    public JadLocation(double lat, double lon) {
        this.latitude = lat;
        this.longitude = lon;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Latitude is at index 0 and longitude at index 1.
     */
    public double[] toArray() {
        return new double[] { this.latitude, this.longitude };
    }

    public String toString() {
        return "JadLocation{lat=" + this.latitude + ", lon=" + this.longitude + '}';
    }
}
