/*
 * Clears the static mInstance before MyApplication's own onCreate runs, so each test's application
 * starts without a kept instance.
 */
package cn.solvoza.carya;

/**
 * Robolectric creates this in place of MyApplication (the "Test" prefix). Each test gets a new
 * application in the same JVM, so the instance kept from an earlier test is cleared first, as a
 * new process starts with none.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        mInstance = null;
        super.onCreate();
    }
}
