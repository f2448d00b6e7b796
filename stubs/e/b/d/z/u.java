// Stand-in for Firestore's @IgnoreExtraProperties: the in-memory Firestore stand-in skips document keys
// that the annotated entity class has no property for.
package e.b.d.z;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface u {
}
