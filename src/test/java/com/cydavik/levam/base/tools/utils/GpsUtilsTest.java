package com.cydavik.levam.base.tools.utils;

import static org.junit.Assert.assertEquals;

import org.gavaghan.geodesy.Ellipsoid;
import org.junit.Test;

public class GpsUtilsTest {

    @Test
    public void geodesicDistance() {
        // one degree of longitude on the equator is a * pi / 180 on WGS84
        double degree = 6378137.0 * Math.PI / 180;
        assertEquals(degree, GpsUtils.getDistance(0, 0, 0, 1, Ellipsoid.WGS84), 1);
        assertEquals(2 * degree, GpsUtils.getDistance(0, 10, 100, 0, 12, 500, Ellipsoid.WGS84), 1);
        assertEquals(0, GpsUtils.getDistance(30.25, 120.16, 30.25, 120.16, Ellipsoid.WGS84), 1e-6);
    }
}
