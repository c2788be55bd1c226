/*
 * Event classes whose type marks a connection state change; only available carries data, a hex
 * string.
 */
package cn.solvoza.carya.eventbus;

public class Events {
    public static class available {

        /**
         * Public and mutable; subscribers read it directly.
         */
        public String hexStr;
        public available(String hexStr) {
            this.hexStr = hexStr;
        }
    }

    public static class connected {

        public connected() {
        }
    }
    public static class disconnected {

        public disconnected() {
        }
    }
    public static class gattServiceDisconverd {

        public gattServiceDisconverd() {
            super();
        }
    }
}
