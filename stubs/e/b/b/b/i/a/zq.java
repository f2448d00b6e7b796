// Stands in for Mobile Ads' Flag: a setting with its default value.
package e.b.b.b.i.a;

public class zq<T> {

	public final T a;

	public zq(T defaultValue) {
		a = defaultValue;
	}
}
