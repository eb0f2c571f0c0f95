// Stand-in for the fused location provider's settings status: 0 = settings good, 6 = resolution required.
package uk.co.martinpearman.b4a.fusedlocationprovider;

public class LocationSettingsStatus {
	private final int code;

	public LocationSettingsStatus(int code) { this.code = code; }

	public int GetStatusCode() { return code; }

	/** The status code values. */
	public static class StatusCodes {
		public final int SUCCESS = 0;
		public final int RESOLUTION_REQUIRED = 6;
	}
}
