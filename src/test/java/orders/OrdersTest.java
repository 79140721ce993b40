package orders;

import org.robolectric.annotation.Config;

import support.AppTest;

/** Base of the order screens' tests: a tall screen lays out every row of a list. */
@Config(qualifiers = "w480dp-h3000dp")
public abstract class OrdersTest extends AppTest {
}
