// Stands in for Firebase's FirebaseApp (the one app object is e.b.d.h_2).
package com.google.firebase;

public class FirebaseApp {
}
