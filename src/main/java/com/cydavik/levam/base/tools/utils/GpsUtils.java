/*
 * Computes the distance in meters between two latitude/longitude points on a chosen ellipsoid by
 * solving the geodesic curve with the geodesy library's GeodeticCalculator.
 */
package com.cydavik.levam.base.tools.utils;

import org.gavaghan.geodesy.Ellipsoid;
import org.gavaghan.geodesy.GeodeticCalculator;
import org.gavaghan.geodesy.GlobalPosition;

public class GpsUtils {
    /**
     * Equatorial Earth radius in kilometres.
     */
    private static double EARTH_RADIUS = 6378.137;

    /**
     * Converts degrees to radians; 180 gives π.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * Latitude and longitude are in degrees; both points are placed at elevation 0 on the given
     * ellipsoid, such as Ellipsoid.WGS84.
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2, Ellipsoid ellipsoid) {
        GeodeticCalculator geoCalc = new GeodeticCalculator();
        GlobalPosition pointA = new GlobalPosition(lat1, lng1, 0.0);

        GlobalPosition pointB = new GlobalPosition(lat2, lng2, 0.0);
        return geoCalc.calculateGeodeticCurve(ellipsoid, pointA, pointB).getEllipsoidalDistance();
    }
    public static double getDistance(double lat1, double lng1,double elevation1, double lat2, double lng2,double elevation2, Ellipsoid ellipsoid) {
        GeodeticCalculator geoCalc = new GeodeticCalculator();
        GlobalPosition pointA = new GlobalPosition(lat1, lng1, elevation1);

        GlobalPosition pointB = new GlobalPosition(lat2, lng2, elevation2);
        return geoCalc.calculateGeodeticCurve(ellipsoid, pointA, pointB).getEllipsoidalDistance();
    }
}
