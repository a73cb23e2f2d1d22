package com.velsato.openvpn.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VersionAndPeriodTest {

    @Test
    fun apiIsOutdatedFromThePatchThresholdOrAnotherMajorOrMinor() {
        assertFalse("2.0.2".isApiOutdated())
        assertTrue(isApiOutdated("2.0.3"))
        assertTrue(isApiOutdated("2.1.0"))
        assertTrue(isApiOutdated(null))
    }
}
