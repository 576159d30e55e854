/*
 * Application-wide holder for the menu text list, shared by whatever code sets and reads it.
 */
package es.ralnovio.gr247.utils;

import android.app.Application;

import java.util.Vector;

public class MyApp extends Application{
	Vector<String> textoMenu;

	public Vector<String> getTextoMenu() {
		return textoMenu;
	}

	public void setTextoMenu(Vector<String> _textoMenu) {
		this.textoMenu = _textoMenu;
	}
}
