/*
 * Gives each thread its own SimpleDateFormat using the pattern yyyy-MM-dd-HH-mm-ss, created the
 * first time that thread calls get.
 */
package sdk.pay;

import java.text.SimpleDateFormat;

final class ThreadLocalDateFormat extends ThreadLocal {
    ThreadLocalDateFormat() {
    }

    @Override
    protected final Object initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    }
}
