// Stands in for the Play services Tasks API OnFailureListener (obfuscated form).
package e.b.b.b.n;

public interface e_2 {
	void b(Exception e);
}
