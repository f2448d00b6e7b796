// Stands in for the konfetti library's particle Size.
package nl.dionsegijn.konfetti.models;

public final class Size {

	public Size(int sizeInDp, float mass) {
	}
}
