// Stands in for Play services' GoogleApiAvailabilityLight.
package e.b.b.b.d;

public class f_2 {

	/** GOOGLE_PLAY_SERVICES_VERSION_CODE */
	public static final int a_4 = 12451000;
}
