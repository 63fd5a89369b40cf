package com.obsatro.welnenix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine's proxies load the native libraries in their JNI class and end the process when a
 * load fails; here they load (target/native) and a proxy made through them can be used.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineLoadTest {
    @Test
    public void proxyLoadsTheEngineAndWorks() {
        CoordinatesList list = new CoordinatesList();
        assertNotEquals(0, CoordinatesList.getCPtr(list));
        assertEquals(0, list.size());
    }
}
