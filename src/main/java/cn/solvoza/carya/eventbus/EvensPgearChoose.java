/*
 * Empty marker event classes; only their type carries meaning to subscribers.
 */
package cn.solvoza.carya.eventbus;

public class EvensPgearChoose {
	public static class chooseCarOk {
		public chooseCarOk() {
		}
	}

	public static class chooseDeviceOk {
		public chooseDeviceOk() {
		}
	}
}
