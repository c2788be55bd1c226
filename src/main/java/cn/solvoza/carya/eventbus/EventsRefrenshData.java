/*
 * Empty event; LocalSouceLineFG reloads its list when it receives RefrenshLocalSouceData.
 */
package cn.solvoza.carya.eventbus;

public class EventsRefrenshData {
	public static class RefrenshLocalSouceData {
		public RefrenshLocalSouceData() {
		}
	}

}
