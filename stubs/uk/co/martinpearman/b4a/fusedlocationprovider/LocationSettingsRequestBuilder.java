// Stand-in for the fused location provider's settings request builder: collects the location requests to check.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import java.util.ArrayList;
import java.util.List;

public class LocationSettingsRequestBuilder {
	private final List<LocationRequest> requests = new ArrayList<>();

	public void Initialize() { requests.clear(); }

	public void AddLocationRequest(LocationRequest request) { requests.add(request); }

	/**
	 * Yields a plain list copy, not the settings request object the real builder returns.
	 */
	public List<LocationRequest> Build() { return new ArrayList<>(requests); }
}
