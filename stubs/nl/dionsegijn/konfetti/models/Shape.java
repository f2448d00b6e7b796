// Stands in for the konfetti library's particle Shape.
package nl.dionsegijn.konfetti.models;

public final class Shape {

	public static final Shape Square = new Shape();
	public static final Shape Circle = new Shape();

	private Shape() {
	}
}
