// Stands in for the konfetti library's KonfettiView: an inert view that draws nothing.
package nl.dionsegijn.konfetti;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class KonfettiView extends View {

	public KonfettiView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParticleSystem build() {
		return new ParticleSystem();
	}
}
