// Stands in for Mobile Ads' adapter initialization listener.
package e.b.b.b.i.a;

public class g10 {
}
