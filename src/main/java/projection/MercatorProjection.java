/*
 * Converts between latitude/longitude and pixel positions on a square Mercator world whose side is
 * worldSize pixels. Pixel y grows toward the south.
 */
package projection;

import com.google.android.gms.maps.model.LatLng;

import com.google.maps.android.geometry.Point;

public class MercatorProjection {

  final double worldSize;

  public MercatorProjection(double worldSize) {
    this.worldSize = worldSize;
  }

  public LatLng toLatLng(Point pixelCoordinate) {
    double x = pixelCoordinate.x;
    double y = pixelCoordinate.y;

    // With worldSize 256 and pixel (128, 128), x and y both become 0, and the result is latitude
    // 0, longitude 0.
    x = (x / worldSize) - 0.5;
    y = 0.5 - (y / worldSize);

    // Inverse spherical Mercator for the vertical axis.
    double latitude = 90 - Math.toDegrees(Math.atan(Math.exp(-y * 2 * Math.PI)) * 2);

    return new LatLng(latitude, x * 360);
  }

  public PixelPoint toPixel(LatLng latLng) {

    double x = latLng.longitude / 360 + 0.5;
    // LatLng(0, 0) gives sin 0, so the log term is 0 and x = y = 0.5; with worldSize 256 that is
    // pixel (128, 128). As latitude nears ±90, y grows without bound.
    double y = 0.5 * Math.log((1 + Math.sin(Math.toRadians(latLng.latitude))) / (1 - Math.sin(Math.toRadians(latLng.latitude)))) / -(2 * Math.PI) + 0.5;

    x *= worldSize;
    y *= worldSize;

    return new PixelPoint(x, y);
  }
}
