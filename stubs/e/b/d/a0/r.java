// Stands in for Cloud Functions' HttpsCallOptions (obfuscated form).
package e.b.d.a0;

import com.google.firebase.functions.HttpsCallOptions;

public class r extends HttpsCallOptions {
}
