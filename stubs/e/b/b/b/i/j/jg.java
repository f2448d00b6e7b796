// Stands in for Firebase Auth's internal API client: an in-memory account backend that runs fj requests.
package e.b.b.b.i.j;

import e.b.b.b.n.i_2;
import e.b.b.b.n.j_2;
import e.b.d.r.f0.j0;
import e.b.d.r.k_2;
import e.b.d.r.n;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class jg {

	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private final SecureRandom random = new SecureRandom();
	/**
	 * Accounts live only in these maps, so they last as long as this object, unlike Firebase Auth,
	 * where accounts persist on its servers.
	 */
	private final Map<String, j0> users = new HashMap<>();
	private final Map<String, String> passwords = new HashMap<>();

	/** Addresses that a password-reset mail was sent to (nothing is really sent). */
	public final List<String> sentPasswordResetMails = new CopyOnWriteArrayList<>();

	/** Runs the request; the returned task is already complete. */
	public i_2 a(fj request) {
		j_2<Object> source = new j_2<>();
		Object result;
		try {
			synchronized (this) {
				result = request.run(this);
			}
		} catch (Exception ex) {
			source.setException(ex);
			return source.a;
		}
		source.setResult(result);
		return source.a;
	}

	private String newUid() {
		StringBuilder uid = new StringBuilder();
		for (int index = 0; index < 28; index++) {
			uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
		}
		return uid.toString();
	}

	private j0 findByEmail(String email) {
		for (j0 user : users.values()) {
			if (user.e2() != null && user.e2().equalsIgnoreCase(email)) {
				return user;
			}
		}
		return null;
	}

	private static void checkEmail(String email) throws e.b.d.r.j_2 {
		if (email == null || !EMAIL.matcher(email).matches()) {
			throw new e.b.d.r.j_2("The email address is badly formatted.");
		}
	}

	private static void checkPassword(String password) throws e.b.d.r.o {
		if (password == null || password.length() < 6) {
			throw new e.b.d.r.o("The password must be 6 characters long or more.");
		}
	}

	j0 createAccount(String email, String password) throws Exception {
		checkEmail(email);
		checkPassword(password);
		if (findByEmail(email) != null) {
			throw new n("The email address is already in use by another account.");
		}
		j0 user = new j0(newUid(), email, false);
		user.v = true;
		users.put(user.i2(), user);
		passwords.put(user.i2(), password);
		return user;
	}

	j0 signIn(String email, String password) throws Exception {
		checkEmail(email);
		j0 user = findByEmail(email);
		if (user == null) {
			throw new k_2("There is no user record corresponding to this identifier.");
		}
		if (!passwords.get(user.i2()).equals(password)) {
			throw new e.b.d.r.j_2("The password is invalid.");
		}
		user.v = false;
		return user;
	}

	j0 signInAnonymously() {
		j0 user = new j0(newUid(), null, true);
		user.v = true;
		users.put(user.i2(), user);
		return user;
	}

	void sendPasswordReset(String email) throws Exception {
		checkEmail(email);
		if (findByEmail(email) == null) {
			throw new k_2("There is no user record corresponding to this identifier.");
		}
		sentPasswordResetMails.add(email);
	}

	private j0 stored(e.b.d.r.q user) throws k_2 {
		j0 stored = user == null ? null : users.get(user.i2());
		if (stored == null) {
			throw new k_2("There is no user record corresponding to this identifier.");
		}
		return stored;
	}

	j0 updateEmail(e.b.d.r.q user, String email) throws Exception {
		j0 stored = stored(user);
		checkEmail(email);
		j0 owner = findByEmail(email);
		if (owner != null && owner != stored) {
			throw new n("The email address is already in use by another account.");
		}
		stored.setEmail(email);
		return stored;
	}

	j0 linkEmailPassword(e.b.d.r.q user, String email, String password) throws Exception {
		j0 stored = stored(user);
		if (!stored.j2()) {
			throw new e.b.d.r.j_2("The user is already linked to an email account.");
		}
		checkEmail(email);
		checkPassword(password);
		if (findByEmail(email) != null) {
			throw new n("The email address is already in use by another account.");
		}
		stored.setEmail(email);
		passwords.put(stored.i2(), password);
		return stored;
	}
}
