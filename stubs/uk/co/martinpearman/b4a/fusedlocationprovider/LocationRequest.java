// Stand-in for the fused location provider's LocationRequest wrapper: the update interval asked for.
package uk.co.martinpearman.b4a.fusedlocationprovider;

public class LocationRequest {
	long interval;

	public void Initialize() { interval = 0; }

	public void SetInterval(long ms) { interval = ms; }

	/** Updates always come from the GPS provider, the high-accuracy source, whatever the priority. */
	public void SetPriority(int priority) { }

	public LocationRequest getObject() { return this; }
}
