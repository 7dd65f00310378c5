package start;

import org.junit.Before;
import org.junit.BeforeClass;

/** A test class that extends it gets the stand-ins (@BeforeClass, a fresh backend per class) and the device (@Before). */
public abstract class WithStandIns {

    @BeforeClass
    public static void standIns() throws Exception {
        Run.standIns();
    }

    @Before
    public void device() {
        Run.device();
    }
}
