/*
 * Shows one route on four swiped pages and receives the clicks of the pages' footer buttons.
 * onCreate builds the page fragments once into paginas, and the pager's adapter hands out those
 * same instances by position, so mViewPager's current page number indexes paginas directly. Each
 * button handler asks webActual which page is showing and passes the click to that web page or
 * else to the detail fragment. Back and Up both start the route list again with the saved option
 * and close this screen.
 */
package es.ralnovio.gr247;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;

/**
 * Route screen with four pages: detail (0), map (1), description (2) and downloads (3). The
 * pages read "opcionesDeRuta" (route id) and "OpcionSeleccionada" from this activity's intent.
 * The footer buttons of the pages call this activity, which hands them to the page's fragment.
 */
public class RutaActivity extends FragmentActivity {

	/**
	 * Public so that MapaFragment can turn to the description page.
	 */
	public ViewPager mViewPager;

	/**
	 * Stays -1 when the intent has no "OpcionSeleccionada"; it is sent back unchanged when
	 * returning to the list.
	 */
	private int idOpcion = -1;
	/**
	 * Created with the activity so the button handlers can reach it while another page is showing;
	 * the same instance is page 0.
	 */
	private DetalleRutaFragment detalle = new DetalleRutaFragment();
	private Fragment[] paginas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ruta);

		idOpcion = getIntent().getIntExtra("OpcionSeleccionada", -1);

		// The order here fixes the page numbers that webActual and the adapter rely on.
		paginas = new Fragment[] { detalle, new MapaFragment(),
				nuevaPaginaWeb("descripcion"), nuevaPaginaWeb("descarga") };

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return paginas[position];
			}

			@Override
			public int getCount() {
				return paginas.length;
			}
		});

		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * The two web pages differ only by the "tipo" argument they carry.
	 */
	private static WebFragment nuevaPaginaWeb(String tipo) {
		WebFragment fragment = new WebFragment();
		Bundle args = new Bundle();
		args.putString("tipo", tipo);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The current page when it is a web page, else null; the buttons of the other pages go to
	 * the detail page, which has the same handlers.
	 */
	private WebFragment webActual() {
		Fragment actual = paginas[mViewPager.getCurrentItem()];
		return actual instanceof WebFragment ? (WebFragment) actual : null;
	}

	public void mostrarCercaDeMi(View view) {
		if (webActual() != null)
			webActual().mostrarCercaDeMi(view);
		else
			detalle.mostrarCercaDeMi(view);
	}

	public void mostrarMapa(View view) {
		if (webActual() != null)
			webActual().mostrarMapa(view);
		else
			detalle.mostrarMapa(view);
	}

	public void mostrarIniciarRuta(View view) {
		if (webActual() != null)
			webActual().mostrarIniciarRuta(view);
		else
			detalle.mostrarIniciarRuta(view);
	}

	public void mostrarNoticias(View view) {
		if (webActual() != null)
			webActual().mostrarNoticias(view);
		else
			detalle.mostrarNoticias(view);
	}

	public void mostrarRealidadAumentada(View view) {
		if (webActual() != null)
			webActual().mostrarRealidadAumentada(view);
		else
			detalle.mostrarRealidadAumentada(view);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			volverAlListado();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		volverAlListado();
	}

	/**
	 * Back and Up return to the list of routes of the same option (stages, variants or
	 * derivations).
	 */
	private void volverAlListado() {
		Intent intent = new Intent(this, RutasMenuActivity.class);
		intent.putExtra("OpcionSeleccionada", idOpcion);
		intent.putExtra("parent", 2);
		startActivity(intent);
		// Finishing keeps this route screen out of the back stack behind the list.
		finish();
	}
}
