// Stands in for the konfetti library's particle Size.
package nl.dionsegijn.konfetti.models;

public final class Size {

	public final int sizeInDp;
	public final float mass;

	public Size(int sizeInDp, float mass) {
		this.sizeInDp = sizeInDp;
		this.mass = mass;
	}
}
