// Stands in for the konfetti library's ParticleSystem builder: every setting is accepted, nothing is drawn.
package nl.dionsegijn.konfetti;

import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * Setters store nothing and streamFor draws nothing, unlike konfetti, which streams particles onto
 * the view.
 */
public class ParticleSystem {

	public ParticleSystem addColors(int... colors) {
		return this;
	}

	public ParticleSystem setDirection(double minDegrees, double maxDegrees) {
		return this;
	}

	public ParticleSystem setSpeed(float minSpeed, float maxSpeed) {
		return this;
	}

	public ParticleSystem setFadeOutEnabled(boolean fade) {
		return this;
	}

	public ParticleSystem setTimeToLive(long timeInMillis) {
		return this;
	}

	public ParticleSystem addShapes(Shape... shapes) {
		return this;
	}

	public ParticleSystem addSizes(Size... sizes) {
		return this;
	}

	public ParticleSystem setPosition(float minX, Float maxX, float minY, Float maxY) {
		return this;
	}

	public void streamFor(int particlesPerSecond, long emittingTimeMillis) {
	}
}
