// Stands in for Firebase Auth's internal API client as FirebaseAuth holds it (see jg).
package e.b.b.b.i.j;

public class ai extends jg {
}
