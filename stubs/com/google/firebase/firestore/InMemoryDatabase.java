// Stands in for the Firestore backend: one in-memory, process-wide store of documents per collection.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import e.b.d.z.a0;
import e.b.d.z.i0.ViewSnapshot;
import e.b.d.z.k0.f_2;
import e.b.d.z.m_2;
import e.b.d.z.v;
import e.b.d.z.y;
import e.b.d.z.z;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Shared by every FirebaseFirestore instance and the game's server stand-in (GameServer); tells snapshot listeners
 * what was added, modified or removed, on the main thread.
 */
public final class InMemoryDatabase {

	/** Guards every read and write; the server stand-in holds it across one function's reads and writes. */
	public static final Object LOCK = new Object();

	private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final Random random = new Random();

	/** collection -> (document id -> data); stored maps are never changed in place, only replaced. */
	private static final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
	private static final List<SnapshotListener> listeners = new ArrayList<>();
	private static Handler mainHandler;

	private InMemoryDatabase() {
	}

	/** Empties the store and drops every snapshot listener. */
	public static void reset() {
		synchronized (LOCK) {
			collections.clear();
			for (SnapshotListener listener : listeners) {
				listener.removed = true;
			}
			listeners.clear();
			mainHandler = null;
		}
	}

	/** A new random document id of 20 characters, as Firestore's auto ids. */
	public static String newId() {
		StringBuilder id = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
		}
		return id.toString();
	}

	/** A copy of the document's data, or null if it does not exist. */
	public static Map<String, Object> get(String collection, String id) {
		synchronized (LOCK) {
			Map<String, Object> data = documentsOf(collection).get(id);
			return data == null ? null : copyMap(data);
		}
	}

	/** Copies of the collection's documents that match the filter, by document id. */
	public static Map<String, Map<String, Object>> find(String collection, e.b.d.z.i0.z filter) {
		synchronized (LOCK) {
			Map<String, Map<String, Object>> found = new LinkedHashMap<>();
			for (Map.Entry<String, Map<String, Object>> entry : documentsOf(collection).entrySet()) {
				if (filter.matches(entry.getValue())) {
					found.put(entry.getKey(), copyMap(entry.getValue()));
				}
			}
			return found;
		}
	}

	/** Creates or replaces the document and tells the listeners of its collection. */
	public static void set(String collection, String id, Map<String, Object> data) {
		synchronized (LOCK) {
			Map<String, Map<String, Object>> documents = collections.get(collection);
			if (documents == null) {
				documents = new HashMap<>();
				collections.put(collection, documents);
			}
			documents.put(id, copyMap(data));
			notifyListeners(collection);
		}
	}

	/** Deletes the document, if it exists, and tells the listeners of its collection. */
	public static void delete(String collection, String id) {
		synchronized (LOCK) {
			if (documentsOf(collection).remove(id) != null) {
				notifyListeners(collection);
			}
		}
	}

	/** The query's current result: get() and get(Source) both read the same memory. */
	public static a0 run(y query) {
		synchronized (LOCK) {
			List<f_2> documents = query.run(documentList(query.collectionName()));
			List<e.b.d.z.i_2> changes = new ArrayList<>();
			for (f_2 document : documents) {
				changes.add(new e.b.d.z.i_2(DocumentChange.Type.ADDED, new z(document.id, document.data)));
			}
			return new a0(new ViewSnapshot(documents), changes);
		}
	}

	/**
	 * Registers a snapshot listener (an e.b.d.z.m_2 or an EventListener): it first gets every matching document as
	 * ADDED, then after each write only the differences. Events come on the main thread.
	 */
	public static v listen(y query, Object target) {
		synchronized (LOCK) {
			SnapshotListener listener = new SnapshotListener(query, target);
			listeners.add(listener);
			listener.update(documentList(query.collectionName()));
			return listener;
		}
	}

	/** Copies a value into the store's own types: Long, Double, String, Boolean, Date, List and Map. */
	public static Object normalize(Object value) {
		if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long || value instanceof Double) {
			return value;
		}
		if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
			return ((Number) value).longValue();
		}
		if (value instanceof Float) {
			return ((Number) value).doubleValue();
		}
		// A Date stays a Date here, whereas Firestore stores it as a timestamp and reads it back
		// as a Timestamp.
		if (value instanceof Date) {
			return new Date(((Date) value).getTime());
		}
		if (value instanceof Map) {
			return copyMap((Map<?, ?>) value);
		}
		if (value instanceof Collection) {
			List<Object> list = new ArrayList<>();
			for (Object element : (Collection<?>) value) {
				list.add(normalize(element));
			}
			return list;
		}
		// Timestamp, GeoPoint, Blob and DocumentReference values fail here, though Firestore
		// stores them.
		throw new IllegalArgumentException("Unsupported type for the store: " + value.getClass().getName());
	}

	private static Map<String, Object> copyMap(Map<?, ?> map) {
		Map<String, Object> copy = new LinkedHashMap<>();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			copy.put((String) entry.getKey(), normalize(entry.getValue()));
		}
		return copy;
	}

	private static Map<String, Map<String, Object>> documentsOf(String collection) {
		Map<String, Map<String, Object>> documents = collections.get(collection);
		return documents == null ? new HashMap<>() : documents;
	}

	private static List<f_2> documentList(String collection) {
		List<f_2> documents = new ArrayList<>();
		for (Map.Entry<String, Map<String, Object>> entry : documentsOf(collection).entrySet()) {
			documents.add(new f_2(entry.getKey(), entry.getValue()));
		}
		return documents;
	}

	private static void notifyListeners(String collection) {
		List<f_2> documents = documentList(collection);
		for (SnapshotListener listener : listeners) {
			if (listener.query.collectionName().equals(collection)) {
				listener.update(documents);
			}
		}
	}

	private static void post(Runnable runnable) {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.post(runnable);
	}

	private static final class SnapshotListener implements v {

		final y query;
		final Object target;
		/** The last result told to the listener, in query order. */
		List<f_2> last;
		volatile boolean removed;

		SnapshotListener(y query, Object target) {
			this.query = query;
			this.target = target;
		}

		/** Works out the differences to the last result (all ADDED the first time) and posts them: the first result always, later ones if there are any. */
		void update(List<f_2> all) {
			List<f_2> current = query.run(all);
			Map<String, Map<String, Object>> before = new HashMap<>();
			if (last != null) {
				for (f_2 document : last) {
					before.put(document.id, document.data);
				}
			}
			Map<String, Map<String, Object>> after = new HashMap<>();
			for (f_2 document : current) {
				after.put(document.id, document.data);
			}
			List<e.b.d.z.i_2> changes = new ArrayList<>();
			if (last != null) {
				for (f_2 document : last) {
					if (!after.containsKey(document.id)) {
						changes.add(new e.b.d.z.i_2(DocumentChange.Type.REMOVED, new z(document.id, document.data)));
					}
				}
			}
			for (f_2 document : current) {
				Map<String, Object> old = before.get(document.id);
				if (old == null) {
					changes.add(new e.b.d.z.i_2(DocumentChange.Type.ADDED, new z(document.id, document.data)));
				} else if (!old.equals(document.data)) {
					changes.add(new e.b.d.z.i_2(DocumentChange.Type.MODIFIED, new z(document.id, document.data)));
				}
			}
			boolean first = last == null;
			last = current;
			if (!first && changes.isEmpty()) {
				return;
			}
			a0 snapshot = new a0(new ViewSnapshot(current), changes);
			post(() -> {
				if (removed) {
					return;
				}
				if (target instanceof m_2) {
					((m_2) target).a(snapshot, null);
				} else {
					((EventListener) target).onEvent(snapshot, null);
				}
			});
		}

		@Override
		public void remove() {
			removed = true;
			synchronized (LOCK) {
				listeners.remove(this);
			}
		}
	}
}
