// Stands in for Cloud Functions' HttpsCallOptions.
package com.google.firebase.functions;

public class HttpsCallOptions {
}
