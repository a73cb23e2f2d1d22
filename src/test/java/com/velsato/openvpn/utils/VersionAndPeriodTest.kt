/*
 * Checks isApiOutdated, both as an extension and as a plain call, and formatIsoPeriod, which turns
 * ISO-8601 periods into plural English units.
 */
package com.velsato.openvpn.utils

import androidx.test.core.app.ApplicationProvider
import com.velsato.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VersionAndPeriodTest : AppTest() {

    @Test
    fun apiIsOutdatedFromThePatchThresholdOrAnotherMajorOrMinor() {
        // 2.0.2 is current; 2.0.3, 2.1.0 and null all count as outdated.
        assertFalse("2.0.2".isApiOutdated())
        assertTrue(isApiOutdated("2.0.3"))
        assertTrue(isApiOutdated("2.1.0"))
        assertTrue(isApiOutdated(null))
    }

    @Test
    fun isoPeriodsReadAsPluralUnits() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertEquals("1 month", "P1M".formatIsoPeriod(context))
        assertEquals("1 year 2 weeks", "P1Y2W".formatIsoPeriod(context))
    }
}
