/*
 * Carries a user's name, email, uid and creation text, set once in the constructor; only the name
 * and uid can be read back.
 */
package es.ralnovio.gr247.basedatos.model;

/**
 * The logged-in user as stored in the login table. Read-only after construction.
 */
public class User {

	String name;
	String email;
	String uid;
	String created_at;

	public User(String name, String email, String uid, String created_at) {
		this.name = name;
		this.email = email;
		this.uid = uid;
		this.created_at = created_at;
	}

	public String getName() {
		return name;
	}

	public String getUid() {
		return uid;
	}
}
